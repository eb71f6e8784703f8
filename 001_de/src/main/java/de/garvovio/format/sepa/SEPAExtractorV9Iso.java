/*
 * Converts between pain.001.001.09 credit transfer documents and SEPAPaymentData objects. For
 * reading, getLogicalFiles and getPayments walk every payment instruction and its transactions,
 * and getPaymentData flattens one transaction together with its instruction into one
 * SEPAPaymentData, using small helpers for accounts, bank ids, amounts and purpose text. For
 * writing, getCreditDocument builds a Document from one payment or from lists of payments: each
 * list becomes one payment instruction through getLogicalFile and getTransactions, and the group
 * header carries the total count and sum. The class has no fields, and every method is static.
 */
package de.garvovio.format.sepa;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.TextValue;
import de.garvovio.format.iso20022.pain00100109.AccountIdentification4Choice;
import de.garvovio.format.iso20022.pain00100109.ActiveOrHistoricCurrencyAndAmount;
import de.garvovio.format.iso20022.pain00100109.ActiveOrHistoricCurrencyCode;
import de.garvovio.format.iso20022.pain00100109.AmountType4Choice;
import de.garvovio.format.iso20022.pain00100109.BICFIDec2014Identifier;
import de.garvovio.format.iso20022.pain00100109.BatchBookingIndicator;
import de.garvovio.format.iso20022.pain00100109.BranchAndFinancialInstitutionIdentification6;
import de.garvovio.format.iso20022.pain00100109.CashAccount38;
import de.garvovio.format.iso20022.pain00100109.CategoryPurpose1Choice;
import de.garvovio.format.iso20022.pain00100109.ChargeBearerType1Code;
import de.garvovio.format.iso20022.pain00100109.CreditTransferTransaction34;
import de.garvovio.format.iso20022.pain00100109.CustomerCreditTransferInitiationV09;
import de.garvovio.format.iso20022.pain00100109.DateAndDateTime2Choice;
import de.garvovio.format.iso20022.pain00100109.DecimalNumber;
import de.garvovio.format.iso20022.pain00100109.Document;
import de.garvovio.format.iso20022.pain00100109.ExternalCategoryPurpose1Code;
import de.garvovio.format.iso20022.pain00100109.ExternalLocalInstrument1Code;
import de.garvovio.format.iso20022.pain00100109.ExternalPurpose1Code;
import de.garvovio.format.iso20022.pain00100109.ExternalServiceLevel1Code;
import de.garvovio.format.iso20022.pain00100109.FinancialInstitutionIdentification18;
import de.garvovio.format.iso20022.pain00100109.GenericAccountIdentification1;
import de.garvovio.format.iso20022.pain00100109.GenericFinancialIdentification1;
import de.garvovio.format.iso20022.pain00100109.GroupHeader85;
import de.garvovio.format.iso20022.pain00100109.IBAN2007Identifier;
import de.garvovio.format.iso20022.pain00100109.ISODate;
import de.garvovio.format.iso20022.pain00100109.ISODateTime;
import de.garvovio.format.iso20022.pain00100109.LocalInstrument2Choice;
import de.garvovio.format.iso20022.pain00100109.Max140Text;
import de.garvovio.format.iso20022.pain00100109.Max15NumericText;
import de.garvovio.format.iso20022.pain00100109.Max34Text;
import de.garvovio.format.iso20022.pain00100109.Max35Text;
import de.garvovio.format.iso20022.pain00100109.PartyIdentification135;
import de.garvovio.format.iso20022.pain00100109.PaymentIdentification6;
import de.garvovio.format.iso20022.pain00100109.PaymentInstruction30;
import de.garvovio.format.iso20022.pain00100109.PaymentMethod3Code;
import de.garvovio.format.iso20022.pain00100109.PaymentTypeInformation26;
import de.garvovio.format.iso20022.pain00100109.Purpose2Choice;
import de.garvovio.format.iso20022.pain00100109.ReferredDocumentInformation7;
import de.garvovio.format.iso20022.pain00100109.RemittanceInformation16;
import de.garvovio.format.iso20022.pain00100109.ServiceLevel8Choice;
import de.garvovio.format.iso20022.pain00100109.StructuredRemittanceInformation16;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.Currency;
import de.garvovio.util.StringUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.SAXException;

public class SEPAExtractorV9Iso {
	
	/**
	 * Builds one SEPALogicalFile per payment instruction, in document order. Each is keyed by its
	 * PmtInfId (read through TextValue.getNonNullValue) and the group message id, and holds one
	 * SEPAPaymentData per transaction of that instruction.
	 */
	protected static List<SEPALogicalFile> getLogicalFiles(Document document) {		
		CustomerCreditTransferInitiationV09 cstmrCdtTrfInitn = document.getCstmrCdtTrfInitn();		
		GroupHeader85 grpHdr = cstmrCdtTrfInitn.getGrpHdr();		
		String messageId = grpHdr.getMsgId().getValue();
		// The initiating party name is read once and copied into every payment of the document.
		String initiator = TextValue.getNonNullValue(grpHdr.getInitgPty().getNm());		
		
		java.util.List<de.garvovio.format.iso20022.pain00100109.PaymentInstruction30> pmtInfs = cstmrCdtTrfInitn.getPmtInfs();
		List<SEPALogicalFile> logicalList = new ArrayList<SEPALogicalFile>();
		for (PaymentInstruction30 paymentInstruction30 : pmtInfs) {
			Max35Text pmtInfId = paymentInstruction30.getPmtInfId();			
			SEPALogicalFile logicalFile = new SEPALogicalFile(
					TextValue.getNonNullValue(pmtInfId), messageId);
			// These are the counts as declared in the file; they are not recomputed from the
			// transactions added below.
			setAdditionalFields(logicalFile, paymentInstruction30.getNbOfTxs(), paymentInstruction30.getCtrlSum());
			
			List<CreditTransferTransaction34> cdtTrfTxInf = paymentInstruction30.getCdtTrfTxInfs();
			for (CreditTransferTransaction34 creditTransferTransaction34 : cdtTrfTxInf) {
				SEPAPaymentData paymentData = getPaymentData(messageId, initiator, paymentInstruction30, creditTransferTransaction34);								
				logicalFile.getTransactions().add(paymentData);
			}
			
			logicalList.add(logicalFile);
		}
		// Every logical file read here is tagged with the 00100109 version.
		for (SEPALogicalFile logicalFile : logicalList) {
			logicalFile.setVersion(GeneralSEPAWriter.Version.Iso00100109);			
		}		
		return logicalList;
	}


	/**
	 * Leaves a field unset when its element is absent. NbOfTxs text "3" gives 3; a non-numeric
	 * text would make Long.parseLong throw NumberFormatException.
	 */
	private static void setAdditionalFields(SEPALogicalFile logicalFile, Max15NumericText nbOfTxs, DecimalNumber ctrlSum) {
		if (nbOfTxs != null) logicalFile.setNbOfTxs(Long.parseLong(nbOfTxs.getValue()));
		if (ctrlSum != null) logicalFile.setCtrlSum(ctrlSum.getValue());
	}


	/**
	 * Same walk as getLogicalFiles, but the payments come back as one flat list in document order,
	 * without grouping or version tagging.
	 */
	protected static List<SEPAPaymentData> getPayments(Document document) {
		CustomerCreditTransferInitiationV09 cstmrCdtTrfInitn = document.getCstmrCdtTrfInitn();		
		GroupHeader85 grpHdr = cstmrCdtTrfInitn.getGrpHdr();		
		String messageId = grpHdr.getMsgId().getValue();		
		String initiatingParty = TextValue.getNonNullValue(grpHdr.getInitgPty().getNm());
		
		List<SEPAPaymentData> payments = new ArrayList<SEPAPaymentData>();
		for (PaymentInstruction30 paymentInstruction30: cstmrCdtTrfInitn.getPmtInfs()) {
			for (CreditTransferTransaction34 creditTransferTransaction34 : paymentInstruction30.getCdtTrfTxInfs()) {
				SEPAPaymentData paymentData = getPaymentData(messageId, initiatingParty, paymentInstruction30, creditTransferTransaction34);
				payments.add(paymentData);
			}
		}		
		return payments;
	}


	/**
	 * Merges instruction-level data (debtor, debtor account and agent, execution date, payment
	 * type, batch booking) with transaction-level data (creditor, amount, ids, remittance) into
	 * one SEPAPaymentData. Names and the beneficiary bank default to an empty string when their
	 * element is absent, while originatorAccount and receiverAccount stay null.
	 */
	private static SEPAPaymentData getPaymentData(String messageId,
			String initiatingParty,
			PaymentInstruction30 paymentInstruction30,
			CreditTransferTransaction34 creditTransferTransaction34) {
		String originatorName = TextValue.getNonNullValue(paymentInstruction30.getDbtr().getNm());
		CashAccount38 dbtrAcct = paymentInstruction30.getDbtrAcct();
		String originatorAccount = null;
		// Defaults to true and changes only when getAccountNumberInfo finds an IBAN or Othr id, so
		// an account with neither keeps the IBAN flag.
		boolean isIBAN = true;
		AccountNumberInfo accountNumberInfo = getAccountNumberInfo(dbtrAcct.getId().getChoice1());
		
		if (accountNumberInfo != null) {
			originatorAccount = accountNumberInfo.getAccountNumber();
			isIBAN = accountNumberInfo.isFromIbanTag();
		}
		// BICFI if present, otherwise the Othr id with NOTPROVIDED turned into an empty string,
		// otherwise null.
		String originatorBank = getBankIdentifier(paymentInstruction30.getDbtrAgt().getFinInstnId());
		Currency accountCurrency = null;
		ActiveOrHistoricCurrencyCode ccy = paymentInstruction30.getDbtrAcct().getCcy();
		if (ccy != null) accountCurrency = Currency.getInstance(ccy.getValue());
		
		// Stays empty when neither level has an UltmtDbtr; if both have one, the instruction-level
		// name wins even when the transaction names another party.
		String ultimateOriginator = "";
		if (paymentInstruction30.getUltmtDbtr() != null) {
			// first check in payment instruction info
			ultimateOriginator = TextValue.getNonNullValue(paymentInstruction30.getUltmtDbtr().getNm());
		} else if (creditTransferTransaction34.getUltmtDbtr() != null) {
			// fallback to credit transfer transaction info
			ultimateOriginator = TextValue.getNonNullValue(creditTransferTransaction34.getUltmtDbtr().getNm());
		}		
					
		String beneficiary = "";
		if (creditTransferTransaction34.getCdtr() != null) {			
			beneficiary = TextValue.getNonNullValue(creditTransferTransaction34.getCdtr().getNm());
		}
		
		String receiverAccount = null;
		boolean isRecipientIBAN = true;
		// Same IBAN/Othr split as for the debtor account; isRecipientIBAN also defaults to true.
		AccountNumberInfo receiverAccountInfo = getAccountNumberInfo(creditTransferTransaction34.getCdtrAcct().getId().getChoice1());
		if (receiverAccountInfo != null) {
			receiverAccount = receiverAccountInfo.getAccountNumber();			
			isRecipientIBAN = receiverAccountInfo.isFromIbanTag();
		}
		
		// Empty when there is no CdtrAgt; getBankIdentifier can still return null when the agent
		// has neither BICFI nor Othr.
		String beneficiaryBank = "";
		if (creditTransferTransaction34.getCdtrAgt() != null) {
			beneficiaryBank = getBankIdentifier(creditTransferTransaction34.getCdtrAgt().getFinInstnId());
		}
		String ultimateBeneficiary = "";
		if (creditTransferTransaction34.getUltmtCdtr() != null) {
			ultimateBeneficiary = TextValue.getNonNullValue(creditTransferTransaction34.getUltmtCdtr().getNm());
		}
		
		// Either the instructed amount or the amount inside EqvtAmt. The payment currency comes
		// from this amount, not from the debtor account currency.
		ActiveOrHistoricCurrencyAndAmount currencyAndAmount = getCurrencyAndAmount(creditTransferTransaction34.getAmt().getChoice1());
		
		// True only when the execution date came as a date-time (DtTm). getLogicalFile reads this
		// flag back and writes DtTm again rather than Dt.
		boolean hasExecDate = false;
		Date execDate = null;
		DateAndDateTime2Choice.DateAndDateTime2Choice_C1 reqdExctnDt = paymentInstruction30.getReqdExctnDt().getChoice1();		
		if (reqdExctnDt.getDt() != null) {
			execDate = reqdExctnDt.getDt().getDate();
		} else {
			execDate = reqdExctnDt.getDtTm().getDate();
			hasExecDate = true;
		}				
		
		// Unstructured lines, or else the referred document numbers, joined without separator (see
		// getPurpose).
		String purpose = getPurpose(creditTransferTransaction34.getRmtInf());

		// first check payment category in payment instruction info
		String paymentCategory = "";
		// Stays empty when neither level has a CtgyPurp; getPaymentCategory itself returns null
		// when the choice has neither Cd nor Prtry.
		if (paymentInstruction30.getPmtTpInf() != null && paymentInstruction30.getPmtTpInf().getCtgyPurp() != null) {
			paymentCategory = getPaymentCategory(paymentInstruction30.getPmtTpInf().getCtgyPurp());
		} else if (creditTransferTransaction34.getPmtTpInf() != null && creditTransferTransaction34.getPmtTpInf().getCtgyPurp() != null) {
			paymentCategory = getPaymentCategory(creditTransferTransaction34.getPmtTpInf().getCtgyPurp());
		}
		
		String endToEndId = creditTransferTransaction34.getPmtId().getEndToEndId().getValue();
		
		// The literal NOTPROVIDED becomes an empty string, so getTransactions generates a fresh id
		// of the form pmtInfId-n for it when the payment is written again.
		if ("NOTPROVIDED".equals(endToEndId)) endToEndId="";
		String instructionId = TextValue.getNonNullValue(creditTransferTransaction34.getPmtId().getInstrId());
		
		PaymentTypeInformation26 pmtTpInf = paymentInstruction30.getPmtTpInf();
		String serviceLevel = null;
		// Only the first instruction-level service level in code form is read. An absent or
		// proprietary service level falls back to GeneralSEPAExtractor.SEPA.
		if (pmtTpInf != null) {
			serviceLevel = getServiceLevel(pmtTpInf.getSvcLvls());
		}
		if (serviceLevel == null) {
			serviceLevel = GeneralSEPAExtractor.SEPA;
		}
		
		// The constructor takes the values gathered above; the flags and the optional fields are
		// set on the object afterwards.
		SEPAPaymentData paymentData = new SEPAPaymentData(messageId, initiatingParty, 
				originatorName, originatorAccount, originatorBank,				
				ultimateOriginator, beneficiary, receiverAccount, beneficiaryBank, ultimateBeneficiary, 
				currencyAndAmount.getValue(), Currency.getInstance(currencyAndAmount.getCcy().getValue()), execDate,
				purpose, paymentCategory, endToEndId, instructionId, 
				serviceLevel);
	
		paymentData.setIsOriginatorIban(isIBAN);
		paymentData.setIsRecipientIban(isRecipientIBAN);
		paymentData.setHasExecutionTime(hasExecDate);
		paymentData.setAccountCurrency(accountCurrency);
		
		// Only a code value is taken, so a proprietary local instrument is not carried over.
		if (pmtTpInf != null && getLocalInstrument(pmtTpInf.getLclInstrm()) != null) {
			paymentData.setLocalInstrument(getLocalInstrument(pmtTpInf.getLclInstrm()));
		}
		
		// Only a purpose given as Cd is kept; a proprietary purpose leaves the purpose code unset.
		if (creditTransferTransaction34.getPurp() != null && creditTransferTransaction34.getPurp().getChoice1().getCd() != null) {
			paymentData.setPurposeCode(creditTransferTransaction34.getPurp().getChoice1().getCd().getValue());
		}
		
		// The flag is inverted: BtchBookg false gives single-booking display true. An absent
		// BtchBookg gives false, the same result as BtchBookg true.
		if (paymentInstruction30.getBtchBookg() != null) {
			paymentData.setDisplayAsSingleBooking(!paymentInstruction30.getBtchBookg().booleanValue());
		} else {
			paymentData.setDisplayAsSingleBooking(false);
		}
		return paymentData; 
	}

	/**
	 * Returns categories, if the category is in iso code form.
	 * If the category is a proprietary category, the proprietary category is returned.
	 * 
	 * @param categoryPurpose
	 * @return categoryPurpose
	 */
	public static String getPaymentCategory(CategoryPurpose1Choice categoryPurpose) {
		CategoryPurpose1Choice.CategoryPurpose1Choice_C1 promaryChoice = categoryPurpose != null ? categoryPurpose.getChoice1() : null;
		String paymentCategory;
		// A code is read through TextValue.getNonNullValue, a proprietary value directly; the
		// result is null when the choice or both of its options are missing.
		if (promaryChoice != null) {
			if(promaryChoice.getCd() != null) {
				paymentCategory = TextValue.getNonNullValue(promaryChoice.getCd());
			} else if (promaryChoice.getPrtry() != null) {
				paymentCategory = promaryChoice.getPrtry().getValue();					
			} else {
				paymentCategory = null;
			}
		} else {
			paymentCategory = null;
		}
		return paymentCategory;
		
	}

	/**
	 * The first service level given in code form, or null when there is none. pain.001.001.09
	 * allows several service levels per payment type.
	 */
	public static String getServiceLevel(List<ServiceLevel8Choice> serviceLevels) {
		if (serviceLevels != null) {
			for (ServiceLevel8Choice serviceLevel : serviceLevels) {
				// Entries without a Cd are skipped, so for a list holding a proprietary level
				// followed by Cd SEPA the result is SEPA.
				if (serviceLevel.getChoice1() != null && serviceLevel.getChoice1().getCd() != null) {
					return serviceLevel.getChoice1().getCd().getValue();
				}
			}
		}
		return null;
	}

	/**
	 * The local instrument in code form, or null when it is missing or proprietary.
	 */
	public static String getLocalInstrument(LocalInstrument2Choice localInstrument) {
		if (localInstrument != null && localInstrument.getChoice1() != null && localInstrument.getChoice1().getCd() != null) {
			return localInstrument.getChoice1().getCd().getValue();
		}
		return null;
	}

	/**
	 * The reverse of the public getPaymentCategory: it turns a stored category string into the XML
	 * choice, as Prtry when SEPAPaymentCategory.isProprietary accepts it and as Cd otherwise. A
	 * blank string gives null.
	 */
	private static CategoryPurpose1Choice getPaymentCategory(String paymentCategoryString) {
		String paymentCategory = StringUtils.checkNullAndTrim(paymentCategoryString);
		if (paymentCategory.length() > 0) {						
			ExternalCategoryPurpose1Code cd = new ExternalCategoryPurpose1Code(paymentCategory);
			if (SEPAPaymentCategory.isProprietary(paymentCategory)) {
				return new CategoryPurpose1Choice(CategoryPurpose1Choice.CategoryPurpose1Choice_C1.fromPrtry(new Max35Text(paymentCategory)));
			} else {
				return new CategoryPurpose1Choice(CategoryPurpose1Choice.CategoryPurpose1Choice_C1.fromCd(cd));
			}
		} else {
			return null;
		}
	}


	/**
	 * IBAN wins over Othr. Null when the choice holds neither, which getPaymentData treats as a
	 * null account number with the IBAN flag left true.
	 */
	protected static AccountNumberInfo getAccountNumberInfo(AccountIdentification4Choice.AccountIdentification4Choice_C1 id) {
		if (id.getIBAN() != null) {
			return new AccountNumberInfo(id.getIBAN().getValue(), true);
		} else if (id.getOthr() != null) {
			return new AccountNumberInfo(id.getOthr().getId().getValue(), false);
		}
		return null;
	}
	
	/**
	 * BICFI first, then the Othr id, then null. NOTPROVIDED in Othr maps to empty, matching
	 * getBankId, which writes NOTPROVIDED when it has no BIC of at least 8 characters.
	 */
	protected static String getBankIdentifier(FinancialInstitutionIdentification18 finInstId) {
		if (finInstId.getBICFI() != null) {
			return finInstId.getBICFI().getValue();
		} else if (finInstId.getOthr() != null) {
			String value = finInstId.getOthr().getId().getValue();			
			if ("NOTPROVIDED".equals(value)) value = "";
			return value;
		} else {
			return null;
		}
	}
	
	/**
	 * InstdAmt first, else the amount nested in EqvtAmt, else null.
	 */
	protected static ActiveOrHistoricCurrencyAndAmount getCurrencyAndAmount(AmountType4Choice.AmountType4Choice_C1 choice) {
		if (choice.getInstdAmt() != null) {
			return choice.getInstdAmt();
		} else if (choice.getEqvtAmt() != null) {
			return choice.getEqvtAmt().getAmt();
		} else {
			return null;
		}
	}
	
	/**
	 * No RmtInf gives an empty string. Parts are concatenated without separator, e.g. Ustrd lines
	 * "Inv 1" and "Inv 2" give "Inv 1Inv 2".
	 */
	protected static String getPurpose(RemittanceInformation16 rmtInf) {
		if (rmtInf != null) {
			StringBuffer sb = new StringBuffer();			
			List<Max140Text> ustrds = rmtInf.getUstrds();
			// With at least one Ustrd line, the structured data is ignored completely; otherwise
			// the Nb of every referred document of every Strd is appended in order.
			if (ustrds.size() > 0) {
				for (Max140Text max140Text : ustrds) {
					sb.append(TextValue.getNonNullValue(max140Text));
				}				
			} else {
				List<StructuredRemittanceInformation16> strds = rmtInf.getStrds();
				if (strds.size() > 0) {
					Iterator<StructuredRemittanceInformation16> iterator = strds.iterator();
					while (iterator.hasNext()) {
						StructuredRemittanceInformation16 structuredRemittanceInformation16 = (StructuredRemittanceInformation16) iterator.next();
						if (structuredRemittanceInformation16.getRfrdDocInfs() != null) {
							List<ReferredDocumentInformation7> remittanceReferenceList = structuredRemittanceInformation16.getRfrdDocInfs();
							Iterator<ReferredDocumentInformation7> purposeIt = remittanceReferenceList.iterator();
							while (purposeIt.hasNext()) {
								ReferredDocumentInformation7 referredDocumentInformation7 = (ReferredDocumentInformation7) purposeIt.next();								
								sb.append(TextValue.getNonNullValue(referredDocumentInformation7.getNb()));
							}
						}
					}
				}
			}
			return sb.toString();
		} else {
			return "";
		}
	}
	
	/**
	 * Wraps one payment into a complete document whose message id and PmtInfId are TempMessageId.
	 * The group header gets 1 transaction and the payment amount as control sum. A missing
	 * end-to-end id, or one starting with TempMessageId, is replaced by TempMessageId-1 in
	 * getTransactions.
	 */
	public static Document getCreditDocument(SEPAPaymentData paymentData) throws IOException {
		List<SEPAPaymentData> payments = new ArrayList<SEPAPaymentData>(1);
		payments.add(paymentData);
		PaymentInstruction30 pmtInf = getLogicalFile("TempMessageId", paymentData.getBatchBooking(), payments);
		
		GroupHeader85 grpHdr = getGroupHeader("TempMessageId", paymentData.getInitiatingParty(), 1, paymentData.getAmount());			
		CustomerCreditTransferInitiationV09 initn = new CustomerCreditTransferInitiationV09(grpHdr);
		initn.getPmtInfs().add(pmtInf);
		
		return new Document(initn);		
	}
	
	/**
	 * Each inner list becomes one payment instruction, in list order, and must hold at least one
	 * payment, since getLogicalFile reads its first element. Batch booking and PmtInfId come from
	 * that first payment; without a PmtInfId, GeneralSEPAWriter.buildPmtInfId derives one from
	 * transferId, the 1-based list index and the list size. The header totals all lists, e.g.
	 * lists of 2 and 3 payments give NbOfTxs 5.
	 */
	public static Document getCreditDocument(String transferId, String sendingBank,  
			List<List<SEPAPaymentData>> logicalFiles) throws IOException, SAXException {
		long sumTx = 0;
		BigDecimal sumAmount = BigDecimal.ZERO;
		
		int logFilesCount = logicalFiles.size();
		List<PaymentInstruction30> logicalFileList = new ArrayList<PaymentInstruction30>(logFilesCount);
		for (int i = 0; i < logFilesCount ; i++) {		
			List<SEPAPaymentData> paymentsList = logicalFiles.get(i);			
			String pmtInfId = null;
			Boolean batchBooking = null; 
			if (paymentsList!= null && paymentsList.size() > 0) {
				batchBooking = paymentsList.get(0).getBatchBooking();
				pmtInfId = paymentsList.get(0).getPmtInfId();
			}
			if (pmtInfId == null) {
				pmtInfId = GeneralSEPAWriter.buildPmtInfId(transferId, (i + 1), paymentsList.size());
			}
			PaymentInstruction30 pmtInf = getLogicalFile(pmtInfId, batchBooking, paymentsList);
			logicalFileList.add(pmtInf);
			
			sumTx = sumTx + paymentsList.size();
			for (SEPAPaymentData payment : paymentsList) {
				sumAmount = sumAmount.add(payment.getAmount());
			}
		}		
		
		GroupHeader85 grpHdr = getGroupHeader(transferId, sendingBank, sumTx, sumAmount);			
		return new Document(new CustomerCreditTransferInitiationV09(grpHdr, logicalFileList));
	}
	
	
	/**
	 * Creation time is the current time, and sendingBank becomes the initiating party name, which
	 * is omitted when empty.
	 */
	private static GroupHeader85 getGroupHeader(String transferId, String sendingBank, long sumTx, BigDecimal sumAmount) {
		GroupHeader85 grpHdr = new GroupHeader85(new Max35Text(transferId), new ISODateTime(new Date()), 
				new Max15NumericText(String.valueOf(sumTx)), getParty(sendingBank));	
		grpHdr.setCtrlSum(new DecimalNumber(sumAmount));
		return grpHdr;
	}
	
	/**
	 * Every instruction-level field comes from the first payment of the list: execution date,
	 * debtor name, BIC, account and currency, service level, local instrument and category. The
	 * other payments only add transactions and count toward NbOfTxs and CtrlSum; their own debtor
	 * data is not compared.
	 */
	private static PaymentInstruction30 getLogicalFile(String pmtInfId, Boolean batchBooking, List<SEPAPaymentData> paymentsList) {
		SEPAPaymentData paymentData = paymentsList.get(0);
		PaymentMethod3Code pmtMtd = new PaymentMethod3Code(GeneralSEPAExtractor.TRF);
		DateAndDateTime2Choice reqdExctnDt = null;
		// The date-time form is used only when the payment was read with DtTm; otherwise the date
		// is cut to a day through YYMMDD.
		if (paymentData.hasExecutionTime()) { 
			reqdExctnDt = new DateAndDateTime2Choice(DateAndDateTime2Choice.DateAndDateTime2Choice_C1.fromDtTm(new ISODateTime(paymentData.getExecutionDate())));
		} else {
			reqdExctnDt = new DateAndDateTime2Choice(DateAndDateTime2Choice.DateAndDateTime2Choice_C1.fromDt(new ISODate(new YYMMDD(paymentData.getExecutionDate().getTime()))));
		}		
		PartyIdentification135 dbtr = getParty(paymentData.getOriginator());
		BranchAndFinancialInstitutionIdentification6 dbtrAgt = getBankId(paymentData.getOriginatorBic());
		CashAccount38 dbtrAcct = getAccountId(paymentData.getOriginatorIban());
		if (paymentData.getAccountCurrency() != null) {
			dbtrAcct.setCcy(new ActiveOrHistoricCurrencyCode(paymentData.getAccountCurrency().getCurrencyCode()));
		}
		PaymentInstruction30 pmtInf = new PaymentInstruction30(new Max35Text(pmtInfId), pmtMtd, 
				reqdExctnDt, dbtr, dbtrAcct, dbtrAgt, getTransactions(pmtInfId, paymentsList));
		
		BigDecimal sumAmount = BigDecimal.ZERO;
		for (SEPAPaymentData payment : paymentsList) {
			sumAmount = sumAmount.add(payment.getAmount());
		}	
		pmtInf.setCtrlSum(new DecimalNumber(sumAmount));
		pmtInf.setNbOfTxs(new Max15NumericText(String.valueOf(paymentsList.size()))); 
		
		// service level of the first payment
		PaymentTypeInformation26 pmtTpInf = new PaymentTypeInformation26();
		pmtTpInf.getSvcLvls().add(new ServiceLevel8Choice(ServiceLevel8Choice.ServiceLevel8Choice_C1.fromCd(new ExternalServiceLevel1Code(paymentData.getServiceLevel()))));
	
		// local instrument
		String localInstrument = StringUtils.checkNullAndTrim(paymentData.getLocalInstrument());
		if (localInstrument.length() > 0) {
			pmtTpInf.setLclInstrm(new LocalInstrument2Choice(LocalInstrument2Choice.LocalInstrument2Choice_C1.fromCd(new ExternalLocalInstrument1Code(localInstrument))));
		}
		
		// payment category
		CategoryPurpose1Choice ctgyPurp = getPaymentCategory(paymentData.getPaymentCategory());
		// setCtgyPurp receives null for a blank category.
		pmtTpInf.setCtgyPurp(ctgyPurp);
		pmtInf.setPmtTpInf(pmtTpInf);
		// The charge bearer is always SLEV, whatever the payments hold.
		pmtInf.setChrgBr(new ChargeBearerType1Code("SLEV"));
		// BtchBookg is written only when the first payment of the list had a batch booking value.
		if (batchBooking != null) pmtInf.setBtchBookg(new BatchBookingIndicator(batchBooking.booleanValue()));
		
		return pmtInf;
	}

	/**
	 * Builds one transaction per payment, in list order.
	 */
	private static List<CreditTransferTransaction34> getTransactions(String pmtInfId, List<SEPAPaymentData> paymentsList) {		
		List<CreditTransferTransaction34> creditTransferTransactionList = new ArrayList<CreditTransferTransaction34>(paymentsList.size());
		// Counts only generated ids: with pmtInfId P and end-to-end ids "", "X" and null, the ids
		// become P-1, X and P-2.
		int dummyId = 1;
		for (SEPAPaymentData paymentData : paymentsList) {			
			// payment identification
			String endToEndId = paymentData.getEndToEndId();			
			// covers the case where paymentData has no endToEndId or is set to TempMessageId (used when getCreditDocument(paymentData) is called)
			if (endToEndId == null || endToEndId.length() == 0 || endToEndId.startsWith("TempMessageId")) endToEndId = pmtInfId + '-' + (dummyId++);
			PaymentIdentification6 pmtId = new PaymentIdentification6(new Max35Text(endToEndId));
			String instructionId = paymentData.getInstructionId();
			if (instructionId != null && instructionId.length() > 0) {
				pmtId.setInstrId(new Max35Text(instructionId));
			}
				
			// beneficiary
			PartyIdentification135 cdtr = getParty(paymentData.getRecipient());			
			CashAccount38 cdtrAcct = getAccountId(paymentData.getRecipientIban());
			AmountType4Choice amount = getInstdAmount(paymentData.getAmount(), paymentData.getCurrency());
			CreditTransferTransaction34 creditTransferTransaction = new CreditTransferTransaction34(pmtId, amount);
			creditTransferTransaction.setCdtr(cdtr);
			creditTransferTransaction.setCdtrAcct(cdtrAcct);
			
			// SWIFT
			String swiftCode = paymentData.getRecipientBic();
			// CdtrAgt is written only for a BIC of at least 8 characters after trimming and is
			// otherwise left out, unlike the debtor agent, which then gets NOTPROVIDED.
			if (swiftCode != null && swiftCode.trim().length() >= 8) {			
				FinancialInstitutionIdentification18 fIInstnid = new FinancialInstitutionIdentification18();
				fIInstnid. setBICFI(new BICFIDec2014Identifier(swiftCode.trim()));
				creditTransferTransaction.setCdtrAgt(new BranchAndFinancialInstitutionIdentification6(fIInstnid));
			}
			
			// The writer sets the ultimate debtor per transaction; when reading, getPaymentData
			// checks the instruction level first, which this writer never fills.
			String ultimateOriginator = paymentData.getUltimateOriginator();
			if (ultimateOriginator != null && ultimateOriginator.length() > 0) {
				PartyIdentification135 ultmtDbtr = getParty(ultimateOriginator);
				creditTransferTransaction.setUltmtDbtr(ultmtDbtr);
			}
			
			String ultimateRecipient = paymentData.getUltimateRecipient();			
			if (ultimateRecipient != null && ultimateRecipient.length() > 0) {
				PartyIdentification135 ultmtCdtr = getParty(ultimateRecipient);
				creditTransferTransaction.setUltmtCdtr(ultmtCdtr);				
			}
			
			/* 
			 * With this tag you can specify why the payment is made.
			 * Exactly one external code is expected here.
			 */
			String purpose = paymentData.getPurposeCode();
			if (purpose != null && purpose.trim().length() > 0) {
				ExternalPurpose1Code cd = new ExternalPurpose1Code(purpose.trim());
				creditTransferTransaction.setPurp(new Purpose2Choice(Purpose2Choice.Purpose2Choice_C1.fromCd(cd)));
			}
						
			// The whole purpose text goes into a single Ustrd line, which getPurpose reads back
			// unchanged.
			String paymentDescription = paymentData.getPurpose();
			if (paymentDescription != null && paymentDescription.length() > 0) {
				RemittanceInformation16 rmtInf = new RemittanceInformation16();
				rmtInf.getUstrds().add(new Max140Text(paymentDescription));
				creditTransferTransaction.setRmtInf(rmtInf);
			}
			creditTransferTransactionList.add(creditTransferTransaction);
		}
		return creditTransferTransactionList;
	}

	/**
	 * A null or empty name gives a party without Nm.
	 */
	private static PartyIdentification135 getParty(String partyName) {
		PartyIdentification135 party = new PartyIdentification135();
		if (partyName != null && !partyName.isEmpty()) party.setNm(new Max140Text(partyName));
		return party;
	}
	
	/**
	 * BICFI for a trimmed BIC of 8 or more characters, otherwise Othr NOTPROVIDED, which
	 * getBankIdentifier reads back as an empty string.
	 */
	private static BranchAndFinancialInstitutionIdentification6 getBankId(String bic) {
		FinancialInstitutionIdentification18 fIInstnId = new FinancialInstitutionIdentification18();
		if (bic != null && bic.trim().length() >= 8) {	
			fIInstnId.setBICFI(new BICFIDec2014Identifier(bic.trim()));
		} else {			
			fIInstnId.setOthr(new GenericFinancialIdentification1(new Max35Text("NOTPROVIDED")));
		}
		return new BranchAndFinancialInstitutionIdentification6(fIInstnId);
	}

	/**
	 * IbanUtil.checkIbanPattern decides the form; any string that fails the check is written as an
	 * Othr id.
	 */
	private static CashAccount38 getAccountId(String account) {
		AccountIdentification4Choice.AccountIdentification4Choice_C1 dbtrAcctId = null;
		if (IbanUtil.checkIbanPattern(account)) {
			dbtrAcctId = AccountIdentification4Choice.AccountIdentification4Choice_C1.fromIBAN(new IBAN2007Identifier(account));
		} else {
			dbtrAcctId = AccountIdentification4Choice.AccountIdentification4Choice_C1.fromOthr(new GenericAccountIdentification1((new Max34Text(account))));
		}
		return new CashAccount38(new AccountIdentification4Choice(dbtrAcctId));
	}

	/**
	 * Always writes the instructed amount form, never EqvtAmt, with the currency code of the
	 * payment currency.
	 */
	private static AmountType4Choice getInstdAmount(BigDecimal amountValue, Currency currency) {
		ActiveOrHistoricCurrencyCode ccy = new ActiveOrHistoricCurrencyCode(currency.getCurrencyCode());
		ActiveOrHistoricCurrencyAndAmount instdAmt = new ActiveOrHistoricCurrencyAndAmount(
				amountValue, ccy);
		AmountType4Choice amount = new AmountType4Choice(AmountType4Choice.AmountType4Choice_C1.fromInstdAmt(instdAmt));
		return amount;
	}
}

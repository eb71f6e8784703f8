/*
 * Converts between pain.001.001.02 credit-transfer documents and flat SEPAPaymentData records, in
 * both directions. Reading walks the group header, then each payment instruction, then each of its
 * transactions, and getPaymentData merges the values from those three levels into one record,
 * using the choice-resolving helpers for accounts, banks, amounts and remittance text. Writing
 * goes the other way: getCreditDocument turns each list of payments into one payment instruction
 * through getLogicalFile and getTransactions, and adds up the transaction count and control sum
 * for the group header. On writing, the instruction-level fields (debtor, debtor account,
 * execution date, category, service level) come from the first payment of each list.
 */
package de.garvovio.format.sepa;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.TextValue;
import de.garvovio.format.iso20022.pain00100102.AccountIdentification3Choice;
import de.garvovio.format.iso20022.pain00100102.AmountType2Choice;
import de.garvovio.format.iso20022.pain00100102.BICIdentifier;
import de.garvovio.format.iso20022.pain00100102.BatchBookingIndicator;
import de.garvovio.format.iso20022.pain00100102.BranchAndFinancialInstitutionIdentification3;
import de.garvovio.format.iso20022.pain00100102.CashAccount7;
import de.garvovio.format.iso20022.pain00100102.ChargeBearerType1Code;
import de.garvovio.format.iso20022.pain00100102.ClearingSystemMemberIdentification3Choice;
import de.garvovio.format.iso20022.pain00100102.CreditTransferTransactionInformation1;
import de.garvovio.format.iso20022.pain00100102.CurrencyAndAmount;
import de.garvovio.format.iso20022.pain00100102.CurrencyCode;
import de.garvovio.format.iso20022.pain00100102.DecimalNumber;
import de.garvovio.format.iso20022.pain00100102.Document;
import de.garvovio.format.iso20022.pain00100102.ExternalPurposeCode;
import de.garvovio.format.iso20022.pain00100102.FinancialInstitutionIdentification5Choice;
import de.garvovio.format.iso20022.pain00100102.GroupHeader1;
import de.garvovio.format.iso20022.pain00100102.Grouping1Code;
import de.garvovio.format.iso20022.pain00100102.IBANIdentifier;
import de.garvovio.format.iso20022.pain00100102.ISODate;
import de.garvovio.format.iso20022.pain00100102.ISODateTime;
import de.garvovio.format.iso20022.pain00100102.Max140Text;
import de.garvovio.format.iso20022.pain00100102.Max15NumericText;
import de.garvovio.format.iso20022.pain00100102.Max34Text;
import de.garvovio.format.iso20022.pain00100102.Max35Text;
import de.garvovio.format.iso20022.pain00100102.Max70Text;
import de.garvovio.format.iso20022.pain00100102.Pain_001_001_02;
import de.garvovio.format.iso20022.pain00100102.PartyIdentification8;
import de.garvovio.format.iso20022.pain00100102.PaymentCategoryPurpose1Code;
import de.garvovio.format.iso20022.pain00100102.PaymentIdentification1;
import de.garvovio.format.iso20022.pain00100102.PaymentInstructionInformation1;
import de.garvovio.format.iso20022.pain00100102.PaymentMethod3Code;
import de.garvovio.format.iso20022.pain00100102.PaymentTypeInformation1;
import de.garvovio.format.iso20022.pain00100102.Purpose1Choice;
import de.garvovio.format.iso20022.pain00100102.RemittanceInformation1;
import de.garvovio.format.iso20022.pain00100102.ServiceLevel1Code;
import de.garvovio.format.iso20022.pain00100102.ServiceLevel2Choice;
import de.garvovio.format.iso20022.pain00100102.SimpleIdentificationInformation2;
import de.garvovio.format.iso20022.pain00100102.StructuredRemittanceInformation6;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.Currency;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xml.sax.SAXException;

public class SEPAExtractorV2Iso {

	/**
	 * Grouping code written into every group header built by getGroupHeader.
	 */
	private static final String MIXD = "MIXD";

	/**
	 * Yields one SEPALogicalFile per payment instruction, in document order, keyed by the
	 * instruction id and the group message id. The message id and initiator name are read once and
	 * copied into every payment record.
	 */
	protected static List<SEPALogicalFile> getLogicalFiles(Document camtDocument) {
		Pain_001_001_02 data = camtDocument.getPain_001_001_02();
		GroupHeader1 header = data.getGrpHdr();
		String masterMessageId = header.getMsgId().getValue();
		String initiator = TextValue.getNonNullValue(header.getInitgPty().getNm());
		List<SEPALogicalFile> logicalFiles = new ArrayList<SEPALogicalFile>();
		for (PaymentInstructionInformation1 data2 : data.getPmtInfs()) {
			SEPALogicalFile logicalFile = new SEPALogicalFile(TextValue.getNonNullValue(data2.getPmtInfId()), masterMessageId);
			for (CreditTransferTransactionInformation1 data3 : data2.getCdtTrfTxInfs()) {
				logicalFile.getTransactions().add(getPaymentData(masterMessageId, initiator, data2, data3));
			}
			logicalFiles.add(logicalFile);
		}
		return logicalFiles;
	}

	
	/**
	 * Same walk as getLogicalFiles, but all transactions of all instructions go into one list in
	 * document order, so the grouping by instruction is lost.
	 */
	protected static List<SEPAPaymentData> getPayments(Document camtDocument) {
		Pain_001_001_02 data = camtDocument.getPain_001_001_02();
		GroupHeader1 header = data.getGrpHdr();
		String masterMessageId = header.getMsgId().getValue();
		String initiator = TextValue.getNonNullValue(header.getInitgPty().getNm());
		List<SEPAPaymentData> logicalFiles = new ArrayList<SEPAPaymentData>();
		for (PaymentInstructionInformation1 data2 : data.getPmtInfs()) {
			for (CreditTransferTransactionInformation1 data3 : data2.getCdtTrfTxInfs()) {
				logicalFiles.add(getPaymentData(masterMessageId, initiator, data2, data3));
			}
		}
		return logicalFiles;
	}
	
	
	/**
	 * The debtor name, account, agent and requested execution date always come from the
	 * instruction. Creditor, amount, ids and remittance text come from the transaction.
	 */
	private static SEPAPaymentData getPaymentData(String masterMessageId, String initiator, PaymentInstructionInformation1 paymentInstruction, CreditTransferTransactionInformation1 txEntry) {
		String originator = TextValue.getNonNullValue(paymentInstruction.getDbtr().getNm());
		String originatorIban = getAccountIdentifier(paymentInstruction.getDbtrAcct().getId().getChoice1());
		String originatorBic = getBankIdentifier(paymentInstruction.getDbtrAgt().getFinInstnId().getChoice1());
		Currency accountcurrency = null;
		if (paymentInstruction.getDbtrAcct().getCcy() != null) {
			accountcurrency = Currency.getInstance(paymentInstruction.getDbtrAcct().getCcy().getValue());
		}
		// The instruction-level ultimate debtor takes precedence over the transaction-level one.
		// If neither is present, the value stays an empty string.
		String ultimateOriginator = "";
		if (paymentInstruction.getUltmtDbtr() != null) {
			ultimateOriginator = TextValue.getNonNullValue(paymentInstruction.getUltmtDbtr().getNm());
		}
		else if (txEntry.getUltmtDbtr() != null) {
			ultimateOriginator = TextValue.getNonNullValue(txEntry.getUltmtDbtr().getNm());
		}
		String recipient = "";
		if (txEntry.getCdtr() != null) {
			recipient = TextValue.getNonNullValue(txEntry.getCdtr().getNm());
		}
		// The creditor account and creditor agent are dereferenced without checks, so the
		// transaction must carry both.
		String recipientIban = getAccountIdentifier(txEntry.getCdtrAcct().getId().getChoice1());
		String recipientBic = getBankIdentifier(txEntry.getCdtrAgt().getFinInstnId().getChoice1());
		String ultimateRecipient = "";
		if (txEntry.getUltmtCdtr() != null) {
			ultimateRecipient = TextValue.getNonNullValue(txEntry.getUltmtCdtr().getNm());
		}
		// Taken from the instructed amount when present, otherwise from the equivalent amount. Its
		// value and currency feed the record's amount and currency.
		CurrencyAndAmount amount = getCurrencyAndAmount(txEntry.getAmt().getChoice1());
		YYMMDD executionDate = paymentInstruction.getReqdExctnDt().getDate();
		String purpose = getPurpose(txEntry.getRmtInf());
		// Same precedence as the ultimate debtor: the instruction's category purpose wins, and the
		// transaction's is used only when the instruction has no payment type information at all.
		String paymentCategory = "";
		if (paymentInstruction.getPmtTpInf() != null) {
			paymentCategory = TextValue.getNonNullValue(paymentInstruction.getPmtTpInf().getCtgyPurp());
		}
		else if (txEntry.getPmtTpInf() != null) {
			paymentCategory = TextValue.getNonNullValue(txEntry.getPmtTpInf().getCtgyPurp());
		}
		String endToEndId = txEntry.getPmtId().getEndToEndId().getValue();
		// The placeholder end-to-end id is stored as empty, so getTransactions will generate a
		// fresh id for this payment when it is written again.
		if ("NOTPROVIDED".equals(endToEndId)) {
			endToEndId = "";
		}
		String instructionId = TextValue.getNonNullValue(txEntry.getPmtId().getInstrId());
 		SEPAPaymentData paymentData = new SEPAPaymentData(masterMessageId, initiator, originator, originatorIban,
 				originatorBic, ultimateOriginator, recipient, recipientIban, recipientBic, ultimateRecipient, amount.getValue(),
				Currency.getInstance(amount.getCcy().getValue()), executionDate, purpose, paymentCategory, endToEndId, instructionId);
 		// Stays null when the debtor account declares no currency; getLogicalFile then writes no
 		// account currency either.
 		paymentData.setAccountCurrency(accountcurrency);
		// A purpose code is copied only when the purpose choice actually holds a code.
		if (txEntry.getPurp() != null && txEntry.getPurp().getChoice1().getCd() != null) {
			paymentData.setPurposeCode(txEntry.getPurp().getChoice1().getCd().getValue());
		}
		return paymentData;
	}	
	

	/**
	 * Returns the first present alternative in the order IBAN, proprietary id, BBAN, UPIC, or null
	 * when none is set. For example, an account carrying both IBAN and BBAN yields the IBAN.
	 */
	protected static String getAccountIdentifier(AccountIdentification3Choice.AccountIdentification3Choice_C1 choice1) {
		if (choice1.getIBAN() != null) {
			return choice1.getIBAN().getValue();
		}
		else if (choice1.getPrtryAcct() != null) {
			return choice1.getPrtryAcct().getId().getValue();
		}
		else if (choice1.getBBAN() != null) {
			return choice1.getBBAN().getValue();
		}
		else if (choice1.getUPIC() != null) {
			return choice1.getUPIC().getValue();
		}
		return null;
	}
	
	
	/**
	 * Tries BIC, proprietary id, clearing-system member id, combined id and name, in that order.
	 * Because this is an else-if chain, a present clearing-member or combined id with nothing
	 * usable inside returns null rather than falling through to the later alternatives. For a
	 * combined id, only its BIC is considered.
	 */
	protected static String getBankIdentifier(FinancialInstitutionIdentification5Choice.FinancialInstitutionIdentification5Choice_C1 finInstnId) {
		if (finInstnId.getBIC() != null) {
			return finInstnId.getBIC().getValue();
		}
		else if (finInstnId.getPrtryId() != null) {
			return finInstnId.getPrtryId().getId().getValue();
		}
		else if (finInstnId.getClrSysMmbId() != null) {
			ClearingSystemMemberIdentification3Choice.ClearingSystemMemberIdentification3Choice_C1 clrId = finInstnId.getClrSysMmbId().getChoice1();
			if (clrId.getId() != null) {
				return clrId.getId().getValue();
			}
			else if (clrId.getPrtry() != null) {
				return clrId.getPrtry().getValue();
			}
		}
		else if (finInstnId.getCmbndId() != null) {
			if (finInstnId.getCmbndId().getBIC() != null) {
				return finInstnId.getCmbndId().getBIC().getValue();
			}
		}
		else if (finInstnId.getNmAndAdr() != null) {
			return finInstnId.getNmAndAdr().getNm().getValue();
		}
		return null;
	}
	
	
	/**
	 * Prefers the instructed amount. For an equivalent amount, only its amount part is returned.
	 * Returns null when neither is set.
	 */
	protected static CurrencyAndAmount getCurrencyAndAmount(AmountType2Choice.AmountType2Choice_C1 choice) {
		if (choice.getInstdAmt() != null) {
			return choice.getInstdAmt();
		}
		if (choice.getEqvtAmt() != null) {
			return choice.getEqvtAmt().getAmt();
		}
		return null;
	}	
	
	/**
	 * Unstructured lines are concatenated with no separator; for example, lines "Inv 1" and "Inv
	 * 2" become "Inv 1Inv 2". Referred document numbers from the structured blocks are used only
	 * when there are no unstructured lines. A null remittance yields an empty string.
	 */
	protected static String getPurpose(RemittanceInformation1 rmtInf) {
		if (rmtInf != null) {
			StringBuilder sb = new StringBuilder();
			if (rmtInf.getUstrds().size() > 0) {
				for (Max140Text text : rmtInf.getUstrds()) {
					sb.append(TextValue.getNonNullValue(text));
				}
			}
			else if (rmtInf.getStrds().size() > 0){
				for (StructuredRemittanceInformation6 struc : rmtInf.getStrds()) {
					if (struc.getRfrdDocInf() != null) {
						sb.append(TextValue.getNonNullValue(struc.getRfrdDocInf().getRfrdDocNb()));
					}
				}
			}
			return sb.toString();
		}
		return "";
	}	

	
	/**
	 * Each inner list becomes one payment instruction, in list order. The group header's count and
	 * control sum cover all lists together.
	 */
	public static Document getCreditDocument(String masterMessageId, String initiatorPartyName, List<List<SEPAPaymentData>> logicalFiles) throws IOException, SAXException {
		int nbOfTxs = 0;
		BigDecimal contorlSum = BigDecimal.ZERO;
		// Overwritten for each non-empty list, so the flag finally passed to the header is the one
		// from the first entry of the last non-empty list.
		boolean singleBooking = false;
		int lfSize = logicalFiles.size();
		List<PaymentInstructionInformation1> logicalFileList = new ArrayList<PaymentInstructionInformation1>(lfSize);
		for (int i = 0; i < lfSize; i++) {
			List<SEPAPaymentData> logicalFile = logicalFiles.get(i);
			String pmtInfId = null;
			if (logicalFile != null && logicalFile.size() > 0) {
				SEPAPaymentData firstEntry = logicalFile.get(0);
				pmtInfId = firstEntry.getPmtInfId();
				singleBooking = firstEntry.displayAsSingleBooking();
			}
			// When the first entry has no instruction id, one is built from the message id, the
			// 1-based list position and the list size.
			if (pmtInfId == null) {
				pmtInfId = GeneralSEPAWriter.buildPmtInfId(masterMessageId, i + 1, logicalFile.size());
			}
			logicalFileList.add(getLogicalFile(pmtInfId, logicalFile));
			// For example, lists of 2 and 3 payments of 10.00 each give nbOfTxs 5 and a control
			// sum of 50.00.
			nbOfTxs += logicalFile.size();
			for (SEPAPaymentData paymentData : logicalFile) {
				contorlSum = contorlSum.add(paymentData.getAmount());
			}
		}
		// A true flag is written as batch booking false; otherwise the batch booking element is
		// omitted entirely.
		GroupHeader1 groupHeader = getGroupHeader(masterMessageId, initiatorPartyName, nbOfTxs, contorlSum, singleBooking ? Boolean.FALSE : null);
		Document document = new Document(new Pain_001_001_02(groupHeader, logicalFileList));
		return document;
	}	
	
	
	/**
	 * The creation time is the current time at the call, and the transaction count is written as
	 * its decimal string.
	 */
	private static GroupHeader1 getGroupHeader (String masterMessageId, String initiatorPartyName, long nbOfTxs, BigDecimal contorlSum, Boolean singleBooking) {
		GroupHeader1 groupHeader = new GroupHeader1(new Max35Text(masterMessageId), new ISODateTime(new Date()), new Max15NumericText(String.valueOf(nbOfTxs)), new Grouping1Code(MIXD), getParty(initiatorPartyName));
		groupHeader.setCtrlSum(new DecimalNumber(contorlSum));
		if (singleBooking != null) {
			groupHeader.setBtchBookg(new BatchBookingIndicator(singleBooking));
		}
		return groupHeader;
	}
	
	
	/**
	 * Requires a non-empty list, because all debtor-side data is read from the first entry. The
	 * debtor fields of the other entries are not used.
	 */
	private static PaymentInstructionInformation1 getLogicalFile(String pmtInfId, List<SEPAPaymentData> payments) {
		SEPAPaymentData firstEntry = payments.get(0);
		// The payment method is always the transfer code taken from GeneralSEPAExtractor.TRF.
		PaymentMethod3Code trxType = new PaymentMethod3Code(GeneralSEPAExtractor.TRF);
		// The first entry's execution date is converted through YYMMDD, so only its date part
		// reaches the document.
		ISODate executionDate = new ISODate(new YYMMDD(firstEntry.getExecutionDate().getTime()));
		PartyIdentification8 originatorParty = getParty(firstEntry.getOriginator());
		BranchAndFinancialInstitutionIdentification3 originatorBankData = getBankId(firstEntry.getOriginatorBic());
		CashAccount7 originatorAccount = getAccountId(firstEntry.getOriginatorIban());
		if (firstEntry.getAccountCurrency() != null) {
			originatorAccount.setCcy(new CurrencyCode(firstEntry.getAccountCurrency().getCurrencyCode()));
		}
		PaymentInstructionInformation1 logicalFile = new PaymentInstructionInformation1(trxType, executionDate, originatorParty, originatorAccount, originatorBankData, getTransactions(pmtInfId, payments));
		logicalFile.setPmtInfId(new Max35Text(pmtInfId));
		String paymentCategory = firstEntry.getPaymentCategory();
		// The service level from the first entry is always written. The category purpose is added
		// only when it is non-empty.
		PaymentTypeInformation1 pti = new PaymentTypeInformation1();
		ServiceLevel1Code swelev = new ServiceLevel1Code(firstEntry.getServiceLevel());
		pti.setChoice1(PaymentTypeInformation1.PaymentTypeInformation1_C1.fromSvcLvl(new ServiceLevel2Choice(ServiceLevel2Choice.ServiceLevel2Choice_C1.fromCd(swelev))));
		if (paymentCategory != null && paymentCategory.length() > 0) {
			pti.setCtgyPurp(new PaymentCategoryPurpose1Code(paymentCategory));
		}
		logicalFile.setPmtTpInf(pti);
		// The charge bearer is fixed to SLEV for every instruction, whatever the payments hold.
		logicalFile.setChrgBr(new ChargeBearerType1Code("SLEV"));
		return logicalFile;
	}
	
	
	private static List<CreditTransferTransactionInformation1> getTransactions(String pmtInfId, List<SEPAPaymentData> payments) {
		List<CreditTransferTransactionInformation1> txEntries = new ArrayList<CreditTransferTransactionInformation1>(payments.size());
		// The suffix counter advances only when an id is generated, so generated ids stay
		// consecutive. For example, with pmtInfId "P1" and only the first and third payments
		// lacking ids, they receive "P1-1" and "P1-2".
		int lfc = 1;
		for (SEPAPaymentData paymentData : payments) {
			String endToEndId = paymentData.getEndToEndId();
			// An end-to-end id that starts with TempMessageId is treated like a missing one and
			// replaced.
			if (endToEndId == null || endToEndId.length() == 0 || endToEndId.startsWith("TempMessageId")) {
				endToEndId = pmtInfId + "-" + lfc++;
			}
			PaymentIdentification1 paymentId = new PaymentIdentification1(new Max35Text(endToEndId));
			String instructionId = paymentData.getInstructionId();
			if (instructionId != null && instructionId.length() > 0) {
				paymentId.setInstrId(new Max35Text(instructionId));
			}
			PartyIdentification8 recipientParty = getParty(paymentData.getRecipient());
			BranchAndFinancialInstitutionIdentification3 recipientBankData = getBankId(paymentData.getRecipientBic());
			CashAccount7 recipientAccount = getAccountId(paymentData.getRecipientIban());
			CreditTransferTransactionInformation1 txEntry = new CreditTransferTransactionInformation1(paymentId, getInstdAmount(paymentData.getAmount(), paymentData.getCurrency()));
			txEntry.setCdtr(recipientParty);
			txEntry.setCdtrAcct(recipientAccount);
			txEntry.setCdtrAgt(recipientBankData);
			String ultimateOriginator = paymentData.getUltimateOriginator();
			if (ultimateOriginator != null && ultimateOriginator.length() > 0) {
				txEntry.setUltmtDbtr(getParty(ultimateOriginator));
			}
			String ultimateRecipient = paymentData.getUltimateRecipient();
			if (ultimateRecipient != null && ultimateRecipient.length() > 0) {
				txEntry.setUltmtCdtr(getParty(ultimateRecipient));
			}
			String purposeCode = paymentData.getPurposeCode();
			// The code is trimmed before writing, and a code that is only whitespace is skipped.
			if (purposeCode != null && purposeCode.trim().length() > 0) {
				Purpose1Choice purpose = new Purpose1Choice(Purpose1Choice.Purpose1Choice_C1.fromCd(new ExternalPurposeCode(purposeCode.trim())));
				txEntry.setPurp(purpose);
			}
			String purpose = paymentData.getPurpose();
			// The whole purpose is written as a single unstructured line. getPurpose concatenates
			// such lines, so the text reads back unchanged.
			if (purpose != null && purpose.length() > 0) {
				RemittanceInformation1 rmtInfo = new RemittanceInformation1();
				rmtInfo.getUstrds().add(new Max140Text(purpose));
				txEntry.setRmtInf(rmtInfo);
			}
			txEntries.add(txEntry);
		}
		return txEntries;
	}


	private static PartyIdentification8 getParty(String name) {
		PartyIdentification8 party = new PartyIdentification8();
		party.setNm(new Max70Text(name));
		return party;
	}


	/**
	 * Always writes the value as a BIC choice, whichever alternative getBankIdentifier took when
	 * the value was read.
	 */
	private static BranchAndFinancialInstitutionIdentification3 getBankId(String bic) {
		FinancialInstitutionIdentification5Choice.FinancialInstitutionIdentification5Choice_C1 finInst = FinancialInstitutionIdentification5Choice.FinancialInstitutionIdentification5Choice_C1.fromBIC(new BICIdentifier(bic));
		return new BranchAndFinancialInstitutionIdentification3(new FinancialInstitutionIdentification5Choice(finInst));
	}

	/**
	 * Values that match the IBAN pattern become an IBAN choice. Any other value becomes a
	 * proprietary account id, which mirrors getAccountIdentifier's fallback on reading.
	 */
	private static CashAccount7 getAccountId(String iban) {
		AccountIdentification3Choice.AccountIdentification3Choice_C1 accountId = null;
		if (IbanUtil.checkIbanPattern(iban)) {
			accountId = AccountIdentification3Choice.AccountIdentification3Choice_C1.fromIBAN(new IBANIdentifier(iban));
		}
		else {
			accountId = AccountIdentification3Choice.AccountIdentification3Choice_C1.fromPrtryAcct(new SimpleIdentificationInformation2(new Max34Text(iban)));
		}
		return new CashAccount7(new AccountIdentification3Choice(accountId));
	}	
	
	
	/**
	 * Always emits an instructed amount, never an equivalent amount, using the currency's ISO
	 * code.
	 */
	private static AmountType2Choice getInstdAmount(BigDecimal amount, Currency currency) {
		CurrencyCode currencyCode = new CurrencyCode(currency.getCurrencyCode());
		AmountType2Choice.AmountType2Choice_C1 instdAmount = AmountType2Choice.AmountType2Choice_C1.fromInstdAmt(new CurrencyAndAmount(amount, currencyCode));
		return new AmountType2Choice(instdAmount);
	}	
	
	
}

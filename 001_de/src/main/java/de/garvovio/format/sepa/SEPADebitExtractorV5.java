/*
 * Converts between direct debit documents in the pain00800102 object tree and SEPAPaymentData
 * records, in both directions. On the reading side, getPayments flattens all transactions into one
 * list, while getLogicalFiles keeps one SEPALogicalFile per payment instruction. Both hand each
 * transaction to getPaymentData, which uses getAddress and setPurposeInformation. On the writing
 * side, getDebitDocument turns each inner payment list into one payment instruction through
 * getLogicalFile, getTransactions, getBankId, saveAddress and getRemittanceInformation, then adds
 * a group header whose count and control sum cover all lists. Every method is static and no state
 * is kept between calls.
 */
package de.garvovio.format.sepa;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.XmlDateValue;
import de.garvovio.format.AddressData;
import de.garvovio.format.sepa.pain00800102.AccountIdentificationSEPA;
import de.garvovio.format.sepa.pain00800102.AccountIdentificationSEPAMandate;
import de.garvovio.format.sepa.pain00800102.ActiveOrHistoricCurrencyAndAmountSEPA;
import de.garvovio.format.sepa.pain00800102.ActiveOrHistoricCurrencyCode;
import de.garvovio.format.sepa.pain00800102.ActiveOrHistoricCurrencyCodeEUR;
import de.garvovio.format.sepa.pain00800102.AmendmentInformationDetailsSDD;
import de.garvovio.format.sepa.pain00800102.BICIdentifier;
import de.garvovio.format.sepa.pain00800102.BatchBookingIndicator;
import de.garvovio.format.sepa.pain00800102.BranchAndFinancialInstitutionIdentificationSEPA2;
import de.garvovio.format.sepa.pain00800102.BranchAndFinancialInstitutionIdentificationSEPA3;
import de.garvovio.format.sepa.pain00800102.CashAccountSEPA1;
import de.garvovio.format.sepa.pain00800102.CashAccountSEPA2;
import de.garvovio.format.sepa.pain00800102.CashAccountSEPAMandate;
import de.garvovio.format.sepa.pain00800102.CategoryPurposeSEPA;
import de.garvovio.format.sepa.pain00800102.ChargeBearerTypeSEPACode;
import de.garvovio.format.sepa.pain00800102.CreditorReferenceInformationSEPA1;
import de.garvovio.format.sepa.pain00800102.CreditorReferenceTypeCodeSEPA;
import de.garvovio.format.sepa.pain00800102.CreditorReferenceTypeSEPA;
import de.garvovio.format.sepa.pain00800102.CustomerDirectDebitInitiationV02;
import de.garvovio.format.sepa.pain00800102.DecimalNumber;
import de.garvovio.format.sepa.pain00800102.DirectDebitTransactionInformationSDD;
import de.garvovio.format.sepa.pain00800102.DirectDebitTransactionSDD;
import de.garvovio.format.sepa.pain00800102.Document;
import de.garvovio.format.sepa.pain00800102.DocumentType3CodeSEPA;
import de.garvovio.format.sepa.pain00800102.ExternalCategoryPurpose1Code;
import de.garvovio.format.sepa.pain00800102.ExternalLocalInstrument1Code;
import de.garvovio.format.sepa.pain00800102.ExternalPurpose1Code;
import de.garvovio.format.sepa.pain00800102.ExternalServiceLevel1Code;
import de.garvovio.format.sepa.pain00800102.FinancialInstitutionIdentificationSEPA2;
import de.garvovio.format.sepa.pain00800102.FinancialInstitutionIdentificationSEPA3;
import de.garvovio.format.sepa.pain00800102.GenericAccountIdentificationSEPA;
import de.garvovio.format.sepa.pain00800102.GroupHeaderSDD;
import de.garvovio.format.sepa.pain00800102.IBAN2007Identifier;
import de.garvovio.format.sepa.pain00800102.ISODate;
import de.garvovio.format.sepa.pain00800102.ISODateTime;
import de.garvovio.format.sepa.pain00800102.IdentificationSchemeNameSEPA;
import de.garvovio.format.sepa.pain00800102.LocalInstrumentSEPA;
import de.garvovio.format.sepa.pain00800102.MandateRelatedInformationSDD;
import de.garvovio.format.sepa.pain00800102.Max140Text;
import de.garvovio.format.sepa.pain00800102.Max15NumericText;
import de.garvovio.format.sepa.pain00800102.Max35Text;
import de.garvovio.format.sepa.pain00800102.Max70Text;
import de.garvovio.format.sepa.pain00800102.OthrIdentification;
import de.garvovio.format.sepa.pain00800102.OthrIdentificationCode;
import de.garvovio.format.sepa.pain00800102.PartyIdentificationSEPA1;
import de.garvovio.format.sepa.pain00800102.PartyIdentificationSEPA2;
import de.garvovio.format.sepa.pain00800102.PartyIdentificationSEPA3;
import de.garvovio.format.sepa.pain00800102.PartyIdentificationSEPA4;
import de.garvovio.format.sepa.pain00800102.PartyIdentificationSEPA5;
import de.garvovio.format.sepa.pain00800102.PartySEPA2;
import de.garvovio.format.sepa.pain00800102.PaymentIdentificationSEPA;
import de.garvovio.format.sepa.pain00800102.PaymentInstructionInformationSDD;
import de.garvovio.format.sepa.pain00800102.PaymentMethod2Code;
import de.garvovio.format.sepa.pain00800102.PaymentTypeInformationSDD;
import de.garvovio.format.sepa.pain00800102.PersonIdentificationSEPA2;
import de.garvovio.format.sepa.pain00800102.PostalAddressSEPA;
import de.garvovio.format.sepa.pain00800102.PurposeSEPA;
import de.garvovio.format.sepa.pain00800102.RemittanceInformationSEPA1Choice;
import de.garvovio.format.sepa.pain00800102.RestrictedIdentificationSEPA1;
import de.garvovio.format.sepa.pain00800102.RestrictedPersonIdentificationSEPA;
import de.garvovio.format.sepa.pain00800102.RestrictedPersonIdentificationSchemeNameSEPA;
import de.garvovio.format.sepa.pain00800102.RestrictedPersonIdentifierSEPA;
import de.garvovio.format.sepa.pain00800102.RestrictedSMNDACode;
import de.garvovio.format.sepa.pain00800102.SequenceType1Code;
import de.garvovio.format.sepa.pain00800102.ServiceLevel;
import de.garvovio.format.sepa.pain00800102.StructuredRemittanceInformationSEPA1;
import de.garvovio.format.sepa.pain00800102.TrueFalseIndicator;
import de.garvovio.util.Currency;
import de.garvovio.util.StringUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xml.sax.SAXException;

public class SEPADebitExtractorV5 {

	/**
	 * Reads the local instrument code of the first payment instruction only and maps it by enum
	 * name, so a code with no matching DebitType constant makes valueOf throw
	 * IllegalArgumentException. A document without payment instructions fails on get(0).
	 */
	public static GeneralSEPAWriter.DebitType getDebitType(Document xmlDocument) {
		return GeneralSEPAWriter.DebitType.valueOf(xmlDocument.getCstmrDrctDbtInitn().getPmtInfs().get(0).getPmtTpInf().getLclInstrm().getCd().getValue());
	}

	/**
	 * Like getDebitType, this looks only at the first payment instruction; requested collection
	 * dates of later instructions are ignored.
	 */
	public static XmlDateValue getDateSRZ(Document xmlDocument) {
		return xmlDocument.getCstmrDrctDbtInitn().getPmtInfs().get(0).getReqdColltnDt();
	}

	/**
	 * Produces one SEPAPaymentData per transaction, in document order across all payment
	 * instructions, without any grouping. Each record carries its own payment instruction's
	 * settings.
	 */
	protected static List<SEPAPaymentData> getPayments(Document document) throws IOException, SAXException {
		List<SEPAPaymentData> payments = new ArrayList<SEPAPaymentData>();
        CustomerDirectDebitInitiationV02 customerDirectDebitInitiation = document.getCstmrDrctDbtInitn();
		// The group header's message id and initiating party name are read once and passed into
		// every payment record under these variable names.
		String cdtrName = customerDirectDebitInitiation.getGrpHdr().getMsgId().getValue();
		String dbtrName = customerDirectDebitInitiation.getGrpHdr().getInitgPty().getNm().getValue();
		List<PaymentInstructionInformationSDD> dbtrPaymentInformationSDDList = customerDirectDebitInitiation.getPmtInfs();
		for (PaymentInstructionInformationSDD paymentInformationSDD : dbtrPaymentInformationSDDList) {
			List<DirectDebitTransactionInformationSDD> drctDbtTxInfs = paymentInformationSDD.getDrctDbtTxInfs();
			for (DirectDebitTransactionInformationSDD directDebitTransactionInformationSDD : drctDbtTxInfs) {
				payments.add(getPaymentData(cdtrName, dbtrName, paymentInformationSDD, directDebitTransactionInformationSDD));
			}
		}
		return payments;
	}

	/**
	 * Like getPayments, but keeps one SEPALogicalFile per payment instruction, holding that
	 * instruction's transactions in order together with its declared transaction count and control
	 * sum.
	 */
	protected static List<SEPALogicalFile> getLogicalFiles(Document document) throws IOException, SAXException {
		List<SEPALogicalFile> files = new ArrayList<SEPALogicalFile>();
        CustomerDirectDebitInitiationV02 customerDirectDebitInitiation = document.getCstmrDrctDbtInitn();
		String cdtrName = customerDirectDebitInitiation.getGrpHdr().getMsgId().getValue();
		String dbtrName = customerDirectDebitInitiation.getGrpHdr().getInitgPty().getNm().getValue();
		List<PaymentInstructionInformationSDD> dbtrPaymentInformationSDDList = customerDirectDebitInitiation.getPmtInfs();
		for (PaymentInstructionInformationSDD paymentInformationSDD : dbtrPaymentInformationSDDList) {
			// A payment instruction without PmtInfId gets an empty id here rather than null.
			String paymentId = "";
			if (paymentInformationSDD.getPmtInfId() != null) {
				paymentId = paymentInformationSDD.getPmtInfId().getValue();
			}
			SEPALogicalFile logicalFile = new SEPALogicalFile(paymentId, cdtrName);
			setAdditionalFields(logicalFile, paymentInformationSDD.getNbOfTxs(), paymentInformationSDD.getCtrlSum());
			List<DirectDebitTransactionInformationSDD> drctDblTxInfs = paymentInformationSDD.getDrctDbtTxInfs();
			for (DirectDebitTransactionInformationSDD directDebitTransactionInformationSDD : drctDblTxInfs) {
				logicalFile.getTransactions().add(getPaymentData(cdtrName, dbtrName, paymentInformationSDD, directDebitTransactionInformationSDD));
			}
			files.add(logicalFile);
		}
		// The version is set only after all files are built, and the same V30 value is applied to
		// each of them.
		for (SEPALogicalFile logicalFile : files) {
			logicalFile.setVersion(GeneralSEPAWriter.Version.V30);
		}
		return files;
	}

	/**
	 * Copies the declared NbOfTxs and CtrlSum as they stand, without checking them against the
	 * transactions. Either may be absent and is then left unset. A NbOfTxs value that does not
	 * parse as a long makes Long.parseLong throw NumberFormatException.
	 */
	private static void setAdditionalFields(SEPALogicalFile logicalFile, Max15NumericText max15NumericText, DecimalNumber decimalNumber) {
		if (max15NumericText != null) {
			logicalFile.setNbOfTxs(Long.parseLong(max15NumericText.getValue()));
		}
		if (decimalNumber != null) {
			logicalFile.setCtrlSum(decimalNumber.getValue());
		}
	}

	/**
	 * Flattens one transaction plus the settings of its enclosing payment instruction into a
	 * SEPAPaymentData. Creditor name, IBAN, agent BIC, collection date, local instrument, sequence
	 * type and category come from the payment instruction. Debtor, amount, ids and mandate come
	 * from the transaction. Mandatory elements such as creditor name, IBANs, mandate id and
	 * signature date are dereferenced without null checks.
	 */
	private static SEPAPaymentData getPaymentData(String cdtrName, String dbtrName, PaymentInstructionInformationSDD paymentInformationSDD, DirectDebitTransactionInformationSDD directDebitTransactionInformationSDD) {
		PartyIdentificationSEPA5 ci = paymentInformationSDD.getCdtr();
		String creditorName = ci.getNm().getValue();
		String creditorIban = paymentInformationSDD.getCdtrAcct().getId().getIBAN().getValue();
		String creditorBic = "";
		// The account currency stays null when the creditor account has no Ccy element; it is set
		// on the result after construction.
		Currency accountCurrency = null;
		ActiveOrHistoricCurrencyCode currencyCode = paymentInformationSDD.getCdtrAcct().getCcy();
		if (currencyCode != null) {
			accountCurrency = Currency.getInstance(currencyCode.getValue());
		}
		// The creditor agent is a choice; when it carries no BIC, creditorBic stays the empty
		// string instead of null.
		BICIdentifier bic = paymentInformationSDD.getCdtrAgt().getFinInstnId().getChoice1().getBIC();
		if (bic != null) {
			creditorBic = bic.getValue();
		}
		String finalCreditor = null;
		// An ultimate creditor on the payment instruction takes precedence over one on the
		// transaction. When neither is present, finalCreditor stays null.
		if (paymentInformationSDD.getUltmtCdtr() != null) {
			finalCreditor = TextValue.getValue(paymentInformationSDD.getUltmtCdtr().getNm());
		} else if (directDebitTransactionInformationSDD.getUltmtCdtr() != null) {
			finalCreditor = TextValue.getValue(directDebitTransactionInformationSDD.getUltmtCdtr().getNm());
		}
		PartyIdentificationSEPA2 dbtr = directDebitTransactionInformationSDD.getDbtr();
		String recipient = dbtr.getNm().getValue();
		String recipientIban = directDebitTransactionInformationSDD.getDbtrAcct().getId().getIBAN().getValue();
		String recipientBic = "";
		BICIdentifier recipientBIC = directDebitTransactionInformationSDD.getDbtrAgt().getFinInstnId().getChoice1().getBIC();
		if (recipientBIC != null) {
			recipientBic = recipientBIC.getValue();
		}
		String finalDebtor = null;
		if (directDebitTransactionInformationSDD.getUltmtDbtr() != null) {
			finalDebtor = TextValue.getValue(directDebitTransactionInformationSDD.getUltmtDbtr().getNm());
		}
		BigDecimal amount = directDebitTransactionInformationSDD.getInstdAmt().getValue();
		// The requested collection date serves as the SRZ date, while valutaDate is passed on as
		// null.
		YYMMDD srzDate = paymentInformationSDD.getReqdColltnDt().getDate();
		String valutaDate = null;
		String paymentCategory = null;
		if (paymentInformationSDD.getPmtTpInf() != null && paymentInformationSDD.getPmtTpInf().getCtgyPurp() != null && paymentInformationSDD.getPmtTpInf().getCtgyPurp().getCd() != null) {
			paymentCategory = paymentInformationSDD.getPmtTpInf().getCtgyPurp().getCd().getValue();
		}
		String endToEndId = directDebitTransactionInformationSDD.getPmtId().getEndToEndId().getValue();
		// The literal NOTPROVIDED placeholder is mapped back to an empty end-to-end id. An id read
		// back as empty is later replaced by a generated one when the data is written again.
		if ("NOTPROVIDED".equals(endToEndId)) {
			endToEndId = "";
		}
		String instructionId = null;
		if (directDebitTransactionInformationSDD.getPmtId().getInstrId() != null) {
			instructionId = directDebitTransactionInformationSDD.getPmtId().getInstrId().getValue();
		}else{
			instructionId="";
		}
		// Unlike the category lookup above, PmtTpInf, its local instrument and its sequence type
		// are dereferenced directly, so they must be present.
		String debitType = paymentInformationSDD.getPmtTpInf().getLclInstrm().getCd().getValue();
		String sequenceType = paymentInformationSDD.getPmtTpInf().getSeqTp().getValue();
		DirectDebitTransactionSDD directDebitTransactionSDD = directDebitTransactionInformationSDD.getDrctDbtTx();
		String debitorId = null;
		// A creditor scheme id on the transaction wins over one on the payment instruction.
		// Without either, the id becomes the empty string. It is stored in the record's debitorId
		// constructor position.
		if (directDebitTransactionSDD.getCdtrSchmeId() != null) {
			debitorId = directDebitTransactionSDD.getCdtrSchmeId().getId().getPrvtId().getOthr().getId().getValue();
		}else if (paymentInformationSDD.getCdtrSchmeId() != null) {
			debitorId = paymentInformationSDD.getCdtrSchmeId().getId().getPrvtId().getOthr().getId().getValue();
		} else {
			debitorId = "";
		}
		MandateRelatedInformationSDD mandateRelatedInformationSDD = directDebitTransactionSDD.getMndtRltdInf();
		String mandateId = mandateRelatedInformationSDD.getMndtId().getValue();
		YYMMDD mandateSignDate = mandateRelatedInformationSDD.getDtOfSgntr().getDate();
		SEPAPaymentData paymentData = new SEPAPaymentData(cdtrName, dbtrName, creditorName, creditorIban, creditorBic, finalCreditor,
				recipient, recipientIban, recipientBic, finalDebtor,
				amount, srzDate, valutaDate, paymentCategory, endToEndId, instructionId, debitType, sequenceType, debitorId, mandateId, mandateSignDate);
		paymentData.setAccountCurrency(accountCurrency);
		// Amendment details are read only when AmdmntInd is present and true; details present
		// without the flag are ignored.
		if (mandateRelatedInformationSDD.getAmdmntInd() != null && mandateRelatedInformationSDD.getAmdmntInd().booleanValue()) {
			AmendmentInformationDetailsSDD amendmentInfo = mandateRelatedInformationSDD.getAmdmntInfDtls();
			if (amendmentInfo != null) {
				if (amendmentInfo.getOrgnlCdtrSchmeId() != null) {
					if (amendmentInfo.getOrgnlCdtrSchmeId().getNm() != null) {
						paymentData.setOriginalCreditor(amendmentInfo.getOrgnlCdtrSchmeId().getNm().getValue());
					}
					if (amendmentInfo.getOrgnlCdtrSchmeId().getId() != null) {
						paymentData.setOriginalCreditorId(amendmentInfo.getOrgnlCdtrSchmeId().getId().getPrvtId().getOthr().getId().getValue());
					}
				}
				if (amendmentInfo.getOrgnlMndtId() != null) {
					paymentData.setOriginalMandateId(amendmentInfo.getOrgnlMndtId().getValue());
				}
				if (amendmentInfo.getOrgnlDbtrAcct() != null) {
					// The original debtor account is a choice: an IBAN is copied as the original
					// recipient IBAN. Any other form, such as the SMNDA marker that
					// getTransactions writes, only sets the recipient-account-changed flag.
					AccountIdentificationSEPAMandate.AccountIdentificationSEPAMandate_C1 correctedAccount = amendmentInfo.getOrgnlDbtrAcct().getId().getChoice1();
					if (correctedAccount.getIBAN() != null) {
						paymentData.setOriginalRecipientIban(correctedAccount.getIBAN().getValue());
					}else{
						paymentData.setRecipientAccountHasChanged(true);
					}
				} else if (amendmentInfo.getOrgnlDbtrAgt() != null) {
					paymentData.setOriginalRecipientBic(amendmentInfo.getOrgnlDbtrAgt().getFinInstnId().getBIC().getValue());
				}
			}
		}
		PurposeSEPA purposeSEPA = directDebitTransactionInformationSDD.getPurp();
		if (purposeSEPA != null) {
			paymentData.setPurposeCode(purposeSEPA.getCd().getValue());
		}
		if (paymentInformationSDD.getBtchBookg() != null) {
			// Batch booking true means no single booking display, so the flag is inverted. An
			// absent BtchBookg also yields false.
			paymentData.setDisplayAsSingleBooking(!paymentInformationSDD.getBtchBookg().booleanValue());
		} else {
			paymentData.setDisplayAsSingleBooking(false);
		}
		// Addresses come from the creditor party for the originator and from the debtor party for
		// the recipient; getAddress returns null when a party has no postal address.
		paymentData.setOriginatorAddressData(getAddress(ci.getPstlAdr()));
		paymentData.setRecipientAddressData(getAddress(dbtr.getPstlAdr()));
		setPurposeInformation(directDebitTransactionInformationSDD.getRmtInf(), paymentData);
		return paymentData;
	}

	/**
	 * Builds a complete document for a single payment by reusing the list-based builders with a
	 * one-element list. TempMessageId serves as both message id and payment information id, and
	 * the group header gets a count of 1 and the payment's amount as control sum. Because
	 * getTransactions treats ids starting with TempMessageId as missing, such ids are regenerated
	 * on a later write.
	 */
	public static Document getDebitDocument(SEPAPaymentData paymentData) throws IOException {
		//Bestehende SEPAPaymentData-Methoden wiederverwenden
		List<SEPAPaymentData> list = new ArrayList<SEPAPaymentData>(1);
		list.add(paymentData);
		PaymentInstructionInformationSDD paymentInfo = getLogicalFile("TempMessageId", paymentData.getBatchBooking(), list);
		// The creation timestamp is the current time, and the payment's own initiating party name
		// goes into the header.
		de.garvovio.format.sepa.pain00800102.GroupHeaderSDD groupHeader = getGroupHeader(new ISODateTime(new Date()), "TempMessageId", paymentData.getInitiatingParty(), 1, paymentData.getAmount());
		CustomerDirectDebitInitiationV02 customerDirectDebitInitiationV02 = new CustomerDirectDebitInitiationV02(groupHeader);
		customerDirectDebitInitiationV02.getPmtInfs().add(paymentInfo);
		Document xmlDocument = new Document(customerDirectDebitInitiationV02);
		return xmlDocument;
	}

	/**
	 * Convenience overload that stamps the current time as creation date and otherwise defers to
	 * the full variant.
	 */
	public static Document getDebitDocument(String messageId, String initiatingPartyName, List<List<SEPAPaymentData>> logicalFiles) throws IOException, SAXException {
		return getDebitDocument(new ISODateTime(new Date()), messageId, initiatingPartyName, logicalFiles);
	}

	/**
	 * Each inner list becomes one payment instruction, in list order. Every inner list must be
	 * non-null and hold at least one payment, because getLogicalFile reads element 0. The group
	 * header totals are summed over all lists. For example, lists of 2 and 3 payments give NbOfTxs
	 * 5 and a control sum equal to all five amounts added together.
	 */
	public static Document getDebitDocument(ISODateTime creationDateTime, String messageId, String initiatingPartyName, List<List<SEPAPaymentData>> logicalFiles) throws IOException, SAXException {
		int transactionCount = 0;
		BigDecimal totalAmount = BigDecimal.ZERO;
		int numLogicalFiles = logicalFiles.size();
		List<PaymentInstructionInformationSDD> paymentInformations = new ArrayList<PaymentInstructionInformationSDD>(numLogicalFiles);
		for (int i = 0; i < numLogicalFiles; i++) {
			List<SEPAPaymentData> sepaPayments = logicalFiles.get(i);
			String paymentInfoID = null;
			Boolean batchBooking = null;
			// Batch booking and payment information id are taken from the first payment of the
			// list only; values on later payments are ignored.
			if (sepaPayments != null && sepaPayments.size() > 0) {
				batchBooking = sepaPayments.get(0).getBatchBooking();
				paymentInfoID = sepaPayments.get(0).getPmtInfId();
			}
			if (paymentInfoID == null) {
				// Without an explicit id, one is built from the message id, the 1-based list
				// position and the list size. For example, the second list of four payments passes
				// 2 and 4.
				paymentInfoID = GeneralSEPAWriter.buildPmtInfId(messageId, i + 1, sepaPayments.size());
			}
			PaymentInstructionInformationSDD paymentInformation = getLogicalFile(paymentInfoID, batchBooking, sepaPayments);
			paymentInformations.add(paymentInformation);
			transactionCount += sepaPayments.size();
			for (SEPAPaymentData payment : sepaPayments) {
				// The header total is summed from the payment amounts here, while each payment
				// instruction's CtrlSum is summed separately in getLogicalFile from the instructed
				// amounts it builds. Both use the same values.
				totalAmount = totalAmount.add(payment.getAmount());
			}
		}
		GroupHeaderSDD groupHeader = getGroupHeader(creationDateTime, messageId, initiatingPartyName, transactionCount, totalAmount);
		CustomerDirectDebitInitiationV02 customerDirectDebitInitiationV02 = new CustomerDirectDebitInitiationV02(groupHeader);
		for (PaymentInstructionInformationSDD paymentInfo : paymentInformations) {
			customerDirectDebitInitiationV02.getPmtInfs().add(paymentInfo);
		}
		Document xmlDocument = new Document(customerDirectDebitInitiationV02);
		return xmlDocument;
	}

	/**
	 * The initiating party name is set only when it is non-null and non-empty, otherwise the party
	 * has no name. The transaction count is written as its plain decimal string and the total as
	 * CtrlSum.
	 */
	private static de.garvovio.format.sepa.pain00800102.GroupHeaderSDD getGroupHeader(ISODateTime creationDateTime, String messageId, String initiatingPartyName, long numberOfTransactions, BigDecimal totalAmount) {
		PartyIdentificationSEPA1 dbtr = new PartyIdentificationSEPA1();
		if (initiatingPartyName != null && !initiatingPartyName.isEmpty()) {
			dbtr.setNm(new Max70Text(initiatingPartyName));
		}
		de.garvovio.format.sepa.pain00800102.GroupHeaderSDD groupHeader = new de.garvovio.format.sepa.pain00800102.GroupHeaderSDD(new RestrictedIdentificationSEPA1(messageId), creationDateTime, new Max15NumericText(String.valueOf(numberOfTransactions)), dbtr);
		groupHeader.setCtrlSum(new DecimalNumber(totalAmount));
		return groupHeader;
	}

	/**
	 * Builds one payment instruction whose payment-level fields all come from the first payment in
	 * the list. These are local instrument, sequence type, category, collection date, creditor,
	 * creditor account and creditor agent. The list must not be empty. The transactions themselves
	 * come from getTransactions, and NbOfTxs and CtrlSum are recomputed from them.
	 */
	private static PaymentInstructionInformationSDD getLogicalFile(String paymentId, Boolean batchBooking, List<SEPAPaymentData> sepaPayments) {
		SEPAPaymentData firstPaymentInfo = sepaPayments.get(0);
		LocalInstrumentSEPA localInstrumentSEPA = null;
		// Only B2B and CORE are recognised; any other debit type, including null, is written as
		// COR1.
		if ("B2B".equals(firstPaymentInfo.getDebitType())) {
			localInstrumentSEPA = new LocalInstrumentSEPA(new ExternalLocalInstrument1Code(LocalInstrumentCodeSDD.B2B.getValue()));
		} else if ("CORE".equals(firstPaymentInfo.getDebitType())) {
			localInstrumentSEPA = new LocalInstrumentSEPA(new ExternalLocalInstrument1Code(LocalInstrumentCodeSDD.CORE.getValue()));
		} else {
			localInstrumentSEPA = new LocalInstrumentSEPA(new ExternalLocalInstrument1Code(LocalInstrumentCodeSDD.COR1.getValue()));
		}
		String sequenceTypeStr = firstPaymentInfo.getSequenceType();
		SequenceType1Code sequenceTypeCode = null;
		// FRST, RCUR and FNAL are kept as they are; any other value, null included, becomes OOFF.
		if ("FRST".equals(sequenceTypeStr)) {
			sequenceTypeCode = new SequenceType1Code("FRST");
		} else if ("RCUR".equals(sequenceTypeStr)) {
			sequenceTypeCode = new SequenceType1Code("RCUR");
		} else if ("FNAL".equals(sequenceTypeStr)) {
			sequenceTypeCode = new SequenceType1Code("FNAL");
		} else {
			sequenceTypeCode = new SequenceType1Code("OOFF");
		}
		PaymentTypeInformationSDD paymentTypeInformationSDD = new PaymentTypeInformationSDD(new ServiceLevel(new ExternalServiceLevel1Code(GeneralSEPAExtractor.SEPA)), localInstrumentSEPA, sequenceTypeCode);
		String paymentCategory = firstPaymentInfo.getPaymentCategory();
		// A category purpose element is added only for a non-empty category; otherwise the element
		// is omitted.
		if (paymentCategory != null && paymentCategory.length() > 0) {
			CategoryPurposeSEPA ctgyPurp = new CategoryPurposeSEPA(new ExternalCategoryPurpose1Code(paymentCategory));
			paymentTypeInformationSDD.setCtgyPurp(ctgyPurp);
		}
		// The execution date's millisecond time is converted through YYMMDD into the requested
		// collection date, so a null execution date fails here.
		ISODate pmtDate = new ISODate(new YYMMDD(firstPaymentInfo.getExecutionDate().getTime()));
		PartyIdentificationSEPA5 cdtr = new PartyIdentificationSEPA5(new Max70Text(firstPaymentInfo.getOriginator()));
		// saveAddress returns null when the address has neither a two-letter country nor lines,
		// and then no postal address is set.
		PostalAddressSEPA postalAddressSEPA = saveAddress(firstPaymentInfo.getOriginatorAddressData());
		if (postalAddressSEPA != null) {
			cdtr.setPstlAdr(postalAddressSEPA);
		}
		CashAccountSEPA1 cdtrAcct = new CashAccountSEPA1(new AccountIdentificationSEPA(new IBAN2007Identifier(firstPaymentInfo.getOriginatorIban())));
		if (firstPaymentInfo.getAccountCurrency() != null) {
			cdtrAcct.setCcy(new ActiveOrHistoricCurrencyCode(firstPaymentInfo.getAccountCurrency().getCurrencyCode()));
		}
		PaymentInstructionInformationSDD paymentInformation =
			new PaymentInstructionInformationSDD(new RestrictedIdentificationSEPA1(paymentId), new PaymentMethod2Code("DD"), paymentTypeInformationSDD, pmtDate, cdtr, cdtrAcct, getBankId(firstPaymentInfo.getOriginatorBic()));
		// The charge bearer is always SLEV. BtchBookg is written only when a batch booking value
		// was supplied, so null leaves the element out.
		paymentInformation.setChrgBr(new ChargeBearerTypeSEPACode(SEPAFeeType.SLEV.name()));
		if (batchBooking != null) {
			paymentInformation.setBtchBookg(new BatchBookingIndicator(batchBooking.booleanValue()));
		}
		BigDecimal totalAmount = BigDecimal.ZERO;
		List<DirectDebitTransactionInformationSDD> transactionInfos = getTransactions(paymentId, sepaPayments);
		for (DirectDebitTransactionInformationSDD transactionInfo : transactionInfos) {
			paymentInformation.getDrctDbtTxInfs().add(transactionInfo);
			// The control sum adds the instructed amounts actually built. For example, 10.00 and
			// 2.50 give CtrlSum 12.50 and NbOfTxs 2.
			totalAmount = totalAmount.add(transactionInfo.getInstdAmt().getValue());
		}
		paymentInformation.setNbOfTxs(new Max15NumericText(String.valueOf(paymentInformation.getDrctDbtTxInfs().size())));
		paymentInformation.setCtrlSum(new DecimalNumber(totalAmount));
		return paymentInformation;
	}

	/**
	 * A null BIC, or one shorter than eight characters after trimming, is replaced by an Othr
	 * identification with NOTPROVIDED. For example, a six-character value falls back, while an
	 * eleven-character BIC with surrounding spaces is written trimmed.
	 */
	private static BranchAndFinancialInstitutionIdentificationSEPA3 getBankId(String bic) {
		FinancialInstitutionIdentificationSEPA3.FinancialInstitutionIdentificationSEPA3_C1 bankID = null;
		if (bic == null || bic.trim().length() < 8) {
			OthrIdentification othr = new OthrIdentification(new OthrIdentificationCode("NOTPROVIDED"));
			bankID = FinancialInstitutionIdentificationSEPA3.FinancialInstitutionIdentificationSEPA3_C1.fromOthr(othr);
		} else {
			BICIdentifier bicIdentifier = new BICIdentifier(bic.trim());
			bankID = FinancialInstitutionIdentificationSEPA3.FinancialInstitutionIdentificationSEPA3_C1.fromBIC(bicIdentifier);
		}
		return new BranchAndFinancialInstitutionIdentificationSEPA3(new FinancialInstitutionIdentificationSEPA3(bankID));
	}

	/**
	 * Builds one transaction element per payment, in list order. Each carries a debtor, debtor
	 * account, debtor agent, mandate data, creditor scheme id, optional ultimate parties, purpose
	 * and remittance information.
	 */
	private static List<DirectDebitTransactionInformationSDD> getTransactions(String paymentId, List<SEPAPaymentData> sepaPayments) {
		List<DirectDebitTransactionInformationSDD> transactionInfos = new ArrayList<DirectDebitTransactionInformationSDD>(sepaPayments.size());
		int paymentNum = 1;
		for (SEPAPaymentData transaction : sepaPayments) {
			String endToEndId = transaction.getEndToEndId();
			// Missing, empty or TempMessageId-prefixed end-to-end ids are replaced by the payment
			// id plus a counter. The counter advances only for replaced ids. For example, with
			// paymentId P1, where only the second and fourth payments lack ids, they become P1-1
			// and P1-2.
			if (endToEndId == null || endToEndId.length() == 0 || endToEndId.startsWith("TempMessageId")) {
				endToEndId = paymentId + "-" + (paymentNum++);
			}
			PaymentIdentificationSEPA pmtId = new PaymentIdentificationSEPA(new RestrictedIdentificationSEPA1(endToEndId));
			String instructionId = transaction.getInstructionId();
			if (instructionId != null && instructionId.length() > 0) {
				pmtId.setInstrId(new RestrictedIdentificationSEPA1(instructionId));
			}
			// The currency is fixed to EUR whatever account currency the payment data holds.
			ActiveOrHistoricCurrencyAndAmountSEPA amount = new ActiveOrHistoricCurrencyAndAmountSEPA(transaction.getAmount(), new ActiveOrHistoricCurrencyCodeEUR("EUR"));
			// Despite the variable name, this party is the debtor, built from the payment's
			// recipient name and address.
			PartyIdentificationSEPA2 cdtr = new PartyIdentificationSEPA2(new Max70Text(transaction.getRecipient()));
			PostalAddressSEPA postalAddressSEPA = saveAddress(transaction.getRecipientAddressData());
			if (postalAddressSEPA != null) {
				cdtr.setPstlAdr(postalAddressSEPA);
			}
			CashAccountSEPA2 cdtrAccount = new CashAccountSEPA2(new AccountIdentificationSEPA(new IBAN2007Identifier(transaction.getRecipientIban())));
			RestrictedIdentificationSEPA1 mandateIdentification = new RestrictedIdentificationSEPA1(transaction.getMandateId());
			// The mandate signature date goes through the same millisecond-to-YYMMDD conversion as
			// the collection date, so it must be non-null.
			ISODate dateOfSignature = new ISODate(new YYMMDD(transaction.getMandateSignDate().getTime()));
			MandateRelatedInformationSDD mndtRltdInf = new MandateRelatedInformationSDD(mandateIdentification, dateOfSignature);
			if (transaction.hasModifiedMandate()) {
				AmendmentInformationDetailsSDD amendmentInformationDetails = new AmendmentInformationDetailsSDD();
				String origCreditor = transaction.getOriginalCreditor();
				String origCreditorId = transaction.getOriginalCreditorId();
				// The original creditor element is created only when a name or an id exists, and
				// each part is set only when its own value is non-null.
				if (origCreditor != null || origCreditorId != null) {
					PartyIdentificationSEPA4 orgnlCdtrSchmeId = new PartyIdentificationSEPA4();
					if (origCreditor != null) {
						orgnlCdtrSchmeId.setNm(new Max70Text(origCreditor));
					}
					if (origCreditorId != null) {
						RestrictedPersonIdentifierSEPA personIdentifier = new RestrictedPersonIdentifierSEPA(origCreditorId);
						RestrictedPersonIdentificationSEPA rstPersonIdentification = new RestrictedPersonIdentificationSEPA(personIdentifier, new RestrictedPersonIdentificationSchemeNameSEPA(
							new IdentificationSchemeNameSEPA(GeneralSEPAExtractor.SEPA)));
						orgnlCdtrSchmeId.setId(new PartySEPA2(new PersonIdentificationSEPA2(rstPersonIdentification)));
					}
					amendmentInformationDetails.setOrgnlCdtrSchmeId(orgnlCdtrSchmeId);
				}
				if (transaction.getOriginalMandateId() != null) {
					amendmentInformationDetails.setOrgnlMndtId(new RestrictedIdentificationSEPA1(transaction.getOriginalMandateId()));
				}
				// A changed recipient account or bank takes precedence and is written as the SMNDA
				// marker instead of an account. Otherwise, an original IBAN is preferred over an
				// original BIC, so at most one of these three is written.
				if (transaction.recipientAccountHasChanged() || transaction.recipientBankHasChanged()) {
					GenericAccountIdentificationSEPA genericAccountIdentificationSEPA = new GenericAccountIdentificationSEPA(new RestrictedSMNDACode("SMNDA"));
					amendmentInformationDetails.setOrgnlDbtrAcct(new CashAccountSEPAMandate(new AccountIdentificationSEPAMandate(AccountIdentificationSEPAMandate.AccountIdentificationSEPAMandate_C1.fromOthr(genericAccountIdentificationSEPA))));
				} else if (transaction.getOriginalRecipientIban() != null) {
					IBAN2007Identifier originalRecipientIdentifier = new IBAN2007Identifier(transaction.getOriginalRecipientIban());
					amendmentInformationDetails.setOrgnlDbtrAcct(new CashAccountSEPAMandate(new AccountIdentificationSEPAMandate(AccountIdentificationSEPAMandate.AccountIdentificationSEPAMandate_C1.fromIBAN(
						originalRecipientIdentifier))));
				} else if (transaction.getOriginalRecipientBic() != null) {
					BICIdentifier originalRecipientIdentifier = new BICIdentifier(transaction.getOriginalRecipientBic());
					amendmentInformationDetails.setOrgnlDbtrAgt(new BranchAndFinancialInstitutionIdentificationSEPA2(new FinancialInstitutionIdentificationSEPA2(originalRecipientIdentifier)));
				}
				mndtRltdInf.setAmdmntInfDtls(amendmentInformationDetails);
				// The amendment indicator is set whenever the mandate is flagged as modified, even
				// if none of the detail fields above were filled.
				mndtRltdInf.setAmdmntInd(new TrueFalseIndicator(true));
			}
			DirectDebitTransactionSDD drctDbtTx = new DirectDebitTransactionSDD(mndtRltdInf);
			// Every transaction gets a creditor scheme id built from the payment's creditor id
			// with the SEPA scheme name; the payment-level scheme id is never written.
			RestrictedPersonIdentifierSEPA personIdentifier = new RestrictedPersonIdentifierSEPA(transaction.getCreditorId());
			RestrictedPersonIdentificationSEPA rstPersonIdentification = new RestrictedPersonIdentificationSEPA(personIdentifier, new RestrictedPersonIdentificationSchemeNameSEPA(
				new IdentificationSchemeNameSEPA(GeneralSEPAExtractor.SEPA)));
			drctDbtTx.setCdtrSchmeId(new PartyIdentificationSEPA3(new PartySEPA2(new PersonIdentificationSEPA2(rstPersonIdentification))));
			DirectDebitTransactionInformationSDD transactionInformation =
				new DirectDebitTransactionInformationSDD(pmtId, amount, drctDbtTx, getBankId(transaction.getRecipientBic()), cdtr, cdtrAccount);
			String ultimateCreditorName = transaction.getUltimateOriginator();
			// Ultimate creditor and ultimate debtor are added only for non-empty names; otherwise
			// these elements are omitted.
			if (ultimateCreditorName != null && ultimateCreditorName.length() > 0) {
				PartyIdentificationSEPA1 ultmtCdtr = new PartyIdentificationSEPA1();
				ultmtCdtr.setNm(new Max70Text(ultimateCreditorName));
				transactionInformation.setUltmtCdtr(ultmtCdtr);
			}
			String ultimateDebitorName = transaction.getUltimateRecipient();
			if (ultimateDebitorName != null && ultimateDebitorName.length() > 0) {
				PartyIdentificationSEPA1 ultmtCdtr = new PartyIdentificationSEPA1();
				ultmtCdtr.setNm(new Max70Text(ultimateDebitorName));
				transactionInformation.setUltmtDbtr(ultmtCdtr);
			}
			String purposeCode = transaction.getPurposeCode();
			// The purpose code is trimmed before use, and a code that is blank after trimming is
			// omitted.
			if (purposeCode != null && purposeCode.trim().length() > 0) {
				purposeCode = purposeCode.trim();
				ExternalPurpose1Code purposeCode1 = new ExternalPurpose1Code(purposeCode);
				PurposeSEPA purposeSEPA = new PurposeSEPA(purposeCode1);
				transactionInformation.setPurp(purposeSEPA);
			}
			RemittanceInformationSEPA1Choice rmtInf = getRemittanceInformation(transaction);
			// getRemittanceInformation may return null, which leaves the transaction without
			// remittance information.
			transactionInformation.setRmtInf(rmtInf);

			transactionInfos.add(transactionInformation);
		}
		return transactionInfos;
	}

	/**
	 * When reading, an unstructured text wins. Structured data is used only when a creditor
	 * reference is present, and then its reference and type code are copied and the structured
	 * flag is set. Otherwise, the payment is left unchanged.
	 */
	private static void setPurposeInformation(RemittanceInformationSEPA1Choice rmtInf, SEPAPaymentData payment) {
		if (rmtInf != null) {
			if (rmtInf.getChoice1().getUstrd() != null) {
				payment.setPurpose(rmtInf.getChoice1().getUstrd().getValue());
			} else if (rmtInf.getChoice1().getStrd() != null && rmtInf.getChoice1().getStrd().getCdtrRefInf() != null) {
				CreditorReferenceInformationSEPA1 cdtrRefInf = rmtInf.getChoice1().getStrd().getCdtrRefInf();
				payment.setHasStructuredPurpose(true);
				payment.setPurposeReference(cdtrRefInf.getRef().getValue());
				// The type code is dereferenced without checks, so a structured reference without
				// a coded type would fail here.
				payment.setPurposeReferenceTypeCode(cdtrRefInf.getTp().getCdOrPrtry().getCd().getValue());
			}
		}
	}

	/**
	 * Structured payments produce a creditor reference of type SCOR; all others produce
	 * unstructured text. When the chosen value is empty after checkNullAndTrim, the result is
	 * null, and a structured payment with an empty reference does not fall back to the
	 * unstructured purpose.
	 */
	private static RemittanceInformationSEPA1Choice getRemittanceInformation(SEPAPaymentData transaction) {
		RemittanceInformationSEPA1Choice rmtInf = null;
		if (transaction.hasStructuredPurpose()) {
			String purposeRef = StringUtils.checkNullAndTrim(transaction.getPurposeReference());
			if (purposeRef.length() > 0) {
				DocumentType3CodeSEPA ddt = new DocumentType3CodeSEPA("SCOR");
				CreditorReferenceTypeCodeSEPA cd = new CreditorReferenceTypeCodeSEPA(ddt);
				CreditorReferenceTypeSEPA tp = new CreditorReferenceTypeSEPA(cd);
				CreditorReferenceInformationSEPA1 cdtrRefInf = new CreditorReferenceInformationSEPA1(tp, new Max35Text(purposeRef));
				StructuredRemittanceInformationSEPA1 strd = new StructuredRemittanceInformationSEPA1();
				strd.setCdtrRefInf(cdtrRefInf);
				rmtInf = new RemittanceInformationSEPA1Choice(RemittanceInformationSEPA1Choice.RemittanceInformationSEPA1Choice_C1.fromStrd(strd));
			}
		} else {
			String purpose = StringUtils.checkNullAndTrim(transaction.getPurpose());
			if (purpose.length() > 0) {
				rmtInf = new RemittanceInformationSEPA1Choice(RemittanceInformationSEPA1Choice.RemittanceInformationSEPA1Choice_C1.fromUstrd(new Max140Text(purpose)));
			}
		}
		return rmtInf;
	}

	/**
	 * Copies all address lines in order plus the country code when present; a missing postal
	 * address gives null rather than an empty AddressData.
	 */
	private static AddressData getAddress(PostalAddressSEPA postalAddressSEPA) {
		if (postalAddressSEPA != null) {
			AddressData addressData = new AddressData();
			List<Max70Text> adrLines = postalAddressSEPA.getAdrLines();
			for (Max70Text line : adrLines) {
				addressData.getAddressLines().add(line.getValue());
			}
			de.garvovio.format.sepa.pain00800102.CountryCode ctry = postalAddressSEPA.getCtry();
			if (ctry != null) {
				addressData.setCountry(ctry.getValue());
			}
			return addressData;
		}
		return null;
	}

	/**
	 * Builds the postal address lazily: the country is kept only when it is exactly two characters
	 * after trimming. For example, " de " becomes de, while DEU is dropped. Address lines are
	 * copied without change. When neither applies, null is returned so callers can skip the
	 * element.
	 */
	private static PostalAddressSEPA saveAddress(AddressData addressData) {
		if (addressData != null) {
			PostalAddressSEPA adr = null;
			String country = addressData.getCountry();
			if (country != null) {
				country = country.trim();
				if (country.length() == 2) {
					if (adr == null) {
						adr = new PostalAddressSEPA();
					}
					adr.setCtry(new de.garvovio.format.sepa.pain00800102.CountryCode(country));
				}
			}
			if (addressData.getAddressLines().size() > 0) {
				if (adr == null) {
					adr = new PostalAddressSEPA();
				}
				List<Max70Text> adrLines = adr.getAdrLines();
				// Each line is wrapped as Max70Text as it stands, without trimming or splitting.
				for (String addressLine : addressData.getAddressLines()) {
					adrLines.add(new Max70Text(addressLine));
				}
			}
			return adr;
		}
		return null;
	}

}

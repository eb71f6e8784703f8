/*
 * Converts between pain.001.002.03 Documents and SEPAPaymentData in both directions. For reading,
 * getPaymentsFromCCT and getLogicalFilesFromCCT walk group header, PmtInf sections and their
 * transactions and hand each instruction/transaction pair to getPaymentDataFromCCT; the
 * logical-file variant also copies the stated NbOfTxs and CtrlSum and marks each file as V25. For
 * writing, getCreditDocument builds one PmtInf per group of payments through getLogicalFile, which
 * takes debtor, execution date, category and batch booking from the group's first payment and
 * builds the per-payment elements through getTransactions. Transaction counts and control sums are
 * recomputed from the amounts, both per PmtInf and for the group header.
 */
package de.garvovio.format.sepa;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.XmlDateValue;
import de.garvovio.format.sepa.pain00100203.AccountIdentificationSEPA;
import de.garvovio.format.sepa.pain00100203.ActiveOrHistoricCurrencyAndAmountSEPA;
import de.garvovio.format.sepa.pain00100203.ActiveOrHistoricCurrencyCodeEUR;
import de.garvovio.format.sepa.pain00100203.AmountTypeSEPA;
import de.garvovio.format.sepa.pain00100203.BICIdentifier;
import de.garvovio.format.sepa.pain00100203.BatchBookingIndicator;
import de.garvovio.format.sepa.pain00100203.BranchAndFinancialInstitutionIdentificationSEPA1;
import de.garvovio.format.sepa.pain00100203.CashAccountSEPA1;
import de.garvovio.format.sepa.pain00100203.CashAccountSEPA2;
import de.garvovio.format.sepa.pain00100203.CategoryPurposeSEPA;
import de.garvovio.format.sepa.pain00100203.ChargeBearerTypeSEPACode;
import de.garvovio.format.sepa.pain00100203.CreditTransferTransactionInformationSCT;
import de.garvovio.format.sepa.pain00100203.CustomerCreditTransferInitiationV03;
import de.garvovio.format.sepa.pain00100203.DecimalNumber;
import de.garvovio.format.sepa.pain00100203.Document;
import de.garvovio.format.sepa.pain00100203.ExternalCategoryPurpose1Code;
import de.garvovio.format.sepa.pain00100203.ExternalPurpose1Code;
import de.garvovio.format.sepa.pain00100203.FinancialInstitutionIdentificationSEPA1;
import de.garvovio.format.sepa.pain00100203.GroupHeaderSCT;
import de.garvovio.format.sepa.pain00100203.IBAN2007Identifier;
import de.garvovio.format.sepa.pain00100203.ISODate;
import de.garvovio.format.sepa.pain00100203.ISODateTime;
import de.garvovio.format.sepa.pain00100203.Max140Text;
import de.garvovio.format.sepa.pain00100203.Max15NumericText;
import de.garvovio.format.sepa.pain00100203.Max70Text;
import de.garvovio.format.sepa.pain00100203.PartyIdentificationSEPA1;
import de.garvovio.format.sepa.pain00100203.PartyIdentificationSEPA2;
import de.garvovio.format.sepa.pain00100203.PaymentIdentificationSEPA;
import de.garvovio.format.sepa.pain00100203.PaymentInstructionInformationSCT;
import de.garvovio.format.sepa.pain00100203.PaymentMethodSCTCode;
import de.garvovio.format.sepa.pain00100203.PaymentTypeInformationSCT1;
import de.garvovio.format.sepa.pain00100203.PurposeSEPA;
import de.garvovio.format.sepa.pain00100203.RemittanceInformationSEPA1Choice;
import de.garvovio.format.sepa.pain00100203.RestrictedIdentificationSEPA1;
import de.garvovio.format.sepa.pain00100203.ServiceLevelSEPA;
import de.garvovio.format.sepa.pain00100203.ServiceLevelSEPACode;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Class <code>SEPAExtractorV3</code> provides methods to extract relevant data
 * from an <code>Document</code> object containing a SEPA CustomerCreditTransfer.
 */
public class SEPAExtractorV3 {

	/**
	 * Returns the requested execution date of the first PmtInf only; the document must contain at
	 * least one PmtInf, since get(0) on an empty list throws IndexOutOfBoundsException.
	 */
	public static XmlDateValue getDateSRZ(Document document) {

		PaymentInstructionInformationSCT instructionSEPA = document.getCstmrCdtTrfInitn().getPmtInfs().get(0);
		return instructionSEPA.getReqdExctnDt();

	}

	/**
	 * Method extracts all data items from an <code>Document</code> object and returns them
	 * as a list. Each item contains all information belonging to one SEPA payment.
	 *
	 * @param doc the SEPA document
	 *
	 * @return list of static payment data, one item per payment.
	 */
	protected static List<SEPAPaymentData> getPaymentsFromCCT(Document doc) {

		// Initialize the return object
		List<SEPAPaymentData> list = new ArrayList<SEPAPaymentData>();

		// Get the CustomerCreditTransfer
		CustomerCreditTransferInitiationV03 cct = doc.getCstmrCdtTrfInitn();

		// Get necessary values
		String messageId = cct.getGrpHdr().getMsgId().getValue();
		// Expects the group header to carry an initiating party name; unlike
		// SEPAExtractorV2Stuzza.getPayments there is no fallback to the debtor name.
		String initiatingParty = cct.getGrpHdr().getInitgPty().getNm().getValue();

		// Loop over all PmtInf sections
		List<PaymentInstructionInformationSCT> piList = cct.getPmtInfs();
		for (PaymentInstructionInformationSCT pi : piList) {

			// Loop over all payment sub items
			List<CreditTransferTransactionInformationSCT> pacList = pi.getCdtTrfTxInfs();
			// One SEPAPaymentData per transaction is produced, so the PmtInf grouping is not kept
			// in the flat list.
			for (CreditTransferTransactionInformationSCT pac : pacList) {

				// Create static data and add to the resulting list
				SEPAPaymentData payment = getPaymentDataFromCCT(messageId, initiatingParty, pi, pac);
				list.add(payment);
			}
		}

		return list;
	}

	/**
	 * Method extracts all data items from a <code>Document</code> object and returns them
	 * as a list of SEPA logical files. Each item holds the payments of one PmtInf section.
	 *
	 * @param doc the SEPA document
	 *
	 * @return list of logical files
	 */
	protected static List<SEPALogicalFile> getLogicalFilesFromCCT(Document doc) {

		// Initialize the return object
		List<SEPALogicalFile> list = new ArrayList<SEPALogicalFile>();

		// Get the CustomerCreditTransfer
		CustomerCreditTransferInitiationV03 cct = doc.getCstmrCdtTrfInitn();

		// Get necessary values
		String messageId = cct.getGrpHdr().getMsgId().getValue();
		String initiatingParty = cct.getGrpHdr().getInitgPty().getNm().getValue();

		// Loop over all PmtInf sections
		List<PaymentInstructionInformationSCT> piList = cct.getPmtInfs();
		for (PaymentInstructionInformationSCT pi : piList) {

			// Create a SEPALogicalFile object for the current PmtInf
			SEPALogicalFile logicalFile = new SEPALogicalFile(pi.getPmtInfId().getValue(), messageId);
			// Counts and sums are copied as stated in the document, not recomputed from the
			// transactions; absent values leave the logical file's fields unset.
			setAdditionalFields(logicalFile, pi.getNbOfTxs(), pi.getCtrlSum());

			// Loop over all payment sub items in the PmtInf section (payment file)
			List<CreditTransferTransactionInformationSCT> pacList = pi.getCdtTrfTxInfs();
			for (CreditTransferTransactionInformationSCT pac : pacList) {

				// Create static data and add it to the logical file
				SEPAPaymentData payment = getPaymentDataFromCCT(messageId, initiatingParty, pi, pac);

				logicalFile.getTransactions().add(payment);
			}
			list.add(logicalFile);
		}

		// The version is set on every file after all files are built, so each returned file
		// carries V25.
		for (SEPALogicalFile lf : list) {
			lf.setVersion(GeneralSEPAWriter.Version.V25);
		}

		return list;
	}

	private static void setAdditionalFields(SEPALogicalFile logicalFile, Max15NumericText nbOfTxs, DecimalNumber ctrlSum) {
		if (nbOfTxs != null) {
			// Max15NumericText holds at most 15 digits, which always fits in a long (up to 19
			// digits); non-numeric text would make parseLong throw NumberFormatException.
			logicalFile.setNbOfTxs(Long.parseLong(nbOfTxs.getValue()));
		}
		if (ctrlSum != null) {
			logicalFile.setCtrlSum(ctrlSum.getValue());
		}
	}

	/**
	 * Method extracts all required data items from a single payment record and returns them as
	 * a <code>SEPAPaymentData</code> object.
	 *
	 * @param messageId          the SEPA message identifier
	 * @param initiatingParty    the initiating party
	 * @param paymentInfo        the payment information holder
	 * @param creditTransferInfo the payment item information holder
	 * @return generalized payment data object
	 */
	private static SEPAPaymentData getPaymentDataFromCCT(String messageId, String initiatingParty,
														 PaymentInstructionInformationSCT paymentInfo, CreditTransferTransactionInformationSCT creditTransferInfo) {
		// Debtor name, IBAN and BIC come from the PmtInf section, so all transactions of one
		// section share them; the IBAN and BIC choices are read directly and must be present.
		String originator = paymentInfo.getDbtr().getNm().getValue();
		String originatorAccount = paymentInfo.getDbtrAcct().getId().getIBAN().getValue();
		String originatorBank = paymentInfo.getDbtrAgt().getFinInstnId().getBIC().getValue();

		// The instruction-level ultimate debtor wins over the transaction-level one; with neither
		// present the value stays null, whereas the V2 extractor uses "".
		String ultimateOriginator = null;
		if (paymentInfo.getUltmtDbtr() != null) {
			ultimateOriginator = TextValue.getValue(paymentInfo.getUltmtDbtr().getNm());
		} else if (creditTransferInfo.getUltmtDbtr() != null) {
			ultimateOriginator = TextValue.getValue(creditTransferInfo.getUltmtDbtr().getNm());
		}

		String recipient = creditTransferInfo.getCdtr().getNm().getValue();
		String recipientAccount = creditTransferInfo.getCdtrAcct().getId().getIBAN().getValue();
		String recipientBank = creditTransferInfo.getCdtrAgt().getFinInstnId().getBIC().getValue();

		String ultimateRecipient = null;
		if (creditTransferInfo.getUltmtCdtr() != null) {
			ultimateRecipient = TextValue.getValue(creditTransferInfo.getUltmtCdtr().getNm());
		}

		BigDecimal amount = creditTransferInfo.getAmt().getInstdAmt().getValue();

		YYMMDD executionDate = paymentInfo.getReqdExctnDt().getDate();

		String purpose = null;
		// Only unstructured remittance text is taken; structured or missing remittance information
		// becomes "".
		if (creditTransferInfo.getRmtInf() != null && (creditTransferInfo.getRmtInf().getChoice1() != null) && creditTransferInfo.getRmtInf().getChoice1().getUstrd() != null) {
			purpose = creditTransferInfo.getRmtInf().getChoice1().getUstrd().getValue();
		} else {
			purpose = "";
		}

		String paymentCategory = null;
		// Category purpose code: instruction level first, then transaction level, otherwise null.
		if ((paymentInfo.getPmtTpInf() != null) && (paymentInfo.getPmtTpInf().getCtgyPurp() != null) && paymentInfo.getPmtTpInf().getCtgyPurp().getCd() != null) {
			paymentCategory = paymentInfo.getPmtTpInf().getCtgyPurp().getCd().getValue();
		} else if ((creditTransferInfo.getPmtTpInf() != null) && (creditTransferInfo.getPmtTpInf().getCtgyPurp() != null) && creditTransferInfo.getPmtTpInf().getCtgyPurp().getCd() != null) {
			paymentCategory = creditTransferInfo.getPmtTpInf().getCtgyPurp().getCd().getValue();
		}

		String endToEndId = creditTransferInfo.getPmtId().getEndToEndId().getValue();
		if ("NOTPROVIDED".equals(endToEndId)) {
			endToEndId = "";
		}

		String instructionId = null;
		// A missing instruction id becomes "" rather than null.
		if (creditTransferInfo.getPmtId().getInstrId() != null) {
			instructionId = creditTransferInfo.getPmtId().getInstrId().getValue();
		} else {
			instructionId = "";
		}

		SEPAPaymentData paymentData = new SEPAPaymentData(
			messageId, initiatingParty,
			originator, originatorAccount, originatorBank, ultimateOriginator,
			recipient, recipientAccount, recipientBank, ultimateRecipient,
			amount, executionDate,
			purpose, paymentCategory, endToEndId, instructionId);

		PurposeSEPA purp = creditTransferInfo.getPurp();
		if (purp != null) {
			paymentData.setPurposeCode(purp.getCd().getValue());
		}
		// The flag inverts BtchBookg: BtchBookg true gives false, BtchBookg false gives true, and
		// a missing element gives false.
		if (paymentInfo.getBtchBookg() != null) {
			paymentData.setDisplayAsSingleBooking(!paymentInfo.getBtchBookg().booleanValue());
		} else {
			paymentData.setDisplayAsSingleBooking(false);
		}

		return paymentData;
	}

	/**
	 * Builds a credit transfer document containing the single given payment.
	 */
	public static Document getCreditDocument(SEPAPaymentData paymentData) throws IOException {
		List<SEPAPaymentData> list = new ArrayList<SEPAPaymentData>(1);
		list.add(paymentData);

		// The single payment's group uses "TempMessageId" as its PmtInfId and end-to-end prefix;
		// BtchBookg is written as false only for single-booking display and omitted otherwise,
		// matching how getPaymentDataFromCCT reads it back.
		PaymentInstructionInformationSCT paymentInstruction = getLogicalFile("TempMessageId", paymentData.displayAsSingleBooking()?false:null, list);

		// Header count is 1 and the control sum is the one payment's amount.
		GroupHeaderSCT groupHeader = getGroupHeader("TempMessageId", paymentData.getInitiatingParty(), 1, paymentData.getAmount());

		CustomerCreditTransferInitiationV03 initiation = new CustomerCreditTransferInitiationV03(groupHeader);
		initiation.getPmtInfs().add(paymentInstruction);

		Document document = new Document(initiation);
		return document;
	}

	/**
	 * Builds one document with one PmtInf per inner list, in list order; each inner list must hold
	 * at least one payment because getLogicalFile reads its first element.
	 */
	public static Document getCreditDocument(String messageId, String initiatingParty, List<List<SEPAPaymentData>> paymentDataGroups) throws IOException, SAXException {

		int noOfTransactions = 0;
		BigDecimal controlSum = BigDecimal.ZERO;
		int size = paymentDataGroups.size();
		List<PaymentInstructionInformationSCT> paymentInstructions = new ArrayList<PaymentInstructionInformationSCT>(size);
		for (int i = 0; i < size; i++) {
			List<SEPAPaymentData> list = paymentDataGroups.get(i);
			String pmtInfoId = null;
			Boolean batchBooking = null;
			if (list != null && list.size() > 0) {
				// Batch booking and the PmtInf id are decided by the group's first payment; flags
				// of later payments in the group are not consulted.
				if (list.get(0).displayAsSingleBooking()) {
					batchBooking = Boolean.FALSE;
				}
				pmtInfoId = list.get(0).getPmtInfId();
			}
			// With the message id "NOTPROVIDED", that literal becomes the PmtInf id, and
			// getTransactions then also writes "NOTPROVIDED" for payments without an end-to-end
			// id.
			if ("NOTPROVIDED".equals(messageId)) {
				PaymentInstructionInformationSCT line = getLogicalFile(messageId, batchBooking, list);
				paymentInstructions.add(line);
			} else {
				if (pmtInfoId == null) {
					// A PmtInf id is generated only when the first payment has none, from the
					// message id, the 1-based group index and the group size.
					pmtInfoId = GeneralSEPAWriter.buildPmtInfId(messageId, i + 1, list.size());
				}
				PaymentInstructionInformationSCT line = getLogicalFile(pmtInfoId, batchBooking, list);
				paymentInstructions.add(line);
			}

			// Totals run over all groups; e.g. groups with amounts 10.00 and 5.00 and with three
			// payments of 1.00 give NbOfTxs 5 and CtrlSum 18.00 in the header.
			noOfTransactions = noOfTransactions + list.size();
			for (SEPAPaymentData data : list) {
				controlSum = controlSum.add(data.getAmount());
			}

		}

		GroupHeaderSCT groupHeader = getGroupHeader(messageId, initiatingParty, noOfTransactions, controlSum);

		CustomerCreditTransferInitiationV03 initiation = new CustomerCreditTransferInitiationV03(groupHeader);
		for (PaymentInstructionInformationSCT line : paymentInstructions) {
			initiation.getPmtInfs().add(line);
		}

		Document document = new Document(initiation);
		return document;
	}

	/**
	 * An empty or null initiating party leaves the party object without a name; the transaction
	 * count is written as its decimal string.
	 */
	private static GroupHeaderSCT getGroupHeader(String messageId, String initiatingParty, long noOfTransactions, BigDecimal controlSum) {
		PartyIdentificationSEPA1 initiatingPartyObject = new PartyIdentificationSEPA1();
		if (initiatingParty != null && !initiatingParty.isEmpty()) {
			initiatingPartyObject.setNm(new Max70Text(initiatingParty));
		}

		GroupHeaderSCT groupHeader = new GroupHeaderSCT(new RestrictedIdentificationSEPA1(messageId), new ISODateTime(), new Max15NumericText(String.valueOf(noOfTransactions)), initiatingPartyObject);
		groupHeader.setCtrlSum(new DecimalNumber(controlSum));
		return groupHeader;
	}

	private static PaymentInstructionInformationSCT getLogicalFile(String pmtInfoId, Boolean batchBooking, List<SEPAPaymentData> list) {

		// Execution date, debtor, debtor account, debtor BIC and category come from the first
		// payment only; values in later payments of the list are ignored.
		SEPAPaymentData data = list.get(0);

		// The execution date is converted via its time value into a YYMMDD before being wrapped as
		// an ISODate.
		ISODate executionDate = new ISODate(new YYMMDD(data.getExecutionDate().getTime()));
		PartyIdentificationSEPA2 debitor = new PartyIdentificationSEPA2(new Max70Text(data.getOriginator()));
		CashAccountSEPA1 debitPartyAcctObject = new CashAccountSEPA1(new AccountIdentificationSEPA(new IBAN2007Identifier(data.getOriginatorIban())));
		BranchAndFinancialInstitutionIdentificationSEPA1 debitPartyAgentObject = new BranchAndFinancialInstitutionIdentificationSEPA1(new FinancialInstitutionIdentificationSEPA1(new BICIdentifier(data.getOriginatorBic())));

		PaymentInstructionInformationSCT paymentInstruction = new PaymentInstructionInformationSCT(new RestrictedIdentificationSEPA1(pmtInfoId), new PaymentMethodSCTCode(
			GeneralSEPAExtractor.TRF), executionDate, debitor, debitPartyAcctObject, debitPartyAgentObject);

		// Service level is always SEPA; the category purpose is added only when the first payment
		// has a non-empty category.
		PaymentTypeInformationSCT1 paymentTypeInfo = new PaymentTypeInformationSCT1(new ServiceLevelSEPA(new ServiceLevelSEPACode(GeneralSEPAExtractor.SEPA)));
		String category = data.getPaymentCategory();
		if (category != null && category.length() > 0) {
			paymentTypeInfo.setCtgyPurp(new CategoryPurposeSEPA(new ExternalCategoryPurpose1Code(category)));
		}
		paymentInstruction.setPmtTpInf(paymentTypeInfo);
		// The charge bearer is always SLEV, regardless of the payments.
		paymentInstruction.setChrgBr(new ChargeBearerTypeSEPACode(SEPAFeeType.SLEV.name()));

		// A null batchBooking omits BtchBookg entirely, which a reader interprets as "not single
		// booking".
		if (batchBooking != null) {
			paymentInstruction.setBtchBookg(new BatchBookingIndicator(batchBooking.booleanValue()));
		}

		BigDecimal controlSum = BigDecimal.ZERO;
		// The PmtInf id is passed as the prefix for generated end-to-end ids.
		List<CreditTransferTransactionInformationSCT> sepaPayments = getTransactions(pmtInfoId, list);
		for (CreditTransferTransactionInformationSCT payment : sepaPayments) {
			paymentInstruction.getCdtTrfTxInfs().add(payment);
			controlSum = controlSum.add(payment.getAmt().getInstdAmt().getValue());
		}
		// NbOfTxs and CtrlSum are recomputed from the transactions just built, so any stated
		// counts in the input data play no part.
		paymentInstruction.setNbOfTxs(new Max15NumericText(String.valueOf(paymentInstruction.getCdtTrfTxInfs().size())));
		paymentInstruction.setCtrlSum(new DecimalNumber(controlSum));

		return paymentInstruction;
	}

	/**
	 * The parameter named messageId receives the PmtInf id from getLogicalFile. Payments with an
	 * empty, null or "TempMessageId"-prefixed end-to-end id get "<id>-<n>", where n counts only
	 * generated ids: for id "ABC" and payments with ids "", "X", "" the results are "ABC-1", "X",
	 * "ABC-2".
	 */
	private static List<CreditTransferTransactionInformationSCT> getTransactions(String messageId, List<SEPAPaymentData> list) {
		List<CreditTransferTransactionInformationSCT> transactions = new ArrayList<CreditTransferTransactionInformationSCT>(list.size());
		int counter = 1;
		for (SEPAPaymentData data : list) {
			String endToEndId = data.getEndToEndId();
			// Ids starting with "TempMessageId" come from an earlier single-payment document and
			// are regenerated here instead of being reused.
			if (endToEndId == null || endToEndId.length() == 0 || endToEndId.startsWith("TempMessageId")) {
				if ("NOTPROVIDED".equals(messageId)) {
					endToEndId = "NOTPROVIDED";
				} else {
					endToEndId = messageId + "-" + counter++;
				}
			}
			PaymentIdentificationSEPA paymentIdentification = new PaymentIdentificationSEPA(new RestrictedIdentificationSEPA1(endToEndId));
			String instructionId = data.getInstructionId();
			if (instructionId != null && instructionId.length() > 0) {
				paymentIdentification.setInstrId(new RestrictedIdentificationSEPA1(instructionId));
			}

			// The currency is always written as EUR, whatever currency the payment data might
			// otherwise imply.
			AmountTypeSEPA amount = new AmountTypeSEPA(new ActiveOrHistoricCurrencyAndAmountSEPA(data.getAmount(), new ActiveOrHistoricCurrencyCodeEUR("EUR")));
			PartyIdentificationSEPA2 creditor = new PartyIdentificationSEPA2(new Max70Text(data.getRecipient()));
			CashAccountSEPA2 creditAcctObject = new CashAccountSEPA2(new AccountIdentificationSEPA(new IBAN2007Identifier(data.getRecipientIban())));
			BranchAndFinancialInstitutionIdentificationSEPA1 creditAgentObject = new BranchAndFinancialInstitutionIdentificationSEPA1(new FinancialInstitutionIdentificationSEPA1(new BICIdentifier(
				data.getRecipientBic())));

			CreditTransferTransactionInformationSCT payment = new CreditTransferTransactionInformationSCT(paymentIdentification, amount, creditAgentObject, creditor, creditAcctObject);

			String ultimateDebtor = data.getUltimateOriginator();
			// Ultimate debtor and creditor elements are added only for non-empty names, so "" and
			// null both omit them.
			if (ultimateDebtor != null && ultimateDebtor.length() > 0) {
				PartyIdentificationSEPA1 ultimateDebtorObject = new PartyIdentificationSEPA1();
				ultimateDebtorObject.setNm(new Max70Text(ultimateDebtor));
				payment.setUltmtDbtr(ultimateDebtorObject);
			}
			String ultimateCreditor = data.getUltimateRecipient();
			if (ultimateCreditor != null && ultimateCreditor.length() > 0) {
				PartyIdentificationSEPA1 ultimateCreditorObject = new PartyIdentificationSEPA1();
				ultimateCreditorObject.setNm(new Max70Text(ultimateCreditor));
				payment.setUltmtCdtr(ultimateCreditorObject);
			}

			String purposeCode = data.getPurposeCode();
			// The purpose code is trimmed; a code made only of whitespace is left out.
			if (purposeCode != null && purposeCode.trim().length() > 0) {
				PurposeSEPA purpose = new PurposeSEPA(new ExternalPurpose1Code(purposeCode.trim()));
				payment.setPurp(purpose);
			}
			String purpose = data.getPurpose();
			// Remittance information is written only as unstructured text, and an empty purpose
			// omits the element.
			if (purpose != null && purpose.length() > 0) {
				payment.setRmtInf(new RemittanceInformationSEPA1Choice(RemittanceInformationSEPA1Choice.RemittanceInformationSEPA1Choice_C1.fromUstrd(new Max140Text(purpose))));
			}
			transactions.add(payment);

		}
		return transactions;
	}

}

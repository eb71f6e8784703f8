/*
 * Converts between pain00100303 credit-transfer documents and flat SEPAPaymentData records, in
 * both directions. On the reading side, getPaymentsFromCCT and getLogicalFilesFromCCT take the
 * message id and initiating-party name from the group header. They pass these with each payment
 * instruction (PmtInf) and transaction to getPaymentDataFromCCT, which merges instruction-level
 * fields such as debtor, execution date and batch flag with the transaction's own fields. On the
 * writing side, getCreditDocument builds one PmtInf per input list through getLogicalFile, whose
 * instruction-level fields come from the list's first record, and getTransactions builds its
 * entries; the group header then gets the overall count and amount sum.
 */
package de.garvovio.format.sepa;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.XmlDateValue;
import de.garvovio.format.sepa.pain00100303.AccountIdentificationSEPA;
import de.garvovio.format.sepa.pain00100303.ActiveOrHistoricCurrencyAndAmountSEPA;
import de.garvovio.format.sepa.pain00100303.ActiveOrHistoricCurrencyCode;
import de.garvovio.format.sepa.pain00100303.ActiveOrHistoricCurrencyCodeEUR;
import de.garvovio.format.sepa.pain00100303.AmountTypeSEPA;
import de.garvovio.format.sepa.pain00100303.BICIdentifier;
import de.garvovio.format.sepa.pain00100303.BatchBookingIndicator;
import de.garvovio.format.sepa.pain00100303.BranchAndFinancialInstitutionIdentificationSEPA1;
import de.garvovio.format.sepa.pain00100303.BranchAndFinancialInstitutionIdentificationSEPA3;
import de.garvovio.format.sepa.pain00100303.CashAccountSEPA1;
import de.garvovio.format.sepa.pain00100303.CashAccountSEPA2;
import de.garvovio.format.sepa.pain00100303.CategoryPurposeSEPA;
import de.garvovio.format.sepa.pain00100303.ChargeBearerTypeSEPACode;
import de.garvovio.format.sepa.pain00100303.CreditTransferTransactionInformationSCT;
import de.garvovio.format.sepa.pain00100303.CustomerCreditTransferInitiationV03;
import de.garvovio.format.sepa.pain00100303.DecimalNumber;
import de.garvovio.format.sepa.pain00100303.Document;
import de.garvovio.format.sepa.pain00100303.ExternalCategoryPurpose1Code;
import de.garvovio.format.sepa.pain00100303.ExternalPurpose1Code;
import de.garvovio.format.sepa.pain00100303.ExternalServiceLevel1Code;
import de.garvovio.format.sepa.pain00100303.FinancialInstitutionIdentificationSEPA1;
import de.garvovio.format.sepa.pain00100303.FinancialInstitutionIdentificationSEPA3;
import de.garvovio.format.sepa.pain00100303.GroupHeaderSCT;
import de.garvovio.format.sepa.pain00100303.IBAN2007Identifier;
import de.garvovio.format.sepa.pain00100303.ISODate;
import de.garvovio.format.sepa.pain00100303.ISODateTime;
import de.garvovio.format.sepa.pain00100303.Max140Text;
import de.garvovio.format.sepa.pain00100303.Max15NumericText;
import de.garvovio.format.sepa.pain00100303.Max70Text;
import de.garvovio.format.sepa.pain00100303.OthrIdentification;
import de.garvovio.format.sepa.pain00100303.OthrIdentificationCode;
import de.garvovio.format.sepa.pain00100303.PartyIdentificationSEPA1;
import de.garvovio.format.sepa.pain00100303.PartyIdentificationSEPA2;
import de.garvovio.format.sepa.pain00100303.PaymentIdentificationSEPA;
import de.garvovio.format.sepa.pain00100303.PaymentInstructionInformationSCT;
import de.garvovio.format.sepa.pain00100303.PaymentMethodSCTCode;
import de.garvovio.format.sepa.pain00100303.PaymentTypeInformationSCT1;
import de.garvovio.format.sepa.pain00100303.PurposeSEPA;
import de.garvovio.format.sepa.pain00100303.RemittanceInformationSEPA1Choice;
import de.garvovio.format.sepa.pain00100303.RestrictedIdentificationSEPA1;
import de.garvovio.format.sepa.pain00100303.ServiceLevelSEPA;
import de.garvovio.util.Currency;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class SEPAExtractorV4 {

	/**
	 * Reads only the first payment instruction, so it needs at least one PmtInf; later
	 * instructions with other dates are ignored.
	 */
	public static XmlDateValue getDateSRZ(Document docCCT) {
		return docCCT.getCstmrCdtTrfInitn().getPmtInfs().get(0).getReqdExctnDt();
	}

	/**
	 * Flattens every transaction of every PmtInf into one list in document order. The group header
	 * must carry an initiating party with a name, because both are dereferenced without checks.
	 */
	protected static List<SEPAPaymentData> getPaymentsFromCCT(Document docCCT)  {
		List<SEPAPaymentData> result = new ArrayList<SEPAPaymentData>();
		CustomerCreditTransferInitiationV03 cstmrCdtTrfInitn = docCCT.getCstmrCdtTrfInitn();
		String msgId = cstmrCdtTrfInitn.getGrpHdr().getMsgId().getValue();
		String initiatingParty = cstmrCdtTrfInitn.getGrpHdr().getInitgPty().getNm().getValue();

		for (PaymentInstructionInformationSCT paymentInstructionInformationSCT:cstmrCdtTrfInitn.getPmtInfs()) {
			for (CreditTransferTransactionInformationSCT cdtTrfTx: paymentInstructionInformationSCT.getCdtTrfTxInfs()) {
				result.add(getPaymentDataFromCCT(msgId, initiatingParty, paymentInstructionInformationSCT,cdtTrfTx));
			}
		}

		return result;
	}

	/**
	 * Builds one SEPALogicalFile per PmtInf, keyed by its PmtInfId and the shared message id, and
	 * fills it with that instruction's transactions.
	 */
	protected static List<SEPALogicalFile> getLogicalFilesFromCCT(Document docCCT)  {
		List<SEPALogicalFile> result = new ArrayList<SEPALogicalFile>();
		CustomerCreditTransferInitiationV03 cstmrCdtTrfInitn = docCCT.getCstmrCdtTrfInitn();
		String msgId = cstmrCdtTrfInitn.getGrpHdr().getMsgId().getValue();
		String initiatingParty = cstmrCdtTrfInitn.getGrpHdr().getInitgPty().getNm().getValue();

		for (PaymentInstructionInformationSCT paymentInstructionInformationSCT:cstmrCdtTrfInitn.getPmtInfs()) {
			SEPALogicalFile logicalFile = new SEPALogicalFile(paymentInstructionInformationSCT.getPmtInfId().getValue(), msgId);
			setAdditionalFields(logicalFile, paymentInstructionInformationSCT.getNbOfTxs(), paymentInstructionInformationSCT.getCtrlSum());
			for (CreditTransferTransactionInformationSCT cdtTrfTx: paymentInstructionInformationSCT.getCdtTrfTxInfs()) {
				logicalFile.getTransactions().add(getPaymentDataFromCCT(msgId, initiatingParty, paymentInstructionInformationSCT,cdtTrfTx));
			}
			result.add(logicalFile);
		}
		// The version is set in a second pass once all files exist, so every returned file carries
		// V27.
		for (SEPALogicalFile logicalFile:result) {
			logicalFile.setVersion(GeneralSEPAWriter.Version.V27);
		}
		return result;
	}

	/**
	 * Absent header values leave the target's fields untouched. NbOfTxs is parsed as a long, so
	 * non-numeric text raises NumberFormatException.
	 */
	private static void setAdditionalFields(SEPALogicalFile target, Max15NumericText nbOfTxs, DecimalNumber sum) {
		if (nbOfTxs!=null) target.setNbOfTxs(Long.parseLong(nbOfTxs.getValue()));
		if (sum!=null) target.setCtrlSum(sum.getValue());
	}

	/**
	 * Maps one transaction to a SEPAPaymentData. Debtor, debtor account, execution date, batch
	 * flag and service level come from the enclosing instruction, so all transactions of one
	 * PmtInf share them. Missing BICs become empty strings, while missing ultimate parties and
	 * category stay null.
	 */
	private static SEPAPaymentData getPaymentDataFromCCT(
			String msgId,
			String initiatingParty,
			PaymentInstructionInformationSCT paymentInstructionInformationSCT,CreditTransferTransactionInformationSCT cdtTrfTx) {

		String originator = paymentInstructionInformationSCT.getDbtr().getNm().getValue();
		String originatorIban = paymentInstructionInformationSCT.getDbtrAcct().getId().getIBAN().getValue();
		String originatorBic = "";
		// Only the BIC branch of the debtor agent's identification is read; any other
		// identification leaves originatorBic as "".
		BICIdentifier originatorBicSt = paymentInstructionInformationSCT.getDbtrAgt().getFinInstnId().getChoice1().getBIC();
		if (originatorBicSt!=null) originatorBic = originatorBicSt.getValue();
		
		Currency accountCurrency = null;
		ActiveOrHistoricCurrencyCode ccy = paymentInstructionInformationSCT.getDbtrAcct().getCcy();
		if (ccy!=null) accountCurrency = Currency.getInstance(ccy.getValue());
		
		String ultimateOriginator = null;
		// An ultimate debtor at instruction level wins over one on the transaction, and the
		// transaction's value is read only when the instruction has none.
		if (paymentInstructionInformationSCT.getUltmtDbtr()!=null) ultimateOriginator = TextValue.getValue(paymentInstructionInformationSCT.getUltmtDbtr().getNm());
		else if (cdtTrfTx.getUltmtDbtr()!=null) ultimateOriginator = TextValue.getValue(cdtTrfTx.getUltmtDbtr().getNm());

		String recipient = cdtTrfTx.getCdtr().getNm().getValue();
		String recipientIban = cdtTrfTx.getCdtrAcct().getId().getIBAN().getValue();
		String recipientBic = "";
		// When a creditor agent is present, its BIC is read without a null check, so such an agent
		// must carry a BIC.
		if (cdtTrfTx.getCdtrAgt()!=null) recipientBic = cdtTrfTx.getCdtrAgt().getFinInstnId().getBIC().getValue();

		String ultimateRecipient = null;
		if (cdtTrfTx.getUltmtCdtr()!=null) ultimateRecipient = TextValue.getValue(cdtTrfTx.getUltmtCdtr().getNm());

		BigDecimal amount = cdtTrfTx.getAmt().getInstdAmt().getValue();
		YYMMDD executionDate = paymentInstructionInformationSCT.getReqdExctnDt().getDate();
		String purpose = "";
		
		// Only unstructured remittance text is taken; a structured or absent remittance leaves
		// purpose as "".
		if (cdtTrfTx.getRmtInf() != null && cdtTrfTx.getRmtInf().getChoice1() != null && cdtTrfTx.getRmtInf().getChoice1().getUstrd() != null)
			purpose = cdtTrfTx.getRmtInf().getChoice1().getUstrd().getValue();
		
		String paymentCategory = null;
		// Category purpose follows the same precedence as the ultimate debtor: the instruction's
		// code first, then the transaction's.
		if (paymentInstructionInformationSCT.getPmtTpInf() != null && paymentInstructionInformationSCT.getPmtTpInf().getCtgyPurp() != null &&
				paymentInstructionInformationSCT.getPmtTpInf().getCtgyPurp().getCd() != null) {
			paymentCategory= paymentInstructionInformationSCT.getPmtTpInf().getCtgyPurp().getCd().getValue();
		} else if (cdtTrfTx.getPmtTpInf() != null && cdtTrfTx.getPmtTpInf().getCtgyPurp() != null &&
				cdtTrfTx.getPmtTpInf().getCtgyPurp().getCd() != null) {
			paymentCategory= cdtTrfTx.getPmtTpInf().getCtgyPurp().getCd().getValue();
		}		

		// The end-to-end id is mandatory here; a missing PmtId or EndToEndId is not guarded.
		String endToEndId = cdtTrfTx.getPmtId().getEndToEndId().getValue();
		// the placeholder "NOTPROVIDED" is passed on as an empty id
		if ("NOTPROVIDED".equals(endToEndId)) endToEndId="";  //$NON-NLS-1$
		String instructionId = "";   //$NON-NLS-1$
		// An absent instruction id becomes "", which getTransactions treats as absent again when
		// writing.
		if (cdtTrfTx.getPmtId().getInstrId()!=null) instructionId = cdtTrfTx.getPmtId().getInstrId().getValue();
		String serviceLevel = GeneralSEPAExtractor.SEPA;
		// Without PmtTpInf the default GeneralSEPAExtractor.SEPA is used. With PmtTpInf, its
		// service level code is read unguarded, unlike the category purpose above.
		if (paymentInstructionInformationSCT.getPmtTpInf() != null) serviceLevel = paymentInstructionInformationSCT.getPmtTpInf().getSvcLvl().getCd().getValue();

		SEPAPaymentData data = new SEPAPaymentData(msgId, initiatingParty, originator, originatorIban, originatorBic,
				ultimateOriginator, recipient, recipientIban, recipientBic, ultimateRecipient, amount, executionDate, purpose, paymentCategory, 
				endToEndId, instructionId, serviceLevel);
		
		// Stays null when the debtor account has no Ccy; getLogicalFile writes Ccy back only when
		// it is non-null.
		data.setAccountCurrency(accountCurrency);
		
		PurposeSEPA purposeSEPA = cdtTrfTx.getPurp();
		if (purposeSEPA!=null) {
			data.setPurposeCode(cdtTrfTx.getPurp().getCd().getValue());
		}
		// The flag is the inverse of BtchBookg, and absence counts as false. Example: BtchBookg
		// false gives true, and writing that back emits Boolean.FALSE. BtchBookg true or absent
		// gives false, which is written back with BtchBookg omitted.
		if (paymentInstructionInformationSCT.getBtchBookg() != null) 
			data.setDisplayAsSingleBooking(!paymentInstructionInformationSCT.getBtchBookg().booleanValue());
		else
			data.setDisplayAsSingleBooking(false);		
		
		return data;
	}

	/**
	 * Wraps one payment in a full document that uses "TempMessageId" as both message id and PmtInf
	 * id. An empty end-to-end id, or one starting with that prefix, therefore becomes
	 * "TempMessageId-1". The header count is 1 and the control sum equals the payment's amount.
	 */
	public static Document getCreditDocument(SEPAPaymentData paymentData)
			throws IOException {
		List<SEPAPaymentData> tempList = new ArrayList<>(1);
		tempList.add(paymentData);
		PaymentInstructionInformationSCT file = getLogicalFile("TempMessageId", (paymentData.displayAsSingleBooking()) ? Boolean.FALSE : null, tempList);
		GroupHeaderSCT groupHeader = getGroupHeader("TempMessageId", paymentData.getInitiatingParty(), 1, paymentData.getAmount());
		CustomerCreditTransferInitiationV03 personCCT = new CustomerCreditTransferInitiationV03(groupHeader);
		personCCT.getPmtInfs().add(file);
		Document doc = new Document(personCCT);
		return doc;
	}

	/**
	 * 
	 * @param logicalFiles
	 *            Listen der Listen aller zu versendenden Überweisungsdaten.
	 *            Jede innere Liste bildet eine Zahlungsinformation
	 *            (PmtInf) mit mehreren Buchungen.
	 * @param msgId
	 *            Überweisungs-ID, die intern verwaltet wird.
	 * @param initiatingParty
	 *            Name des Auftraggebers bzw. Hauptkonto-Inhabers
	 */
	public static Document getCreditDocument(String msgId,
			String initiatingParty, List<List<SEPAPaymentData>> logicalFiles)
			throws IOException, SAXException {

		// Running totals across all lists feed the group header's NbOfTxs and CtrlSum.
		int noOfBookings = 0;
		BigDecimal noOfEuros = BigDecimal.ZERO;
		List<PaymentInstructionInformationSCT> fileList = new ArrayList<>(
				logicalFiles.size());
		// Starts at -1 and is incremented before use, so the first list gets index 0 and is passed
		// as position 1 to buildPmtInfId.
		int fileNo = -1;
		for (List<SEPAPaymentData> file : logicalFiles) {
			String entryPmtInfId = null;
			Boolean batchBookingInd = null;
			// Only the first record decides the batch flag and PmtInf id. Each list must still be
			// non-null and non-empty, because file.size() below and getLogicalFile's get(0) need
			// an element.
			if (file != null && file.size() > 0) {
				if (file.get(0).displayAsSingleBooking()) {
					batchBookingInd = Boolean.FALSE;
				}
				entryPmtInfId = file.get(0).getPmtInfId();
			}
			fileNo++;
			if (entryPmtInfId == null)
				entryPmtInfId = GeneralSEPAWriter.buildPmtInfId(msgId, fileNo + 1, file.size());
			fileList.add(getLogicalFile(entryPmtInfId, batchBookingInd, file));
			// Example: lists of 2 and 3 entries with amounts 1+2 and 3+4+5 give noOfBookings 5 and
			// noOfEuros 15. The amounts are summed without regard to currency.
			noOfBookings += file.size();
			for (SEPAPaymentData e : file) {
				noOfEuros = noOfEuros.add(e.getAmount());
			}
		}
		GroupHeaderSCT groupHeader = getGroupHeader(msgId, initiatingParty,
				noOfBookings, noOfEuros);

		CustomerCreditTransferInitiationV03 personCCT = new CustomerCreditTransferInitiationV03(
				groupHeader);
		for (PaymentInstructionInformationSCT file : fileList) {
			personCCT.getPmtInfs().add(file);
		}
		Document doc = new Document(personCCT);
		return doc;
	}

	/**
	 * The initiating party's name is set only when non-empty; otherwise an empty party element is
	 * written. The booking count is stored as its decimal string.
	 */
	private static GroupHeaderSCT getGroupHeader(String messageId,
			String initiatingParty, long noOfBookings, BigDecimal noOfEuros) {
		PartyIdentificationSEPA1 dg1InitiatingParty = new PartyIdentificationSEPA1();
		if (initiatingParty != null && !initiatingParty.isEmpty()) {
			dg1InitiatingParty.setNm(new Max70Text(initiatingParty));
		}
		GroupHeaderSCT groupHeader = new GroupHeaderSCT(
				new RestrictedIdentificationSEPA1(messageId),
				new ISODateTime(), new Max15NumericText(
						String.valueOf(noOfBookings)), dg1InitiatingParty);
		groupHeader.setCtrlSum(new DecimalNumber(noOfEuros));
		return groupHeader;
	}

	/**
	 * The first entry alone supplies execution date, debtor name, IBAN, BIC, account currency,
	 * service level and category purpose. These fields of later entries are ignored, so callers
	 * must group entries that share them.
	 */
	private static PaymentInstructionInformationSCT getLogicalFile(String pmtInfId, Boolean batchBooking, List<SEPAPaymentData> creditEntries) {
		SEPAPaymentData firstRecord = creditEntries.get(0);
		ISODate reqdExctnDt = new ISODate(new YYMMDD(firstRecord.getExecutionDate().getTime()));
		PartyIdentificationSEPA2 originator = new PartyIdentificationSEPA2(new Max70Text(firstRecord.getOriginator()));

		CashAccountSEPA1 dbtrAcct = new CashAccountSEPA1(new AccountIdentificationSEPA(
				new IBAN2007Identifier(firstRecord.getOriginatorIban())));
		if (firstRecord.getAccountCurrency()!=null)
			dbtrAcct.setCcy(new ActiveOrHistoricCurrencyCode(firstRecord.getAccountCurrency().getCurrencyCode()));
		
		PaymentInstructionInformationSCT logicalFile= new PaymentInstructionInformationSCT(new RestrictedIdentificationSEPA1(pmtInfId),
				new PaymentMethodSCTCode(GeneralSEPAExtractor.TRF),
				reqdExctnDt, originator,
				dbtrAcct,
				getBankId(firstRecord.getOriginatorBic()));
		PaymentTypeInformationSCT1 pmtTpInf = new PaymentTypeInformationSCT1(new ServiceLevelSEPA(new ExternalServiceLevel1Code(firstRecord.getServiceLevel())));
		String paymentCategory = firstRecord.getPaymentCategory();	
		// A null or empty category leaves CtgyPurp out of the payment type information.
		if (paymentCategory!=null && paymentCategory.length()>0)
			pmtTpInf.setCtgyPurp(new CategoryPurposeSEPA(new ExternalCategoryPurpose1Code(paymentCategory)));
		logicalFile.setPmtTpInf(pmtTpInf);
		
		// The charge bearer is always SLEV, whatever the input data says.
		logicalFile.setChrgBr(new ChargeBearerTypeSEPACode(SEPAFeeType.SLEV.name()));
		// A null flag omits BtchBookg entirely, which the reading side interprets as not displayed
		// as single booking.
		if (batchBooking!=null) logicalFile.setBtchBookg(new BatchBookingIndicator(batchBooking.booleanValue()));

		// Count and sum are taken from the transactions actually built, so NbOfTxs and CtrlSum
		// match the content. Example: amounts 10.50 and 4.50 give NbOfTxs "2" and CtrlSum 15.00.
		BigDecimal noOfEuros = BigDecimal.ZERO;
		for (CreditTransferTransactionInformationSCT cdtTrfTxInf : getTransactions(pmtInfId, creditEntries)) {
			logicalFile.getCdtTrfTxInfs().add(cdtTrfTxInf);
			noOfEuros = noOfEuros.add(cdtTrfTxInf.getAmt().getInstdAmt().getValue());
		}
		logicalFile.setNbOfTxs(new Max15NumericText(String.valueOf(logicalFile.getCdtTrfTxInfs().size())));
		logicalFile.setCtrlSum(new DecimalNumber(noOfEuros));
		return logicalFile;
	}

	/**
	 * A BIC is used only if its trimmed length is at least 8. Otherwise the agent gets an Othr
	 * identification "NOTPROVIDED", so the "" that reading yields for a missing debtor BIC is
	 * written this way; for example, "" or "ABCD" both become Othr.
	 */
	private static BranchAndFinancialInstitutionIdentificationSEPA3 getBankId(String bic) {
		FinancialInstitutionIdentificationSEPA3.FinancialInstitutionIdentificationSEPA3_C1 finInstnId = null;
		if (bic!=null && bic.trim().length()>=8)
			finInstnId = FinancialInstitutionIdentificationSEPA3.FinancialInstitutionIdentificationSEPA3_C1.fromBIC(new BICIdentifier(bic.trim()));
		else 
			finInstnId = FinancialInstitutionIdentificationSEPA3.FinancialInstitutionIdentificationSEPA3_C1.fromOthr(new OthrIdentification(new OthrIdentificationCode("NOTPROVIDED"))); //$NON-NLS-1$
		return new BranchAndFinancialInstitutionIdentificationSEPA3(new FinancialInstitutionIdentificationSEPA3(finInstnId));
	}

	/**
	 * Builds one transaction per entry in list order. tmpCounter numbers only the generated
	 * end-to-end ids.
	 */
	private static List<CreditTransferTransactionInformationSCT> getTransactions(String pmtInfId, List<SEPAPaymentData> entries) {
		List<CreditTransferTransactionInformationSCT> result = new ArrayList<>(entries.size());
		int tmpCounter = 0;
		for (SEPAPaymentData e : entries) {
			String endToEndId = e.getEndToEndId();
			// Example with pmtInfId "P1" and ids "", "X" and null: the results are "P1-1", "X" and
			// "P1-2". Because reading turns NOTPROVIDED into "", such payments get generated ids
			// when written again.
			if (endToEndId==null || endToEndId.length()==0 || endToEndId.startsWith("TempMessageId")) { //$NON-NLS-1$
				tmpCounter++;
				endToEndId = pmtInfId+"-"+tmpCounter;
			}
			PaymentIdentificationSEPA sepaPaymentId = new PaymentIdentificationSEPA(new RestrictedIdentificationSEPA1(endToEndId));
			String instructionId = e.getInstructionId();
			if (instructionId!=null && instructionId.length()>0)
				sepaPaymentId.setInstrId(new RestrictedIdentificationSEPA1(instructionId));
			// Every amount is written in EUR, whatever the account currency on the record.
			AmountTypeSEPA sepaPaymentAmount = new AmountTypeSEPA(new ActiveOrHistoricCurrencyAndAmountSEPA(
					e.getAmount(), new ActiveOrHistoricCurrencyCodeEUR("EUR"))); //$NON-NLS-1$
			PartyIdentificationSEPA2 creditor = new PartyIdentificationSEPA2(new Max70Text(e.getRecipient()));
			CashAccountSEPA2 creditorAccount = new CashAccountSEPA2(new AccountIdentificationSEPA(
					new IBAN2007Identifier(e.getRecipientIban())));

			CreditTransferTransactionInformationSCT cdtTrfTxInf = new CreditTransferTransactionInformationSCT(
					sepaPaymentId, sepaPaymentAmount, creditor, creditorAccount);
			
			String recipientBic = e.getRecipientBic();
			// Same length rule as getBankId. However, a short or missing recipient BIC omits
			// CdtrAgt rather than writing an Othr placeholder.
			if (recipientBic!=null && recipientBic.trim().length()>=8)
				cdtTrfTxInf.setCdtrAgt(new BranchAndFinancialInstitutionIdentificationSEPA1(
						new FinancialInstitutionIdentificationSEPA1(new BICIdentifier(recipientBic.trim()))));
			
			String ultimateOriginator =e.getUltimateOriginator(); 
			// The ultimate debtor is always written per transaction, even when the data was read
			// from instruction level.
			if (ultimateOriginator!=null && ultimateOriginator.length()>0) {
				PartyIdentificationSEPA1 ultmtDbtr = new PartyIdentificationSEPA1();
				ultmtDbtr.setNm(new Max70Text(ultimateOriginator));
				cdtTrfTxInf.setUltmtDbtr(ultmtDbtr);
			} 
			
			String ultimateRecipient =e.getUltimateRecipient(); 
			if (ultimateRecipient!=null && ultimateRecipient.length()>0) {
				PartyIdentificationSEPA1 ultmtCdtr = new PartyIdentificationSEPA1();
				ultmtCdtr.setNm(new Max70Text(ultimateRecipient));
				cdtTrfTxInf.setUltmtCdtr(ultmtCdtr);
			}
						
			String purposeCode = e.getPurposeCode();
			// The purpose code is trimmed and is omitted when blank. The remittance text below is
			// written untrimmed and omitted only when empty.
			if (purposeCode!=null && purposeCode.trim().length()>0) {
				cdtTrfTxInf.setPurp(new PurposeSEPA(new ExternalPurpose1Code(purposeCode.trim())));
			}
			
			String purpose = e.getPurpose();
			if (purpose!=null && purpose.length()>0) {
				cdtTrfTxInf.setRmtInf(new RemittanceInformationSEPA1Choice(RemittanceInformationSEPA1Choice.RemittanceInformationSEPA1Choice_C1.fromUstrd(new Max140Text(purpose))));
			}
			
			result.add(cdtTrfTxInf);
		}
		return result;
	}
}

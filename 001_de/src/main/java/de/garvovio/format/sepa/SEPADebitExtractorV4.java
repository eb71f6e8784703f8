/*
 * Reads and writes SEPA direct-debit documents in the pain.008.003.02 schema. On the read side,
 * getPayments and getLogicalFiles walk every PmtInf block and each of its DrctDbtTxInf entries.
 * They pass the group header's message id and initiating-party name, plus the enclosing block, to
 * getPaymentData, which merges block-level creditor data and transaction-level debtor data into
 * one SEPAPaymentData. On the write side, getDebitDocument builds one PmtInf per inner list
 * through getLogicalFile, which takes block settings from the list's first payment and delegates
 * entries to getTransactions; the group header is built last from the running count and sum.
 * getAddress and saveAddress convert postal addresses in the two directions, and all methods are
 * static with no shared state.
 */
package de.garvovio.format.sepa;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.XmlDateValue;
import de.garvovio.format.AddressData;
import de.garvovio.format.sepa.pain00800302.AccountIdentificationSEPA;
import de.garvovio.format.sepa.pain00800302.ActiveOrHistoricCurrencyAndAmountSEPA;
import de.garvovio.format.sepa.pain00800302.ActiveOrHistoricCurrencyCode;
import de.garvovio.format.sepa.pain00800302.ActiveOrHistoricCurrencyCodeEUR;
import de.garvovio.format.sepa.pain00800302.AmendmentInformationDetailsSDD;
import de.garvovio.format.sepa.pain00800302.BatchBookingIndicator;
import de.garvovio.format.sepa.pain00800302.BICIdentifier;
import de.garvovio.format.sepa.pain00800302.BranchAndFinancialInstitutionIdentificationSEPA2;
import de.garvovio.format.sepa.pain00800302.BranchAndFinancialInstitutionIdentificationSEPA3;
import de.garvovio.format.sepa.pain00800302.CashAccountSEPA1;
import de.garvovio.format.sepa.pain00800302.CashAccountSEPA2;
import de.garvovio.format.sepa.pain00800302.CategoryPurposeSEPA;
import de.garvovio.format.sepa.pain00800302.ChargeBearerTypeSEPACode;
import de.garvovio.format.sepa.pain00800302.CountryCode;
import de.garvovio.format.sepa.pain00800302.CustomerDirectDebitInitiationV02;
import de.garvovio.format.sepa.pain00800302.DecimalNumber;
import de.garvovio.format.sepa.pain00800302.DirectDebitTransactionInformationSDD;
import de.garvovio.format.sepa.pain00800302.DirectDebitTransactionSDD;
import de.garvovio.format.sepa.pain00800302.Document;
import de.garvovio.format.sepa.pain00800302.ExternalCategoryPurpose1Code;
import de.garvovio.format.sepa.pain00800302.ExternalLocalInstrument1Code;
import de.garvovio.format.sepa.pain00800302.ExternalPurpose1Code;
import de.garvovio.format.sepa.pain00800302.ExternalServiceLevel1Code;
import de.garvovio.format.sepa.pain00800302.FinancialInstitutionIdentificationSEPA2;
import de.garvovio.format.sepa.pain00800302.FinancialInstitutionIdentificationSEPA3;
import de.garvovio.format.sepa.pain00800302.IBAN2007Identifier;
import de.garvovio.format.sepa.pain00800302.ISODate;
import de.garvovio.format.sepa.pain00800302.ISODateTime;
import de.garvovio.format.sepa.pain00800302.IdentificationSchemeNameSEPA;
import de.garvovio.format.sepa.pain00800302.LocalInstrumentSEPA;
import de.garvovio.format.sepa.pain00800302.MandateRelatedInformationSDD;
import de.garvovio.format.sepa.pain00800302.Max140Text;
import de.garvovio.format.sepa.pain00800302.Max15NumericText;
import de.garvovio.format.sepa.pain00800302.Max70Text;
import de.garvovio.format.sepa.pain00800302.OthrIdentification;
import de.garvovio.format.sepa.pain00800302.OthrIdentificationCode;
import de.garvovio.format.sepa.pain00800302.PartyIdentificationSEPA1;
import de.garvovio.format.sepa.pain00800302.PartyIdentificationSEPA2;
import de.garvovio.format.sepa.pain00800302.PartyIdentificationSEPA3;
import de.garvovio.format.sepa.pain00800302.PartyIdentificationSEPA4;
import de.garvovio.format.sepa.pain00800302.PartyIdentificationSEPA5;
import de.garvovio.format.sepa.pain00800302.PartySEPA2;
import de.garvovio.format.sepa.pain00800302.PaymentIdentificationSEPA;
import de.garvovio.format.sepa.pain00800302.PaymentInstructionInformationSDD;
import de.garvovio.format.sepa.pain00800302.PaymentMethod2Code;
import de.garvovio.format.sepa.pain00800302.PaymentTypeInformationSDD;
import de.garvovio.format.sepa.pain00800302.PersonIdentificationSEPA2;
import de.garvovio.format.sepa.pain00800302.PostalAddressSEPA;
import de.garvovio.format.sepa.pain00800302.PurposeSEPA;
import de.garvovio.format.sepa.pain00800302.RemittanceInformationSEPA1Choice;
import de.garvovio.format.sepa.pain00800302.RestrictedFinancialIdentificationSEPA;
import de.garvovio.format.sepa.pain00800302.RestrictedIdentificationSEPA1;
import de.garvovio.format.sepa.pain00800302.RestrictedIdentificationSEPA2;
import de.garvovio.format.sepa.pain00800302.RestrictedPersonIdentificationSEPA;
import de.garvovio.format.sepa.pain00800302.RestrictedPersonIdentificationSchemeNameSEPA;
import de.garvovio.format.sepa.pain00800302.RestrictedPersonIdentifierSEPA;
import de.garvovio.format.sepa.pain00800302.RestrictedSMNDACode;
import de.garvovio.format.sepa.pain00800302.ServiceLevelSEPA;
import de.garvovio.format.sepa.pain00800302.TrueFalseIndicator;
import de.garvovio.util.Currency;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Extractor/Generator für SEPA-Debit Dateien.
 * Es können Dateien der Version pain.008.003.02 ausgelesen/geschrieben werden.
 *
 */
public class SEPADebitExtractorV4 {

	/**
	 * Ermittelt den DebitType (lastschrift) basierend auf der Lastschriftart
	 */
	public static GeneralSEPAWriter.DebitType getDebitType(Document document){

		// Only the first PmtInf block is consulted, and its local instrument code text must equal
		// a DebitType constant name, since Enum.valueOf throws IllegalArgumentException otherwise.
		// An empty PmtInf list fails at get(0).
		return GeneralSEPAWriter.DebitType.valueOf(document.getCstmrDrctDbtInitn().getPmtInfs().get(0).getPmtTpInf().getLclInstrm().getCd().getValue());
	}

	/**
	 * Liest das Ausführungsdatum der Lastschriftdatei aus
	 */
	public static XmlDateValue getDateSRZ(Document document){
		// Only the first block's requested collection date is returned, even when later blocks
		// carry different dates.
		return document.getCstmrDrctDbtInitn().getPmtInfs().get(0).getReqdColltnDt();
	}

	/**
	 * Erzeugt alle vorhandenen Lastschriften als flache Liste und ignoriert die einzelnen Lastschrift-Dateien.
	 */
	protected static List<SEPAPaymentData> getPayments(Document document) throws IOException, SAXException {
		// The result keeps document order: blocks in sequence, and within each block its
		// transactions in sequence.
		List<SEPAPaymentData> payments = new ArrayList<SEPAPaymentData>();

		CustomerDirectDebitInitiationV02 ddi = document.getCstmrDrctDbtInitn();
		// Read once and stamped into every payment; the group header's InitgPty must carry a name
		// here, while getGroupHeader omits it for a null or empty party.
		String messageId = ddi.getGrpHdr().getMsgId().getValue();
		String originator = ddi.getGrpHdr().getInitgPty().getNm().getValue();

		for(PaymentInstructionInformationSDD logicalFile : ddi.getPmtInfs())
		{
			for(DirectDebitTransactionInformationSDD paymentData : logicalFile.getDrctDbtTxInfs())
			{
				payments.add(getPaymentData(messageId, originator, logicalFile, paymentData));
			}
		}

		return payments;
	}

	/**
	 * Erzeugt alle vorhandenen Lastschriften als Liste von Lastschriftdateien.
	 */
	protected static List<SEPALogicalFile> getLogicalFiles(Document document) throws IOException, SAXException {
		List<SEPALogicalFile> files = new ArrayList<SEPALogicalFile>();

		CustomerDirectDebitInitiationV02 ddi = document.getCstmrDrctDbtInitn();
		String messageId = ddi.getGrpHdr().getMsgId().getValue();
		String originator = ddi.getGrpHdr().getInitgPty().getNm().getValue();

		for(PaymentInstructionInformationSDD logicalFile : ddi.getPmtInfs())
		{
			// A block without PmtInfId gets an empty id rather than null.
			String id = "";
			if(logicalFile.getPmtInfId() != null)
				id = logicalFile.getPmtInfId().getValue();
			SEPALogicalFile file = new SEPALogicalFile(id, messageId);
			// NbOfTxs and CtrlSum are copied as declared in the block, not recomputed from the
			// transactions that follow.
			setAdditionalFields(file, logicalFile.getNbOfTxs(), logicalFile.getCtrlSum());
			for(final DirectDebitTransactionInformationSDD paymentData : logicalFile.getDrctDbtTxInfs())
			{
				file.getTransactions().add(getPaymentData(messageId, originator, logicalFile, paymentData));
			}
			files.add(file);
		}
		// Every returned file is tagged V27 regardless of what the document contains.
		for(SEPALogicalFile file : files)
			file.setVersion(GeneralSEPAWriter.Version.V27);
		return files;
	}

	/**
	 * Absent elements leave the file's fields untouched; a present NbOfTxs must parse as a long,
	 * or Long.parseLong throws NumberFormatException.
	 */
	private static void setAdditionalFields(SEPALogicalFile paymentData, Max15NumericText nbOfTxs, DecimalNumber ctrlSum){
		if(nbOfTxs != null)
			paymentData.setNbOfTxs(Long.parseLong(nbOfTxs.getValue()));
		if(ctrlSum != null)
			paymentData.setCtrlSum(ctrlSum.getValue());
	}

	/**
	 * Erzeugt eine Instanz von {@code SEPAPaymentData} aus den gegebenen Parametern.
	 */
	private static SEPAPaymentData getPaymentData(final String messageId, final String originator,
												  PaymentInstructionInformationSDD logicalFile,
												  DirectDebitTransactionInformationSDD paymentData)
	{
		// Creditor-side values come from the PmtInf block and are therefore identical for every
		// transaction of that block, while debtor-side values come from the single transaction.
		PartyIdentificationSEPA5 creditor = logicalFile.getCdtr();
		String originatorName = creditor.getNm().getValue();
		String originatorIban = logicalFile.getCdtrAcct().getId().getIBAN().getValue();
		Currency originatorCurrency = null;
		// The account currency is optional and stays null when the block's creditor account has no
		// Ccy element.
		ActiveOrHistoricCurrencyCode ccy = logicalFile.getCdtrAcct().getCcy();
		if(ccy != null){
			originatorCurrency = Currency.getInstance(ccy.getValue());
		}
		String bic = "";
		// When the creditor agent is identified without a BIC, such as the NOTPROVIDED form
		// written by getBankId, the BIC becomes an empty string.
		BICIdentifier bicIdentifier = logicalFile.getCdtrAgt().getFinInstnId().getChoice1().getBIC();
		if(bicIdentifier != null) {
			bic = bicIdentifier.getValue();
		}

		String ultimateOriginator = null;
		// A block-level ultimate creditor takes precedence over a transaction-level one;
		// getTransactions writes it only per transaction, so re-read documents from this class use
		// the second branch.
		if(logicalFile.getUltmtCdtr() != null) {
			ultimateOriginator = TextValue.getValue(logicalFile.getUltmtCdtr().getNm());
		} else if(paymentData.getUltmtCdtr() != null) {
			ultimateOriginator = TextValue.getValue(paymentData.getUltmtCdtr().getNm());
		}

		PartyIdentificationSEPA2 debitor = paymentData.getDbtr();
		String recipientName = debitor.getNm().getValue();
		String recipientIban = paymentData.getDbtrAcct().getId().getIBAN().getValue();
		String recipientBic = "";
		BICIdentifier recipientBicIdentifier = paymentData.getDbtrAgt().getFinInstnId().getChoice1().getBIC();
		if(recipientBicIdentifier != null) {
			recipientBic = recipientBicIdentifier.getValue();
		}

		String ultimateRecipient = null;
		if(paymentData.getUltmtDbtr() != null) {
			ultimateRecipient = TextValue.getValue(paymentData.getUltmtDbtr().getNm());
		} 

		BigDecimal amount = paymentData.getInstdAmt().getValue();

		// The execution date of every payment is the block's requested collection date.
		YYMMDD executionDate = logicalFile.getReqdColltnDt().getDate();
		String purpose = null;
		// Any missing level of the remittance path yields an empty purpose, so purpose is never
		// null.
		if(paymentData.getRmtInf() != null && paymentData.getRmtInf().getChoice1() != null && paymentData.getRmtInf().getChoice1().getUstrd() != null) {
			purpose = paymentData.getRmtInf().getChoice1().getUstrd().getValue();
		}
		else{
			purpose = "";
		}

		String paymentCategory = null;
		if(logicalFile.getPmtTpInf() != null && logicalFile.getPmtTpInf().getCtgyPurp() != null && logicalFile.getPmtTpInf().getCtgyPurp().getCd() != null) {
			paymentCategory = logicalFile.getPmtTpInf().getCtgyPurp().getCd().getValue();
		}
		// The placeholder NOTPROVIDED becomes an empty string; on writing, getTransactions
		// replaces an empty end-to-end id with a generated one.
		String originatorIdentification = paymentData.getPmtId().getEndToEndId().getValue();
		if("NOTPROVIDED".equals(originatorIdentification)){
			originatorIdentification = "";
		}
		String ourIdentification = null;
		// A missing InstrId also maps to an empty string rather than null.
		if(paymentData.getPmtId().getInstrId() != null) {
			ourIdentification = paymentData.getPmtId().getInstrId().getValue();
		}
		else{
			ourIdentification = "";
		}
		// Local instrument and sequence type are read as raw code strings and are required here.
		String debitType = logicalFile.getPmtTpInf().getLclInstrm().getCd().getValue();
		String sequenceType = logicalFile.getPmtTpInf().getSeqTp().getValue();
		String creditorIdentifier = "";
		DirectDebitTransactionSDD paymentTransaction = paymentData.getDrctDbtTx();
		// The transaction-level creditor scheme id wins over the block-level one; with neither
		// present the identifier stays empty. Both paths expect a PrvtId/Othr identification.
		if( paymentTransaction.getCdtrSchmeId() != null)
		{
			creditorIdentifier = paymentTransaction.getCdtrSchmeId().getId().getPrvtId().getOthr().getId().getValue();
		}
		else if (logicalFile.getCdtrSchmeId() != null ) {
			creditorIdentifier = logicalFile.getCdtrSchmeId().getId().getPrvtId().getOthr().getId().getValue();
		}


		MandateRelatedInformationSDD mandateData = paymentTransaction.getMndtRltdInf();
		// Mandate id and signature date are required on every transaction.
		String mandateId = mandateData.getMndtId().getValue();
		YYMMDD mandateDate = mandateData.getDtOfSgntr().getDate();

		SEPAPaymentData payment = new SEPAPaymentData(messageId, originator, originatorName,
				originatorIban, bic, ultimateOriginator, recipientName, recipientIban, recipientBic, ultimateRecipient, amount, executionDate, purpose,
				paymentCategory, originatorIdentification, ourIdentification, debitType, sequenceType, creditorIdentifier, mandateId, mandateDate);

		payment.setAccountCurrency(originatorCurrency);
		// Amendment details are evaluated only when AmdmntInd is present and true; details without
		// that flag are ignored.
		if(mandateData.getAmdmntInd() != null && mandateData.getAmdmntInd().booleanValue()){
			AmendmentInformationDetailsSDD amendmentInformationDetails = mandateData.getAmdmntInfDtls();
			if(amendmentInformationDetails != null){
				if(amendmentInformationDetails.getOrgnlCdtrSchmeId() != null){
					if(amendmentInformationDetails.getOrgnlCdtrSchmeId().getNm() != null){
						payment.setOriginalCreditor(amendmentInformationDetails.
								getOrgnlCdtrSchmeId().getNm().getValue());
					}
					if(amendmentInformationDetails.getOrgnlCdtrSchmeId().getId() != null){
						// A present creditor Id is expected to follow the PrvtId/Othr path, the
						// same shape getTransactions writes.
						payment.setOriginalCreditorId(amendmentInformationDetails.
								getOrgnlCdtrSchmeId().getId().getPrvtId().getOthr().getId().getValue());
					}
				}
				if(amendmentInformationDetails.getOrgnlMndtId() != null){
					payment.setOriginalMandateId(amendmentInformationDetails.getOrgnlMndtId().getValue());
				}
				// An original debtor agent, written by getTransactions as SMNDA, marks both bank
				// and account as changed, and any OrgnlDbtrAcct is then ignored. Otherwise an
				// original debtor IBAN marks only the account as changed.
				if(amendmentInformationDetails.getOrgnlDbtrAgt() != null){
					payment.setRecipientBankHasChanged(true);
					payment.setRecipientAccountHasChanged(true);
				}
				else{
					if(amendmentInformationDetails.getOrgnlDbtrAcct() != null){
						payment.setOriginalRecipientIban(amendmentInformationDetails.
								getOrgnlDbtrAcct().getId().getIBAN().getValue());
						payment.setRecipientAccountHasChanged(true);
					}
				}
			}
		}

		PurposeSEPA purposeSEPA = paymentData.getPurp();
		if(purposeSEPA != null){
			payment.setPurposeCode(purposeSEPA.getCd().getValue());
		}

		// BtchBookg false means single booking; true or an absent element both mean batch display,
		// matching the writer, which emits false or nothing.
		if(logicalFile.getBtchBookg() != null) {
			payment.setDisplayAsSingleBooking(!logicalFile.getBtchBookg().booleanValue());
		} else {
			payment.setDisplayAsSingleBooking(false);
		}

		// getAddress returns null when the party has no postal address, so either address may be
		// null.
		payment.setOriginatorAddressData(getAddress(creditor.getPstlAdr()));

		payment.setRecipientAddressData(getAddress(debitor.getPstlAdr()));

		return payment;
	}

	/**
	 * Wraps one payment into a complete one-transaction document. TempMessageId serves as both
	 * message id and PmtInfId, so an empty end-to-end id becomes TempMessageId-1 in
	 * getTransactions.
	 */
	public static Document getDebitDocument(SEPAPaymentData payment) throws IOException {
		List<SEPAPaymentData> payments = new ArrayList<SEPAPaymentData>(1);
		payments.add(payment);
		// Boolean.FALSE writes BtchBookg=false for a single booking; null omits the element
		// altogether.
		final PaymentInstructionInformationSDD	paymentInstruction = getLogicalFile("TempMessageId", payment.displayAsSingleBooking() ? Boolean.FALSE : null, payments);

		 // The header count is fixed at 1 and its control sum equals this payment's amount,
		 // matching the single block.
		 de.garvovio.format.sepa.pain00800302.GroupHeaderSDD groupHeader = getGroupHeader("TempMessageId", payment.getInitiatingParty(), 1L, payment.getAmount());

		CustomerDirectDebitInitiationV02 ddi = new CustomerDirectDebitInitiationV02(groupHeader);
		ddi.getPmtInfs().add(paymentInstruction);

		return new Document(ddi);
	}


	/**
	 * Generiert aus der Liste der übergebenen Lastschriftinformationen eine komplette SEPA-Lastschriftdatei als Document.
	 * Jede innere Liste wird zu einer eigenen PmtInf-Sequenz.
	 */
	public static Document getDebitDocument(String messageId, String initiatingParty, List<List<SEPAPaymentData>> payments) throws IOException, SAXException
	{
		// Count and sum run across all inner lists, so the group header covers every block.
		int txNumber = 0;
		BigDecimal sum = BigDecimal.ZERO;

		List<PaymentInstructionInformationSDD> logicalFiles = new ArrayList<PaymentInstructionInformationSDD>(payments.size());

		for(int index = 0; index < payments.size(); index++){
			List<SEPAPaymentData> filePayments = payments.get(index);

			String pmtinfId = null;
			Boolean displayAsSingleBooking = null;
			// Each inner list must be non-null and non-empty: a null list fails at size() below
			// and an empty list fails in getLogicalFile at get(0).
			if(filePayments != null && filePayments.size() > 0){
				if(filePayments.get(0).displayAsSingleBooking()){
					displayAsSingleBooking = false;
				}
				pmtinfId = filePayments.get(0).getPmtInfId();
			}
			// Without a PmtInfId on the first payment, the id is built from the message id, the
			// 1-based list position and the list size.
			if(pmtinfId == null){
				pmtinfId = GeneralSEPAWriter.buildPmtInfId(messageId, index + 1, filePayments.size());
			}

			logicalFiles.add(getLogicalFile(pmtinfId, displayAsSingleBooking, filePayments));
			// Example: lists holding 10.00 and 5.50, then 2.25, give a header NbOfTxs of 3 and
			// CtrlSum of 17.75, equal to the two block sums 15.50 and 2.25.
			txNumber += filePayments.size();
			for(SEPAPaymentData paymentData : filePayments){
				sum = sum.add(paymentData.getAmount());
			}
		}


		// The header is created only after the loop because count and sum are known only then.
		de.garvovio.format.sepa.pain00800302.GroupHeaderSDD groupHeader = getGroupHeader(messageId, initiatingParty, txNumber, sum);

		CustomerDirectDebitInitiationV02 ddi = new CustomerDirectDebitInitiationV02(groupHeader);

		for(PaymentInstructionInformationSDD pmtInf : logicalFiles)
		{
			ddi.getPmtInfs().add(pmtInf);
		}

		return new Document(ddi);
	}


	/**
	 * The party name is set only for a non-null, non-empty value. The transaction count is written
	 * as its decimal string, and the control sum is the caller's total.
	 */
	private static de.garvovio.format.sepa.pain00800302.GroupHeaderSDD getGroupHeader(String messageId, String initiatingParty,
	                                                                  long txNumber, BigDecimal sum )
	{
		PartyIdentificationSEPA1 partyIdentification = new PartyIdentificationSEPA1();
		if(initiatingParty != null && !initiatingParty.isEmpty()){
			partyIdentification.setNm(new Max70Text(initiatingParty));
		}

		de.garvovio.format.sepa.pain00800302.GroupHeaderSDD groupHeader = new de.garvovio.format.sepa.pain00800302.GroupHeaderSDD(new RestrictedIdentificationSEPA1(messageId),
				new ISODateTime(),
				new Max15NumericText(String.valueOf(txNumber)),
				partyIdentification);
		groupHeader.setCtrlSum(new  DecimalNumber(sum));

		return groupHeader;
	}

	/**
	 * Generiert aus der Liste von Lastschriften eine komplette PmtInf-Sequenz
	 *
	 * @param pmtInfId          ID zu dieser Lastschriftdatei
	 * @param displayAsSingleBooking  Wert für BtchBookg, oder null, wenn das Element nicht gesetzt wird
	 * @param logicalFile Liste, deren Elemente hintereinander generiert werden sollen
	 */
	private static PaymentInstructionInformationSDD getLogicalFile(String pmtInfId, Boolean displayAsSingleBooking, List<SEPAPaymentData> logicalFile){
		LocalInstrumentSEPA localInstrument;
		// All block-level fields come from the first payment only; later payments' debit type,
		// sequence type, date, creditor, IBAN, BIC, category, currency and address are not
		// compared, so callers must group payments that share them.
		SEPAPaymentData first = logicalFile.get(0);
		// B2B and CORE map to their own codes; any other value, including null, becomes COR1.
		if("B2B".equals(first.getDebitType())){
			localInstrument = new LocalInstrumentSEPA(new ExternalLocalInstrument1Code(LocalInstrumentCodeSDD.B2B.getValue()));
		}
		else{
			if("CORE".equals(first.getDebitType())){
				localInstrument = new LocalInstrumentSEPA(new ExternalLocalInstrument1Code(LocalInstrumentCodeSDD.CORE.getValue()));
			}
			else{
				localInstrument = new LocalInstrumentSEPA(new ExternalLocalInstrument1Code(LocalInstrumentCodeSDD.COR1.getValue()));
			}
		}

		de.garvovio.format.sepa.pain00800302.SequenceType1Code sequenceType;
		// FRST, RCUR and FNAL are kept as they are; any other value, including null, becomes OOFF.
		if("FRST".equals(first.getSequenceType())){
			sequenceType = new de.garvovio.format.sepa.pain00800302.SequenceType1Code("FRST");
		}
		else{
			if("RCUR".equals(first.getSequenceType())){
				sequenceType = new de.garvovio.format.sepa.pain00800302.SequenceType1Code("RCUR");
			}
			else{
				if("FNAL".equals(first.getSequenceType())){
					sequenceType = new de.garvovio.format.sepa.pain00800302.SequenceType1Code("FNAL");
				}
				else{
					sequenceType = new de.garvovio.format.sepa.pain00800302.SequenceType1Code("OOFF");
				}
			}
		}

		PaymentTypeInformationSDD paymentTypeInformation = new PaymentTypeInformationSDD(
				new ServiceLevelSEPA(new ExternalServiceLevel1Code(GeneralSEPAExtractor.SEPA)),
				localInstrument,
				sequenceType);

		String category = first.getPaymentCategory();
		// Category purpose is written only for a non-empty category.
		if(category != null && category.length() > 0){
			paymentTypeInformation.setCtgyPurp(new CategoryPurposeSEPA(new ExternalCategoryPurpose1Code(category)));
		}

		// The execution date is converted through its millisecond time, so it must be non-null.
		ISODate reqdColltnDt = new ISODate(new YYMMDD(first.getExecutionDate().getTime()));
		PartyIdentificationSEPA5 creditor = new PartyIdentificationSEPA5(new Max70Text(first.getOriginator()));

		CashAccountSEPA1 creditorAccount = new CashAccountSEPA1(new AccountIdentificationSEPA(new IBAN2007Identifier(first.getOriginatorIban())));
		// The creditor account currency element is written only when the first payment has a
		// currency.
		if(first.getAccountCurrency() != null){
			creditorAccount.setCcy(new ActiveOrHistoricCurrencyCode(first.getAccountCurrency().getCurrencyCode()));
		}

		PaymentInstructionInformationSDD pmtInf = new PaymentInstructionInformationSDD(
				new RestrictedIdentificationSEPA1(pmtInfId),
				new PaymentMethod2Code("DD"),
				paymentTypeInformation,
				reqdColltnDt,
				creditor,
				creditorAccount,
				getBankId(first.getOriginatorBic()));
	    // The charge bearer is always SLEV for every block.
	    pmtInf.setChrgBr(new ChargeBearerTypeSEPACode(SEPAFeeType.SLEV.name()));
		if(displayAsSingleBooking != null){
			pmtInf.setBtchBookg(new BatchBookingIndicator(displayAsSingleBooking.booleanValue()));
		}


		// The creditor gets a postal address only when saveAddress produced one.
		PostalAddressSEPA address = saveAddress(first.getOriginatorAddressData());
		if(address != null){
			creditor.setPstlAdr(address);
		}

		BigDecimal sum = BigDecimal.ZERO;

		// NbOfTxs and CtrlSum are derived from the transactions actually added, so they always
		// agree with the block content.
		for(DirectDebitTransactionInformationSDD paymentData : getTransactions(pmtInfId, logicalFile))
		{
			pmtInf.getDrctDbtTxInfs().add(paymentData);
			sum = sum.add(paymentData.getInstdAmt().getValue());
		}

		pmtInf.setNbOfTxs(new Max15NumericText(String.valueOf(pmtInf.getDrctDbtTxInfs().size())));
		pmtInf.setCtrlSum(new DecimalNumber(sum));

		return pmtInf;
	}

	/**
	 * Ohne BIC mit mindestens 8 Zeichen wird die Bank als "NOTPROVIDED" gekennzeichnet.
	 */
	private static BranchAndFinancialInstitutionIdentificationSEPA3 getBankId(String bic)
	{
		FinancialInstitutionIdentificationSEPA3.FinancialInstitutionIdentificationSEPA3_C1 choice = null;

		// The BIC is trimmed first. Example: " ABCDEFGH " gives BIC ABCDEFGH, while null, blank or
		// ABC gives the Othr code NOTPROVIDED.
		if (bic != null && bic.trim().length() >= 8) {
			choice = FinancialInstitutionIdentificationSEPA3.FinancialInstitutionIdentificationSEPA3_C1.fromBIC(new BICIdentifier(bic.trim()));
		}
		else
			choice = FinancialInstitutionIdentificationSEPA3.FinancialInstitutionIdentificationSEPA3_C1.fromOthr(new OthrIdentification(new OthrIdentificationCode("NOTPROVIDED")));

		return new BranchAndFinancialInstitutionIdentificationSEPA3(
				new FinancialInstitutionIdentificationSEPA3(choice));

	}


	/**
	 * Generiert aus der Liste von Lastschriften diverse DrctDbtTxInf-Elemente.
	 *
	 * @param pmtInfId ID des übergeordneten PmtInf
	 * @param payments Liste, deren Elemente hintereinander generiert werden sollen
	 */
	private static List<DirectDebitTransactionInformationSDD> getTransactions(String pmtInfId, List<SEPAPaymentData> payments)
	{
		List<DirectDebitTransactionInformationSDD> txList = new ArrayList<DirectDebitTransactionInformationSDD>(payments.size());

		// The counter advances only when an id is generated, so numbers follow generated ids
		// rather than list positions. Example: pmtInfId P1 with ids null, X and empty gives P1-1,
		// X and P1-2.
		int counter = 1;
		for(SEPAPaymentData data : payments)
		{
			String endToEndId = data.getEndToEndId();
			// fehlende oder vorläufige IDs werden aus der PmtInf-ID und einem laufenden Zähler gebildet
			if(endToEndId == null || endToEndId.length() == 0 || endToEndId.startsWith("TempMessageId")){
				endToEndId = pmtInfId + "-" + counter++;
			}
			PaymentIdentificationSEPA paymentIdentification = new PaymentIdentificationSEPA(new RestrictedIdentificationSEPA1(endToEndId));
			String ourId = data.getInstructionId();
			// InstrId is written only for a non-empty instruction id; the reader maps its absence
			// back to an empty string.
			if(ourId !=null && ourId.length() > 0){
				paymentIdentification.setInstrId(new RestrictedIdentificationSEPA1(ourId));
			}
			// The amount is always tagged EUR, whatever account currency the payment carries.
			ActiveOrHistoricCurrencyAndAmountSEPA amountEur = new ActiveOrHistoricCurrencyAndAmountSEPA(data.getAmount(), new ActiveOrHistoricCurrencyCodeEUR("EUR"));

			PartyIdentificationSEPA2 dbtr = new PartyIdentificationSEPA2(new Max70Text(data.getRecipient()));
			PostalAddressSEPA address = saveAddress(data.getRecipientAddressData());
			if(address != null){
				dbtr.setPstlAdr(address);
			}

			CashAccountSEPA2 dbtrAcct =  new CashAccountSEPA2(new AccountIdentificationSEPA(new IBAN2007Identifier(data.getRecipientIban())));

			// Mandate id and signature date are required; a null signature date fails in
			// getTime().
			RestrictedIdentificationSEPA2 mandate = new RestrictedIdentificationSEPA2(data.getMandateId());
			ISODate mandateDate = new ISODate(new YYMMDD(data.getMandateSignDate().getTime()));
			MandateRelatedInformationSDD mandateRelatedInfo = new MandateRelatedInformationSDD(mandate, mandateDate);

			String originalCreditor = data.getOriginalCreditor();
			String originalCreditorId = data.getOriginalCreditorId();
			// The amendment block is created only if at least one of these five values is present,
			// and then AmdmntInd is set true. Otherwise neither element is written.
			if(originalCreditor != null || originalCreditorId != null
					|| data.getOriginalMandateId() != null || data.recipientBankHasChanged()
					|| data.getOriginalRecipientIban() != null){

				AmendmentInformationDetailsSDD amendmentInfo =
						new AmendmentInformationDetailsSDD();

				// The original creditor party is written when a name, an id or both exist; the id
				// uses the same private-scheme shape as the creditor scheme id.
				if(originalCreditor != null || originalCreditorId != null){
					PartyIdentificationSEPA4 originalCreditorPartyIdentification =
							new PartyIdentificationSEPA4();

					if(originalCreditor !=  null){
						originalCreditorPartyIdentification.setNm(new Max70Text(originalCreditor));
					}
					if(originalCreditorId !=  null) {
						RestrictedPersonIdentifierSEPA identifier =
								new RestrictedPersonIdentifierSEPA(originalCreditorId);
						RestrictedPersonIdentificationSEPA identification =
								new RestrictedPersonIdentificationSEPA(identifier,
										new RestrictedPersonIdentificationSchemeNameSEPA(
												new IdentificationSchemeNameSEPA(GeneralSEPAExtractor.SEPA)));
				        originalCreditorPartyIdentification.setId(
								new PartySEPA2(
										new PersonIdentificationSEPA2(identification)));

					}
					amendmentInfo.setOrgnlCdtrSchmeId(originalCreditorPartyIdentification);
				}
				if(data.getOriginalMandateId() != null) {
					amendmentInfo.setOrgnlMndtId(
							new RestrictedIdentificationSEPA2(data.getOriginalMandateId()));
				}
				// A bank change takes precedence and writes the SMNDA agent, dropping any original
				// IBAN. This matches the reader, which then flags both bank and account as
				// changed.
				if(data.recipientBankHasChanged()){
					amendmentInfo.setOrgnlDbtrAgt(
							new BranchAndFinancialInstitutionIdentificationSEPA2(
									new FinancialInstitutionIdentificationSEPA2(
											new RestrictedFinancialIdentificationSEPA(
													new RestrictedSMNDACode("SMNDA")))));
				} else {
					if(data.getOriginalRecipientIban() != null){
						amendmentInfo.setOrgnlDbtrAcct(
								new CashAccountSEPA2(new AccountIdentificationSEPA(
										new IBAN2007Identifier(data.getOriginalRecipientIban()))));
					}
				}

				mandateRelatedInfo.setAmdmntInfDtls(amendmentInfo);
				mandateRelatedInfo.setAmdmntInd(new TrueFalseIndicator(true));
			}


			DirectDebitTransactionSDD ddTransaction = new DirectDebitTransactionSDD(mandateRelatedInfo);

			// The creditor scheme id is always written per transaction, never at block level; the
			// reader prefers the transaction-level value.
			RestrictedPersonIdentifierSEPA creditorIdentifier = new RestrictedPersonIdentifierSEPA(data.getCreditorId());
			RestrictedPersonIdentificationSEPA identification = new RestrictedPersonIdentificationSEPA(creditorIdentifier,
					new RestrictedPersonIdentificationSchemeNameSEPA(
					new IdentificationSchemeNameSEPA(GeneralSEPAExtractor.SEPA)));
			ddTransaction.setCdtrSchmeId(new PartyIdentificationSEPA3(new PartySEPA2(new PersonIdentificationSEPA2(identification))));
			DirectDebitTransactionInformationSDD transaction = new DirectDebitTransactionInformationSDD(paymentIdentification, amountEur,
					ddTransaction, getBankId(data.getRecipientBic()), dbtr, dbtrAcct);

			// The ultimate creditor and ultimate debtor are each written only for a non-empty
			// name.
			String ultimateOriginator = data.getUltimateOriginator();
			if(ultimateOriginator != null && ultimateOriginator.length() > 0) {
				PartyIdentificationSEPA1 mandateBillingRecipient = new PartyIdentificationSEPA1();
				mandateBillingRecipient.setNm(new Max70Text(ultimateOriginator));
				transaction.setUltmtCdtr(mandateBillingRecipient);
			}
			String ultimateRecipient = data.getUltimateRecipient();
			if(ultimateRecipient != null && ultimateRecipient.length() > 0) {
				PartyIdentificationSEPA1 mandateDebitor = new PartyIdentificationSEPA1();
				mandateDebitor.setNm(new Max70Text(ultimateRecipient));
				transaction.setUltmtDbtr(mandateDebitor);
			}
			String purposeCode = data.getPurposeCode();
			// The purpose code is trimmed, and a blank code is dropped.
			if(purposeCode != null && purposeCode.trim().length() > 0){
				transaction.setPurp(new PurposeSEPA(
						new ExternalPurpose1Code(purposeCode.trim())));
			}

			String purposeOfUse = data.getPurpose();
			// Remittance text is written only when non-empty, and the reader maps its absence back
			// to an empty string.
			if(purposeOfUse != null && purposeOfUse.length() > 0) {
				transaction.setRmtInf(new RemittanceInformationSEPA1Choice(
						RemittanceInformationSEPA1Choice.RemittanceInformationSEPA1Choice_C1.fromUstrd(
								new Max140Text(purposeOfUse))));
			}

			txList.add(transaction);
		}

		return txList;
	}

	/**
	 * Null in gives null out. Address lines are copied in order, and the country is set only when
	 * present.
	 */
	private static AddressData getAddress(PostalAddressSEPA address){
		if(address != null){
			AddressData addressData = new AddressData();

			for(Max70Text line : address.getAdrLines())
			{
				addressData.getAddressLines().add(line.getValue());
			}
			CountryCode country = address.getCtry();
			if(country != null){
				addressData.setCountry(country.getValue());
			}
			return addressData;

		}
		return null;
	}

	/**
	 * Returns null for a null input, and also when there is neither a valid country nor any line,
	 * so callers then omit PstlAdr.
	 */
	private static PostalAddressSEPA saveAddress(AddressData addressData)
	{
		if(addressData != null){
			PostalAddressSEPA address = null;

			String countryx = addressData.getCountry();
			// The country is trimmed and kept only at exactly two characters, so " DE " becomes DE
			// while DEU is silently dropped.
			if(countryx != null && countryx.trim().length() == 2){
				if(address == null){
					address = new PostalAddressSEPA();
				}
				address.setCtry(new CountryCode(countryx.trim()));
			}
			// Address lines are copied untrimmed in their given order.
			if(addressData.getAddressLines().size() > 0){
				if(address == null){
					address = new PostalAddressSEPA();
				}

				for(String line : addressData.getAddressLines() )
				{
					address.getAdrLines().add(new Max70Text(line));
				}
			}
			return address;
		}

		return null;
	}


}

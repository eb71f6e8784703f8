/*
 * Reads a SEPA direct debit initiation document (pain.008.002.02 classes) into SEPAPaymentData
 * objects, and builds such a document back from payment data. Extraction walks each payment
 * instruction and its transactions, and getPaymentData merges payment-level fields (creditor,
 * collection date, instrument, sequence type) with transaction-level fields into one flat record
 * per transaction. Building runs the other way: getDebitDocument groups records into instructions
 * via getLogicalFile, which takes instruction-level values from the first record of each group and
 * delegates transactions to getTransactions. Counts and control sums are recomputed from the
 * records rather than copied.
 */
package de.garvovio.format.sepa;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.XmlDateValue;
import de.garvovio.format.sepa.pain00800202.AccountIdentificationSEPA;
import de.garvovio.format.sepa.pain00800202.ActiveOrHistoricCurrencyAndAmountSEPA;
import de.garvovio.format.sepa.pain00800202.ActiveOrHistoricCurrencyCodeEUR;
import de.garvovio.format.sepa.pain00800202.BICIdentifier;
import de.garvovio.format.sepa.pain00800202.BatchBookingIndicator;
import de.garvovio.format.sepa.pain00800202.BranchAndFinancialInstitutionIdentificationSEPA1;
import de.garvovio.format.sepa.pain00800202.CashAccountSEPA1;
import de.garvovio.format.sepa.pain00800202.CashAccountSEPA2;
import de.garvovio.format.sepa.pain00800202.CategoryPurposeSEPA;
import de.garvovio.format.sepa.pain00800202.ChargeBearerTypeSEPACode;
import de.garvovio.format.sepa.pain00800202.CustomerDirectDebitInitiationV02;
import de.garvovio.format.sepa.pain00800202.DecimalNumber;
import de.garvovio.format.sepa.pain00800202.DirectDebitTransactionInformationSDD;
import de.garvovio.format.sepa.pain00800202.DirectDebitTransactionSDD;
import de.garvovio.format.sepa.pain00800202.Document;
import de.garvovio.format.sepa.pain00800202.ExternalCategoryPurpose1Code;
import de.garvovio.format.sepa.pain00800202.ExternalPurpose1Code;
import de.garvovio.format.sepa.pain00800202.FinancialInstitutionIdentificationSEPA1;
import de.garvovio.format.sepa.pain00800202.GroupHeaderSDD;
import de.garvovio.format.sepa.pain00800202.IBAN2007Identifier;
import de.garvovio.format.sepa.pain00800202.ISODate;
import de.garvovio.format.sepa.pain00800202.ISODateTime;
import de.garvovio.format.sepa.pain00800202.IdentificationSchemeNameSEPA;
import de.garvovio.format.sepa.pain00800202.LocalInstrumentSEPA;
import de.garvovio.format.sepa.pain00800202.LocalInstrumentSEPACode;
import de.garvovio.format.sepa.pain00800202.MandateRelatedInformationSDD;
import de.garvovio.format.sepa.pain00800202.Max140Text;
import de.garvovio.format.sepa.pain00800202.Max15NumericText;
import de.garvovio.format.sepa.pain00800202.Max70Text;
import de.garvovio.format.sepa.pain00800202.PartyIdentificationSEPA1;
import de.garvovio.format.sepa.pain00800202.PartyIdentificationSEPA2;
import de.garvovio.format.sepa.pain00800202.PartyIdentificationSEPA3;
import de.garvovio.format.sepa.pain00800202.PartyIdentificationSEPA5;
import de.garvovio.format.sepa.pain00800202.PartySEPA2;
import de.garvovio.format.sepa.pain00800202.PaymentIdentificationSEPA;
import de.garvovio.format.sepa.pain00800202.PaymentInstructionInformationSDD;
import de.garvovio.format.sepa.pain00800202.PaymentMethod2Code;
import de.garvovio.format.sepa.pain00800202.PaymentTypeInformationSDD;
import de.garvovio.format.sepa.pain00800202.PersonIdentificationSEPA2;
import de.garvovio.format.sepa.pain00800202.PurposeSEPA;
import de.garvovio.format.sepa.pain00800202.RemittanceInformationSEPA1Choice;
import de.garvovio.format.sepa.pain00800202.RestrictedIdentificationSEPA1;
import de.garvovio.format.sepa.pain00800202.RestrictedIdentificationSEPA2;
import de.garvovio.format.sepa.pain00800202.RestrictedPersonIdentificationSEPA;
import de.garvovio.format.sepa.pain00800202.RestrictedPersonIdentificationSchemeNameSEPA;
import de.garvovio.format.sepa.pain00800202.RestrictedPersonIdentifierSEPA;
import de.garvovio.format.sepa.pain00800202.SequenceType1Code;
import de.garvovio.format.sepa.pain00800202.ServiceLevelSEPA;
import de.garvovio.format.sepa.pain00800202.ServiceLevelSEPACode;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Extraction of SEPA direct debit data from a pain document.
 *
 */
public class SEPADebitExtractorV3 
{

	/**
	 * Returns the debit type of the first payment instruction.
	 * @param document Document.
	 * @return DebitType.
	 */
	public static GeneralSEPAWriter.DebitType getDebitType (Document document)
	{
		// Only the first payment instruction is read; an instruction list with no entries makes
		// get(0) throw.
		PaymentInstructionInformationSDD paymentInstruction = document.getCstmrDrctDbtInitn().getPmtInfs().get(0);
		// The local instrument code text (for example CORE or B2B) must match a DebitType constant
		// name exactly, otherwise valueOf throws IllegalArgumentException.
		return GeneralSEPAWriter.DebitType.valueOf(paymentInstruction.getPmtTpInf().getLclInstrm().getCd().getValue());
	}

	/**
	 * Returns the requested collection date of the first payment instruction.
	 * @param document Document.
	 * @return Payment's due date.
	 */
	public static XmlDateValue getDateSRZ (Document document)
	{
		// Like getDebitType, this looks only at the first instruction, so documents whose
		// instructions have different collection dates report just the first one.
		PaymentInstructionInformationSDD paymentInstruction = document.getCstmrDrctDbtInitn().getPmtInfs().get(0);
		return paymentInstruction.getReqdColltnDt();
	}

	/**
	 * Returns debits.
	 * @param document
	 * @return List of payment information.
	 * @throws java.io.IOException
	 * @throws org.xml.sax.SAXException 
	 */
	protected static List<SEPAPaymentData> getPayments (Document document) throws IOException, SAXException
	{
		// The result is flat: transactions of all instructions are appended in document order,
		// with no grouping by instruction.
		List<SEPAPaymentData> mResult = new ArrayList<SEPAPaymentData>();
		CustomerDirectDebitInitiationV02 cstmrDrctDbtInitn = document.getCstmrDrctDbtInitn();
		// Message id and initiating party name are read once from the group header and copied into
		// every record.
		String messageId = cstmrDrctDbtInitn.getGrpHdr().getMsgId().getValue();
		String initiatingParty = cstmrDrctDbtInitn.getGrpHdr().getInitgPty().getNm().getValue();
		for (PaymentInstructionInformationSDD pmtInf: cstmrDrctDbtInitn.getPmtInfs())
		{
			for (DirectDebitTransactionInformationSDD drctDbtTxInf: pmtInf.getDrctDbtTxInfs())
			{
				mResult.add(getPaymentData(messageId, initiatingParty, pmtInf, drctDbtTxInf));
			}
		}
		return mResult;
	}

	/**
	 * Works like getPayments but keeps one SEPALogicalFile per payment instruction, each holding
	 * its own transactions.
	 */
	protected static List<SEPALogicalFile> getLogicalFiles (Document document) throws IOException, SAXException
	{
		List<SEPALogicalFile> mResult = new ArrayList<SEPALogicalFile>();
		CustomerDirectDebitInitiationV02 cstmrDrctDbtInitn = document.getCstmrDrctDbtInitn();
		String messageId = cstmrDrctDbtInitn.getGrpHdr().getMsgId().getValue();
		String initiatingParty = cstmrDrctDbtInitn.getGrpHdr().getInitgPty().getNm().getValue();
		for (PaymentInstructionInformationSDD pmtInf: cstmrDrctDbtInitn.getPmtInfs())
		{
			// An instruction without an id gets an empty string rather than null.
			String pmtInfId = "";
			if (pmtInf.getPmtInfId() != null)
				pmtInfId = pmtInf.getPmtInfId().getValue();
			SEPALogicalFile logicalFile = new SEPALogicalFile(pmtInfId, messageId);
			// NbOfTxs and CtrlSum are copied as declared in the document, not recounted from the
			// transactions added below.
			setAdditionalFields (logicalFile, pmtInf.getNbOfTxs(), pmtInf.getCtrlSum());
			for (DirectDebitTransactionInformationSDD drctDbtTxInf: pmtInf.getDrctDbtTxInfs())
			{
				logicalFile.getTransactions().add(getPaymentData(messageId, initiatingParty, pmtInf, drctDbtTxInf));
			}
			mResult.add(logicalFile);
		}
		// Every logical file is tagged V25 after all instructions are collected, whatever the
		// source document says.
		for (SEPALogicalFile file: mResult)
			file.setVersion(GeneralSEPAWriter.Version.V25);
		return mResult;
	}

	/**
	 * Each field is optional; a null argument leaves the logical file's value untouched.
	 */
	private static void setAdditionalFields(SEPALogicalFile logicalFile, Max15NumericText maxNumberOfTransactions, DecimalNumber controlSum)
	{
		if (maxNumberOfTransactions != null)
			logicalFile.setNbOfTxs(Long.parseLong(maxNumberOfTransactions.getValue()));
		if (controlSum != null)
			logicalFile.setCtrlSum(controlSum.getValue());
	}

	/**
	 * Builds one flat record from an instruction and one of its transactions; creditor data comes
	 * from the instruction, debtor data from the transaction.
	 */
	private static SEPAPaymentData getPaymentData (String messageId, String initiatingParty, PaymentInstructionInformationSDD pmtInf, DirectDebitTransactionInformationSDD drctDbtTxInf)
	{
		String originator = pmtInf.getCdtr().getNm().getValue();
		String originatorIban = pmtInf.getCdtrAcct().getId().getIBAN().getValue();
		String originatorBic = pmtInf.getCdtrAgt().getFinInstnId().getBIC().getValue();

		// The instruction-level ultimate creditor wins; the transaction-level one is read only
		// when the instruction has none, and null stays when neither is present.
		String ultimateOriginator = null;
		if (pmtInf.getUltmtCdtr() != null)
			ultimateOriginator = TextValue.getValue(pmtInf.getUltmtCdtr().getNm());
		else if (drctDbtTxInf.getUltmtCdtr() != null)
			ultimateOriginator = TextValue.getValue(drctDbtTxInf.getUltmtCdtr().getNm());

		String recipient = drctDbtTxInf.getDbtr().getNm().getValue();
		String recipientIban = drctDbtTxInf.getDbtrAcct().getId().getIBAN().getValue();
		String recipientBic = drctDbtTxInf.getDbtrAgt().getFinInstnId().getBIC().getValue();

		String ultimateRecipient = null;
		if (drctDbtTxInf.getUltmtDbtr() != null)
			ultimateRecipient = TextValue.getValue(drctDbtTxInf.getUltmtDbtr().getNm());


		BigDecimal amount = drctDbtTxInf.getInstdAmt().getValue();
		YYMMDD executionDate = pmtInf.getReqdColltnDt().getDate();
		// The unstructured remittance text becomes the purpose; a missing remittance block or
		// missing unstructured text yields an empty string, not null.
		String purpose = null;
		if ((drctDbtTxInf.getRmtInf() != null) && (drctDbtTxInf.getRmtInf().getChoice1() != null) && (drctDbtTxInf.getRmtInf().getChoice1().getUstrd() != null))
			purpose = drctDbtTxInf.getRmtInf().getChoice1().getUstrd().getValue();
		else
			purpose = "";
		// Unlike purpose, a missing category purpose code leaves paymentCategory null.
		String paymentCategory = null;
		if ((pmtInf.getPmtTpInf() != null) && (pmtInf.getPmtTpInf().getCtgyPurp() != null) && (pmtInf.getPmtTpInf().getCtgyPurp().getCd() != null))
			paymentCategory = pmtInf.getPmtTpInf().getCtgyPurp().getCd().getValue();

		String endToEndId = drctDbtTxInf.getPmtId().getEndToEndId().getValue();
		// The placeholder NOTPROVIDED is turned into an empty string, so getTransactions later
		// generates a fresh end-to-end id when this record is written back.
		if ("NOTPROVIDED".equals(endToEndId))
			endToEndId = "";
		String instructionId = null;
		if (drctDbtTxInf.getPmtId().getInstrId() != null)
			instructionId = drctDbtTxInf.getPmtId().getInstrId().getValue();
		else
			instructionId = "";
		String localInstrument = pmtInf.getPmtTpInf().getLclInstrm().getCd().getValue();
		String sequenceType = pmtInf.getPmtTpInf().getSeqTp().getValue();
		DirectDebitTransactionSDD drctDbtTx = drctDbtTxInf.getDrctDbtTx();
		// Transaction-level creditor scheme id takes priority over the instruction-level one; if
		// both are absent the id is an empty string.
		String creditorId = null;
		if (drctDbtTx.getCdtrSchmeId() != null)
			creditorId = drctDbtTx.getCdtrSchmeId().getId().getPrvtId().getOthr().getId().getValue();
		else if (pmtInf.getCdtrSchmeId() != null)
			creditorId = pmtInf.getCdtrSchmeId().getId().getPrvtId().getOthr().getId().getValue();
		else
			creditorId = "";
		String mandateId = drctDbtTx.getMndtRltdInf().getMndtId().getValue();
		YYMMDD mandateSignDate = drctDbtTx.getMndtRltdInf().getDtOfSgntr().getDate();

		SEPAPaymentData paymentData = new SEPAPaymentData(messageId, initiatingParty, originator, originatorIban, originatorBic, ultimateOriginator, recipient, recipientIban, recipientBic, ultimateRecipient, amount, executionDate, purpose, paymentCategory, endToEndId, instructionId, localInstrument, sequenceType, creditorId, mandateId, mandateSignDate);

		PurposeSEPA purposeCode = drctDbtTxInf.getPurp();
		if (purposeCode != null)
			paymentData.setPurposeCode(purposeCode.getCd().getValue());
		// The batch booking flag is inverted: BtchBookg true gives single booking false, BtchBookg
		// false gives true, and an absent flag gives false.
		if (pmtInf.getBtchBookg() != null)
			paymentData.setDisplayAsSingleBooking(!pmtInf.getBtchBookg().booleanValue());
		else
			paymentData.setDisplayAsSingleBooking(false);
		return paymentData;
	}

	/**
	 * Wraps one record in a complete document with a single instruction and a group header
	 * counting one transaction for that record's amount.
	 */
	public static Document getDebitDocument (SEPAPaymentData paymentData) throws IOException
	{
		List<SEPAPaymentData> debits = new ArrayList<SEPAPaymentData>(1);
		debits.add(paymentData);
		// TempMessageId serves as both instruction id and message id; single booking maps to
		// BtchBookg false, otherwise the flag is omitted. A missing end-to-end id then becomes
		// TempMessageId-1, and ids with that prefix are regenerated on any later write.
		PaymentInstructionInformationSDD paymentInstruction = getLogicalFile("TempMessageId", paymentData.displayAsSingleBooking() ? Boolean.FALSE : null, debits);
		GroupHeaderSDD groupHeader = getGroupHeader("TempMessageId", paymentData.getInitiatingParty(), 1, paymentData.getAmount());
		CustomerDirectDebitInitiationV02 initiation = new CustomerDirectDebitInitiationV02(groupHeader);
		initiation.getPmtInfs().add(paymentInstruction);
		return new Document(initiation);
	}

	/**
	 * Each inner list becomes one payment instruction; group-level transaction count and control
	 * sum are totals over all lists.
	 */
	public static Document getDebitDocument (String messageId, String initiatingPartyName, List<List<SEPAPaymentData>> debitsLogicalFiles) throws IOException, SAXException
	{
		int numberOfTransactions = 0;
		BigDecimal controlSum = BigDecimal.ZERO;
		int maxCount = debitsLogicalFiles.size();
		List<PaymentInstructionInformationSDD> list = new ArrayList<PaymentInstructionInformationSDD>(maxCount);
		for (int i=0; i<maxCount; i++)
		{
			List<SEPAPaymentData> debits = debitsLogicalFiles.get(i);
			String paymentInstructionId = null;
			Boolean displayAsSingleBooking = null;
			// Instruction settings come from the first record only; single booking on it writes
			// BtchBookg false, otherwise the flag stays null and is omitted.
			if ((debits != null) && (debits.size() > 0))
			{
				if (debits.get(0).displayAsSingleBooking())
					displayAsSingleBooking = false;
				paymentInstructionId = debits.get(0).getPmtInfId();
			}
			// When the first record carries no instruction id, one is built from the message id,
			// the one-based list position and the list size; for the second list with three
			// records the arguments are (messageId, 2, 3).
			if (paymentInstructionId == null)
				paymentInstructionId = GeneralSEPAWriter.buildPmtInfId(messageId, i+1, debits.size());
			list.add(getLogicalFile(paymentInstructionId, displayAsSingleBooking, debits));
			// Totals are accumulated per list, e.g. lists with amounts {10.00, 5.50} and {2.00}
			// give three transactions and a control sum of 17.50.
			numberOfTransactions += debits.size();
			for (SEPAPaymentData paymentData: debits)
				controlSum = controlSum.add(paymentData.getAmount());
		}
		GroupHeaderSDD groupHeader = getGroupHeader(messageId, initiatingPartyName, numberOfTransactions, controlSum);
		CustomerDirectDebitInitiationV02 initiation = new CustomerDirectDebitInitiationV02(groupHeader);
		for (PaymentInstructionInformationSDD logicalFile: list)
			initiation.getPmtInfs().add(logicalFile);
		return new Document(initiation);
	}

	/**
	 * Creates the group header with the current time as creation timestamp and the transaction
	 * count written as decimal text.
	 */
	private static GroupHeaderSDD getGroupHeader (String messageId, String initiatingPartyName, long numberOfTransactions, BigDecimal controlSum)
	{
		PartyIdentificationSEPA1 initiatingParty = new PartyIdentificationSEPA1();
		if ((messageId != null) && !messageId.isEmpty())
			initiatingParty.setNm(new Max70Text (initiatingPartyName));
		GroupHeaderSDD grpHdr = new GroupHeaderSDD(new RestrictedIdentificationSEPA1 (messageId), new ISODateTime(), new Max15NumericText("" + numberOfTransactions), initiatingParty);
		// The control sum passed in is written as given; this method does not verify it against
		// any transactions.
		grpHdr.setCtrlSum(new DecimalNumber(controlSum));
		return grpHdr;
	}

	/**
	 * Builds one payment instruction whose type, collection date and creditor all come from the
	 * first record, so records in the list are expected to share these values.
	 */
	private static PaymentInstructionInformationSDD getLogicalFile (String pmtInfId, Boolean displayAsSingleBooking, List<SEPAPaymentData> debits)
	{
		// An empty list makes get(0) throw, so callers must pass at least one record.
		SEPAPaymentData firstEntry = debits.get(0);

		// service level
		ServiceLevelSEPA serviceLevel = new ServiceLevelSEPA(new ServiceLevelSEPACode(GeneralSEPAExtractor.SEPA));

		// local instrument
		LocalInstrumentSEPA localInstrument;
		// Only the exact text B2B selects B2B; any other debit type, including null, falls back to
		// CORE.
		if ("B2B".equals(firstEntry.getDebitType()))
			localInstrument = new LocalInstrumentSEPA(new LocalInstrumentSEPACode("B2B"));
		else
			localInstrument = new LocalInstrumentSEPA(new LocalInstrumentSEPACode("CORE"));

		// sequence type
		SequenceType1Code sequenceType;
		String sequenceTypeString = firstEntry.getSequenceType();
		// Only FRST, RCUR and FNAL are kept as given; anything else, including null, is written as
		// OOFF.
		if ("FRST".equals(sequenceTypeString))
			sequenceType = new SequenceType1Code("FRST");
		else if ("RCUR".equals(sequenceTypeString))
			sequenceType = new SequenceType1Code("RCUR");
		else if ("FNAL".equals(sequenceTypeString))
			sequenceType = new SequenceType1Code("FNAL");
		else
			sequenceType = new SequenceType1Code("OOFF");

		PaymentTypeInformationSDD paymentTypeInformation = new PaymentTypeInformationSDD(serviceLevel, localInstrument, sequenceType);
		String paymentCategory = firstEntry.getPaymentCategory();
		// A category purpose is written only for a non-empty code; null and empty strings omit it.
		if ((paymentCategory != null) && (paymentCategory.length()>0))
			paymentTypeInformation.setCtgyPurp(new CategoryPurposeSEPA (new ExternalCategoryPurpose1Code(paymentCategory)));

		// The collection date is the first record's execution date converted through its
		// millisecond time.
		ISODate collectionDate = new ISODate (new YYMMDD (firstEntry.getExecutionDate().getTime()));

		PartyIdentificationSEPA5 creditor = new PartyIdentificationSEPA5(new Max70Text(firstEntry.getOriginator()));
		CashAccountSEPA1 creditorAccount = new CashAccountSEPA1(new AccountIdentificationSEPA(new IBAN2007Identifier(firstEntry.getOriginatorIban())));
		BranchAndFinancialInstitutionIdentificationSEPA1 creditorAgent = new BranchAndFinancialInstitutionIdentificationSEPA1 (new FinancialInstitutionIdentificationSEPA1(new BICIdentifier(firstEntry.getOriginatorBic())));

		// Payment method and service level use the shared GeneralSEPAExtractor constants, and the
		// charge bearer is always SLEV.
		PaymentInstructionInformationSDD pmtInf = new PaymentInstructionInformationSDD (new RestrictedIdentificationSEPA1(pmtInfId), new PaymentMethod2Code(GeneralSEPAExtractor.DD), paymentTypeInformation, collectionDate, creditor, creditorAccount, creditorAgent);
		pmtInf.setChrgBr(new ChargeBearerTypeSEPACode(SEPAFeeType.SLEV.name()));
		// This control sum is summed from the transactions actually added below, independent of
		// the totals computed by getDebitDocument.
		BigDecimal controlSum = BigDecimal.ZERO;
		// the flag is written as the batch booking indicator
		if (displayAsSingleBooking != null)
			pmtInf.setBtchBookg(new BatchBookingIndicator(displayAsSingleBooking.booleanValue()));
		// The instruction id is passed as the base for generated end-to-end ids.
		List<DirectDebitTransactionInformationSDD> txs = getTransactions(pmtInfId, debits);
		for (DirectDebitTransactionInformationSDD tx: txs)
		{
			pmtInf.getDrctDbtTxInfs().add(tx);
			controlSum = controlSum.add(tx.getInstdAmt().getValue());
		}
		// NbOfTxs is the count of appended transactions, e.g. two debits of 10.00 and 5.50 give
		// NbOfTxs 2 and CtrlSum 15.50.
		pmtInf.setNbOfTxs(new Max15NumericText("" + pmtInf.getDrctDbtTxInfs().size()));
		pmtInf.setCtrlSum(new DecimalNumber(controlSum));
		return pmtInf;
	}

	/**
	 * Converts each record to a transaction in list order; the first parameter receives the
	 * instruction id from getLogicalFile.
	 */
	private static List<DirectDebitTransactionInformationSDD> getTransactions (String messageId, List<SEPAPaymentData> debits)
	{
		List<DirectDebitTransactionInformationSDD> mResult = new ArrayList<DirectDebitTransactionInformationSDD>(debits.size());
		int i = 1;
		for (SEPAPaymentData debit: debits)
		{
			String endToEndId = debit.getEndToEndId();
			// Null, empty or TempMessageId-prefixed ids are replaced by base-counter; the counter
			// advances only for replaced ids, so with base MSG-1 two such records become MSG-1-1
			// and MSG-1-2 while kept ids are untouched.
			if ((endToEndId == null) || (endToEndId.length() == 0) || endToEndId.startsWith("TempMessageId"))
				endToEndId = messageId + "-" + i++;

			PaymentIdentificationSEPA paymentIdentification = new PaymentIdentificationSEPA(new RestrictedIdentificationSEPA1 (endToEndId));
			String instructionId = debit.getInstructionId();
			if (instructionId != null && instructionId.length()>0)
				paymentIdentification.setInstrId(new RestrictedIdentificationSEPA1 (instructionId));

			ActiveOrHistoricCurrencyAndAmountSEPA amount = new ActiveOrHistoricCurrencyAndAmountSEPA(debit.getAmount(), new ActiveOrHistoricCurrencyCodeEUR("EUR"));

			// Despite the variable names, these three objects hold the record's recipient, i.e.
			// the debtor party, account and agent.
			PartyIdentificationSEPA2 creditor = new PartyIdentificationSEPA2(new Max70Text(debit.getRecipient()));
			CashAccountSEPA2 creditorAccount = new CashAccountSEPA2(new AccountIdentificationSEPA(new IBAN2007Identifier(debit.getRecipientIban())));
			BranchAndFinancialInstitutionIdentificationSEPA1 creditorAgent = new BranchAndFinancialInstitutionIdentificationSEPA1 (new FinancialInstitutionIdentificationSEPA1(new BICIdentifier(debit.getRecipientBic())));

			RestrictedIdentificationSEPA2 mndtId = new RestrictedIdentificationSEPA2 (debit.getMandateId());
			// The mandate signature date is converted through its millisecond time like the
			// collection date.
			ISODate dtOfSgntr = new ISODate (new YYMMDD (debit.getMandateSignDate().getTime()));
			MandateRelatedInformationSDD mndtRltdInf = new MandateRelatedInformationSDD(mndtId, dtOfSgntr);
			DirectDebitTransactionSDD drctDbtTx = new DirectDebitTransactionSDD (mndtRltdInf);
			// The creditor scheme id is always written at transaction level, even an empty one,
			// with scheme name taken from GeneralSEPAExtractor.SEPA.
			RestrictedPersonIdentifierSEPA id = new RestrictedPersonIdentifierSEPA(debit.getCreditorId());
			RestrictedPersonIdentificationSEPA prvtId = new RestrictedPersonIdentificationSEPA(id, new RestrictedPersonIdentificationSchemeNameSEPA(new IdentificationSchemeNameSEPA(GeneralSEPAExtractor.SEPA)));
			drctDbtTx.setCdtrSchmeId(new PartyIdentificationSEPA3(new PartySEPA2(new PersonIdentificationSEPA2(prvtId))));

			DirectDebitTransactionInformationSDD drctDbtTxInf = new DirectDebitTransactionInformationSDD (paymentIdentification, amount, drctDbtTx, creditorAgent, creditor, creditorAccount);
			// Ultimate creditor and ultimate debtor are added only for non-empty names; null or
			// empty leaves them out.
			String originatorName = debit.getUltimateOriginator();
			if (originatorName != null && originatorName.length()>0)
			{
				PartyIdentificationSEPA1 ultmtCdtr = new PartyIdentificationSEPA1();
				ultmtCdtr.setNm(new Max70Text(originatorName));
				drctDbtTxInf.setUltmtCdtr(ultmtCdtr);
			}
			String recipientName = debit.getUltimateRecipient();
			if (recipientName != null && recipientName.length()>0)
			{
				PartyIdentificationSEPA1 ultmtDbtr = new PartyIdentificationSEPA1();
				ultmtDbtr.setNm(new Max70Text(recipientName));
				drctDbtTxInf.setUltmtDbtr(ultmtDbtr);
			}

			String purposeCodeString = debit.getPurposeCode();
			// The purpose code is trimmed before writing, and a blank code is skipped.
			if ((purposeCodeString != null) && (purposeCodeString.trim().length() > 0))
				drctDbtTxInf.setPurp(new PurposeSEPA(new ExternalPurpose1Code(purposeCodeString.trim())));
			String transactionInformation = debit.getPurpose();
			// Non-empty purpose text goes into unstructured remittance information; an empty
			// purpose, as produced by extraction when none was present, writes no remittance
			// block.
			if (transactionInformation != null && transactionInformation.length()>0)
				drctDbtTxInf.setRmtInf(new RemittanceInformationSEPA1Choice(RemittanceInformationSEPA1Choice.RemittanceInformationSEPA1Choice_C1.fromUstrd(new Max140Text(transactionInformation))));
			mResult.add(drctDbtTxInf);
		}
		return mResult;
	}
}

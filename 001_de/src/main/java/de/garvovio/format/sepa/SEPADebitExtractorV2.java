/*
 * Converts between parsed PAIN.008.002.02 SEPA direct debit documents and flat SEPAPaymentData
 * records, in both directions. Reading goes from an InputStream through DocumentParser to a
 * Pain00800201Document. It then walks every PmtInf block and each DrctDbtTxInf inside it, merging
 * group header, block-level creditor data and transaction-level debtor data into one
 * SEPAPaymentData per transaction. Writing goes the other way: getDebitDocument builds one PmtInf
 * per list of payments via getLogicalFile, which takes block-level fields from the first payment
 * and hands per-transaction elements to getTransactions; a group header then wraps the blocks with
 * a count and control sum totalled across all of them. createLogicalFile and createDocument
 * instead combine already built Pain00800101 objects, each contributing only its first PmtInf, and
 * the class keeps no mutable state beyond its one constant.
 */
package de.garvovio.format.sepa;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.DocumentParser;
import de.garvovio.ebics.XmlDateValue;
import de.garvovio.format.sepa.pain00800201.BranchAndFinancialInstitutionIdentificationSDD1;
import de.garvovio.format.sepa.pain00800201.CashAccountSDD2;
import de.garvovio.format.sepa.pain00800201.ChargeBearerTypeSDDCode;
import de.garvovio.format.sepa.pain00800201.CurrencyAndAmountSDD;
import de.garvovio.format.sepa.pain00800201.DirectDebitTransactionInformationSDD;
import de.garvovio.format.sepa.pain00800201.DirectDebitTransactionSDD;
import de.garvovio.format.sepa.pain00800201.FinancialInstitutionIdentificationSDD1;
import de.garvovio.format.sepa.pain00800201.GenericIdentificationSDD;
import de.garvovio.format.sepa.pain00800201.MandateRelatedInformationSDD;
import de.garvovio.format.sepa.pain00800201.Pain00800101;
import de.garvovio.format.sepa.pain00800201.Pain00800201Document;
import de.garvovio.format.sepa.pain00800201.PartyIdentificationSDD1;
import de.garvovio.format.sepa.pain00800201.PartyIdentificationSDD2;
import de.garvovio.format.sepa.pain00800201.PartyIdentificationSDD3;
import de.garvovio.format.sepa.pain00800201.PartyIdentificationSDD4;
import de.garvovio.format.sepa.pain00800201.PartySDD;
import de.garvovio.format.sepa.pain00800201.PaymentInstructionInformationSDD;
import de.garvovio.format.sepa.pain00800201.PersonIdentificationSDD2;
import de.garvovio.format.sepa.pain00800201.RemittanceInformationSDDChoice;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Extractor for SEPA debit files (PAIN.008.002.02)<br>
 * <br>
 */
public class SEPADebitExtractorV2
{
	/**
	 * Fixed currency for every instructed amount written by getTransactions; amounts read back are
	 * taken as plain BigDecimal without checking their currency.
	 */
	private static final Currency EUR = Currency.getInstance("EUR");

	/**
	 * Returns the requested collection date of the first PmtInf block only; later blocks with
	 * other dates are ignored, and a document without any PmtInf fails at get(0).
	 */
	public static XmlDateValue getDateSRZ(Pain00800201Document paymentFile)
	{
		XmlDateValue ctrlSum = paymentFile.getPain00800101().getPmtInf().get(0).getReqdColltnDt();
		return ctrlSum;
	}
	
	/**
	 * Maps the local instrument code of the first PmtInf block to a DebitType by enum constant
	 * name, so Enum.valueOf throws IllegalArgumentException for any code that is not spelled
	 * exactly like a constant.
	 */
	public static GeneralSEPAWriter.DebitType getDebitType(Pain00800201Document paymentFile)
	{
		String localInstrument = paymentFile.getPain00800101().getPmtInf().get(0).getPmtTpInf().getLclInstrm().getCd().getValue();
		GeneralSEPAWriter.DebitType type = GeneralSEPAWriter.DebitType.valueOf(localInstrument);
		return type;
	}
	
	/**
	 * Extract all transactions from a SEPA debit file
	 * 
	 * @param source
	 * @return
	 * @throws IOException
	 * @throws SAXException
	 */
	public static List<SEPAPaymentData> getPayments(InputStream source) throws IOException, SAXException
	{
		// Parsing and flattening are separate steps so callers that already hold a parsed document
		// can use the overload directly.
		return getPayments(getPain00800201Document(source));
	}
	
	/**
	 * Extract a Pain00800201Document from an InputStream
	 * 
	 * @param source
	 * @return
	 * @throws IOException
	 * @throws SAXException
	 */
	public static Pain00800201Document getPain00800201Document(InputStream source) throws IOException, SAXException
	{
		// The parser is created with a null argument and the result is cast, so a stream holding a
		// different document type surfaces as a parse or cast failure here.
		Pain00800201Document file = (Pain00800201Document)DocumentParser.parse(source, new Pain00800201Document.Parser(null));
		return file;
	}

	/**
	 * Extract all transactions from a SEPA debit file
	 * 
	 * @param sepapaymentfile
	 * @return
	 */
	protected static List<SEPAPaymentData> getPayments(Pain00800201Document sepapaymentfile)
	{
		List<SEPAPaymentData> paymentsList = new ArrayList<SEPAPaymentData>();
		
		Pain00800101 debitDocument = sepapaymentfile.getPain00800101();

		//
		// Get global group header data
		//
		String globalMsgId = debitDocument.getGrpHdr().getMsgId().getValue();
		String globalOriginator = debitDocument.getGrpHdr().getInitgPty().getNm();
		
		// Output order is block order first, then transaction order within each block, which
		// callers can rely on to match payments back to their PmtInf.
		for (PaymentInstructionInformationSDD paymentFile : debitDocument.getPmtInf())
		{
			for (DirectDebitTransactionInformationSDD tx : paymentFile.getDrctDbtTxInfs())
			{
				SEPAPaymentData payment = getPaymentData(globalMsgId, globalOriginator, paymentFile, tx);
				
				paymentsList.add(payment);
			}
		}
		
		return paymentsList;
	}
	
	/**
	 * Converts a SEPA file with multiple logical files to SEPALogicalFile
	 * objects, i.e. each PaymentInstructionInformationSDD block is returned as
	 * separate file
	 * 
	 * @param sepapaymentfile
	 * @return
	 */
	protected static List<SEPALogicalFile> getLogicalFiles(Pain00800201Document sepapaymentfile)
	{
		List<SEPALogicalFile> fileList = new ArrayList<SEPALogicalFile>(); 
		
		Pain00800101 transferDocument = sepapaymentfile.getPain00800101();
		
		//
		// Get global group header data
		//
		String globalMsgId = transferDocument.getGrpHdr().getMsgId().getValue();
		String globalOriginator = transferDocument.getGrpHdr().getInitgPty().getNm();

		//
		// Copy logical files from PAIN document
		// to SEPALogicalFile objects
		//
		for (PaymentInstructionInformationSDD paymentFile : transferDocument.getPmtInf())
		{
			// Create logical file object
			String filePmtInfId = "";
			// PmtInfId is optional in the parsed model, so a block without one gets an empty
			// string rather than null as its logical file id.
			if (paymentFile.getPmtInfId() != null)
				filePmtInfId = paymentFile.getPmtInfId().getValue();
			SEPALogicalFile logicalFile = new SEPALogicalFile(filePmtInfId, globalMsgId);
			
			for (DirectDebitTransactionInformationSDD transaction : paymentFile.getDrctDbtTxInfs())
			{
				SEPAPaymentData payment = getPaymentData(globalMsgId,
						globalOriginator, paymentFile, transaction);
				logicalFile.getTransactions().add(payment);
			}	
			
			fileList.add(logicalFile);
		}
		
		//
		// Set version of all logical files
		//
		for (SEPALogicalFile current : fileList)
		{
			// Every logical file is tagged V24 regardless of content; this runs after all files
			// are built, so the version is the same for the whole list.
			current.setVersion(GeneralSEPAWriter.Version.V24);
		}
		
		return fileList;
	}
	
	/**
	 * Extract a (single) payment from a SEPA debit file
	 * 
	 * @param paymentfile
	 * @return
	 * @throws Exception if file contains 0 or more than 1 transactions 
	 */
	public static SEPAPaymentData getPayment(Pain00800201Document paymentfile) throws Exception
	{
		List<SEPAPaymentData> list = getPayments(paymentfile);
		// Any count other than exactly one, including zero, raises the exception, so this method
		// suits only documents built for a single payment.
		if ((list == null) || !(list.size() == 1))
		{
			throw new Exception("Payment file contains more than 1 payment");
		}
		return (SEPAPaymentData)list.get(0);
	}

	/**
	 * Create SEPAPaymentData object
	 * 
	 * @param globalMsgId
	 * @param globalOriginator
	 * @param paymentFile
	 * @param tx
	 * @return
	 */
	private static SEPAPaymentData getPaymentData(String globalMsgId,
			String globalOriginator, PaymentInstructionInformationSDD paymentFile,
			DirectDebitTransactionInformationSDD tx)
	{
		String msgId = globalMsgId;
		// Creditor name, IBAN and BIC come from the PmtInf block, so all transactions of one block
		// share them even though SEPAPaymentData stores them per payment.
		String originator = paymentFile.getCdtr().getNm();
		String originatorIban = paymentFile.getCdtrAcct().getId().getIban();
		String originatorBic = paymentFile.getCdtrAgt().getFinInstnId().getBic();
		String ultimateOriginator = null;
		// The block-level ultimate creditor takes precedence; the transaction-level one is used
		// only when the block has none, and the result stays null when neither exists.
		if(paymentFile.getUltmtCdtr() != null){
			ultimateOriginator = paymentFile.getUltmtCdtr().getNm();
		} else if(tx.getUltmtCdtr() != null){
			ultimateOriginator = tx.getUltmtCdtr().getNm();
		}
		String recipient = tx.getDbtr().getNm();
		String recipientIban = tx.getDbtrAcct().getId().getIban();
		String recipientBic = tx.getDbtrAgt().getFinInstnId().getBic();
		
		// Ultimate debtor exists only per transaction, so unlike the originator side there is no
		// block-level fallback.
		String ultimateRecipient = null;
		if(tx.getUltmtDbtr() != null){
			ultimateRecipient = tx.getUltmtDbtr().getNm();
		} 
		
		BigDecimal amount = tx.getInstdAmt().getAmount();
		YYMMDD executionDate = paymentFile.getReqdColltnDt().getDate();
		
		String purpose;
		// Only unstructured remittance text is read; a missing RmtInf or Ustrd yields an empty
		// purpose rather than null.
		if((tx.getRmtInf() != null) && (tx.getRmtInf().getUstrd() != null)){
			purpose = tx.getRmtInf().getUstrd().getValue();
		} else {
			purpose = "";
		}
		
		String paymentCategory = null;
		if(paymentFile.getPmtTpInf() != null && paymentFile.getPmtTpInf().getCtgyPurp() != null){
			paymentCategory = paymentFile.getPmtTpInf().getCtgyPurp().getValue();
		}
		String endToEndId = tx.getPmtId().getEndToEndId().getValue();
		// The placeholder NOTPROVIDED is turned into an empty string, and getTransactions later
		// generates a fresh id for empty values, so a read and rewrite replaces the placeholder
		// with pmtInfId-n.
		if("NOTPROVIDED".equals(endToEndId)){
			endToEndId = "";
		}
		// InstrId is optional; an empty string stands for absence here, matching the trim check in
		// getTransactions that skips blank ids on write.
		String instructionId = "";
		if(tx.getPmtId().getInstrId() != null){
			instructionId = tx.getPmtId().getInstrId().getValue();
		}
		// Local instrument and sequence type are read without null checks, so PmtTpInf with
		// LclInstrm and SeqTp must be present in every block.
		String localInstrument = paymentFile.getPmtTpInf().getLclInstrm().getCd().getValue();
		String sequenceType = paymentFile.getPmtTpInf().getSeqTp().getValue();
		
		DirectDebitTransactionSDD ddtx = tx.getDrctDbtTx();
		// The creditor scheme id is taken from the private-id path of each transaction; a file
		// using another identification branch fails at one of these getters.
		String creditorId = ddtx.getCdtrSchmeId().getId().getPrvtId().getOthrId().getId().getValue();
		String mandateId = ddtx.getMndtRltdInf().getMndtId().getValue();
		YYMMDD mandateSignDate = ddtx.getMndtRltdInf().getDtOfSgntr().getDate();
		
		SEPAPaymentData payment = new SEPAPaymentData(msgId, globalOriginator,
				originator, originatorIban, originatorBic, ultimateOriginator, recipient, recipientIban,
				recipientBic, ultimateRecipient, amount, executionDate, purpose, paymentCategory, endToEndId, instructionId, localInstrument, sequenceType, creditorId, mandateId, mandateSignDate);
		return payment;
	}
	
	/**
	 * Create a SEPA debit file (PAIN.008.002.02) for a single payment
	 * 
	 * @param payment
	 * @return
	 * @throws IOException
	 */
	public static Pain00800201Document getDebitDocument(SEPAPaymentData payment) throws IOException
	{
		// A single payment becomes a one-block, one-transaction document whose block id and
		// message id are both TempMessageId.
		List<SEPAPaymentData> paymentList = new ArrayList<SEPAPaymentData>(1);
		paymentList.add(payment);
		List<PaymentInstructionInformationSDD> logicalFileList = new ArrayList<PaymentInstructionInformationSDD>(1);
		// Because the block id starts with TempMessageId, an empty end-to-end id becomes
		// TempMessageId-1, and a later rewrite through getTransactions regenerates any id with
		// that prefix.
		logicalFileList.add(getLogicalFile("TempMessageId", paymentList));
		// NbOfTxs is 1 and CtrlSum is the payment amount; the null batch flag leaves BtchBookg out
		// of the header.
		GroupHeaderSDD groupHeader = getGroupHeader("TempMessageId", payment.getInitiatingParty(), 1, payment.getAmount(), null);
		Pain00800101 pain = new Pain00800101(groupHeader, logicalFileList);
		Pain00800201Document pain00800201 = new Pain00800201Document(pain);
		
		return pain00800201;
	}
	
	/**
	 * Create a SEPA debit file (PAIN.008.002.02)
	 *  
	 * @param messageId
	 * @param originator
	 * @param paymentData
	 * @return
	 * @throws IOException
	 * @throws SAXException
	 */
	public static Pain00800201Document getDebitDocument(String messageId, String originator, List<List<SEPAPaymentData>> paymentData) throws IOException, SAXException
	{
		int txCount = 0;
		BigDecimal paymentSum = BigDecimal.ZERO;
		
		boolean displayAsSingleBooking = false;

		// Each inner list becomes one PmtInf block and must hold at least one payment, since
		// getLogicalFile reads its first entry.
		int files = paymentData.size();
		List<PaymentInstructionInformationSDD> paymentFiles = new ArrayList<PaymentInstructionInformationSDD>(files);
		for (int fileNumber = 0; fileNumber < files; fileNumber++)
		{
			List<SEPAPaymentData> payment = paymentData.get(fileNumber);

			String paymentId = null;
			// The single-booking flag is overwritten per block, so the value from the first
			// payment of the last non-empty block decides the header flag for the whole document.
			if((payment != null) && (payment.size() > 0)){
				SEPAPaymentData firstPayment = payment.get(0);
				paymentId = firstPayment.getPmtInfId();
				// Receive display as single booking property
				displayAsSingleBooking = firstPayment.displayAsSingleBooking();
			}
			// Without an explicit PmtInfId the id is built from the message id, the 1-based block
			// number and the block size, e.g. block 2 with 3 payments passes (messageId, 2, 3).
			if(paymentId == null){
				paymentId = GeneralSEPAWriter.buildPmtInfId(messageId, fileNumber+1, payment.size());
			}			
			
			PaymentInstructionInformationSDD paymentFile = getLogicalFile(paymentId, payment);
			paymentFiles.add(paymentFile);
			// Totals span all blocks: for blocks [10.00, 5.50] and [2.25] this gives NbOfTxs 3 and
			// CtrlSum 17.75.
			txCount += payment.size();
			for(SEPAPaymentData singlePayment : payment){
				paymentSum = paymentSum.add(singlePayment.getAmount());
			}
		}
		
		// Single booking maps to BtchBookg false; otherwise null keeps the element out of the
		// header.
		Boolean batchBooking = displayAsSingleBooking ? Boolean.FALSE : null;
		GroupHeaderSDD groupHeader = getGroupHeader(messageId, originator, txCount, paymentSum, batchBooking);
		Pain00800101 pain = new Pain00800101(groupHeader, paymentFiles);
		Pain00800201Document pain00800201 = new Pain00800201Document(pain);
		
		return pain00800201;
	}
	
	/**
	 * Create GrpHdr for a SEPA debit file
	 * 
	 * @param messageId
	 * @param originator
	 * @param debitList number of transactions
	 * @param paymentSum
	 * @param displayAsSingleBooking optional, batch booking is only set if not null
	 * @return
	 */
	private static GroupHeaderSDD getGroupHeader(String messageId, String originator, 
			long debitList, BigDecimal paymentSum, Boolean displayAsSingleBooking)
	{
		// The initiating party carries only the given name; the creation timestamp is the current
		// time, so two calls never produce identical headers.
		PartyIdentificationSDD1 partyId = new PartyIdentificationSDD1(originator);
		GroupHeaderSDD groupHeader = new GroupHeaderSDD(new RestrictedIdentification1(messageId),
				new Date(), debitList, partyId, Grouping1CodeSDD.MIXD);
		groupHeader.setCtrlSum(paymentSum);
		// BtchBookg is optional in the header; leaving it unset is how callers omit it.
		if (displayAsSingleBooking != null)
			groupHeader.setBtchBookg(new BatchBookingIndicator(displayAsSingleBooking.booleanValue()));
		return groupHeader;
	}
	
	/**
	 * Create PmtInf (payment file) for a SEPA debit file
	 * 
	 * @param paymentId
	 * @param payment
	 * @return
	 */
	private static PaymentInstructionInformationSDD getLogicalFile(String paymentId, List<SEPAPaymentData> payment)
	{
		// Block-level data such as instrument, sequence type, category, collection date and
		// creditor come solely from the first payment; differing values in later payments of the
		// same list are not written.
		SEPAPaymentData first = payment.get(0);
		LocalInstrumentCodeSDD localInstruction;
		// Any debit type other than the exact string B2B, including null, is written as CORE.
		if("B2B".equals(first.getDebitType())){
			localInstruction = LocalInstrumentCodeSDD.B2B;
		} else {
			localInstruction = LocalInstrumentCodeSDD.CORE;
		}
		
		SequenceType1Code sequenceType;
		String sequenceTypeString = first.getSequenceType();
		// Unknown or null sequence types fall back to OOFF, so a misspelled value is silently
		// written as a one-off debit.
		if("FRST".equals(sequenceTypeString)){
			sequenceType = SequenceType1Code.FRST;
		} else if("RCUR".equals(sequenceTypeString)){
			sequenceType = SequenceType1Code.RCUR;
		} else if("FNAL".equals(sequenceTypeString)){
			sequenceType = SequenceType1Code.FNAL;
		} else {
			sequenceType = SequenceType1Code.OOFF;
		}
		
		PaymentTypeInformationSDD type = new PaymentTypeInformationSDD(new LocalInstrumentSDD(localInstruction), sequenceType);
		String paymentCategory = first.getPaymentCategory();
		// Category purpose is added only for a non-empty value; an empty or null category leaves
		// CtgyPurp absent.
		if(paymentCategory != null && paymentCategory.length() > 0){
			type.setCtgyPurp(PaymentCategoryPurpose1Code.getCode(paymentCategory));
		}
		
		// The execution date is converted through its millisecond time into a YYMMDD for the
		// ReqdColltnDt element.
		XmlDateValue executionDate = new XmlDateValue(new YYMMDD(first.getExecutionDate().getTime()));
		
		PartyIdentificationSDD2 originator = new PartyIdentificationSDD2(first.getOriginator());
		CashAccountSDD1 originatorAccount = new CashAccountSDD1(
				new AccountIdentificationSDD(first.getOriginatorIban()));
		BranchAndFinancialInstitutionIdentificationSDD1 originatorBank =
			new BranchAndFinancialInstitutionIdentificationSDD1(
					new FinancialInstitutionIdentificationSDD1(first.getOriginatorBic()));
		
		// The first constructor argument is passed as null and the PmtInfId is set afterwards;
		// charge bearer is always SLEV.
		PaymentInstructionInformationSDD paymentFile = new PaymentInstructionInformationSDD(null, type,
				executionDate, originator, originatorAccount, originatorBank, getTransactions(paymentId, payment));
		paymentFile.setPmtInfId(new RestrictedIdentification1(paymentId));
		paymentFile.setChrgBr(ChargeBearerTypeSDDCode.SLEV);
		return paymentFile;
	}

	/**
	 * Creates DrctDbtTxInfs (list of transactions = payments) for a single
	 * SEPA debit payment file (PmtInf)
	 * 
	 * @param paymentId
	 * @param payment
	 * @return
	 */
	private static List<DirectDebitTransactionInformationSDD> getTransactions(String paymentId, List<SEPAPaymentData> payment)
	{
		List<DirectDebitTransactionInformationSDD> transactionList = new ArrayList<DirectDebitTransactionInformationSDD>(payment.size());
		
		// The counter advances only when an id is generated, so for ids [null, ABC, empty] under
		// block P the results are P-1, ABC, P-2.
		int txNumber = 1;
		for (SEPAPaymentData currentPayment : payment)
		{
			// Mandate id and signing date are required per payment; getMandateSignDate is
			// dereferenced without a null check.
			MandateRelatedInformationSDD mandate = new MandateRelatedInformationSDD(
					new RestrictedIdentification1(currentPayment.getMandateId()),
					new XmlDateValue(new YYMMDD(currentPayment.getMandateSignDate().getTime())));
			
			PartyIdentificationSDD4 creditorUnit = new PartyIdentificationSDD4(
					new PartySDD(new PersonIdentificationSDD2(new GenericIdentificationSDD(
							new RestrictedIdentification3(currentPayment.getCreditorId())))));

			DirectDebitTransactionSDD tx = new DirectDebitTransactionSDD(mandate, creditorUnit);
			
			String endToEndId = currentPayment.getEndToEndId();
			
			// Null, empty or TempMessageId-prefixed ids are replaced, so placeholder ids from
			// single-payment documents never reach a combined file.
			if((endToEndId == null) || (endToEndId.length() ==0) || (endToEndId.startsWith("TempMessageId")))
			{
				endToEndId = paymentId + "-" + txNumber;
				txNumber++;
			}
			PaymentIdentification1 paymentIdentification = new PaymentIdentification1(new RestrictedIdentification2(endToEndId));
			
			// Local payment instruction id is optional
			String localInstructionId = currentPayment.getInstructionId();
			// A blank instruction id, after trimming, is omitted rather than written as an empty
			// element.
			if((localInstructionId != null) && (localInstructionId.trim().length() > 0)){
				paymentIdentification.setInstrId(new RestrictedIdentification1(localInstructionId));
			}
			
			CurrencyAndAmountSDD amount = new CurrencyAndAmountSDD(EUR, currentPayment.getAmount());
			// Despite the local names, the debtor agent, account and party here are built from the
			// recipient BIC, IBAN and name, since in a direct debit the recipient is the debtor.
			BranchAndFinancialInstitutionIdentificationSDD1 originatorBank =
				new BranchAndFinancialInstitutionIdentificationSDD1(
					new FinancialInstitutionIdentificationSDD1(currentPayment.getRecipientBic()));
			CashAccountSDD2 originatorAccount = new CashAccountSDD2(
					new AccountIdentificationSDD(currentPayment.getRecipientIban()));
			PartyIdentificationSDD3 originator = new PartyIdentificationSDD3(currentPayment.getRecipient());

			RemittanceInformationSDDChoice remittalInformation = null;
			String purpose = currentPayment.getPurpose();
			// Remittance information is built only for non-blank purpose text; otherwise a null
			// choice is passed and the element is left out.
			if((purpose != null) && (purpose.trim().length() > 0)){
				remittalInformation = new RemittanceInformationSDDChoice(new Max140Text(purpose));
			}
			
			DirectDebitTransactionInformationSDD transactionFile = new DirectDebitTransactionInformationSDD(
					paymentIdentification, amount, tx, originatorBank, originator, originatorAccount, remittalInformation);
			
			// Ultimate parties are always written at transaction level, even if they were read
			// from the block level in getPaymentData.
			String ultimateOriginator = currentPayment.getUltimateOriginator();
			if(ultimateOriginator != null && ultimateOriginator.length() > 0){
				transactionFile.setUltmtCdtr(new PartyIdentificationSDD1(ultimateOriginator));
			}
			
			String ultimateRecipient = currentPayment.getUltimateRecipient();
			if(ultimateRecipient != null && ultimateRecipient.length() > 0){
				transactionFile.setUltmtDbtr(new PartyIdentificationSDD1(ultimateRecipient));
			}
			transactionList.add(transactionFile);
		}
		
		return transactionList;
	}
	
	/**
	 * Read logical files (PmtInf elements) directly from SEPA debit file
	 * 
	 * @param source
	 * @return
	 * @throws SAXException
	 * @throws IOException
	 */
	public static List<PaymentInstructionInformationSDD> getPaymentFiles(InputStream source) throws SAXException, IOException
	{
		Pain00800201Document paymentFile = getPain00800201Document(source);
		List<PaymentInstructionInformationSDD> list = paymentFile.getPain00800101().getPmtInf();
		return list;
	}
	
	/**
	 * Create a single one logical file from multiple logical files [Debit]
	 * 
	 * @param list List with objects of type Pain00800101
	 * @return
	 */
	public static Pain00800101 createLogicalFile(List<Pain00800101> list)
	{
		// All logical files in list must have the same originator
		PartyIdentificationSDD1 originator = null;
		PaymentInstructionInformationSDD summaryLogicalFile = null;
		BigDecimal ctrlSum = BigDecimal.ZERO;
		
		// Each input contributes only its first PmtInf and that block's first transaction; further
		// blocks or transactions in an input are not copied.
		int size = list.size();
		for(int i = 0; i < size; i++){
			Pain00800101 current = list.get(i);
			PaymentInstructionInformationSDD currentPmtInf = current.getPmtInf().get(0);
			// The first entry defines the merged block's payment type, collection date, creditor,
			// account, agent and charge bearer, plus the initiating party of the header.
			if(i == 0){
				originator = current.getGrpHdr().getInitgPty();
				// Create new summary logical file 
				summaryLogicalFile = new PaymentInstructionInformationSDD(null, 
						currentPmtInf.getPmtTpInf(), currentPmtInf.getReqdColltnDt(),
						currentPmtInf.getCdtr(), currentPmtInf.getCdtrAcct(), currentPmtInf.getCdtrAgt(),
						new ArrayList<DirectDebitTransactionInformationSDD>());
				summaryLogicalFile.setChrgBr(currentPmtInf.getChrgBr());
			}

			// CtrlSum is totalled from the copied transactions, so for inputs of 4.00 and 6.50 the
			// header shows NbOfTxs 2 and CtrlSum 10.50.
			DirectDebitTransactionInformationSDD tx = currentPmtInf.getDrctDbtTxInfs().get(0);
			summaryLogicalFile.getDrctDbtTxInfs().add(tx);
			ctrlSum = ctrlSum.add(tx.getInstdAmt().getAmount());
		}
		
		// The merged document gets the fixed MsgId TempMessageId and no PmtInfId, so callers must
		// assign real identifiers before sending it.
		GroupHeaderSDD grpHdr = new GroupHeaderSDD(
				new RestrictedIdentification1("TempMessageId"), new Date(),
				list.size(), originator, Grouping1CodeSDD.MIXD);
		grpHdr.setCtrlSum(ctrlSum);
		List<PaymentInstructionInformationSDD> pmtInf = new ArrayList<PaymentInstructionInformationSDD>();
		pmtInf.add(summaryLogicalFile);
		Pain00800101 p = new Pain00800101(grpHdr, pmtInf);
		return p;
	}

	/**
	 * Create a Pain00800201Document from multiple objects of type
	 * Pain00800101
	 * 
	 * @param list
	 * @param globalMessageId MsgId for created file
	 * @param pmtInfId_prefix PmtInfId, e.g. 'My_File' results in: My_File1, My_File2,...
	 * @return
	 */
	public static Pain00800201Document createDocument(List<Pain00800101> list, String globalMessageId, String pmtInfId_prefix)
	{
		// create new list of logical files
		List<PaymentInstructionInformationSDD> newTxList = new ArrayList<PaymentInstructionInformationSDD>();
		PartyIdentificationSDD1 originator = null;
		BigDecimal ctrlSum = new BigDecimal(0);
		long nbOfTxs = 0;
		
		int fileNumber = 1;
		// The initiating party of the first input is used for the whole document; later inputs'
		// parties are not compared.
		for(Pain00800101 current : list){
			if(originator == null){
				originator = current.getGrpHdr().getInitgPty();
			}
			
			// Totals come from each input's group header rather than from the copied block, so the
			// headers must already match their content.
			ctrlSum = ctrlSum.add(current.getGrpHdr().getCtrlSum());
			
			nbOfTxs += current.getGrpHdr().getNbOfTxs();
			PaymentInstructionInformationSDD pmtInfo = current.getPmtInf().get(0);
			// Blocks are renumbered with the prefix and a 1-based counter, e.g. prefix Batch gives
			// Batch1, Batch2 in list order.
			pmtInfo.setPmtInfId(new RestrictedIdentification1(pmtInfId_prefix +fileNumber));
			newTxList.add(pmtInfo);
			fileNumber++;
		}
		
		// The header uses the caller's message id, the summed counts and the current time, with
		// grouping MIXD like the other builders.
		GroupHeaderSDD grpHdr = new GroupHeaderSDD(
				new RestrictedIdentification1(globalMessageId), new Date(),
				nbOfTxs, originator, Grouping1CodeSDD.MIXD);
		grpHdr.setCtrlSum(ctrlSum);

		Pain00800101 p = new Pain00800101(grpHdr, newTxList);
		Pain00800201Document doc = new Pain00800201Document(p);
		
		return doc;
	}
}

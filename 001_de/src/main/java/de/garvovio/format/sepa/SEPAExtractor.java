/*
 * Turns payment initiation XML documents, both credit transfers and direct debits in
 * single-message, container and grouped forms, into flat SEPAPaymentData records, and builds
 * one-transaction documents back from such a record. Each stream entry point parses the input with
 * DocumentParser and passes the typed tree to a private extractor. The extractor reads the message
 * id and initiator name once from the group header, then walks the payment instructions and their
 * transactions, merging instruction-level party, account and date data with per-transaction data
 * into one record each. Container forms loop over their wrapped messages and reuse the
 * single-message extractors. The class holds no state beyond the NOTPROVIDED constant, and every
 * method is static.
 */
package de.garvovio.format.sepa;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.DocumentParser;
import de.garvovio.ebics.XmlDateValue;
import de.garvovio.format.sepa.pain00800101grp.Pain00800101Grp;
import de.garvovio.format.sepa.pain00800101grp.Pain00800101GrpDocument;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xml.sax.SAXException;

public class SEPAExtractor
{
	/**
	 * Marker written in place of an absent end-to-end id by the document builders and turned back
	 * into an empty string by every extractor, so an empty id survives a build-then-extract round
	 * trip as "" rather than as the marker.
	 */
	private static final String NOTPROVIDED = "NOTPROVIDED"; 
	
	/**
	 * Reads the requested collection date from the single payment instruction of a direct debit
	 * document. The credit transfer overload below reads the requested execution date instead, so
	 * callers get the instruction-level date for either kind through one method name.
	 */
	public static XmlDateValue getDateSRZ(Pain00800101Document document){
		return document.getPain00800101().getPmtInf().getReqdColltnDt();
	}
	
	public static XmlDateValue getDateSRZ(Pain00100102Document document){
		return document.getPain00100102().getPmtInf().getReqdExctnDt();
	}
	
	// CCM
	
	public static List<SEPAPaymentData> getPaymentsFromCCM(InputStream pain001CreditTransferInputStream) throws IOException, SAXException
	{
		// Parses first, then extracts, so a parse failure surfaces as IOException or SAXException
		// before any record is built.
		return getPaymentsFromCCM(getCCMDocument(pain001CreditTransferInputStream));
	}

	public static Pain00100102Document getCCMDocument(InputStream pain001CreditTransferInputStream) throws IOException, SAXException	
	{
		// The parser receives a fresh Pain00100102Document.Parser built with a null argument, and
		// the typed document it returns is handed back unchanged.
		Pain00100102Document document = DocumentParser.parse(pain001CreditTransferInputStream, new Pain00100102Document.Parser(null));
		return document;
	}
	
	/**
	 * Header values are read once and copied into every record. This format carries exactly one
	 * payment instruction, so all records share its debtor and date. The result keeps document
	 * order and is empty when the instruction has no transactions.
	 */
	private static List<SEPAPaymentData> getPaymentsFromCCM(Pain00100102Document document)
	{
		Pain00100102 paymentInitiation = document.getPain00100102();
		
		String messageId = paymentInitiation.getGrpHdr().getMsgId();
		String initiatorName = paymentInitiation.getGrpHdr().getInitgPty().getNm();
		PaymentInstructionInformation4 paymentInstructionInformation = paymentInitiation.getPmtInf();
		List<SEPAPaymentData> transactions = new ArrayList<SEPAPaymentData>();
		
		for (CreditTransferTransactionInformation2 transactionInformation : paymentInstructionInformation.getCdtTrfTxInfs())
		{
			SEPAPaymentData transaction = getPaymentDataFromCCM(messageId, initiatorName, paymentInstructionInformation, transactionInformation);
			transactions.add(transaction);
		}		
		return transactions;
	}

	private static SEPAPaymentData getPaymentDataFromCCM(String messageId, String initiatorName, PaymentInstructionInformation4 paymentInstructionInformation, CreditTransferTransactionInformation2 transactionInformation)
	{
		// Debtor name, IBAN and BIC sit on the instruction level and fill the originator slots.
		// Creditor data comes from each transaction and fills the recipient slots.
		String originatorName = paymentInstructionInformation.getDbtr().getNm();
		String originatorIban = paymentInstructionInformation.getDbtrAcct().getId().getIban();
		String originatorBic = paymentInstructionInformation.getDbtrAgt().getFinInstnId().getBic();		
		String recipient = transactionInformation.getCdtr().getNm();
		String recipientIban = transactionInformation.getCdtrAcct().getId().getIban();
		String recipientBic = transactionInformation.getCdtrAgt().getFinInstnId().getBic();
		BigDecimal amount = transactionInformation.getAmt().getInstdAmt().getAmount();
		// The execution date belongs to the instruction, so every transaction of one document gets
		// the same date.
		YYMMDD executionDate = paymentInstructionInformation.getReqdExctnDt().getDate();
		String purpose = null;
		// Only unstructured remittance text is read. When remittance information is absent or has
		// no unstructured part, the purpose becomes an empty string, never null, which the builder
		// below again treats as no remittance.
		if (transactionInformation.getRmtInf() != null && transactionInformation.getRmtInf().getUstrd() != null)
		{
			purpose = transactionInformation.getRmtInf().getUstrd().getValue();
		}
		else
		{
			// other syntax of remittance information not implemented
			purpose = "";
		}
		String endToEndId = transactionInformation.getPmtId().getEndToEndId();
		// Example: an end-to-end id of NOTPROVIDED yields "" here, while an id such as "INV-42"
		// passes through unchanged.
		if (NOTPROVIDED.equals(endToEndId))
		{
			endToEndId = "";
		}
		String instructionId = transactionInformation.getPmtId().getInstrId();
		
		// Uses the shorter constructor; the direct debit extractors use a longer one that also
		// carries sequence type, creditor id, mandate id and mandate signature date.
		return new SEPAPaymentData(
				messageId, 
				initiatorName, 
				originatorName, 
				originatorIban, 
				originatorBic, 
				null, 
				recipient, 
				recipientIban, 
				recipientBic, 
				null, 
				amount, 
				executionDate, 
				purpose, 
				null, 
				endToEndId, 
				instructionId);		
	}	
	
	/**
	 * Builds a one-transaction credit transfer document from a record, the inverse of
	 * getPaymentDataFromCCM: originator fields go to the debtor side and recipient fields to the
	 * creditor side. The execution date must be set, since it is dereferenced.
	 */
	public static Pain00100102Document getCCMDocument(SEPAPaymentData transaction) throws IOException, SAXException 
	{
		String endToEndId = transaction.getEndToEndId();
		PaymentIdentification1_Ebics23 paymentIdentification = null;
		// todo - implement the second structure element
		ISOReference originatorToRecipientInformation = null;

		// Null and empty end-to-end ids both become the NOTPROVIDED marker, so the payment
		// identification always gets a non-empty value.
		if (endToEndId == null || endToEndId.length() == 0)
		{
			paymentIdentification = new PaymentIdentification1_Ebics23(NOTPROVIDED);
		}
		else 
		{
			paymentIdentification = new PaymentIdentification1_Ebics23(endToEndId);
		}
		paymentIdentification.setInstrId(transaction.getInstructionId());
		AmountType3 amountType = new AmountType3(new EuroMax9Amount(transaction.getAmount()));
		FinancialInstitution2 creditorAgent = new FinancialInstitution2(new FinancialInstitutionIdentification4(transaction.getRecipientBic()));
		PartyIdentification21 recipient = new PartyIdentification21(transaction.getRecipient());
		CashAccount8 recipientAccount = new CashAccount8(new AccountIdentification2(transaction.getRecipientIban()));
		CreditTransferTransactionInformation2 creditTransferTransactionInformation = new CreditTransferTransactionInformation2(paymentIdentification, amountType, creditorAgent, recipient, recipientAccount);
		String purpose = transaction.getPurpose();
		// Remittance information is attached only for a non-empty purpose, which matches the
		// extractor reading a missing one as "".
		if (purpose != null && purpose.length() > 0) 
		{
			RemittanceInformation3 remittanceInformation = new RemittanceInformation3(new Max140Text(purpose));
			creditTransferTransactionInformation.setRmtInf(remittanceInformation);
		}
		
		// Capacity 1 because exactly one transaction is placed in the instruction.
		List<CreditTransferTransactionInformation2> transactions = new ArrayList<CreditTransferTransactionInformation2>(1); 
		transactions.add(creditTransferTransactionInformation);

		XmlDateValue requestedExecutionDate = new XmlDateValue(new YYMMDD(transaction.getExecutionDate().getTime()));
		PartyIdentification23 originator = new PartyIdentification23(transaction.getOriginator());
		CashAccount8 originatorAccount = new CashAccount8(new AccountIdentification2(transaction.getOriginatorIban()));
		FinancialInstitution2 debtorAgent = new FinancialInstitution2(new FinancialInstitutionIdentification4(transaction.getOriginatorBic()));
		PaymentInstructionInformation4 paymentInstructionInformation = new PaymentInstructionInformation4(requestedExecutionDate, originator, originatorAccount, debtorAgent, transactions);
		
		PartyIdentification20 initiator = new PartyIdentification20(transaction.getInitiatingParty());
		// The header gets a literal message id, the current time and the count 1, and its control
		// sum is the single transaction amount, so count and sum agree with the one-entry list
		// above. Example: a record for 12.50 gives a header with count 1 and control sum 12.50.
		GroupHeader20 groupHeader = new GroupHeader20("TempMessageId", new Date(), 1L, initiator);
		groupHeader.setCtrlSum(transaction.getAmount()); 
		Pain00100102 paymentInitiation = new Pain00100102(groupHeader, paymentInstructionInformation);
		Pain00100102Document document = new Pain00100102Document(paymentInitiation);
		return document;
	}
	
	/**
	 * Extracts only the first transaction of the instruction. The list must hold at least one
	 * entry, and any further entries are ignored. This pairs with getCCMDocument(SEPAPaymentData),
	 * whose output holds exactly one.
	 */
	public static SEPAPaymentData getPaymentFromCCM(Pain00100102Document document)
	{
		Pain00100102 paymentInitiation = document.getPain00100102();
		
		String messageId = paymentInitiation.getGrpHdr().getMsgId();
		String initiatorName = paymentInitiation.getGrpHdr().getInitgPty().getNm();
		PaymentInstructionInformation4 paymentInstructionInformation = paymentInitiation.getPmtInf();
		CreditTransferTransactionInformation2 transactionInformation = paymentInstructionInformation.getCdtTrfTxInfs().get(0);

		return getPaymentDataFromCCM(messageId, initiatorName, paymentInstructionInformation, transactionInformation);
	}	
	
	// CCC
	
	public static List<SEPAPaymentData> getPaymentsFromCCC(InputStream pain001CreditTransferInputStream) throws IOException, SAXException
	{
		return getPaymentsFromCCC(getCCCDocument(pain001CreditTransferInputStream));
	}

	private static Pain00100102ConSepade getCCCDocument(InputStream pain001CreditTransferInputStream) throws IOException, SAXException	
	{
		Pain00100102ConSepade document = DocumentParser.parse(pain001CreditTransferInputStream, new Pain00100102ConSepade.Parser(null));
		return document;
	}
	
	/**
	 * Each wrapped message is extracted with the single-document CCM logic, and the results are
	 * concatenated in message order. Example: two messages with 3 and 2 transactions give 5
	 * records, the first three from the first message.
	 */
	private static List<SEPAPaymentData> getPaymentsFromCCC(Pain00100102ConSepade document)
	{
		List<SEPAPaymentData> transactions = new ArrayList<SEPAPaymentData>();
		
		for (Pain00100102ConSepade.Msg message : document.getMsg())
		{
			transactions.addAll(getPaymentsFromCCM(message.getDocument()));
		}
		return transactions;
	}	

	// CCT
	
	public static List<SEPAPaymentData> getPaymentsFromCCT(InputStream pain001CreditTransferInputStream) throws IOException, SAXException
	{
		return getPaymentsFromCCT(getCCTDocument(pain001CreditTransferInputStream));
	}

	private static Pain00100102GrpDocument getCCTDocument(InputStream pain001CreditTransferInputStream) throws IOException, SAXException	
	{
		Pain00100102GrpDocument document = DocumentParser.parse(pain001CreditTransferInputStream, new Pain00100102GrpDocument.Parser(null));
		return document;
	}
	
	/**
	 * Unlike the CCM form, this document may hold several payment instructions, so the loop runs
	 * over instructions and then over their transactions. Debtor and date come from the enclosing
	 * instruction, and header values come from the single group header.
	 */
	protected static List<SEPAPaymentData> getPaymentsFromCCT(Pain00100102GrpDocument document)
	{
		Pain00100102Grp paymentInitiation = document.getPain00100102();
		String messageId = paymentInitiation.getGrpHdr().getMsgId();
		String initiatorName = paymentInitiation.getGrpHdr().getInitgPty().getNm();
		List<SEPAPaymentData> transactions = new ArrayList<SEPAPaymentData>();
		
		for (PaymentInstructionInformation3 paymentInstructionInformation : paymentInitiation.getPmtInf())
		{
			for (CreditTransferTransactionInformation5 transactionInformation : paymentInstructionInformation.getCdtTrfTxInfs())
			{
				SEPAPaymentData transaction = getPaymentDataFromCCT(messageId, initiatorName, paymentInstructionInformation, transactionInformation);
				transactions.add(transaction);
			}		
		}
		return transactions;
	}

	/**
	 * Groups the same records by payment instruction instead of flattening them. There is one
	 * logical file per instruction, identified by its PmtInf id and the message id, in document
	 * order. An instruction without transactions still yields a logical file, with an empty list.
	 */
	protected static List<SEPALogicalFile> getLogicalFilesFromCCT(Pain00100102GrpDocument document)
	{
		List<SEPALogicalFile> logicalFiles = new ArrayList<SEPALogicalFile>();
		Pain00100102Grp paymentInitiation = document.getPain00100102();
		String messageId = paymentInitiation.getGrpHdr().getMsgId();
		String initiatorName = paymentInitiation.getGrpHdr().getInitgPty().getNm();
		
		for (PaymentInstructionInformation3 paymentInstructionInformation : paymentInitiation.getPmtInf())
		{	
			SEPALogicalFile logicalFile = new SEPALogicalFile(paymentInstructionInformation.getPmtInfId(), messageId);
			for (CreditTransferTransactionInformation5 transactionInformation : paymentInstructionInformation.getCdtTrfTxInfs())
			{
				SEPAPaymentData transaction = getPaymentDataFromCCT(messageId, initiatorName, paymentInstructionInformation, transactionInformation);
				// Transactions are added straight into the list that the logical file returns, so
				// that list has to accept additions.
				logicalFile.getTransactions().add(transaction);
			}
			logicalFiles.add(logicalFile);
		}
		return logicalFiles;
	}

	/**
	 * Same mapping as getPaymentDataFromCCM, applied to the types of the grouped credit transfer
	 * format: the instruction-level debtor becomes the originator and each transaction's creditor
	 * the recipient. Purpose and NOTPROVIDED are handled the same way.
	 */
	private static SEPAPaymentData getPaymentDataFromCCT(String messageId, String initiatorName, PaymentInstructionInformation3 paymentInstructionInformation, CreditTransferTransactionInformation5 transactionInformation)
	{
		String originatorName = paymentInstructionInformation.getDbtr().getNm();
		String originatorIban = paymentInstructionInformation.getDbtrAcct().getId().getIban();
		String originatorBic = paymentInstructionInformation.getDbtrAgt().getFinInstnId().getBic();		
		String recipient = transactionInformation.getCdtr().getNm();
		String recipientIban = transactionInformation.getCdtrAcct().getId().getIban();
		String recipientBic = transactionInformation.getCdtrAgt().getFinInstnId().getBic();
		BigDecimal amount = transactionInformation.getAmt().getInstdAmt().getAmount();
		YYMMDD executionDate = paymentInstructionInformation.getReqdExctnDt().getDate();
		String purpose = null;
		if (transactionInformation.getRmtInf() != null && transactionInformation.getRmtInf().getUstrd() != null)
		{
			purpose = transactionInformation.getRmtInf().getUstrd().getValue();
		}
		else
		{
			// other syntax of remittance information not implemented
			purpose = "";
		}
		String endToEndId = transactionInformation.getPmtId().getEndToEndId();
		if (NOTPROVIDED.equals(endToEndId))
		{
			endToEndId = "";
		}
		String instructionId = transactionInformation.getPmtId().getInstrId();
		
		return new SEPAPaymentData(
				messageId, 
				initiatorName, 
				originatorName, 
				originatorIban, 
				originatorBic, 
				null, 
				recipient, 
				recipientIban, 
				recipientBic, 
				null, 
				amount, 
				executionDate, 
				purpose, 
				null, 
				endToEndId, 
				instructionId);		
	}	

	/**
	 * Direct debit counterpart of the CCM path: parse the stream into a single-instruction
	 * document, then extract one record per direct debit transaction.
	 */
	public static List<SEPAPaymentData> getPaymentsFromCDM(InputStream pain008DirectDebitInputStream) throws IOException, SAXException {
		return getPaymentsFromCDM(getCDMDocument(pain008DirectDebitInputStream));
	}

	public static Pain00800101Document getCDMDocument(InputStream pain008DirectDebitInputStream) throws IOException, SAXException {
		Pain00800101Document document = DocumentParser.parse(pain008DirectDebitInputStream, new Pain00800101Document.Parser(null));
		return document;
	}

	/**
	 * Same loop as the CCM extraction, run over the direct debit transactions of the one payment
	 * instruction.
	 */
	private static List<SEPAPaymentData> getPaymentsFromCDM(Pain00800101Document document) {
		Pain00800101 paymentInitiation = document.getPain00800101();

		String messageId = paymentInitiation.getGrpHdr().getMsgId();
		String initiatorName = paymentInitiation.getGrpHdr().getInitgPty().getNm();
		PaymentInstructionInformation5 paymentInstructionInformation = paymentInitiation.getPmtInf();
		List<SEPAPaymentData> transactions = new ArrayList<SEPAPaymentData>();

		for (DirectDebitTransactionInformation2 transactionInformation : paymentInstructionInformation.getDrctDbtTxInfs())
		{
			SEPAPaymentData transaction = getPaymentDataFromCDM(messageId, initiatorName, paymentInstructionInformation, transactionInformation);
			transactions.add(transaction);
		}		
		return transactions;
	}


	private static SEPAPaymentData getPaymentDataFromCDM(String messageId, String initiatorName, PaymentInstructionInformation5 paymentInstructionInformation, DirectDebitTransactionInformation2 transactionInformation)
	{
		// Roles are reversed against credit transfers. The creditor on the instruction level fills
		// the originator slots, and each transaction's debtor fills the recipient slots, so here
		// the local names recipient and payer refer to creditor and debtor.
		String recipientName = paymentInstructionInformation.getCdtr().getNm();
		String recipientIban = paymentInstructionInformation.getCdtrAcct().getId().getIban();
		String recipientBic = paymentInstructionInformation.getCdtrAgt().getFinInstnId().getBic();		
		String payerName = transactionInformation.getDbtr().getNm();
		String payerIban = transactionInformation.getDbtrAcct().getId().getIban();
		String payerBic = transactionInformation.getDbtrAgt().getFinInstnId().getBic();
		BigDecimal amount = transactionInformation.getInstdAmt().getAmount();
		// The requested collection date fills the same date slot that credit transfers fill with
		// the execution date.
		YYMMDD date = paymentInstructionInformation.getReqdColltnDt().getDate();
		String purpose = null;
		if (transactionInformation.getRmtInf() != null && transactionInformation.getRmtInf().getUstrd() != null)
		{
			purpose = transactionInformation.getRmtInf().getUstrd().getValue();
		}
		else
		{
			// other syntax of remittance information not implemented
			purpose = "";
		}
		String endToEndId = transactionInformation.getPmtId().getEndToEndId();
		if (NOTPROVIDED.equals(endToEndId))
		{
			endToEndId = "";
		}
		
		String instructionId = transactionInformation.getPmtId().getInstrId();

		// The sequence type belongs to the instruction, so all transactions in one document share
		// it. It is kept as a string and turned back into a code only by getSequenceType when
		// building.
		String sequenceType = paymentInstructionInformation.getPmtTpInf().getSeqTp().getValue();
		// The creditor scheme id is taken from the private-identification path of each
		// transaction; mandate id and signature date come from its mandate-related information.
		String creditorId = transactionInformation.getDrctDbtTx().getCdtrSchmeId().getId().getPrvtId().getOthrId().getId();
		String mandateId = transactionInformation.getDrctDbtTx().getMndtRltdInf().getMndtId();
		YYMMDD mandateSignDate = transactionInformation.getDrctDbtTx().getMndtRltdInf().getDtOfSgntr().getDate(); 
		
		// Longer constructor: the first sixteen arguments follow the credit transfer layout,
		// followed by null, sequence type, creditor id, mandate id and mandate signature date.
		return new SEPAPaymentData(
				messageId,
				initiatorName,
				recipientName,
				recipientIban,
				recipientBic,
				null,
				payerName,
				payerIban,
				payerBic,
				null,
				amount,
				date,
				purpose,
				null,
				endToEndId,
				instructionId,
				null,
				sequenceType,
				creditorId,
				mandateId,
				mandateSignDate);
	}


	/**
	 * Inverse of getPaymentDataFromCDM for one record: recipient fields become the debtor,
	 * originator fields the creditor, and the execution date becomes the requested collection
	 * date. Mandate signature date and execution date must both be set, because both are
	 * dereferenced.
	 */
	public static Pain00800101Document getCDMDocument(SEPAPaymentData transaction) {
		
		String endToEndId = transaction.getEndToEndId();
		PaymentIdentification1_Ebics23 paymentIdentification = null;
		// todo - implement the second structure element
		ISOReference originatorToRecipientInformation = null;

		if (endToEndId == null || endToEndId.length() == 0)
		{
			paymentIdentification = new PaymentIdentification1_Ebics23(NOTPROVIDED);
		}
		else 
		{
			paymentIdentification = new PaymentIdentification1_Ebics23(endToEndId);
		}
		paymentIdentification.setInstrId(transaction.getInstructionId());
		EuroMax9Amount amount = new EuroMax9Amount(transaction.getAmount());
		FinancialInstitution2 debtorAgent = new FinancialInstitution2(new FinancialInstitutionIdentification4(transaction.getRecipientBic()));
		PartyIdentification23 debtor = new PartyIdentification23(transaction.getRecipient());
		CashAccount8 debtorAccount = new CashAccount8(new AccountIdentification2(transaction.getRecipientIban()));
		// Mandate id and signature date form the mandate information. The creditor id is wrapped
		// through private identification, matching the path the extractor reads it from.
		MandateRelatedInformation4 mandateRelatedInformation = new MandateRelatedInformation4(transaction.getMandateId(), new XmlDateValue(new YYMMDD(transaction.getMandateSignDate().getTime())));		
		RestrictedIdentification2_Ebics23 creditorIdentification = new RestrictedIdentification2_Ebics23(transaction.getCreditorId());
		PersonIdentification4 creditorIdentificationContainer = new PersonIdentification4(creditorIdentification);
		PartyPrivate1 creditorPartyPrivateContainer = new PartyPrivate1(creditorIdentificationContainer);		
		PartyIdentification11 creditor = new PartyIdentification11(creditorPartyPrivateContainer);
		DirectDebitTransaction4 directDebitTransaction = new DirectDebitTransaction4(mandateRelatedInformation, creditor);
		DirectDebitTransactionInformation2 directDebitTransactionInformation = new DirectDebitTransactionInformation2(paymentIdentification, amount, directDebitTransaction, debtorAgent, debtor, debtorAccount);
		
		String purpose = transaction.getPurpose();
		if (purpose != null && purpose.length() > 0) 
		{
			RemittanceInformation3 remittanceInformation = new RemittanceInformation3(new Max140Text(purpose));
			directDebitTransactionInformation.setRmtInf(remittanceInformation);
		}
		
		List<DirectDebitTransactionInformation2> transactions = new ArrayList<DirectDebitTransactionInformation2>(1); 
		transactions.add(directDebitTransactionInformation);

		// The stored string is turned back into a sequence type code; see getSequenceType for the
		// fallback.
		PaymentTypeInformation8 paymentTypeInformation = new PaymentTypeInformation8(getSequenceType(transaction.getSequenceType()));
		CashAccount8 creditorAccount = new CashAccount8(new AccountIdentification2(transaction.getOriginatorIban()));
		FinancialInstitution2 creditorAgent = new FinancialInstitution2(new FinancialInstitutionIdentification4(transaction.getOriginatorBic()));		
		XmlDateValue requestedCollectionDate = new XmlDateValue(new YYMMDD(transaction.getExecutionDate().getTime()));
		PartyIdentification22 creditorParty = new PartyIdentification22(transaction.getOriginator());
		PaymentInstructionInformation5 paymentInstructionInformation = new PaymentInstructionInformation5(paymentTypeInformation, requestedCollectionDate, creditorParty, creditorAccount, creditorAgent, transactions);
		
		PartyIdentification20 initiator = new PartyIdentification20(transaction.getInitiatingParty());
		// As in the credit transfer builder, the count 1 and a control sum equal to the single
		// amount keep the header consistent with the one transaction.
		GroupHeader20 groupHeader = new GroupHeader20("TempMessageId", new Date(), 1L, initiator);
		groupHeader.setCtrlSum(transaction.getAmount()); 
		Pain00800101 paymentInitiation = new Pain00800101(groupHeader, paymentInstructionInformation);
		return new Pain00800101Document(paymentInitiation);
	}

	/**
	 * Maps the string form read by the extractors back to a code. Comparison is exact and
	 * case-sensitive, and anything unmatched, including null or "frst", falls back to OOFF.
	 * Example: "RCUR" gives RCUR, while "" gives OOFF.
	 */
	private static SequenceType1Code getSequenceType(String sequenceType) 
	{
		if ("FRST".equals(sequenceType))
		{
			return SequenceType1Code.FRST;
		}
		else if ("RCUR".equals(sequenceType))
		{
			return SequenceType1Code.RCUR;
		}
		else if ("FNAL".equals(sequenceType))
		{
			return SequenceType1Code.FNAL;
		}
		else 
		{
			return SequenceType1Code.OOFF;
		}
	}

	/**
	 * Reads only the first direct debit transaction. It requires at least one entry and ignores
	 * the rest, matching the one-transaction documents built by getCDMDocument(SEPAPaymentData).
	 */
	public static SEPAPaymentData getPaymentFromCDM(Pain00800101Document document)
	{
		Pain00800101 paymentInitiation = document.getPain00800101();

		String messageId = paymentInitiation.getGrpHdr().getMsgId();
		String initiatorName = paymentInitiation.getGrpHdr().getInitgPty().getNm();
		PaymentInstructionInformation5 paymentInstructionInformation = paymentInitiation.getPmtInf();
		DirectDebitTransactionInformation2 transactionInformation = paymentInstructionInformation.getDrctDbtTxInfs().get(0);

		return getPaymentDataFromCDM(messageId, initiatorName, paymentInstructionInformation, transactionInformation);
	}

	// CDC

	public static List<SEPAPaymentData> getPaymentsFromCDC(InputStream pain008DirectDebitInputStream) throws IOException, SAXException
	{
		return getPaymentsFromCDC(getCDCDocument(pain008DirectDebitInputStream));
	}

	private static Pain00800101ConSepade getCDCDocument(InputStream pain001CreditTransferInputStream) throws IOException, SAXException	
	{
		Pain00800101ConSepade document = DocumentParser.parse(pain001CreditTransferInputStream, new Pain00800101ConSepade.Parser(null));
		return document;
	}

	/**
	 * Flattens a container of wrapped direct debit messages by reusing the single-document
	 * extraction for each message, keeping message order.
	 */
	private static List<SEPAPaymentData> getPaymentsFromCDC(Pain00800101ConSepade document)
	{
		List<SEPAPaymentData> transactions = new ArrayList<SEPAPaymentData>();

		for (Pain00800101ConSepade.Msg message : document.getMsg())
		{
			transactions.addAll(getPaymentsFromCDM(message.getDocument()));
		}
		return transactions;
	}	

	// CDD

	public static List<SEPAPaymentData> getPaymentsFromCDD(InputStream pain008DirectDebitInputStream) throws IOException, SAXException
	{
		return getPaymentsFromCDD(getCDDDocument(pain008DirectDebitInputStream));
	}

	private static Pain00800101GrpDocument getCDDDocument(InputStream pain008DirectDebitInputStream) throws IOException, SAXException	
	{
		Pain00800101GrpDocument document = DocumentParser.parse(pain008DirectDebitInputStream, new Pain00800101GrpDocument.Parser(null));
		return document;
	}
	
	/**
	 * Like the CCT extraction, loops over several payment instructions and their transactions,
	 * with header values shared across all of them.
	 */
	private static List<SEPAPaymentData> getPaymentsFromCDD(Pain00800101GrpDocument document) {
		Pain00800101Grp paymentInitiation = document.getPain00800101();
		String messageId = paymentInitiation.getGrpHdr().getMsgId();
		String initiatorName = paymentInitiation.getGrpHdr().getInitgPty().getNm();
		List<SEPAPaymentData> transactions = new ArrayList<SEPAPaymentData>();
		
		// Fully qualified because a different class named PaymentInstructionInformation4 in this
		// package is used by the CCM methods.
		for (de.garvovio.format.sepa.pain00800101grp.PaymentInstructionInformation4 paymentInstructionInformation : paymentInitiation.getPmtInf())
		{
			for (DirectDebitTransactionInformation4 transactionInformation : paymentInstructionInformation.getDrctDbtTxInfs())
			{
				SEPAPaymentData transaction = getPaymentDataFromCDD(messageId, initiatorName, paymentInstructionInformation, transactionInformation);
				transactions.add(transaction);
			}		
		}
		return transactions;
	}

	/**
	 * Same field mapping as getPaymentDataFromCDM for the grouped direct debit types: the creditor
	 * from the instruction becomes the originator and each transaction's debtor the recipient.
	 * Sequence type comes from the instruction, and creditor id and mandate data come from each
	 * transaction.
	 */
	private static SEPAPaymentData getPaymentDataFromCDD(String messageId, String initiatorName, de.garvovio.format.sepa.pain00800101grp.PaymentInstructionInformation4 paymentInstructionInformation, DirectDebitTransactionInformation4 transactionInformation)
	{
		String recipientName = paymentInstructionInformation.getCdtr().getNm();
		String recipientIban = paymentInstructionInformation.getCdtrAcct().getId().getIban();
		String recipientBic = paymentInstructionInformation.getCdtrAgt().getFinInstnId().getBic();		
		String payerName = transactionInformation.getDbtr().getNm();
		String payerIban = transactionInformation.getDbtrAcct().getId().getIban();
		String payerBic = transactionInformation.getDbtrAgt().getFinInstnId().getBic();
		BigDecimal amount = transactionInformation.getInstdAmt().getAmount();
		YYMMDD date = paymentInstructionInformation.getReqdColltnDt().getDate();
		String purpose = null;
		if (transactionInformation.getRmtInf() != null && transactionInformation.getRmtInf().getUstrd() != null)
		{
			purpose = transactionInformation.getRmtInf().getUstrd().getValue();
		}
		else
		{
			// other syntax of remittance information not implemented
			purpose = "";
		}
		String endToEndId = transactionInformation.getPmtId().getEndToEndId();
		if (NOTPROVIDED.equals(endToEndId))
		{
			endToEndId = "";
		}
		
		String instructionId = transactionInformation.getPmtId().getInstrId();

		String sequenceType = paymentInstructionInformation.getPmtTpInf().getSeqTp().getValue();
		String creditorId = transactionInformation.getDrctDbtTx().getCdtrSchmeId().getId().getPrvtId().getOthrId().getId();
		String mandateId = transactionInformation.getDrctDbtTx().getMndtRltdInf().getMndtId();
		YYMMDD mandateSignDate = transactionInformation.getDrctDbtTx().getMndtRltdInf().getDtOfSgntr().getDate(); 
		
		return new SEPAPaymentData(
				messageId,
				initiatorName,
				recipientName,
				recipientIban,
				recipientBic,
				null,
				payerName,
				payerIban,
				payerBic,
				null,
				amount,
				date,
				purpose,
				null,
				endToEndId,
				instructionId,
				null,
				sequenceType,
				creditorId,
				mandateId,
				mandateSignDate);
	}
}

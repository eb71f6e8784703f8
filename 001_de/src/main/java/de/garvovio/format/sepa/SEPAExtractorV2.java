/*
 * Converts pain.001.001.02 credit transfer documents into SEPAPaymentData lists and builds such
 * documents back from payments. For reading, getCCTDocument parses a stream into a Document, and
 * the extract methods walk the group header, each payment instruction block and each transaction
 * in it; getPaymentDataFromCCT turns each pair of block and transaction into one SEPAPaymentData
 * that also carries the header's message id and initiating party. For building, getCreditDocument
 * makes one instruction block per payment group through getLogicalFile and getTransactions, then
 * adds a header from getGroupHeader with the count and control sum. createLogicalFile and
 * createDocument merge documents that were already built. Every member is static, and the two
 * constants are the only shared state.
 */
package de.garvovio.format.sepa;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.DocumentParser;
import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.XmlDateValue;
import de.garvovio.format.sepa.pain00100202.AccountIdentificationSCT;
import de.garvovio.format.sepa.pain00100202.AmountTypeSCT;
import de.garvovio.format.sepa.pain00100202.BICIdentifier;
import de.garvovio.format.sepa.pain00100202.BatchBookingIndicator;
import de.garvovio.format.sepa.pain00100202.BranchAndFinancialInstitutionIdentificationSCT;
import de.garvovio.format.sepa.pain00100202.CashAccountSCT1;
import de.garvovio.format.sepa.pain00100202.CashAccountSCT2;
import de.garvovio.format.sepa.pain00100202.ChargeBearerTypeSCTCode;
import de.garvovio.format.sepa.pain00100202.CreditTransferTransactionInformationSCT;
import de.garvovio.format.sepa.pain00100202.CurrencyAndAmountSCT;
import de.garvovio.format.sepa.pain00100202.DecimalNumber;
import de.garvovio.format.sepa.pain00100202.Document;
import de.garvovio.format.sepa.pain00100202.FinancialInstitutionIdentificationSCT;
import de.garvovio.format.sepa.pain00100202.GroupHeaderSCT;
import de.garvovio.format.sepa.pain00100202.Grouping1CodeSCT;
import de.garvovio.format.sepa.pain00100202.IBANIdentifier;
import de.garvovio.format.sepa.pain00100202.ISODate;
import de.garvovio.format.sepa.pain00100202.ISODateTime;
import de.garvovio.format.sepa.pain00100202.Max140Text;
import de.garvovio.format.sepa.pain00100202.Max15NumericText;
import de.garvovio.format.sepa.pain00100202.Max70Text;
import de.garvovio.format.sepa.pain00100202.Pain_001_001_02;
import de.garvovio.format.sepa.pain00100202.PartyIdentificationSCT1;
import de.garvovio.format.sepa.pain00100202.PartyIdentificationSCT2;
import de.garvovio.format.sepa.pain00100202.PaymentCategoryPurpose1Code;
import de.garvovio.format.sepa.pain00100202.PaymentIdentification1;
import de.garvovio.format.sepa.pain00100202.PaymentInstructionInformationSCT;
import de.garvovio.format.sepa.pain00100202.PaymentMethodSCTCode;
import de.garvovio.format.sepa.pain00100202.PaymentTypeInformationSCT1;
import de.garvovio.format.sepa.pain00100202.RemittanceInformationSCTChoice;
import de.garvovio.format.sepa.pain00100202.RestrictedIdentification1;
import de.garvovio.format.sepa.pain00100202.RestrictedIdentification2;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Parst aus SEPA-Zahlungsaufträgen (pain.001.001.02) Zahlungen und
 * baut entsprechende Dokumente wieder auf.
 */
public class SEPAExtractorV2 {
    /**
     * Grouping code written into every group header that this class builds.
     */
    private static final String MIXD = "MIXD";
    /**
     * getTransactions tags every amount it writes with this currency, whatever the payment data
     * holds.
     */
    private static final Currency EUR = Currency.getInstance("EUR");
    
    /**
     * Liefert das aus der Datei ausgelesene Ausführungsdatum (SRZ)
     */
    public static XmlDateValue getDateSRZ(Document doc) {
    	// Only the first instruction block is read, so with several blocks the other blocks'
    	// execution dates are ignored; an empty block list makes get(0) throw
    	// IndexOutOfBoundsException.
    	PaymentInstructionInformationSCT paymentInstructionInformationSCT = doc.getPain_001_001_02().getPmtInfs().get(0);
    	return paymentInstructionInformationSCT.getReqdExctnDt();
    }

    /**
     * Erzeugt aus einem SEPA CCT-XML-File die Paymentobjekte
     * 
     * @param inputstream
     * @throws IOException
     * @throws SAXException 
     */
    public static List<SEPAPaymentData> getPaymentsFromCCT(InputStream inputstream) 
    throws IOException, SAXException {
    	// Parses the stream first, then flattens it with the Document overload.
    	return getPaymentsFromCCT(getCCTDocument(inputstream));
    }
    
    /**
     * Unlike getPaymentsFromCCT, this keeps one SEPALogicalFile per instruction block, built from
     * the block's PmtInfId (null when absent) and the header's message id, with that block's
     * transactions in document order.
     */
    protected static List<SEPALogicalFile> getLogicalFilesFromCCT(Document doc) {
    	List<SEPALogicalFile> logicalFiles = new ArrayList<SEPALogicalFile>();
        Pain_001_001_02 pain_001_001_02 = doc.getPain_001_001_02();
        String messageId = pain_001_001_02.getGrpHdr().getMsgId().getValue();
        String initiatingParty = pain_001_001_02.getGrpHdr().getInitgPty().getNm().getValue();
		for (PaymentInstructionInformationSCT pmtInf : pain_001_001_02.getPmtInfs()) {
			String logicalFileId = pmtInf.getPmtInfId() != null ? pmtInf.getPmtInfId().getValue() : null;
			SEPALogicalFile logicalFile = new SEPALogicalFile(logicalFileId, messageId);
			for (CreditTransferTransactionInformationSCT c : pmtInf.getCdtTrfTxInfs()) {
				logicalFile.getTransactions().add(getPaymentDataFromCCT(messageId, initiatingParty, pmtInf, c));
			}
			logicalFiles.add(logicalFile);
		}
		// The version is stamped in a second pass after all blocks are built, so every returned
		// logical file is tagged V24.
		for (SEPALogicalFile logicalFile : logicalFiles) {
			logicalFile.setVersion(GeneralSEPAWriter.Version.V24);
		}
        return logicalFiles;
    }

    public static Document getCCTDocument(InputStream inputstream) 
    throws IOException, SAXException {
        // The parser result is cast to Document, which the pain.001.001.02 getters below rely on.
        return (Document) DocumentParser.parse(inputstream, new Document.Parser(null));
    }

    /**
     * Flattens all blocks into one list in document order; for example, blocks with 3 and 2
     * transactions give 5 payments, and the first 3 come from the first block.
     */
    protected static List<SEPAPaymentData> getPaymentsFromCCT(Document doc) {
        List<SEPAPaymentData> result = new ArrayList<SEPAPaymentData>();

        Pain_001_001_02 pain_001_001_02 = doc.getPain_001_001_02();
        String messageId = pain_001_001_02.getGrpHdr().getMsgId().getValue();
        String initiatingParty = pain_001_001_02.getGrpHdr().getInitgPty().getNm().getValue();
		for (PaymentInstructionInformationSCT pmtInf : pain_001_001_02.getPmtInfs()) {
			for (CreditTransferTransactionInformationSCT c : pmtInf.getCdtTrfTxInfs()) {
				result.add(getPaymentDataFromCCT(messageId, initiatingParty, pmtInf, c));
			}
		}
		
        return result;
    }

    /**
     * Erzeugt aus genau einer SEPA CCT-XML-Datei ein Paymentobjekt
     * 
     * @param doc
     * @throws Exception
     */
    public static SEPAPaymentData getPaymentFromCCT(Document doc) throws Exception {
    	List<SEPAPaymentData> payments = getPaymentsFromCCT(doc);
    	// Throws for any count other than exactly one, including a document with no transactions.
    	if (payments == null || payments.size() != 1) {
    		throw new Exception("Payment file contains more than 1 payment");
    	}
    	return payments.get(0);
    }
    
    /**
     * Debtor name, account, agent and execution date come from the block, pmtInf; creditor,
     * amount, remittance text and ids come from the transaction, c.
     */
    private static SEPAPaymentData getPaymentDataFromCCT(String messageId, String initiatingParty, 
    	PaymentInstructionInformationSCT pmtInf, CreditTransferTransactionInformationSCT c) {
    	//PmtInf
    	String originator = pmtInf.getDbtr().getNm().getValue();
    	String originatorIban = pmtInf.getDbtrAcct().getId().getIBAN().getValue();
    	String originatorBic = pmtInf.getDbtrAgt().getFinInstnId().getBIC().getValue();
        String ultimateOriginator = null;
        // An ultimate debtor on the block takes precedence over one on the transaction; if neither
        // is present the value stays null.
        if (pmtInf.getUltmtDbtr() != null) {
        	ultimateOriginator = TextValue.getValue(pmtInf.getUltmtDbtr().getNm());
        }
        else if( c.getUltmtDbtr() != null) {
        	ultimateOriginator = TextValue.getValue(c.getUltmtDbtr().getNm());
        }

        String recipient = c.getCdtr().getNm().getValue();
        String recipientIban = c.getCdtrAcct().getId().getIBAN().getValue();
        String recipientBic = c.getCdtrAgt().getFinInstnId().getBIC().getValue();
        String ultimateRecipient = null;
        if (c.getUltmtCdtr() != null) {
        	ultimateRecipient = TextValue.getValue(c.getUltmtCdtr().getNm());
        }
        BigDecimal amount = c.getAmt().getInstdAmt().getValue();
        YYMMDD executionDate = pmtInf.getReqdExctnDt().getDate();
        // Missing remittance info or unstructured text gives an empty string, not null.
        String purpose = c.getRmtInf() != null && c.getRmtInf().getUstrd() != null ?
    		c.getRmtInf().getUstrd().getValue() : "";
        String paymentCategory = null;
        // The category purpose follows the same order: block first, then transaction, else null.
        if (pmtInf.getPmtTpInf() != null && pmtInf.getPmtTpInf().getCtgyPurp() != null) {
        	paymentCategory = pmtInf.getPmtTpInf().getCtgyPurp().getValue();
        }
        else if (c.getPmtTpInf() != null && c.getPmtTpInf().getCtgyPurp() != null) {
        	paymentCategory = c.getPmtTpInf().getCtgyPurp().getValue();
        }
        String endToEndId = c.getPmtId().getEndToEndId().getValue();
        // The placeholder "NOTPROVIDED" becomes an empty string, so getTransactions generates a
        // fresh end-to-end id when the payment is written again.
        if("NOTPROVIDED".equals(endToEndId)) {
        	endToEndId = "";
        }
        // A missing instruction id also becomes an empty string; getTransactions writes it back
        // only when non-empty.
        String instructionId = c.getPmtId().getInstrId() != null ? c.getPmtId().getInstrId().getValue() : "";

        return new SEPAPaymentData(messageId, initiatingParty, originator, originatorIban, originatorBic, 
    		ultimateOriginator, recipient, recipientIban, recipientBic, ultimateRecipient, amount, executionDate, 
    		purpose, paymentCategory, endToEndId, instructionId);
    }

    /**
     * Wraps one payment in a document whose message id and PmtInfId are both "TempMessageId". The
     * header has count 1, control sum equal to the payment amount and no batch booking flag. A
     * generated end-to-end id is then "TempMessageId-1", which getTransactions replaces again when
     * this payment is rebuilt.
     */
    public static Document getCreditDocument(SEPAPaymentData payment) throws IOException {
    	List<PaymentInstructionInformationSCT> logicalFiles = new ArrayList<PaymentInstructionInformationSCT>(1);
    	List<SEPAPaymentData> transactions = new ArrayList<SEPAPaymentData>(1);
    	transactions.add(payment);
    	logicalFiles.add(getLogicalFile("TempMessageId", transactions));
    	GroupHeaderSCT groupHeader = getGroupHeader("TempMessageId", payment.getInitiatingParty(), 1, payment.getAmount(), null);
    	return new Document(new Pain_001_001_02(groupHeader, logicalFiles));   
    }

    public static Document getCreditDocument(String messageId, String initiatingParty, 
    	List<List<SEPAPaymentData>> logicalFiles) throws IOException, SAXException {
    	// This flag is overwritten by each non-empty group, so the first payment of the last
    	// non-empty group decides the header flag for the whole document.
    	boolean displayAsSingleBooking = false;
    	int numberOfPayments = 0;
    	BigDecimal bookingAmount = BigDecimal.ZERO;
    	int length = logicalFiles.size();
    	List<PaymentInstructionInformationSCT> pain_logical_files = new ArrayList<PaymentInstructionInformationSCT>(length);
    	for (int i = 0; i < length; i++) {
    		List<SEPAPaymentData> list = logicalFiles.get(i);
    		String logicalFileId = null;
    		if (list != null && list.size() > 0) {
    			SEPAPaymentData sepaPayment = list.get(0);
    			logicalFileId = sepaPayment.getPmtInfId();
    			displayAsSingleBooking = sepaPayment.displayAsSingleBooking();
    		}
    		// Without a PmtInfId on the first payment, an id is built from the message id, the
    		// 1-based group index and the group size.
    		if (logicalFileId == null) {
    			logicalFileId = GeneralSEPAWriter.buildPmtInfId(messageId, i + 1, list.size());
    		}
    		// getLogicalFile reads list.get(0), so an empty group throws IndexOutOfBoundsException
    		// at this step.
    		pain_logical_files.add(getLogicalFile(logicalFileId, list));
    		// Count and control sum run across all groups; for example, groups of 2 and 3 payments
    		// of 10.00 each give 5 payments and 50.00.
    		numberOfPayments += list.size();
    		for (SEPAPaymentData payment : list) {
    			bookingAmount = bookingAmount.add(payment.getAmount());
    		}
    	}
    	GroupHeaderSCT groupHeader = getGroupHeader(messageId, initiatingParty, numberOfPayments, 
    		bookingAmount, displayAsSingleBooking ? Boolean.FALSE : null);
    	return new Document(new Pain_001_001_02(groupHeader, pain_logical_files));   
    }

    /**
     * numberOfMessages goes into the header's NbOfTxs text, and the creation time is the current
     * clock time.
     */
    private static GroupHeaderSCT getGroupHeader(String messageId, String initiatingParty, 
    	long numberOfMessages, BigDecimal bookingAmount, Boolean singleOrdered) {
    	PartyIdentificationSCT1 initgPty = new PartyIdentificationSCT1();
        // The name is set only when non-empty, so an empty initiating party gives an InitgPty
        // without Nm.
        if (initiatingParty != null && !initiatingParty.isEmpty()) {
        	initgPty.setNm(new Max70Text(initiatingParty));
        }
        GroupHeaderSCT groupHeader = new GroupHeaderSCT(new RestrictedIdentification1(messageId), 
      		new ISODateTime(new Date()), new Max15NumericText(String.valueOf(numberOfMessages)), 
      		new Grouping1CodeSCT(MIXD), initgPty);
        groupHeader.setCtrlSum(new DecimalNumber(bookingAmount));
        if (singleOrdered != null) {
        	groupHeader.setBtchBookg(new BatchBookingIndicator(singleOrdered.booleanValue()));
        }
        return groupHeader;
    }

    /**
     * Execution date, debtor name, BIC, IBAN and category are taken only from the first payment;
     * the values on later payments in the list are not checked or used.
     */
    private static PaymentInstructionInformationSCT getLogicalFile(String logicalFileId, 
       	List<SEPAPaymentData> payments) {
    	SEPAPaymentData firstPayment = payments.get(0);
        PaymentMethodSCTCode pmtMtd = new PaymentMethodSCTCode(GeneralSEPAExtractor.TRF);
        // The first payment's execution date is converted through YYMMDD into the block's
        // requested execution date.
        ISODate reqdExecDt = new ISODate(new YYMMDD(firstPayment.getExecutionDate().getTime()));
    	PartyIdentificationSCT2 dbtr = new PartyIdentificationSCT2(new Max70Text(firstPayment.getOriginator()));
    	BranchAndFinancialInstitutionIdentificationSCT dbtrAgt = 
    		new BranchAndFinancialInstitutionIdentificationSCT(
    			new FinancialInstitutionIdentificationSCT(new BICIdentifier(firstPayment.getOriginatorBic())));
        CashAccountSCT1 dbtrAcct = new CashAccountSCT1(
    		new AccountIdentificationSCT(new IBANIdentifier(firstPayment.getOriginatorIban())));
        
        PaymentInstructionInformationSCT pmtInf = new PaymentInstructionInformationSCT(pmtMtd, reqdExecDt, dbtr, dbtrAcct, dbtrAgt, getTransactions(logicalFileId, payments));
        pmtInf.setPmtInfId(new RestrictedIdentification2(logicalFileId));
        String paymentCategory = firstPayment.getPaymentCategory();
        if (paymentCategory != null && paymentCategory.length() > 0) {
        	pmtInf.setPmtTpInf(new PaymentTypeInformationSCT1(new PaymentCategoryPurpose1Code(paymentCategory)));
        }
        else {
        	// Without a category an empty payment type is still set, so the block always carries
        	// PmtTpInf.
        	pmtInf.setPmtTpInf(new PaymentTypeInformationSCT1());
        }
        // A default-constructed charge bearer code is always set on built blocks.
        pmtInf.setChrgBr(new ChargeBearerTypeSCTCode());
		return pmtInf;
	}
    
    /**
     * transactionCount advances only when an id is generated. For example, block "PI" with
     * end-to-end ids "", "A" and null gives "PI-1", "A" and "PI-2".
     */
    private static List<CreditTransferTransactionInformationSCT> getTransactions(String logicalFileId, List<SEPAPaymentData> payments) {
    	List<CreditTransferTransactionInformationSCT> transactions = new ArrayList<CreditTransferTransactionInformationSCT>(payments.size());
		int transactionCount = 1;
	    for (SEPAPaymentData payment : payments) {
	    	String endToEndId = payment.getEndToEndId();
	    	if (endToEndId == null || endToEndId.length() == 0 || endToEndId.startsWith("TempMessageId")) {
	    		endToEndId = logicalFileId + "-" + transactionCount++;
	    	}
	    	PaymentIdentification1 pmtId = new PaymentIdentification1(new RestrictedIdentification2(endToEndId));
	    	String instructionId = payment.getInstructionId();
	    	// The instruction id is written only when non-empty, which matches the empty string
	    	// the extractor returns when it is absent.
	    	if (instructionId != null && instructionId.length() > 0) {
	    		pmtId.setInstrId(new RestrictedIdentification1(instructionId));
	    	}
			AmountTypeSCT amt = new AmountTypeSCT(new CurrencyAndAmountSCT(payment.getAmount(), EUR));
	        PartyIdentificationSCT2 cdtr = new PartyIdentificationSCT2(
	    		new Max70Text(payment.getRecipient()));
	        BranchAndFinancialInstitutionIdentificationSCT cdtrAgt = 
	    		new BranchAndFinancialInstitutionIdentificationSCT(
	    			new FinancialInstitutionIdentificationSCT(new  BICIdentifier(payment.getRecipientBic())));
	        CashAccountSCT2 cdtrAcct = new CashAccountSCT2(
	    		new AccountIdentificationSCT(new IBANIdentifier(payment.getRecipientIban())));
		    CreditTransferTransactionInformationSCT transaction = new CreditTransferTransactionInformationSCT(
		        pmtId, amt, cdtrAgt, cdtr, cdtrAcct); 
		    // The ultimate parties and the remittance text are set only when non-empty, so an
		    // empty purpose from extraction is written back as no RmtInf.
		    String ultimateOriginator = payment.getUltimateOriginator();
		    if (ultimateOriginator != null && ultimateOriginator.length() > 0) {
		    	transaction.setUltmtDbtr(new PartyIdentificationSCT1(new Max70Text(ultimateOriginator)));
		    }
		    String ultimateRecipient = payment.getUltimateRecipient();
		    if (ultimateRecipient != null && ultimateRecipient.length() > 0) {
		    	transaction.setUltmtCdtr(new PartyIdentificationSCT1(new Max70Text(ultimateRecipient)));
		    }
		    String purpose = payment.getPurpose();
		    if (purpose != null && purpose.length() > 0) {
		    	transaction.setRmtInf(new RemittanceInformationSCTChoice(new Max140Text(purpose)));
		    }
		    transactions.add(transaction);
	    }
	    return transactions;
	}

	/**
	 * Returns the parsed instruction blocks as they are, without converting them to
	 * SEPAPaymentData.
	 */
	public static List<PaymentInstructionInformationSCT> getPaymentFiles(InputStream inputstream) 
	throws SAXException, IOException {
		Document doc = getCCTDocument(inputstream);
		return doc.getPain_001_001_02().getPmtInfs();
	}

	/**
	 * Merges single-payment documents into one block. Execution date, debtor data, payment type,
	 * charge bearer and initiating party come from the first document, and each document adds only
	 * the first transaction of its first block, by reference. The header counts the documents and
	 * sums the taken amounts, uses "TempMessageId", and the block gets no PmtInfId.
	 */
	public static Pain_001_001_02 createLogicalFile(List<Pain_001_001_02> documents) {
		PartyIdentificationSCT1 initgPty = null;
		PaymentInstructionInformationSCT logicalFile = null;
		BigDecimal bookingAmount = BigDecimal.ZERO;
		int length = documents.size();
		for (int i = 0; i < length; i++) {
			Pain_001_001_02 _doc = documents.get(i);
	    	PaymentInstructionInformationSCT file = _doc.getPmtInfs().get(0);
	    	if (i == 0) {
				initgPty = _doc.getGrpHdr().getInitgPty();
		        PaymentMethodSCTCode pmtMtd = new PaymentMethodSCTCode(GeneralSEPAExtractor.TRF);
		        logicalFile = new PaymentInstructionInformationSCT(pmtMtd, file.getReqdExctnDt(), file.getDbtr(), file.getDbtrAcct(), file.getDbtrAgt(),  new ArrayList<CreditTransferTransactionInformationSCT>());
		        logicalFile.setPmtTpInf(file.getPmtTpInf());
		        
		        if (file.getChrgBr() != null) {
		        	logicalFile.setChrgBr(file.getChrgBr());
		        }
	    	}
	        List<CreditTransferTransactionInformationSCT> cdtTrfTxInfs = file.getCdtTrfTxInfs();
	        CreditTransferTransactionInformationSCT transaction = cdtTrfTxInfs.get(0);
	    	logicalFile.getCdtTrfTxInfs().add(transaction);
	    	// The control sum adds the instructed amounts of only the transactions that were
	    	// taken.
	    	bookingAmount = bookingAmount.add(transaction.getAmt().getInstdAmt().getValue());
		}
    	GroupHeaderSCT groupHeader = new GroupHeaderSCT(new RestrictedIdentification1("TempMessageId"), 
      		new ISODateTime(new Date()), new Max15NumericText(String.valueOf(length)), 
      		new Grouping1CodeSCT(MIXD), initgPty);
        groupHeader.setCtrlSum(new DecimalNumber(bookingAmount));
        List<PaymentInstructionInformationSCT> logicalFiles = new ArrayList<PaymentInstructionInformationSCT>();
        logicalFiles.add(logicalFile);
        
		return new Pain_001_001_02(groupHeader, logicalFiles);
	}

	/**
	 * Keeps the first block of each document and renames its PmtInfId to the prefix plus a 1-based
	 * counter, changing the blocks inside the given documents; for example, prefix "LF" and three
	 * documents give "LF1", "LF2", "LF3". Only the first document's initiating party is used.
	 */
	public static Document createDocument(List<Pain_001_001_02> documents, String messageId, String logicalFilePrefix) {
    	List<PaymentInstructionInformationSCT> logicalFiles = new ArrayList<PaymentInstructionInformationSCT>();
		PartyIdentificationSCT1 initgPty = null;
		BigDecimal bookingAmount = BigDecimal.ZERO;
		int numberOfTransactions = 0;
		int logicalFileCount = 1;
		for (Pain_001_001_02 _doc : documents) {
			if (initgPty == null) {
				initgPty = _doc.getGrpHdr().getInitgPty();
			}
			// The totals are taken from each header's CtrlSum and NbOfTxs rather than recomputed
			// from the blocks; a non-numeric NbOfTxs makes Integer.parseInt throw
			// NumberFormatException.
			bookingAmount = bookingAmount.add(_doc.getGrpHdr().getCtrlSum().getValue());
			numberOfTransactions += Integer.parseInt(_doc.getGrpHdr().getNbOfTxs().getValue());
	    	PaymentInstructionInformationSCT file = _doc.getPmtInfs().get(0);
	    	file.setPmtInfId(new RestrictedIdentification2(logicalFilePrefix + logicalFileCount++));
	    	logicalFiles.add(file);
		}
    	GroupHeaderSCT groupHeader = new GroupHeaderSCT(new RestrictedIdentification1(messageId), 
      		new ISODateTime(new Date()), new Max15NumericText(String.valueOf(numberOfTransactions)), 
      		new Grouping1CodeSCT(MIXD), initgPty);
        groupHeader.setCtrlSum(new DecimalNumber(bookingAmount));
		return new Document(new Pain_001_001_02(groupHeader, logicalFiles));
	}
}

/*
 * Converts between a SEPA credit transfer initiation document (the pain.001.001.03 object model)
 * and flat SEPAPaymentData records, in both directions. For reading, getPaymentsFromCCT and
 * getLogicalFilesFromCCT walk the group header, each payment information block and each of its
 * transactions, and hand every pair to getPaymentDataFromCCT, which merges block-level and
 * transaction-level values into one record. For writing, getCreditDocument turns each inner list
 * of records into one payment information block through getLogicalFile and getTransactions, then
 * adds a group header holding the totals over all blocks. The class keeps no state, and the
 * address and remittance helpers come in matching read and write pairs.
 */
package de.garvovio.format.sepa;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.XmlDateValue;
import de.garvovio.format.AddressData;
import de.garvovio.format.sepa.pain00100103.AccountIdentificationSEPA;
import de.garvovio.format.sepa.pain00100103.ActiveOrHistoricCurrencyAndAmountSEPA;
import de.garvovio.format.sepa.pain00100103.ActiveOrHistoricCurrencyCode;
import de.garvovio.format.sepa.pain00100103.ActiveOrHistoricCurrencyCodeEUR;
import de.garvovio.format.sepa.pain00100103.AmountTypeSEPA;
import de.garvovio.format.sepa.pain00100103.BICIdentifier;
import de.garvovio.format.sepa.pain00100103.BatchBookingIndicator;
import de.garvovio.format.sepa.pain00100103.BranchAndFinancialInstitutionIdentificationSEPA1;
import de.garvovio.format.sepa.pain00100103.BranchAndFinancialInstitutionIdentificationSEPA3;
import de.garvovio.format.sepa.pain00100103.CashAccountSEPA1;
import de.garvovio.format.sepa.pain00100103.CashAccountSEPA2;
import de.garvovio.format.sepa.pain00100103.CategoryPurposeSEPA;
import de.garvovio.format.sepa.pain00100103.ChargeBearerTypeSEPACode;
import de.garvovio.format.sepa.pain00100103.CountryCode;
import de.garvovio.format.sepa.pain00100103.CreditTransferTransactionInformationSCT;
import de.garvovio.format.sepa.pain00100103.CreditorReferenceInformationSEPA1;
import de.garvovio.format.sepa.pain00100103.CreditorReferenceTypeCodeSEPA;
import de.garvovio.format.sepa.pain00100103.CreditorReferenceTypeSEPA;
import de.garvovio.format.sepa.pain00100103.CustomerCreditTransferInitiationV03;
import de.garvovio.format.sepa.pain00100103.DecimalNumber;
import de.garvovio.format.sepa.pain00100103.Document;
import de.garvovio.format.sepa.pain00100103.DocumentType3CodeSEPA;
import de.garvovio.format.sepa.pain00100103.ExternalCategoryPurpose1Code;
import de.garvovio.format.sepa.pain00100103.ExternalPurpose1Code;
import de.garvovio.format.sepa.pain00100103.ExternalServiceLevel1Code;
import de.garvovio.format.sepa.pain00100103.FinancialInstitutionIdentificationSEPA1;
import de.garvovio.format.sepa.pain00100103.FinancialInstitutionIdentificationSEPA3;
import de.garvovio.format.sepa.pain00100103.GroupHeaderSCT;
import de.garvovio.format.sepa.pain00100103.IBAN2007Identifier;
import de.garvovio.format.sepa.pain00100103.ISODate;
import de.garvovio.format.sepa.pain00100103.ISODateTime;
import de.garvovio.format.sepa.pain00100103.Max140Text;
import de.garvovio.format.sepa.pain00100103.Max15NumericText;
import de.garvovio.format.sepa.pain00100103.Max35Text;
import de.garvovio.format.sepa.pain00100103.Max70Text;
import de.garvovio.format.sepa.pain00100103.OthrIdentification;
import de.garvovio.format.sepa.pain00100103.OthrIdentificationCode;
import de.garvovio.format.sepa.pain00100103.PartyIdentificationSEPA1;
import de.garvovio.format.sepa.pain00100103.PartyIdentificationSEPA2;
import de.garvovio.format.sepa.pain00100103.PaymentIdentificationSEPA;
import de.garvovio.format.sepa.pain00100103.PaymentInstructionInformationSCT;
import de.garvovio.format.sepa.pain00100103.PaymentMethodSCTCode;
import de.garvovio.format.sepa.pain00100103.PaymentTypeInformationSCT1;
import de.garvovio.format.sepa.pain00100103.PostalAddressSEPA;
import de.garvovio.format.sepa.pain00100103.Priority2Code;
import de.garvovio.format.sepa.pain00100103.PurposeSEPA;
import de.garvovio.format.sepa.pain00100103.RemittanceInformationSEPA1Choice;
import de.garvovio.format.sepa.pain00100103.RestrictedIdentificationSEPA1;
import de.garvovio.format.sepa.pain00100103.ServiceLevel;
import de.garvovio.format.sepa.pain00100103.StructuredRemittanceInformationSEPA1;
import de.garvovio.util.Currency;
import de.garvovio.util.StringUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.SAXException;

public class SEPAExtractorV5 {

    /**
     * Reads only the first payment information block, so a document whose blocks carry different
     * requested execution dates reports just the first block's date.
     */
    public static XmlDateValue getDateSRZ(Document document) {
    	return document.getCstmrCdtTrfInitn().getPmtInfs().get(0).getReqdExctnDt();
    }

    /**
     * Flattens every transaction of every block into one list, in block order and then transaction
     * order. The message id and the initiating party name are copied into every record, and the
     * name is dereferenced without a null check, so the header must carry a name.
     */
    protected static List<SEPAPaymentData> getPaymentsFromCCT(Document cctDocument) {
        List<SEPAPaymentData> paymentsList = new ArrayList<SEPAPaymentData>();
    	CustomerCreditTransferInitiationV03 cstmrCdtTrfInitn = cctDocument.getCstmrCdtTrfInitn();
    	String messageId = cstmrCdtTrfInitn.getGrpHdr().getMsgId().getValue();
    	String initiatingParty = cstmrCdtTrfInitn.getGrpHdr().getInitgPty().getNm().getValue();
    	List<PaymentInstructionInformationSCT> pmtInfs = cstmrCdtTrfInitn.getPmtInfs();
    	for (PaymentInstructionInformationSCT pmtInfo : pmtInfs) {
    		List<CreditTransferTransactionInformationSCT> transactions = pmtInfo.getCdtTrfTxInfs();
    		for (CreditTransferTransactionInformationSCT tx : transactions)
    			paymentsList.add(getPaymentDataFromCCT(messageId, initiatingParty, pmtInfo, tx));
    	}
        return paymentsList;
    }

	/**
	 * Builds one SEPALogicalFile per payment information block, keyed by the block's PmtInfId and
	 * the message id, and fills it with that block's transactions in document order. The block's
	 * own NbOfTxs and CtrlSum are copied as they appear in the document, not recomputed.
	 */
	protected static List<SEPALogicalFile> getLogicalFilesFromCCT(Document cctDocument) {
        List<SEPALogicalFile> paymentsList = new ArrayList<SEPALogicalFile>();
    	CustomerCreditTransferInitiationV03 cstmrCdtTrfInitn = cctDocument.getCstmrCdtTrfInitn();
    	String messageId = cstmrCdtTrfInitn.getGrpHdr().getMsgId().getValue();
    	String initiatingParty = cstmrCdtTrfInitn.getGrpHdr().getInitgPty().getNm().getValue();
    	List<PaymentInstructionInformationSCT> pmtInfs = cstmrCdtTrfInitn.getPmtInfs();
    	for (PaymentInstructionInformationSCT pmtInfo: pmtInfs) {
    		SEPALogicalFile logicalFile = new SEPALogicalFile(pmtInfo.getPmtInfId().getValue(), messageId);
    		setAdditionalFields(logicalFile, pmtInfo.getNbOfTxs(), pmtInfo.getCtrlSum());
    		List<CreditTransferTransactionInformationSCT> transactions = pmtInfo.getCdtTrfTxInfs();
    		for (CreditTransferTransactionInformationSCT tx : transactions)
    			logicalFile.getTransactions().add(getPaymentDataFromCCT(messageId, initiatingParty, pmtInfo, tx));
    		paymentsList.add(logicalFile);
    	}
    	// Runs as a second pass once every logical file exists, and marks each one with the same
    	// version, V30.
    	for (SEPALogicalFile logicalFile : paymentsList) {
    		logicalFile.setVersion(GeneralSEPAWriter.Version.V30);
    	}
    	return paymentsList;
    }

    /**
     * Each value is optional and is skipped when null. NbOfTxs is text, parsed with
     * Long.parseLong, so "3" becomes 3L and non-numeric text throws NumberFormatException.
     */
    private static void setAdditionalFields(SEPALogicalFile logicalFile, Max15NumericText nbOfTxs, DecimalNumber ctrlSum) {
    	if (nbOfTxs != null) {
    		logicalFile.setNbOfTxs(Long.parseLong(nbOfTxs.getValue()));
    	}
    	if (ctrlSum != null) {
    		logicalFile.setCtrlSum(ctrlSum.getValue());
    	}
    }

	/**
	 * Builds one record from a block and one of its transactions. Debtor, debtor account, debtor
	 * agent, execution date, service level, priority and batch flag come from the block; creditor,
	 * amount, ids, purpose code and remittance come from the transaction.
	 */
	private static SEPAPaymentData getPaymentDataFromCCT(String messageId, String initiatingParty, PaymentInstructionInformationSCT logicalFile, CreditTransferTransactionInformationSCT tx) {
		PartyIdentificationSEPA2 originator = logicalFile.getDbtr();
		String originatorName = originator.getNm().getValue();
		String originatorIban = logicalFile.getDbtrAcct().getId().getIBAN().getValue();
		Currency accountCurrency = null;
		// The account currency is optional in the document and stays null when absent.
		ActiveOrHistoricCurrencyCode ccy = logicalFile.getDbtrAcct().getCcy();
		if (ccy != null) {
			accountCurrency = Currency.getInstance(ccy.getValue());
		}
		// Defaults to an empty string. The debtor agent may be identified by something other than
		// a BIC, for example the "NOTPROVIDED" form that getBankId writes, and then no BIC is
		// present and the empty string remains.
		String originatorBic = "";
		BICIdentifier bic = logicalFile.getDbtrAgt().getFinInstnId().getChoice1().getBIC();
		if (bic != null) {
			originatorBic = bic.getValue();
		}
		String ultimateOriginator = null;
		// A block-level ultimate debtor takes priority. The transaction-level one is read only
		// when the block has none, so at most one of the two is used.
		if (logicalFile.getUltmtDbtr() != null) {
			ultimateOriginator = TextValue.getValue(logicalFile.getUltmtDbtr().getNm());
		} else {
			if (tx.getUltmtDbtr() != null) {
				ultimateOriginator = TextValue.getValue(tx.getUltmtDbtr().getNm());
			}
		}
		String recipientName = tx.getCdtr().getNm().getValue();
		String recipientIban = tx.getCdtrAcct().getId().getIBAN().getValue();
		String recipientBic = "";
		// The creditor agent is optional. When it is present, its BIC is read without a further
		// null check.
		if (tx.getCdtrAgt() != null) {
			recipientBic = tx.getCdtrAgt().getFinInstnId().getBIC().getValue();
		}
		String ultimateRecipient = null;
		if (tx.getUltmtCdtr() != null) {
			ultimateRecipient = TextValue.getValue(tx.getUltmtCdtr().getNm());
		}
		BigDecimal amount = tx.getAmt().getInstdAmt().getValue();
		// Taken from the block, so every transaction in a block gets the same execution date.
		YYMMDD executionDate = logicalFile.getReqdExctnDt().getDate();
		String category = null;
		// Prefers the block's category purpose code and falls back to the transaction's. For
		// example, a block without PmtTpInf and a transaction with a category code yields the
		// transaction's code; if neither has one, the category stays null.
		if (logicalFile.getPmtTpInf() == null || logicalFile.getPmtTpInf().getCtgyPurp() == null || logicalFile.getPmtTpInf().getCtgyPurp().getCd() == null) {
			if (tx.getPmtTpInf() == null || tx.getPmtTpInf().getCtgyPurp() == null || tx.getPmtTpInf().getCtgyPurp().getCd() == null)
				category = null;
			else
				category = tx.getPmtTpInf().getCtgyPurp().getCd().getValue();
		} else {
			category = logicalFile.getPmtTpInf().getCtgyPurp().getCd().getValue();
		}
		String endToEndId = tx.getPmtId().getEndToEndId().getValue();
		// The "NOTPROVIDED" placeholder becomes an empty string. When such a record is written
		// again, getTransactions sees the empty id and generates a new one.
		if ("NOTPROVIDED".equals(endToEndId)) {
			endToEndId = "";
		}
		// A missing instruction id becomes an empty string rather than null.
		String instructionId = null;
		if (tx.getPmtId().getInstrId() != null) {
			instructionId = tx.getPmtId().getInstrId().getValue();
		} else {
			instructionId = "";
		}
		String serviceLevel = null;
		// When PmtTpInf is present, its SvcLvl code is assumed to be present too. Without
		// PmtTpInf, the default GeneralSEPAExtractor.SEPA is used. getLogicalFile always writes
		// PmtTpInf, so documents built here take the first branch.
		if (logicalFile.getPmtTpInf() != null) {
			serviceLevel = logicalFile.getPmtTpInf().getSvcLvl().getCd().getValue();
		} else {
			serviceLevel = GeneralSEPAExtractor.SEPA;
		}
		SEPAPaymentData paymentData = new SEPAPaymentData(messageId, initiatingParty, originatorName, originatorIban, originatorBic, ultimateOriginator, recipientName, recipientIban, recipientBic, ultimateRecipient, amount, executionDate, null, category, endToEndId, instructionId, serviceLevel);
		paymentData.setAccountCurrency(accountCurrency);
		PurposeSEPA purp = tx.getPurp();
		if (purp != null) {
			paymentData.setPurposeCode(purp.getCd().getValue());
		}
		if (logicalFile.getPmtTpInf() != null) {
			if (logicalFile.getPmtTpInf().getInstrPrty() != null) {
				paymentData.setInstructionPriority(logicalFile.getPmtTpInf().getInstrPrty().getValue());
			}
		}
		// The record stores the inverse of the batch booking indicator, so BtchBookg true gives
		// false and false gives true. An absent indicator also gives false.
		if (logicalFile.getBtchBookg() != null) {
			paymentData.setDisplayAsSingleBooking(!logicalFile.getBtchBookg().booleanValue());
		} else {
			paymentData.setDisplayAsSingleBooking(false);
		}
		// Only the debtor's postal address is carried into the record; the creditor's address is
		// not read.
		if (originator.getPstlAdr() != null) {
			paymentData.setOriginatorAddressData(getAddressData(originator.getPstlAdr()));
		}
		
		// Remittance information is applied after construction and fills either the free-text
		// purpose or the structured reference fields.
		setPurposeInformation(tx.getRmtInf(), paymentData);
		return paymentData;
	}

	/**
	 * Builds a document for a single record. The record is wrapped in a one-element list,
	 * "TempMessageId" serves as both the block id and the message id, and the header gets count 1
	 * and control sum equal to the record's amount, with the current time as creation time.
	 * Because the block id is "TempMessageId", getTransactions replaces an end-to-end id that is
	 * empty or starts with "TempMessageId" with "TempMessageId-1".
	 */
	public static Document getCreditDocument(SEPAPaymentData paymentData) throws IOException {
		List<SEPAPaymentData> paymentsList = new ArrayList<SEPAPaymentData>(1);
		paymentsList.add(paymentData);
		PaymentInstructionInformationSCT logicalFile = getLogicalFile("TempMessageId", paymentData.getBatchBooking(), paymentsList);
		GroupHeaderSCT groupHeader = getGroupHeader(new ISODateTime(new Date()), "TempMessageId", paymentData.getInitiatingParty(), 1L, paymentData.getAmount());
		CustomerCreditTransferInitiationV03 cstmrCdtTrfInitn = new CustomerCreditTransferInitiationV03(groupHeader);
		cstmrCdtTrfInitn.getPmtInfs().add(logicalFile);
        return new Document(cstmrCdtTrfInitn);
	}

	/**
	 * Delegates with the current time as the message creation date.
	 */
	public static Document getCreditDocument(String messageId, String initiatingParty, List<List<SEPAPaymentData>> paymentsList) throws IOException, SAXException {
		return getCreditDocument(new ISODateTime(new Date()), messageId, initiatingParty, paymentsList);
	}
	
	/**
	 * Each inner list becomes one payment information block. The block's batch flag and PmtInfId
	 * come from that list's first record. The header totals add up the records of all lists: lists
	 * of two records (10 and 20) and three records (5 each) give NbOfTxs "5" and CtrlSum 45.
	 */
	public static Document getCreditDocument(ISODateTime messageDate, String messageId, String initiatingParty, List<List<SEPAPaymentData>> paymentsList) throws IOException, SAXException {
		int numberOfTransactions = 0;
		BigDecimal controlSum = BigDecimal.ZERO;
		
		int numberOfFiles = paymentsList.size();
		List<PaymentInstructionInformationSCT> logicalFiles = new ArrayList<PaymentInstructionInformationSCT>(numberOfFiles);

		for (int i = 0; i < numberOfFiles; i++) {
			List<SEPAPaymentData> logicalFileList = paymentsList.get(i);
			Boolean batchBooking = null;
			String paymentInformationId = null;
			if (logicalFileList != null && logicalFileList.size() > 0) {
				batchBooking = logicalFileList.get(0).getBatchBooking();
				paymentInformationId = logicalFileList.get(0).getPmtInfId();
			}
			// When the first record carries no PmtInfId, one is built by
			// GeneralSEPAWriter.buildPmtInfId from the message id, the 1-based position of the
			// list and the list's size.
			if (paymentInformationId == null) {
				paymentInformationId = GeneralSEPAWriter.buildPmtInfId(messageId, i + 1, logicalFileList.size());
			}
			logicalFiles.add(getLogicalFile(paymentInformationId, batchBooking, logicalFileList));
			numberOfTransactions += logicalFileList.size();
			for (SEPAPaymentData logicalFile : logicalFileList) {
				controlSum = controlSum.add(logicalFile.getAmount());
			}
		}
		// Built only after the loop, because it needs the transaction count and control sum
		// collected across all blocks.
		GroupHeaderSCT groupHeader = getGroupHeader(messageDate, messageId, initiatingParty, numberOfTransactions, controlSum);
		CustomerCreditTransferInitiationV03 cstmrCdtTrfInitn = new CustomerCreditTransferInitiationV03(groupHeader);
		for (PaymentInstructionInformationSCT logicalFile: logicalFiles) {
			cstmrCdtTrfInitn.getPmtInfs().add(logicalFile);
		}
        return new Document(cstmrCdtTrfInitn);
	}

	/**
	 * The initiating party name is set only when non-null and non-empty; otherwise the party
	 * element is written without a name. The transaction count is written as its decimal string,
	 * for example 5 becomes "5".
	 */
	private static GroupHeaderSCT getGroupHeader(ISODateTime messageDate, String messageId, String initiatingParty, long numberOfTransactions, BigDecimal controlSum) {
    	PartyIdentificationSEPA1 initPty = new PartyIdentificationSEPA1();
    	if (initiatingParty != null && !initiatingParty.isEmpty()) {
    		initPty.setNm(new Max70Text(initiatingParty));
    	}
        GroupHeaderSCT grpHdr = new GroupHeaderSCT(new RestrictedIdentificationSEPA1(messageId), messageDate, new Max15NumericText(String.valueOf(numberOfTransactions)), initPty);
        grpHdr.setCtrlSum(new DecimalNumber(controlSum));
		return grpHdr;
	}

    /**
     * Every block-level field comes from the first record of the list alone. Originator, IBAN,
     * BIC, execution date, service level, category and priority of later records are not
     * consulted, so the list is expected to be non-empty and to share these values.
     */
    private static PaymentInstructionInformationSCT getLogicalFile(String paymentInformationId, Boolean batchBooking, List<SEPAPaymentData> paymentsList) {
        SEPAPaymentData firstRecord = paymentsList.get(0);
        ISODate requestedExecutionDate = new ISODate(new YYMMDD(firstRecord.getExecutionDate().getTime()));
        PartyIdentificationSEPA2 originator = new PartyIdentificationSEPA2(new Max70Text(firstRecord.getOriginator()));
        PostalAddressSEPA originatorAddress = saveAddress(firstRecord.getOriginatorAddressData());
        if (originatorAddress != null) {
        	originator.setPstlAdr(originatorAddress);
        }
		CashAccountSEPA1 debtorAccount = new CashAccountSEPA1(new AccountIdentificationSEPA(new IBAN2007Identifier(firstRecord.getOriginatorIban())));
		if (firstRecord.getAccountCurrency() != null) {
			debtorAccount.setCcy(new ActiveOrHistoricCurrencyCode(firstRecord.getAccountCurrency().getCurrencyCode()));
		}
		// The payment method is always the TRF constant, and the debtor agent is either a BIC or a
		// "NOTPROVIDED" other-identification, as chosen by getBankId.
		PaymentInstructionInformationSCT logicalFile = new PaymentInstructionInformationSCT(new RestrictedIdentificationSEPA1(paymentInformationId), new PaymentMethodSCTCode(GeneralSEPAExtractor.TRF), requestedExecutionDate, originator, debtorAccount, getBankId(firstRecord.getOriginatorBic()));
        // PmtTpInf is always written with the first record's service level. Category and priority
        // are added only when they are non-empty.
        PaymentTypeInformationSCT1 PmtTpInf = new PaymentTypeInformationSCT1(new ServiceLevel(new ExternalServiceLevel1Code(firstRecord.getServiceLevel())));
        String category = firstRecord.getPaymentCategory();
        if (category != null && category.length() > 0) {
        	PmtTpInf.setCtgyPurp(new CategoryPurposeSEPA(new ExternalCategoryPurpose1Code(category)));
        }
        String instructionPriority = firstRecord.getInstructionPriority();
        if (instructionPriority != null && instructionPriority.length() > 0) {
        	PmtTpInf.setInstrPrty(new Priority2Code(instructionPriority));
        }
        logicalFile.setPmtTpInf(PmtTpInf);
        // The charge bearer is always SLEV for every block written here.
        logicalFile.setChrgBr(new ChargeBearerTypeSEPACode(SEPAFeeType.SLEV.name()));
        // The batch booking indicator is left out when the caller passes null, for example when
        // the list was empty.
        if (batchBooking != null) {
        	logicalFile.setBtchBookg(new BatchBookingIndicator(batchBooking.booleanValue()));
        }
        // The block's NbOfTxs and CtrlSum are recomputed from the transactions actually built
        // here, independently of the totals that getCreditDocument puts in the group header.
        BigDecimal controlSum = BigDecimal.ZERO;
        
        List<CreditTransferTransactionInformationSCT> transactions = getTransactions(paymentInformationId, paymentsList);
        for (CreditTransferTransactionInformationSCT tx : transactions) {
        	logicalFile.getCdtTrfTxInfs().add(tx);
        	controlSum = controlSum.add(tx.getAmt().getInstdAmt().getValue());
        }
        logicalFile.setNbOfTxs(new Max15NumericText(String.valueOf(logicalFile.getCdtTrfTxInfs().size())));
        logicalFile.setCtrlSum(new DecimalNumber(controlSum));
       
        return logicalFile;
	}

	/**
	 * A BIC that is null or shorter than 8 characters after trimming is replaced by an
	 * other-identification "NOTPROVIDED"; otherwise the trimmed BIC is used. " ABCDEFGH " becomes
	 * "ABCDEFGH", while "ABC" gives "NOTPROVIDED". When read back, that case leaves originatorBic
	 * empty.
	 */
	private static BranchAndFinancialInstitutionIdentificationSEPA3 getBankId(String originatorBic) {
		FinancialInstitutionIdentificationSEPA3.FinancialInstitutionIdentificationSEPA3_C1 bankId = null;
		if (originatorBic == null || originatorBic.trim().length() < 8) {
            bankId = FinancialInstitutionIdentificationSEPA3.FinancialInstitutionIdentificationSEPA3_C1.fromOthr(new OthrIdentification(new OthrIdentificationCode("NOTPROVIDED")));
        } else {
            bankId = FinancialInstitutionIdentificationSEPA3.FinancialInstitutionIdentificationSEPA3_C1.fromBIC(new BICIdentifier(originatorBic.trim()));
        }
		return new BranchAndFinancialInstitutionIdentificationSEPA3(new FinancialInstitutionIdentificationSEPA3(bankId));
	}

	/**
	 * The counter is shared by all records of the block and advances only when an id is generated.
	 * With PmtInfId "P1" and end-to-end ids "", "X", "" the results are "P1-1", "X" and "P1-2".
	 */
	private static List<CreditTransferTransactionInformationSCT> getTransactions(String paymentInformationId, List<SEPAPaymentData> paymentsList) {
		List<CreditTransferTransactionInformationSCT> transactions = new ArrayList<CreditTransferTransactionInformationSCT>(paymentsList.size());
			int counter = 1;
		Iterator<SEPAPaymentData> iter = paymentsList.iterator();
		while (iter.hasNext()) {
            SEPAPaymentData paymentData = iter.next();
            String endToEndId = paymentData.getEndToEndId();
            if (endToEndId == null || endToEndId.length() == 0) {
            	endToEndId = paymentInformationId + "-" + counter++;
            } else if (endToEndId != null && endToEndId.startsWith("TempMessageId")) {
           		endToEndId = paymentInformationId + "-" + counter++;
           	}
            PaymentIdentificationSEPA PmtId = new PaymentIdentificationSEPA(new RestrictedIdentificationSEPA1(endToEndId));
            String instructionId = paymentData.getInstructionId();
            if (instructionId != null && instructionId.length() > 0) {
            	PmtId.setInstrId(new RestrictedIdentificationSEPA1(instructionId));
            }
            // The instructed amount is always written in EUR, whatever account currency the record
            // holds.
            AmountTypeSEPA Amt = new AmountTypeSEPA(new ActiveOrHistoricCurrencyAndAmountSEPA(paymentData.getAmount(), new ActiveOrHistoricCurrencyCodeEUR("EUR")));
            PartyIdentificationSEPA2 Cdtr = getParty(paymentData.getRecipient(), paymentData.getRecipientAddressData());
            CashAccountSEPA2 CdtrAcct = new CashAccountSEPA2(new AccountIdentificationSEPA(new IBAN2007Identifier(paymentData.getRecipientIban())));
            CreditTransferTransactionInformationSCT cdtTrfTxInf = new CreditTransferTransactionInformationSCT(PmtId, Amt, Cdtr, CdtrAcct);
            String recipientBic = paymentData.getRecipientBic();
            // The creditor agent is written only for a BIC of at least 8 characters after
            // trimming; otherwise the element is left out, and reading it back gives an empty
            // recipient BIC.
            if (recipientBic != null && recipientBic.trim().length() >= 8) {
	            cdtTrfTxInf.setCdtrAgt(new BranchAndFinancialInstitutionIdentificationSEPA1(new FinancialInstitutionIdentificationSEPA1(new BICIdentifier(recipientBic.trim()))));
	        }
            // Ultimate debtor and creditor are written only at transaction level and only when
            // non-empty. On reading, the block-level ultimate debtor is checked first, but this
            // writer never sets it.
            String ultimateOriginator = paymentData.getUltimateOriginator();
            if (ultimateOriginator != null && ultimateOriginator.length() > 0) {
	            PartyIdentificationSEPA1 UltmtDbtr = new PartyIdentificationSEPA1();
	            UltmtDbtr.setNm(new Max70Text(ultimateOriginator));
	            cdtTrfTxInf.setUltmtDbtr(UltmtDbtr);
            }
            String ultimateRecipient = paymentData.getUltimateRecipient();
            if (ultimateRecipient != null && ultimateRecipient.length() > 0) {
	            PartyIdentificationSEPA1 UltmtCdtr = new PartyIdentificationSEPA1();
	            UltmtCdtr.setNm(new Max70Text(ultimateRecipient));
	            cdtTrfTxInf.setUltmtCdtr(UltmtCdtr);
            }
            String purposeCode = paymentData.getPurposeCode();
            if (purposeCode != null && purposeCode.trim().length() > 0) {
            	cdtTrfTxInf.setPurp(new PurposeSEPA(new ExternalPurpose1Code(purposeCode.trim())));
            }
            // May set null, which leaves the transaction without remittance information when
            // neither a structured reference nor a free-text purpose is present.
            cdtTrfTxInf.setRmtInf(getRemittanceInformation(paymentData));
            transactions.add(cdtTrfTxInf);
        }
		return transactions;
	}

	/**
	 * Builds a creditor party. The postal address is attached only when saveAddress finds a usable
	 * country or address lines.
	 */
	private static PartyIdentificationSEPA2 getParty(String name, AddressData addressData) {
        PartyIdentificationSEPA2 party = new PartyIdentificationSEPA2(new Max70Text(name));
        PostalAddressSEPA postalAddress = saveAddress(addressData);
        if (postalAddress != null) {
            party.setPstlAdr(postalAddress);
        }
        return party;
    }

    /**
     * Free text takes priority: the structured part is examined only when Ustrd is absent, and
     * only its creditor reference and reference type code are read. When rmtInf is null, or
     * neither part is present, the record's purpose fields are left unchanged.
     */
    private static void setPurposeInformation(RemittanceInformationSEPA1Choice rmtInf, SEPAPaymentData paymentData) {
    	if (rmtInf != null) {
            if (rmtInf.getChoice1().getUstrd() != null) {
            	paymentData.setPurpose(rmtInf.getChoice1().getUstrd().getValue());
            } else {
            	StructuredRemittanceInformationSEPA1 strd = rmtInf.getChoice1().getStrd();
            	if (strd != null && strd.getCdtrRefInf() != null) {
            		CreditorReferenceInformationSEPA1 cdtrRefInf = strd.getCdtrRefInf();
            		paymentData.setHasStructuredPurpose(true);
            		paymentData.setPurposeReference(cdtrRefInf.getRef().getValue());
            		paymentData.setPurposeReferenceTypeCode(cdtrRefInf.getTp().getCdOrPrtry().getCd().getValue());
            	}
            }
    	}
	}
    
	/**
	 * The record's structured flag decides the form. A structured reference is written with type
	 * code "SCOR"; when the flag is set but the reference is blank after trimming, the result is
	 * null and the free-text purpose is not used instead. Without the flag, the trimmed purpose is
	 * written as unstructured text when non-empty.
	 */
	private static RemittanceInformationSEPA1Choice getRemittanceInformation(SEPAPaymentData paymentData) {
		RemittanceInformationSEPA1Choice remittanceInformation = null;
		if (paymentData.hasStructuredPurpose()) {
			String purposeReference = StringUtils.checkNullAndTrim(paymentData.getPurposeReference());
			if (purposeReference.length() > 0) {
				DocumentType3CodeSEPA documentType = new DocumentType3CodeSEPA("SCOR");
				CreditorReferenceTypeCodeSEPA refTypeCode = new CreditorReferenceTypeCodeSEPA(documentType);
				CreditorReferenceTypeSEPA refType = new CreditorReferenceTypeSEPA(refTypeCode);
				Max35Text ref = new Max35Text(purposeReference);
				CreditorReferenceInformationSEPA1 cdtrRefInf = new CreditorReferenceInformationSEPA1(refType, ref);
				StructuredRemittanceInformationSEPA1 strd = new StructuredRemittanceInformationSEPA1();
				strd.setCdtrRefInf(cdtrRefInf);
				remittanceInformation = new RemittanceInformationSEPA1Choice(RemittanceInformationSEPA1Choice.RemittanceInformationSEPA1Choice_C1.fromStrd(strd));
			}
		} else {
			String purpose = StringUtils.checkNullAndTrim(paymentData.getPurpose());
			if (purpose.length() > 0) {
				remittanceInformation = new RemittanceInformationSEPA1Choice(RemittanceInformationSEPA1Choice.RemittanceInformationSEPA1Choice_C1.fromUstrd(new Max140Text(purpose)));
			}
		}
		return remittanceInformation;
	}

	/**
	 * Returns null for a null input, and also when there is neither a usable country nor any
	 * address line, so the caller leaves PstlAdr out. The country is used only when it has exactly
	 * two characters after trimming ("DE " becomes "DE"). Address lines are copied in order
	 * without trimming.
	 */
	private static PostalAddressSEPA saveAddress(AddressData addressData) {
		if (addressData != null) {
			PostalAddressSEPA postalAddress = null;
			String country = addressData.getCountry();
	        if (country != null && country.trim().length() == 2) {
	        	if (postalAddress == null) {
		        	postalAddress = new PostalAddressSEPA();
		        }
	        	postalAddress.setCtry(new CountryCode(country.trim()));
	        }
	        if (addressData.getAddressLines().size() > 0) {
	        	if (postalAddress == null) {
		        	postalAddress = new PostalAddressSEPA();
		        }
	        	for (String line : addressData.getAddressLines()) {
	        		postalAddress.getAdrLines().add(new Max70Text(line));
	        	}
	        }
	        return postalAddress;
		} else {
			return null;
		}
	}

	/**
	 * Reverses saveAddress: the country is copied when present, and the address lines are copied
	 * in document order into a new AddressData.
	 */
	private static AddressData getAddressData(PostalAddressSEPA pstlAdr) {
		AddressData addressData = new AddressData();
		if (pstlAdr.getCtry() != null) {
			addressData.setCountry(pstlAdr.getCtry().getValue());
		}
		for (Max70Text adrLine : pstlAdr.getAdrLines()) {
			addressData.getAddressLines().add(adrLine.getValue());
		}
		return addressData;
	}
}

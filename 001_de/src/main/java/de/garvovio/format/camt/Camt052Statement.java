package de.garvovio.format.camt;

import de.garvovio.format.iso20022.camt05200102.AccountReport11;
import de.garvovio.format.iso20022.camt05200102.ActiveOrHistoricCurrencyAndAmount;
import de.garvovio.format.iso20022.camt05200102.AmountAndCurrencyExchange3;
import de.garvovio.format.iso20022.camt05200102.AmountAndCurrencyExchangeDetails3;
import de.garvovio.format.iso20022.camt05200102.BankToCustomerAccountReportV02;
import de.garvovio.format.iso20022.camt05200102.BankTransactionCodeStructure4;
import de.garvovio.format.iso20022.camt05200102.BaseOneRate;
import de.garvovio.format.iso20022.camt05200102.CashBalance3;
import de.garvovio.format.iso20022.camt05200102.ChargesInformation6;
import de.garvovio.format.iso20022.camt05200102.CurrencyExchange5;
import de.garvovio.format.iso20022.camt05200102.DateAndDateTimeChoice;
import de.garvovio.format.iso20022.camt05200102.Document;
import de.garvovio.format.iso20022.camt05200102.EntryDetails1;
import de.garvovio.format.iso20022.camt05200102.EntryTransaction2;
import de.garvovio.format.iso20022.camt05200102.GenericPersonIdentification1;
import de.garvovio.format.iso20022.camt05200102.GroupHeader42;
import de.garvovio.format.iso20022.camt05200102.Max105Text;
import de.garvovio.format.iso20022.camt05200102.Max140Text;
import de.garvovio.format.iso20022.camt05200102.Max35Text;
import de.garvovio.format.iso20022.camt05200102.Max500Text;
import de.garvovio.format.iso20022.camt05200102.PartyIdentification32;
import de.garvovio.format.iso20022.camt05200102.ProprietaryBankTransactionCodeStructure1;
import de.garvovio.format.iso20022.camt05200102.RemittanceInformation5;
import de.garvovio.format.iso20022.camt05200102.ReportEntry2;
import de.garvovio.format.iso20022.camt05200102.ReturnReasonInformation10;
import de.garvovio.format.iso20022.camt05200102.TransactionAgents2;
import de.garvovio.format.iso20022.camt05200102.TransactionParty2;
import de.garvovio.format.sepa.SEPAPurposeCode;
import de.garvovio.format.sepa.SEPAReturnReasonCode;
import de.garvovio.format.swift.mt940.BookingKey;
import de.garvovio.format.swift.mt940.GVC;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.PaymentUtils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Wrapper for a statement in a Camt052-{@link Document}.
 */
public class Camt052Statement extends CamtStatement {

    private final AccountReport11 statement;
    private final GroupHeader42 header;
    private BigDecimal sumCredits = BigDecimal.ZERO;
    private BigDecimal sumDebits = BigDecimal.ZERO;
    private BigDecimal highestCredit = BigDecimal.ZERO;
    private BigDecimal highestDebit = BigDecimal.ZERO;
    private BigDecimal smallestCredit = BigDecimal.ZERO;
    private BigDecimal smallestDebit = BigDecimal.ZERO;
    private int countCredits = 0;
    private int countDebits = 0;

    /**
     * Create wrapper for a statement in a Camt052-{@link Document}.
     *
     * @param header The group header that contains the info about the {@code StatementRun}.
     * @param statement The statement to wrap.
     */
    public Camt052Statement(GroupHeader42 header, AccountReport11 statement) {
        this.statement = statement;
        this.header = header;
        // Both calculations read statement, so it must be assigned before they run.
        countCreditsAndDebits();
        calculateCreditsAndDebits();

        List<CashBalance3> bals = statement.getBals();
        // Opening and closing balances are read by position: index 0 is the opening and index 1
        // the closing. With fewer than two balances, none of the balance or date fields are set
        // here.
        if (bals.size() >= 2) {
            CashBalance3 openingEntry = bals.get(0);
            CashBalance3 closingEntry = bals.get(1);
            String openingCode = openingEntry.getTp().getCdOrPrtry().getChoice1().getCd().getValue();
            String closingCode = closingEntry.getTp().getCdOrPrtry().getChoice1().getCd().getValue();
            // Only PRCD or ITBD set the opening balance. ITBD marks it as intermediate. Any other
            // type code leaves the opening fields as they were.
            if ("PRCD".equals(openingCode)) {
            	isIntermediateOpeningBalance = false;
            	openingBalance = Camt052Util.getAmount(openingEntry.getAmt(), openingEntry.getCdtDbtInd());
            	openingDate = Camt052Util.getDateFromChoice(openingEntry.getDt());
			} else if ("ITBD".equals(openingCode)) {
				isIntermediateOpeningBalance = true;
				openingBalance = Camt052Util.getAmount(openingEntry.getAmt(), openingEntry.getCdtDbtInd());
				openingDate = Camt052Util.getDateFromChoice(openingEntry.getDt());
			}
            	
            // Only CLBD or ITBD set the closing balance and statement date. Any other type code
            // leaves these fields as they were.
            if ("CLBD".equals(closingCode)) {
            	isIntermediateBalance = false;
            	balance = Camt052Util.getAmount(closingEntry.getAmt(), closingEntry.getCdtDbtInd());
            	date = Camt052Util.getDateFromChoice(closingEntry.getDt());
			} else if ("ITBD".equals(closingCode)) {
				isIntermediateBalance = true;
				balance = Camt052Util.getAmount(closingEntry.getAmt(), closingEntry.getCdtDbtInd());
				date = Camt052Util.getDateFromChoice(closingEntry.getDt());
			}
        }
    }

    /**
     * A Camt052 document has one group header and a list of account reports.
     * Each report is wrapped as a statement sharing that group header.
     * <p>
     * <i>Business line: BkToCstmrAcctRpt.</i>
     *
     * @param document A Camt052 document.
     * @return A list with the statements this document contains.
     */
    public static List<CamtStatement> fromDocument(Document document) {
        List<CamtStatement> statements = new ArrayList<>();
        // All reports of the document share one group header, so message ID and pagination are the
        // same for every statement built here.
        BankToCustomerAccountReportV02 statementRun = document.getBkToCstmrAcctRpt();
        GroupHeader42 header = statementRun.getGrpHdr();
        for (AccountReport11 statement : statementRun.getRpts()) {
            statements.add(new Camt052Statement(header, statement));
        }
        return statements;
    }

    /**
     * Get the account ID for this statement: the IBAN if present, otherwise
     * the other account ID.
     * <p>
     * <i>Business item: Acct.Id.IBAN or Acct.Id.Othr.Id.</i>
     *
     * @return The account ID for this statement.
     */
    @Override
    public String getAccount() {
    	String account = null;
    	
    	// The IBAN is preferred. Without it, the generic Othr.Id is returned instead.
    	if (statement.getAcct().getId().getChoice1().getIBAN() != null){
    		account = statement.getAcct().getId().getChoice1().getIBAN().getValue();
    	} else {
    		account = statement.getAcct().getId().getChoice1().getOthr().getId().getValue();
    	}
    	 
    	return account;
    }
    
    /**
     * Get the creation time of this statement.
     * <p>
     * <i>Business item: CreDtTm.</i>
     *
     * @return The creation time of this statement.
     */
    @Override
    public Date getCreDtTmDate() {
    	return statement.getCreDtTm().getDate();
    }
    
    /**
     * Get the electronic sequence number of this statement.
     * <p>
     * <i>Business item: ElctrncSeqNb.</i>
     *
     * @return The electronic sequence number of this statement.
     */
    @Override
    public String getElctrncSeqNb() {
    	// toPlainString avoids exponent notation, so a sequence number stored as 1E+2 is returned
    	// as "100".
    	return null != statement.getElctrncSeqNb() ? statement.getElctrncSeqNb().getValue().toPlainString() : null;
    }

    /**
     * Get the logical sequence number of this statement.
     * <p>
     * <i>Business item: LglSeqNb.</i>
     *
     * @return The logical sequence number of this statement or null.
     */
    @Override
    public String getLglSeqNb() {
    	// Null when the report carries no logical sequence number.
    	return null != statement.getLglSeqNb() ? statement.getLglSeqNb().getValue().toPlainString() : null;
    }

    /**
     * Get the account name for this statement.
     * <p>
     * <i>Business item: Acct.Nm.</i>
     *
     * @return The account name for this statement or an empty string, if no
     * account name exist.
     */
    @Override
    public String getAccountName() {
        if (statement.getAcct().getNm() != null) {
            return statement.getAcct().getNm().getValue();
        } else {
            return "";
        }
    }

    /**
     * Get the account currency - ISO 4217 - for this statement.
     * <p>
     * <i>Business item: Acct.Ccy.</i>
     *
     * @return The account currency for this statement or an empty string, if
     * no account currency exist.
     */
    @Override
    public String getCurrency() {
        if (statement.getAcct().getCcy() != null) {
            return statement.getAcct().getCcy().getValue();
        } else {
            return "";
        }
    }

    /**
     * Get the date of the opening balance.
     * <p>
     * <i>Business item: Bal.Dt.Dt.</i>
     *
     * @return The date of the opening balance or null.
     */
    @Override
    public Date getOpeningDate() {
        return openingDate;
    }
    
    /**
     * Get the sub number for this statement.
     * <p>
     * <i>Business item: MsgPgntn.PgNb.</i>
     *
     * @return The sub number or an empty string.
     */
    @Override
    public String getSubNumber() {
        // The page number comes from the shared group header, so every statement of one document
        // reports the same sub number.
        if (header.getMsgPgntn() != null) {
            return header.getMsgPgntn().getPgNb().getValue();
        } else {
            return "";
        }
    }

    /**
     * Get the date of the statement end balance.
     * <p>
     * <i>Business item: Bal.Dt.Dt.</i>
     *
     * @return The date of the statement end balance or null.
     */
    @Override
    public Date getStatementDate() {
        return date;
    }

    /**
     * Get the statement end balance.
     *
     * @return The statement end balance or null.
     */
    @Override
    public BigDecimal getBalance() {
        return balance;
    }

    /**
     * Get the opening balance.
     *
     * @return The opening balance or null.
     */
    @Override
    public BigDecimal getOpeningBalance() {
        return openingBalance;
    }

    /**
     * Get the sum of all credits.
     *
     * @return The sum of all credits.
     */
    @Override
    public BigDecimal getSumCredits() {
        return sumCredits;
    }

    /**
     * Get the sum of all debits.
     *
     * @return The sum of all debits.
     */
    @Override
    public BigDecimal getSumDebits() {
        return sumDebits;
    }

    /**
     * Get the total number of report entries on this statement.
     *
     * @return The total number of bookings on this statement.
     */
    @Override
    public int getCountBookings() {
        // Counts report entries. getCountCredits plus getCountDebits counts transaction details
        // instead and can be larger.
        return statement.getNtrys().size();
    }

    @Override
    public int getCountCredits() {
        return countCredits;
    }

    @Override
    public int getCountDebits() {
        return countDebits;
    }

    @Override
    public BigDecimal getHighestCredit() {
        // A value equal to BigDecimal.ZERO is reported as null, which covers the case of no
        // credits. BigDecimal.equals compares scale too, so a real 0.00 amount is still returned
        // as 0.00.
        return BigDecimal.ZERO.equals(highestCredit) ? null : highestCredit;
    }

    @Override
    public BigDecimal getSmallestCredit() {
        // When there are no credits smallestCredit is null, and ZERO.equals(null) is false, so
        // null is returned.
        return BigDecimal.ZERO.equals(smallestCredit) ? null : smallestCredit;
    }

    @Override
    public BigDecimal getHighestDebit() {
        return BigDecimal.ZERO.equals(highestDebit) ? null : highestDebit;
    }

    @Override
    public BigDecimal getSmallestDebit() {
        return BigDecimal.ZERO.equals(smallestDebit) ? null : smallestDebit;
    }

    /**
     * Get the first field reference, taken from the message ID of the group
     * header.
     * <p>
     * <i>Business item: MsgId.</i>
     *
     * @return The field reference or an empty string.
     */
    @Override
    public String getFieldReference1() {
        if (header.getMsgId() != null) {
            return header.getMsgId().getValue();
        } else {
            return "";
        }
    }

    /**
     * Get the second field reference, taken from the ID of the report.
     * <p>
     * <i>Business item: Id.</i>
     *
     * @return The field reference or an empty string.
     */
    @Override
    public String getFieldReference2() {
        if (statement.getId() != null) {
            return statement.getId().getValue();
        } else {
            return "";
        }
    }

    /**
     * Get all report entries of this statement.
     *
     * @return All report entries of this statement.
     */
    public List<ReportEntry2> getNtrys() {
        return statement.getNtrys();
    }

    @Override
    public boolean hasBookings() {
        return !statement.getNtrys().isEmpty();
    }

    /**
     * Add all bookings as rows to the pdf table, optionally sorted.
     *
     * @param table The table where all records should be added.
     * @param sort If true, then the records will be sorted.
     * @throws de.garvovio.pdf.PDFException When the cell-data cannot be
     * printed into the table-cells.
     */
    @Override
    public void addBookings(BLTable table, boolean sort) throws PDFException {
        // Stays null when there are no entries, and then nothing is printed.
        List<PdfRecord> allRecords = null;
        for (ReportEntry2 ntry : statement.getNtrys()) {
            if (allRecords == null) {
                allRecords = getAllRecords(ntry);
            } else {
                allRecords.addAll(getAllRecords(ntry));
            }
        }
        if (sort) {
            // Sorting takes place over the records of all entries together, not per entry.
            PdfRecord.sort(allRecords);
        }
        if (allRecords != null) {
            for (PdfRecord record : allRecords) {
                record.print(table);
            }
        }
    }

    /**
     * Get the proprietary code, split into its parts at '+'.
     *
     * @return The proprietary codes part from the booking. Returns null if
     * BkTxCd or Prtry is missing.
     */
    private static String[] getProprietaryCodeParts(EntryTransaction2 txDetails) {

        // Returns null if BkTxCd or Prtry is absent. The code must not be null once Prtry is
        // present.
        final BankTransactionCodeStructure4 bkTxCd = txDetails.getBkTxCd();
        if (bkTxCd != null) {
            final ProprietaryBankTransactionCodeStructure1 prtry = bkTxCd.getPrtry();
            if (prtry != null) {
                // String.split drops trailing empty parts but keeps inner ones. "NABC+XYZ++Q"
                // gives ["NABC", "XYZ", "", "Q"], and "NABC+XYZ+" gives only two parts.
                return prtry.getCd().getValue().split("\\+");
            }
        }
        return null;
    }

    @Override
    protected List<PdfRecord> getAllRecords() {
        // Returns null, not an empty list, when the statement has no entries.
        List<PdfRecord> allRecords = null;
        for (ReportEntry2 ntry : statement.getNtrys()) {
            if (allRecords == null) {
                allRecords = getAllRecords(ntry);
            } else {
                allRecords.addAll(getAllRecords(ntry));
            }
        }
        return allRecords;
    }

    /**
     * Builds one record per transaction detail. An entry detail without transactions gets one
     * record built from entry-level data only. An entry with no entry details yields an empty
     * list.
     */
    private static List<PdfRecord> getAllRecords(ReportEntry2 ntry) {
        List<PdfRecord> records = new ArrayList<>();
        String dbtOrCdt = ntry.getCdtDbtInd().getValue();
        List<EntryDetails1> ntryDetails = ntry.getNtryDtlss();
        DateAndDateTimeChoice bookingDate = ntry.getBookgDt();
        ActiveOrHistoricCurrencyAndAmount amount = ntry.getAmt();
        // The currency always comes from the entry amount, even when a transaction supplies its
        // own TxAmt.
        String currency = amount.getCcy().getValue();
        DateAndDateTimeChoice valueDate = ntry.getValDt();
        boolean debit = "DBIT".equals(dbtOrCdt);
        Date bookingDt = Camt052Util.getDateFromChoice(bookingDate);
        Date valueDt = Camt052Util.getDateFromChoice(valueDate);

        for (EntryDetails1 details : ntryDetails) {
            List<EntryTransaction2> txDetails = details.getTxDtlss();
            for (EntryTransaction2 txDetail : txDetails) {
                AmountAndCurrencyExchange3 amountDetails = txDetail.getAmtDtls();
                if ( null != amountDetails ) {
                    // A transaction's own TxAmt, when present, replaces the amount printed for
                    // that record.
                    AmountAndCurrencyExchangeDetails3 txAmount = amountDetails.getTxAmt();
                    if ( null != txAmount ) {
                        if ( null != txAmount.getAmt() ) {
                            amount = txAmount.getAmt();
                        }
                    }
                }
                if ( null != amount ) {
                    BookingDetails bookingDetails = getBookingDetails(debit, txDetail, ntry);

                    TransactionParty2 parties = txDetail.getRltdPties();
                    if ( null != parties ) {
                        if (parties.getCdtrAcct() != null) {
                            String cdtrAcct = Camt052Util.getAccount(parties.getCdtrAcct());
                            bookingDetails.setRecipAccountNumber(cdtrAcct);
                        }
                        if (parties.getDbtrAcct() != null) {
                            String dbtrAcct = Camt052Util.getAccount(parties.getDbtrAcct());
                            bookingDetails.setOrigAccountNumber(dbtrAcct);
                        }
                    }
                    TransactionAgents2 agents = txDetail.getRltdAgts();
                    if ( null != agents ) {
                        if (null != agents.getDbtrAgt()) {
                            String dbtrBIC = Camt052Util.getBic(agents.getDbtrAgt());
                            bookingDetails.setOrigBankCode(dbtrBIC);
                        }
                        if (null != agents.getCdtrAgt()) {
                            String cdtrBIC = Camt052Util.getBic(agents.getCdtrAgt());
                            bookingDetails.setRecipBankCode(cdtrBIC);
                        }
                    }

                    bookingDetails.setReference(getDtiReference(ntry, details, txDetail));
                    bookingDetails.setBankRef(getBankReference(ntry));
                    bookingDetails.setAddInfos(getAdditionalInfos(ntry, txDetail.getRtrInf()));

                    PdfRecord record = new PdfRecord(bookingDt, valueDt, bookingDetails, amount, debit, currency);
                    records.add(record);
                }
            }

            // View if there are entries in details. If not create an entry from the information given at the start.
            if (txDetails.isEmpty() && null != amount) { 
                bookingDt = Camt052Util.getDateFromChoice(bookingDate);
                valueDt = Camt052Util.getDateFromChoice(valueDate);
                BookingDetails bookingDetails = new BookingDetails();

                if (ntry.getRvslInd() != null) {
                    bookingDetails.setReversal(ntry.getRvslInd().booleanValue());
                }

                bookingDetails.setReference(getDtiReference(ntry, details, null));
                bookingDetails.setBankRef(getBankReference(ntry));
                bookingDetails.setAddInfos(getAdditionalInofs(ntry));
                PdfRecord record = new PdfRecord(bookingDt, valueDt, bookingDetails, amount, debit, currency);
                records.add(record);
            }
        }
        return records;
    }

    /**
     * Get the DTI reference. The reference is taken from different parts of
     * the transaction: the InstrId in &lt;Refs&gt; is overwritten by the
     * PmtInfId in &lt;Btch&gt;, which in turn gets overwritten by the MsgId in
     * &lt;AddtlInfInd&gt;.
     *
     * @return The reference or null if none is given
     */
    public static String getDtiReference(ReportEntry2 ntry, EntryDetails1 details, EntryTransaction2 txDetails) {
        // Later checks overwrite earlier ones, so precedence is AddtlInfInd.MsgId, then
        // Btch.PmtInfId, then Refs.InstrId. txDetails may be null, as in the fallback record, in
        // which case InstrId is not consulted.
        String reference = null;

        if (txDetails != null) {
            if (txDetails.getRefs() != null) {
                if (txDetails.getRefs().getInstrId() != null) {
                    reference = txDetails.getRefs().getInstrId().getValue();
                }
            }
        }
        if (details != null) {
            if (details.getBtch() != null) {
                if (details.getBtch().getPmtInfId() != null) {
                    reference = details.getBtch().getPmtInfId().getValue();
                }
            }
        }
        if (ntry.getAddtlInfInd() != null) {
            if (ntry.getAddtlInfInd().getMsgId() != null) {
                reference = ntry.getAddtlInfInd().getMsgId().getValue();
            }
        }
        return reference;

    }

    /**
     * Entry-level variant used for the fallback record. It returns AddtlNtryInf only, without
     * return info.
     */
    private static String getAdditionalInofs(ReportEntry2 ntry) {
        Max500Text addtlNtryInf = ntry.getAddtlNtryInf();
        if (null != addtlNtryInf) {
            return addtlNtryInf.getValue();
        } else {
            return null;
        }
    }

    /**
     * Joins every RtrInf.AddtlInf and then Ntry.AddtlNtryInf with "\n" between non-empty parts.
     * Returns null rather than an empty string when nothing was found.
     */
    private static String getAdditionalInfos(ReportEntry2 ntry, ReturnReasonInformation10 rtrInf) {
        StringBuilder addInfos = new StringBuilder();
        // look for <RtrInf><AddtlInf>
        if (rtrInf != null) {
            if (rtrInf.getAddtlInfs() != null) {
                for (Max105Text addInf : rtrInf.getAddtlInfs()) {
                    // The newline is only added between items. The first item lands in an empty
                    // builder, so a single AddtlInf gets no separator.
                    if (rtrInf.getAddtlInfs().size() > 1) {
                        if (!addInfos.toString().isEmpty()) {
                            addInfos.append("\n");
                        }
                    }
                    addInfos.append(addInf.toString());
                }
            }
        }
        // look for <Ntry><AddtlNtryInf>
        Max500Text addtlNtryInf = ntry.getAddtlNtryInf();
        if (null != addtlNtryInf) {
            if (!addInfos.toString().isEmpty()) {
                addInfos.append("\n");
            }
            addInfos.append(addtlNtryInf);
        }
        return addInfos.toString().isEmpty() ? null : addInfos.toString();
    }

    private static String getBankReference(ReportEntry2 ntry) {
        Max35Text acctSvcrRef = ntry.getAcctSvcrRef();
        if (null != acctSvcrRef) {
            return acctSvcrRef.getValue();
        } else {
            return null;
        }
    }

    /**
     * Get the fee amount for this entry.
     *
     * @param txDetail the details
     * @return The fee amount or null if no amount exists.
     */
    private static String getFeeAmount(EntryTransaction2 txDetail) {
        String feeAmount = null;
        List<ChargesInformation6> chrgs = txDetail.getChrgss();
        if (null != chrgs) {
            // A fee is reported only when there is exactly one charge. With none or several, the
            // result is null rather than a sum.
            if (chrgs.size() == 1) {
                ChargesInformation6 charge = chrgs.get(0);
                ActiveOrHistoricCurrencyAndAmount amountAndCurrency = charge.getAmt();
                if (null != amountAndCurrency) {
                    BigDecimal amount = amountAndCurrency.getValue();
                    if (null != amount) {
                        if (amountAndCurrency.getCcy() != null) {
                            if (amountAndCurrency.getCcy().getValue() != null) {
                                // Currency.getInstance throws IllegalArgumentException for a code
                                // that is not an ISO 4217 currency.
                                Currency currency = Currency.getInstance(amountAndCurrency.getCcy().getValue());
                                feeAmount = PaymentUtils.formatAmount(amount, currency);
                            }
                        }
                    }
                }
            }
        }
        return feeAmount;
    }

    /**
     * Get the purpose code of the entry.
     *
     * @param txDetail Bookungs details.
     * @return The purpose code as defined in CAMT with a corresponding
     * description TODO: Consider option to get the raw purpose code
     */
    private static String getPurposeCode(EntryTransaction2 txDetail) {
        String purposeCode = null;
        if (txDetail.getPurp() != null) {
            if (txDetail.getPurp().getChoice1() != null) {
                if (txDetail.getPurp().getChoice1().getCd() != null) {
                    if (txDetail.getPurp().getChoice1().getCd().getValue() != null) {
                        // Prefers the SEPA description of the trimmed code and falls back to the
                        // trimmed raw code when the code has no description.
                        purposeCode = SEPAPurposeCode.getDescription(txDetail.getPurp().getChoice1().getCd().getValue().trim());
                        if (purposeCode == null) {
                            purposeCode = txDetail.getPurp().getChoice1().getCd().getValue().trim();
                        }
                    }
                }
            }
        }
        return purposeCode;
    }

    /**
     * Get the good old sepa endToEndId
     *
     * @param txDetail transaction detail
     * @return The endToEndId
     */
    private static String getEndToEndId(EntryTransaction2 txDetail) {
        String endToEndId = null;

        if (txDetail.getRefs() != null) {
            if (txDetail.getRefs().getEndToEndId() != null) {
                if (txDetail.getRefs().getEndToEndId().getValue() != null) {
                    endToEndId = txDetail.getRefs().getEndToEndId().getValue().trim();
                }
            }
        }
        return endToEndId;
    }

    private static String getReturnReasonCode(EntryTransaction2 txDetail) {
        String returnReasonCode = null;

        if (txDetail.getRtrInf() != null) {
            if (txDetail.getRtrInf().getRsn() != null) {
                if (txDetail.getRtrInf().getRsn().getChoice1() != null) {
                    if (txDetail.getRtrInf().getRsn().getChoice1().getCd() != null) {
                        if (txDetail.getRtrInf().getRsn().getChoice1().getCd().getValue() != null) {

                            // The description is looked up in the JVM default locale, so output
                            // depends on where it runs.
                            returnReasonCode = SEPAReturnReasonCode.getDescription(txDetail.getRtrInf().getRsn().getChoice1().getCd().getValue().trim(), Locale.getDefault());
                            if (returnReasonCode == null) {
                                returnReasonCode = txDetail.getRtrInf().getRsn().getChoice1().getCd().getValue().trim();
                            }
                        }
                    }
                }
            }
        }
        return returnReasonCode;
    }

    /**
     * Get the DTI defined code for the transactionReason
     *
     * @param txDetail Transaction detail
     * @return The transactionReason code
     */
    private static String getTransactionReason(EntryTransaction2 txDetail) {
        // Raw trimmed purpose code, unlike getPurposeCode, which prefers a description.
        String transactionReason = null;
        if (txDetail.getPurp() != null) {
            if (txDetail.getPurp().getChoice1() != null) {
                if (txDetail.getPurp().getChoice1().getCd() != null) {
                    if (txDetail.getPurp().getChoice1().getCd().getValue() != null) {
                        transactionReason = txDetail.getPurp().getChoice1().getCd().getValue().trim();
                    }
                }
            }
        }
        return transactionReason;
    }

    /**
     * Get the return reason as defined by DTI
     *
     * @param txDetail Transsaction detail
     * @return The return reason code.
     */
    private static String getReturnReason(EntryTransaction2 txDetail) {
        String returnReason = null;

        if (txDetail.getRtrInf() != null) {
            if (txDetail.getRtrInf().getRsn() != null) {
                if (txDetail.getRtrInf().getRsn().getChoice1() != null) {
                    if (txDetail.getRtrInf().getRsn().getChoice1().getCd() != null) {
                        if (txDetail.getRtrInf().getRsn().getChoice1().getCd().getValue() != null) {
                            returnReason = txDetail.getRtrInf().getRsn().getChoice1().getCd().getValue().trim();
                        }
                    }
                }
            }
        }
        return returnReason;
    }

    /**
     * Get the remittance information of a transaction.
     *
     * @param txDetail the transaction detail
     * @return The remittance information or null if not given.
     */
    private static String[] getRemittanceInformation(EntryTransaction2 txDetail) {
        String[] purpose = null;
        RemittanceInformation5 remittanceInf = txDetail.getRmtInf();
        if (null != remittanceInf) {
            List<Max140Text> texts = remittanceInf.getUstrds();
            if (null != texts) {
                if (!texts.isEmpty()) {
                    purpose = new String[texts.size()];
                    int idx = 0;
                    for (Max140Text text : texts) {
                        purpose[idx] = text.getValue();
                        idx++;
                    }
                }
            }
        }
        return purpose;
    }

    /**
     * Get the original amount of a transaction.
     *
     * @param txDetail the transaction detail.
     * @return The original amount or null if none is given.
     */
    private static String getOriginalAmount(EntryTransaction2 txDetail, boolean reverseSign) {
        String formattedAmount = null;
        if (null != txDetail) {
            AmountAndCurrencyExchange3 amtDtls = txDetail.getAmtDtls();
            if (null != amtDtls) {
                AmountAndCurrencyExchangeDetails3 instdAmt = amtDtls.getInstdAmt();
                if (null != instdAmt) {
                    ActiveOrHistoricCurrencyAndAmount instdAmount = instdAmt.getAmt();
                    if (null != instdAmount) {
                        if (null != instdAmount.getValue()) {
                            if (instdAmount.getCcy() != null) {
                                if (null != instdAmount.getCcy().getValue()) {
                                    Currency currency = Currency.getInstance(instdAmount.getCcy().getValue());
                                    BigDecimal amount = instdAmount.getValue();
                                    if (reverseSign) {
                                        amount = amount.negate();
                                    }
                                    formattedAmount = PaymentUtils.formatAmount(amount, currency);
                                }
                            }
                        }
                    }
                }
            }
        }
        return formattedAmount;
    }
    
    /**
     * Get the payment information id for a transaction.
     *
     * @param txDetail the transaction detail
     * @return pmtInfId or null
     */
    private static String getPmtInfId(EntryTransaction2 txDetail) {
        String pmtInfId = null;

        if (txDetail.getRefs() != null) {
            if (txDetail.getRefs().getPmtInfId() != null) {
                if (txDetail.getRefs().getPmtInfId().getValue() != null) {
                    pmtInfId = txDetail.getRefs().getPmtInfId().getValue().trim();
                }
            }
        }
        return pmtInfId;
    }
    
    /**
     * Get the transaction id for a transaction.
     *
     * @param txDetail the transaction detail
     * @return txId or null
     */
    private static String getTxId(EntryTransaction2 txDetail) {
        String txId = null;

        if (txDetail.getRefs() != null) {
            if (txDetail.getRefs().getTxId() != null) {
                if (txDetail.getRefs().getTxId().getValue() != null) {
                    txId = txDetail.getRefs().getTxId().getValue().trim();
                }
            }
        }
        return txId;
    }

    /**
     * Get the original amount of a transaction.
     *
     * @param txDetail the transaction detail.
     * @return The original amount or null if none is given.
     */
    private static BigDecimal getOriginalAmountBD(EntryTransaction2 txDetail, boolean reverseSign) {
        BigDecimal amount = null;
        if (null != txDetail) {
            AmountAndCurrencyExchange3 amtDtls = txDetail.getAmtDtls();
            if (null != amtDtls) {
                AmountAndCurrencyExchangeDetails3 instdAmt = amtDtls.getInstdAmt();
                if (null != instdAmt) {
                    ActiveOrHistoricCurrencyAndAmount instdAmount = instdAmt.getAmt();
                    if (null != instdAmount) {
                        if (null != instdAmount.getValue()) {
                            amount = instdAmount.getValue();
                            if (reverseSign) {
                                amount = amount.negate();
                            }
                        }
                    }
                }
            }
        }
        return amount;
    }

    /**
     * Get the original currency of a transaction.
     *
     * @param txDetail the transaction detail.
     * @return The original currency or null if none is given.
     */
    private static String getOriginalCurrency(EntryTransaction2 txDetail, boolean reverseSign) {
        String currency = null;
        if (null != txDetail) {
            AmountAndCurrencyExchange3 amtDtls = txDetail.getAmtDtls();
            if (null != amtDtls) {
                AmountAndCurrencyExchangeDetails3 instdAmt = amtDtls.getInstdAmt();
                if (null != instdAmt) {
                    ActiveOrHistoricCurrencyAndAmount instdAmount = instdAmt.getAmt();
                    if (null != instdAmount) {
                        if (instdAmount.getCcy() != null) {
                            if (null != instdAmount.getCcy().getValue()) {                  
                                currency = instdAmount.getCcy().getValue();
                            }
                        }
                    }
                }
            }
        }
        return currency;
    }
    /**
     * Get the exchange rate of the counter value amount.
     *
     * @param txDetail The transaction detail
     * @return The exchange rate or null if no rate is given.
     */
    private static String getExchangeRate(EntryTransaction2 txDetail) {
        String stringRate = null;
        AmountAndCurrencyExchange3 amtDtls = txDetail.getAmtDtls();
        if (null != amtDtls) {
            AmountAndCurrencyExchangeDetails3 cntrVal = amtDtls.getCntrValAmt();
            if (null != cntrVal) {
                CurrencyExchange5 ccyXchg = cntrVal.getCcyXchg();
                if (null != ccyXchg) {
                    BaseOneRate xchgRate = ccyXchg.getXchgRate();
                    if (null != xchgRate) {
                        BigDecimal rate = xchgRate.getValue();
                        if (null != rate) {
                            // BigDecimal.toString can produce exponent notation, for example
                            // "1E+1" for a value with scale -1. The sequence numbers above use
                            // toPlainString instead.
                            stringRate = rate.toString();
                        }
                    }
                }
            }
        }
        return stringRate;
    }

    /**
     * Get the counter value amount, formatted with its currency.
     *
     * @param txDetail the transaction detail
     * @return The the calculated Amount or null
     */
    private static String getCalculatedAmount(EntryTransaction2 txDetail) {
        String calculatedAmount = null;
        AmountAndCurrencyExchange3 amtDtls = txDetail.getAmtDtls();
        if (null != amtDtls) {
            AmountAndCurrencyExchangeDetails3 cntrVal = amtDtls.getCntrValAmt();
            ActiveOrHistoricCurrencyAndAmount amountAndCurrency = null;
            if (null != cntrVal) {
                amountAndCurrency = cntrVal.getAmt();
            }
            if (null != amountAndCurrency) {
                BigDecimal amount = amountAndCurrency.getValue();
                // Only a value equal to BigDecimal.ZERO, including its scale, is suppressed. A
                // counter value of 0.00 is still formatted.
                if (!BigDecimal.ZERO.equals(amount)) {
                    if (amountAndCurrency.getCcy() != null) {
                        if (amountAndCurrency.getCcy().getValue() != null) {
                            Currency currency = Currency.getInstance(amountAndCurrency.getCcy().getValue());
                            calculatedAmount = PaymentUtils.formatAmount(amount, currency);
                        }
                    }
                }
            }
        }
        return calculatedAmount;
    }

    /**
     * Get the mandates reference of a transaction.
     *
     * @param txDetail the transaction detail
     * @return the reference or null if not given
     */
    private static String getMandatsReference(EntryTransaction2 txDetail) {
        String mandatsReference = null;

        if (txDetail.getRefs() != null) {
            if (txDetail.getRefs().getMndtId() != null) {
                if (txDetail.getRefs().getMndtId().getValue() != null) {
                    mandatsReference = txDetail.getRefs().getMndtId().getValue().trim();
                }
            }
        }
        return mandatsReference;
    }
    
    /**
     * Get the booking details of a transaction.
     *
     * @param debit The flag whether the booking was debit.
     * @param txDetail The transaction detail.
     * @param ntry The entry.
     * @return the booking details
     */
    private static BookingDetails getBookingDetails(boolean debit, EntryTransaction2 txDetail, ReportEntry2 ntry) {
        TransactionParty2 parties = txDetail.getRltdPties();
        BookingDetails bookingDetails = new BookingDetails();

        if (null != parties) {
            PartyIdentification32 dbtr = parties.getDbtr();
            if ( dbtr != null) {
            	String[] p = Camt052Util.getName(dbtr);
            	if (null != p) {
                  bookingDetails.setOrigName(p);
                }
            }	
            PartyIdentification32 cdtr = parties.getCdtr();
            if ( cdtr != null) {
            	String[] p = Camt052Util.getName(cdtr);
            	if (null != p) {
            	  bookingDetails.setRecipName(p);
            	}
				String crdId = getPartyIdentification32Id(cdtr);
				if (null != crdId) {
				  bookingDetails.setCrdId(crdId);
				}
            }
        }
        String[] proprietaryCodeParts = getProprietaryCodeParts(txDetail);
        if (proprietaryCodeParts != null) {
            if (proprietaryCodeParts.length > 0) {
                // Part 0 is taken as a booking key only if it has at least two characters and
                // starts with "N". The "N" is stripped, so "NABC" yields code "ABC" and text "ABC
                // - " followed by the BookingKey text for "ABC".
                String key = proprietaryCodeParts[0];
                if (null != key) {
                    if (key.length() >= 2) {
                        if (key.startsWith("N")) {
                            key = key.substring(1);
                            bookingDetails.setBookingKeyCode(key);
                            bookingDetails.setBookingKey(key + " - " + BookingKey.getText(key, Locale.getDefault()));
                        }
                    }
                }
            }
            // Part 1 is used unchanged as the GVC code, with its text in the default locale
            // appended after " - ".
            if (proprietaryCodeParts.length > 1) {
                if (null != proprietaryCodeParts[1]) {
                    bookingDetails.setGvoCode(proprietaryCodeParts[1]);
                    bookingDetails.setGvo(proprietaryCodeParts[1] + " - " + GVC.getText(proprietaryCodeParts[1], Locale.getDefault()));
                }
            }
            // An empty part 2, as in "NABC+XYZ++Q", leaves primanota unset.
            if (proprietaryCodeParts.length > 2) {
                if (null != proprietaryCodeParts[2] && !proprietaryCodeParts[2].isEmpty()) {
                    bookingDetails.setPrimanota(proprietaryCodeParts[2]);
                }
            }
            if (proprietaryCodeParts.length > 3) {
                if (null != proprietaryCodeParts[3]) {
                    bookingDetails.setKeyAppendix(proprietaryCodeParts[3]);
                }
            }
        }

        /* Extract the additional transaction details */
        bookingDetails.setFeeAmount(getFeeAmount(txDetail));
        bookingDetails.setMandateReference(getMandatsReference(txDetail));
        bookingDetails.setCalculatedAmount(getCalculatedAmount(txDetail));
        bookingDetails.setExchangeRate(getExchangeRate(txDetail));
        // The debit flag serves as reverseSign, so the instructed amount of a debit is shown
        // negated. For example, InstdAmt 100.00 on a debit becomes -100.00.
        bookingDetails.setOriginalAmount(getOriginalAmount(txDetail, debit));
        bookingDetails.setOriginalAmountBD(getOriginalAmountBD(txDetail, debit));
        bookingDetails.setOriginalCurrency(getOriginalCurrency(txDetail, debit));
        bookingDetails.setRemittanceInformation(getRemittanceInformation(txDetail));
        bookingDetails.setPurposeCode(getPurposeCode(txDetail));
        bookingDetails.setTransactionReason(getTransactionReason(txDetail));
        // ReturnReason receives the raw trimmed code. ReturnReasonCode below receives the
        // localized description, or the raw code if none is known.
        bookingDetails.setReturnReason(getReturnReason(txDetail));
        bookingDetails.setEndToEndId(getEndToEndId(txDetail));
        bookingDetails.setCustomerReference(getPmtInfId(txDetail));
        bookingDetails.setTransactionID(getTxId(txDetail));
        bookingDetails.setReturnReasonCode(getReturnReasonCode(txDetail));
        if (ntry.getRvslInd() != null) {
            bookingDetails.setReversal(ntry.getRvslInd().booleanValue());
        }
        
        return bookingDetails;
    }

    /**
     * Only the first Othr of a private identification is used. An organisation identification
     * yields null.
     */
    private static String getPartyIdentification32Id(PartyIdentification32 pid){
    	if (null != pid.getId()) {
			if (null != pid.getId().getChoice1()){
				if (null != pid.getId().getChoice1().getPrvtId()) {
					List<GenericPersonIdentification1> pis = pid.getId().getChoice1().getPrvtId().getOthrs();
					if (null != pis ) {
						if (pis.size() > 0) {
							GenericPersonIdentification1 gpi = pis.get(0);
							if (null != gpi) {
							  return gpi.getId().toString(); 
							}
						}
					  }
				  }
			  }
		  }
		return null;
    }
    
    /**
     * Each transaction detail counts once, on the side given by its entry's CdtDbtInd. Any
     * indicator other than "DBIT" counts as credit.
     */
    private void countCreditsAndDebits() {
        List<ReportEntry2> entries = statement.getNtrys();
        countCredits = 0;
        countDebits = 0;
        for (ReportEntry2 ntr : entries) {
            List<EntryDetails1> ntryDetails = ntr.getNtryDtlss();
            boolean debit = "DBIT".equals(ntr.getCdtDbtInd().getValue());
            for (EntryDetails1 ntryDetail : ntryDetails) {
                List<EntryTransaction2> txDetails = ntryDetail.getTxDtlss();
                for (int i = 0; i < txDetails.size(); i++) {                    
                    if (debit) {
                        countDebits++;
                    } else {
                        countCredits++;
                    }
                }
                // An entry detail without any transaction still counts once, matching the single
                // fallback record that getAllRecords builds for it. An entry with no entry details
                // counts zero here and gets no records.
                if (txDetails.size() == 0) {
                    if (debit) {
                        countDebits++;
                    } else {
                        countCredits++;
                    }
                }

            }
        }
    }

    /**
     * Calculate the sum of all credits and debits for this statement.
     */
    protected void calculateCreditsAndDebits() {
        // Sums, highest and smallest values are built from entry amounts (Ntry.Amt), while the
        // counts above are built per transaction detail. So an entry of 30.00 split into three
        // transactions adds 3 to the count but 30.00 only once to the sum.
        List<ReportEntry2> entries = statement.getNtrys();
        sumCredits = BigDecimal.ZERO;
        sumDebits = BigDecimal.ZERO;
        highestCredit = BigDecimal.ZERO;
        highestDebit = BigDecimal.ZERO;
        // The smallest values start as null so that the first amount of each side becomes the
        // minimum. They stay null when that side has no entries.
        smallestCredit = null;
        smallestDebit = null;
        for (ReportEntry2 ntr : entries) {
            ActiveOrHistoricCurrencyAndAmount amtCurrency = ntr.getAmt();
            // Any indicator other than "DBIT" is treated as credit.
            boolean debit = "DBIT".equals(ntr.getCdtDbtInd().getValue());
            // Entries without an amount are left out of sums and extremes, but they are still
            // counted by countCreditsAndDebits.
            if (null != amtCurrency) {
                BigDecimal amount = amtCurrency.getValue();
                if (debit) {
                    // Debits are summed negated, so sumDebits is zero or negative. For example,
                    // debits of 12.50 and 7.50 give -20.00. Highest and smallest values use the
                    // absolute amount.
                    sumDebits = sumDebits.add(amount.negate());
                    highestDebit = highestDebit.max(amount.abs());
                    if (smallestDebit != null) {
                        smallestDebit = smallestDebit.min(amount.abs());
                    } else {
                        smallestDebit = amount.abs();
                    }
                } else {
                    sumCredits = sumCredits.add(amount);
                    highestCredit = highestCredit.max(amount.abs());
                    if (smallestCredit != null) {
                        smallestCredit = smallestCredit.min(amount.abs());
                    } else {
                        smallestCredit = amount.abs();
                    }
                }
            }
        }
    }

    /* NESTED CLASSES */
    private static class Header {

        private String account;
        private String adviceDate;
        private String adviceNumber;

        public void setAccount(String account) {
            this.account = account;
        }

        public void setAdviceDate(String adviceDate) {
            this.adviceDate = adviceDate;
        }

        public void setAdviceNumber(String adviceNumber) {
            this.adviceNumber = adviceNumber;
        }

        public Map<String, String> getHeaderFields(String name) {
            // LinkedHashMap keeps the insertion order: account, name, advice date, advice number.
            Map<String, String> headerFields = new LinkedHashMap<String, String>();
            headerFields.put("PrintAction.account", this.account);
            headerFields.put("PrintAction.name", name);
            headerFields.put("PrintAction.adviceDate", this.adviceDate);
            headerFields.put("PrintAction.adviceNumber", this.adviceNumber);
            return headerFields;
        }
    }

    @Override
    public Map<String, String> printHeader(DateFormat dateFormat, de.garvovio.format.swift.mt940.Messages messages,
            String localizedName) {
        Header header = new Header();
        header.setAccount(this.getAccount());
        // The advice date is the report creation time, and the advice number is the electronic
        // sequence number, which may be null.
        header.setAdviceDate(dateFormat.format(this.getCreDtTmDate()));
        header.setAdviceNumber(this.getElctrncSeqNb());
        return header.getHeaderFields(localizedName);
    }
}

/*
 * Wraps one account statement from a camt.053.001.08 bank-to-customer message and exposes it
 * through the CamtStatement interface for printing. fromDocument creates one instance per
 * statement, and every instance shares the message group header. The constructor tallies entry
 * counts and amount totals, then reads the opening and closing balances from the first two balance
 * elements. Getters serve the header data, while getAllRecords and addBookings turn every entry,
 * its detail blocks and their transactions into PdfRecord rows, whose BookingDetails are filled by
 * getBookingDetails and the small static extractors. printHeader recomputes totals and balances
 * before formatting them into an ordered map of header fields.
 */
package de.garvovio.format.camt;

import de.garvovio.format.camt053.Camt05300108Booking;
import de.garvovio.format.iso20022.camt05300108.AccountStatement9;
import de.garvovio.format.iso20022.camt05300108.ActiveOrHistoricCurrencyAndAmount;
import de.garvovio.format.iso20022.camt05300108.AmountAndCurrencyExchange3;
import de.garvovio.format.iso20022.camt05300108.AmountAndCurrencyExchangeDetails3;
import de.garvovio.format.iso20022.camt05300108.BankToCustomerStatementV08;
import de.garvovio.format.iso20022.camt05300108.BankTransactionCodeStructure4;
import de.garvovio.format.iso20022.camt05300108.BaseOneRate;
import de.garvovio.format.iso20022.camt05300108.CashBalance8;
import de.garvovio.format.iso20022.camt05300108.Charges6;
import de.garvovio.format.iso20022.camt05300108.ChargesRecord3;
import de.garvovio.format.iso20022.camt05300108.CurrencyExchange5;
import de.garvovio.format.iso20022.camt05300108.DateAndDateTime2Choice;
import de.garvovio.format.iso20022.camt05300108.Document;
import de.garvovio.format.iso20022.camt05300108.EntryDetails9;
import de.garvovio.format.iso20022.camt05300108.EntryTransaction10;
import de.garvovio.format.iso20022.camt05300108.GenericPersonIdentification1;
import de.garvovio.format.iso20022.camt05300108.GroupHeader81;
import de.garvovio.format.iso20022.camt05300108.Max105Text;
import de.garvovio.format.iso20022.camt05300108.Max35Text;
import de.garvovio.format.iso20022.camt05300108.Max500Text;
import de.garvovio.format.iso20022.camt05300108.Party40Choice;
import de.garvovio.format.iso20022.camt05300108.Party40Choice.Party40Choice_C1;
import de.garvovio.format.iso20022.camt05300108.PartyIdentification135;
import de.garvovio.format.iso20022.camt05300108.PaymentReturnReason5;
import de.garvovio.format.iso20022.camt05300108.ProprietaryBankTransactionCodeStructure1;
import de.garvovio.format.iso20022.camt05300108.ReportEntry10;
import de.garvovio.format.iso20022.camt05300108.TransactionAgents5;
import de.garvovio.format.iso20022.camt05300108.TransactionParties6;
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
 * Per-instance totals are filled by the constructor and refreshed by printHeader. Balances, their
 * dates and the intermediate flags live in inherited CamtStatement fields.
 */
public class Camt05300108Statement extends CamtStatement {

    /**
     * The single statement this object reports on; entry, balance and account data are read from
     * it on each call.
     */
    private final AccountStatement9 statement;
    /**
     * Message-level group header, shared by every statement built from the same document; it
     * supplies the message id and the fallback page number.
     */
    private final GroupHeader81 header;
    /**
     * Credit entry amounts, added exactly as they appear in the entries.
     */
    private BigDecimal sumCredits = BigDecimal.ZERO;
    /**
     * Debit entry amounts, accumulated as negated values, so three debits of 5.00 give -15.00.
     */
    private BigDecimal sumDebits = BigDecimal.ZERO;
    /**
     * Largest absolute entry amount per direction; the getters treat a value equal to
     * BigDecimal.ZERO as having no such entry and return null.
     */
    private BigDecimal highestCredit = BigDecimal.ZERO;
    private BigDecimal highestDebit = BigDecimal.ZERO;
    /**
     * Smallest absolute entry amount per direction; calculateCreditsAndDebits resets these to null
     * before scanning, so each stays null when no entry of that direction exists.
     */
    private BigDecimal smallestCredit = BigDecimal.ZERO; 
    private BigDecimal smallestDebit = BigDecimal.ZERO;
    /**
     * Counts per direction at transaction level, see countCreditsAndDebits; they need not match
     * the number of entries.
     */
    private int countCredits = 0;
    private int countDebits = 0;
    
    /**
     * Counts and totals are computed before the balances are read, and neither step depends on the
     * other. The first balance is always taken as the opening balance and the second as the
     * closing balance, whatever other balances follow.
     */
    public Camt05300108Statement(GroupHeader81 header, AccountStatement9 statement) {
        this.statement = statement;
        this.header = header;
        countCreditsAndDebits();
        calculateCreditsAndDebits();
        List <CashBalance8> balances = statement.getBals();
        // With fewer than two balances, the inherited opening and closing fields are not set here.
        if(balances.size()>=2) {
            CashBalance8 openingBalance = balances.get(0);
            // Requires Tp, its code-or-proprietary choice and the coded value to be present,
            // because the chain is dereferenced directly.
            String openingType = openingBalance.getTp().getCdOrPrtry().getChoice1().getCd().getValue();
            // ISO 20022 codes PRCD (previously closed booked) and OPBD (opening booked) count as a
            // true opening balance, and ITBD (interim booked) marks an intermediate one; any other
            // code leaves the opening balance, date and flag unchanged.
            if ("PRCD".equals(openingType) || "OPBD".equals(openingType)) {
                this.isIntermediateOpeningBalance = false;
                super.openingBalance= Camt05300108Util.getAmount(openingBalance.getAmt(), openingBalance.getCdtDbtInd());
                super.openingDate = Camt05300108Util.getDateFromChoice(openingBalance.getDt());
            } else if ("ITBD".equals(openingType)) {
                this.isIntermediateOpeningBalance = true;
                super.openingBalance = Camt05300108Util.getAmount(openingBalance.getAmt(), openingBalance.getCdtDbtInd());
                super.openingDate = Camt05300108Util.getDateFromChoice(openingBalance.getDt());
            }
            CashBalance8 closingBalance = balances.get(1);
            String closingType = closingBalance.getTp().getCdOrPrtry().getChoice1().getCd().getValue();
            // CLBD (closing booked) is a final closing balance and ITBD an interim one; other
            // codes leave the balance, date and flag unchanged.
            if ("CLBD".equals(closingType)) {
                this.isIntermediateBalance=false;
                super.balance = Camt05300108Util.getAmount(closingBalance.getAmt(), closingBalance.getCdtDbtInd());
                super.date = Camt05300108Util.getDateFromChoice(closingBalance.getDt());
            } else if ("ITBD".equals(closingType)) {
                this.isIntermediateBalance=true;
                super.balance = Camt05300108Util.getAmount(closingBalance.getAmt(), closingBalance.getCdtDbtInd());
                super.date = Camt05300108Util.getDateFromChoice(closingBalance.getDt());
                
            }
        }
    }
    
    /**
     * Creates one statement object per Stmt element, in document order, passing the same group
     * header to each; an empty Stmts list yields an empty result list.
     */
    public static List<CamtStatement> fromDocument(Document doc) {
        List<CamtStatement> result = new ArrayList<CamtStatement>();
        BankToCustomerStatementV08 msg = doc.getBkToCstmrStmt();
        GroupHeader81 header = msg.getGrpHdr();
        for (AccountStatement9 statement : msg.getStmts()) {
            result.add(new Camt05300108Statement(header, statement));
        }
        return result;
    }

    @Override
    public String getAccount() {
        // Prefers the IBAN and otherwise falls back to the generic other identification, which
        // must then be present.
        if (statement.getAcct().getId().getChoice1().getIBAN()!=null) {
            return statement.getAcct().getId().getChoice1().getIBAN().getValue();
        }
        return statement.getAcct().getId().getChoice1().getOthr().getId().getValue();
    }

    /**
     * Returns the statement creation timestamp as a Date; CreDtTm must be present.
     */
    @Override
    public Date getCreDtTmDate() {
        return statement.getCreDtTm().getDate();
    }

    @Override
    public String getElctrncSeqNb() {
        // toPlainString avoids exponent notation, so a value such as 1E+2 prints as 100; an absent
        // number gives null.
        return statement.getElctrncSeqNb()!=null ? statement.getElctrncSeqNb().getValue().toPlainString() : null;
    }

    @Override
    public String getLglSeqNb() {
        return statement.getLglSeqNb()!=null ? statement.getLglSeqNb().getValue().toPlainString() : null;
    }

    @Override
    public String getAccountName() {
        // A missing name yields an empty string rather than null; getCurrency follows the same
        // rule.
        if (statement.getAcct().getNm()!=null) {
            return statement.getAcct().getNm().getValue();
        }
        return "";
    }

    @Override
    public String getCurrency() {
        if (statement.getAcct().getCcy()!=null) {
            return statement.getAcct().getCcy().getValue();
        }
        return "";
    }

    /**
     * Opening and statement dates are whatever the constructor or printHeader last set from a
     * recognised balance type.
     */
    @Override
    public Date getOpeningDate() {
        return openingDate;
    }

    @Override
    public String getSubNumber() {
        // The statement's own pagination takes precedence over the message pagination; with
        // neither present the result is an empty string.
        if (statement.getStmtPgntn()!=null) {
            return statement.getStmtPgntn().getPgNb().getValue();
        } else if (header.getMsgPgntn()!=null) {
            return header.getMsgPgntn().getPgNb().getValue();
        }
        return "";
    }

    @Override
    public Date getStatementDate() {
        return date;
    }

    @Override
    public BigDecimal getBalance() {
        return balance;
    }

    @Override
    public BigDecimal getOpeningBalance() {
        return openingBalance;
    }

    @Override
    public BigDecimal getSumCredits() {
        return sumCredits;
    }

    @Override
    public BigDecimal getSumDebits() {
        return sumDebits;
    }

    /**
     * Counts entries, not transactions, so it can differ from getCountCredits() plus
     * getCountDebits(): an entry with three transactions counts once here but three times there.
     */
    @Override
    public int getCountBookings() {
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
    
    /**
     * BigDecimal.equals compares scale as well as value, so only a stored 0 with scale zero maps
     * to null and 0.00 would be returned. A stored null also reaches the caller as null.
     */
    @Override
    public BigDecimal getHighestCredit() {
        return BigDecimal.ZERO.equals(highestCredit) ? null : highestCredit;
    }

    @Override
    public BigDecimal getSmallestCredit() {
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
     * The group header's message id, or an empty string when it is absent.
     */
    @Override
    public String getFieldReference1() {
        return header.getMsgId() !=null ? header.getMsgId().getValue() : "";
    }

    @Override
    public String getFieldReference2() {
        return statement.getId() !=null ? statement.getId().getValue() : "";
    }

    public List<ReportEntry10> getNtrys() {
        return statement.getNtrys();
    }
    
    /**
     * True when the statement has at least one entry, regardless of whether any transaction
     * details exist.
     */
    @Override
    public boolean hasBookings() {
        return !statement.getNtrys().isEmpty();
    }
    
    /**
     * Flattens every entry into PdfRecords via getAllRecords(ReportEntry10), optionally sorts
     * them, then prints them in order while alternating the even-row flag. The first row gets
     * false, the second true, and so on; with no entries, records stays null and the print loop is
     * skipped.
     */
    @Override
    public void addBookings(BLTable<?> table, boolean sort) throws PDFException {
        List<ReportEntry10> ntrys = statement.getNtrys();
        List<CamtStatement.PdfRecord> records = null;
        for (ReportEntry10 ntry : ntrys) {
            // The first entry's list becomes the accumulator, and the lists of later entries are
            // appended to it.
            if (records == null) {
                records = getAllRecords(ntry);
            } else {
                records.addAll(getAllRecords(ntry));
            }
        }
        if (sort) {
            CamtStatement.PdfRecord.sort(records);
        }
        if (records != null) {
            boolean isEvenRecord = false;
            for (CamtStatement.PdfRecord record : records) {
                record.print(table, isEvenRecord);
                isEvenRecord = !isEvenRecord;
            }
        }

    }
    /**
     * Splits the proprietary bank transaction code on '+', so 'NABC+123+456+789' gives four parts.
     * Returns null when the transaction has no code or no proprietary code. String.split drops
     * trailing empty parts, so 'NABC++' yields a single part.
     */
    private static String[] getProprietaryCodeParts(EntryTransaction10 entryTx) {
        String[] parts = null;
        BankTransactionCodeStructure4 code = entryTx.getBkTxCd();
        if (code!=null) {
            ProprietaryBankTransactionCodeStructure1 prCode = code.getPrtry();
            if (prCode!=null) {
                parts = prCode.getCd().getValue().split("\\+");
            }
        }
        return parts;
    }

    @Override
    protected List<CamtStatement.PdfRecord> getAllRecords() {
        List<ReportEntry10> ntrys = statement.getNtrys();
        List<CamtStatement.PdfRecord> records = null;
        for (ReportEntry10 ntry : ntrys) {
            if (records == null) {
                records = getAllRecords(ntry);
            } else {
                records.addAll(getAllRecords(ntry));
            }
        }
        return records;
    }
    /**
     * Builds one PdfRecord per transaction detail of the entry, plus one per details block that
     * has no transactions. Booking date, value date, currency and debit direction come from the
     * entry and are shared by all records; only the amount and the BookingDetails vary per
     * transaction.
     */
    private static List<CamtStatement.PdfRecord> getAllRecords(ReportEntry10 ntry) {
        List<CamtStatement.PdfRecord> records = new ArrayList<CamtStatement.PdfRecord>();
        String dbtCrd = ntry.getCdtDbtInd().getValue();
        List<EntryDetails9> ntryDtls = ntry.getNtryDtlss();
        DateAndDateTime2Choice bookgDt = ntry.getBookgDt();
        // The entry currency labels every record, even where a transaction amount below carries
        // its own currency.
        String transCurrency=ntry.getAmt().getCcy().getValue();
        DateAndDateTime2Choice valDt = ntry.getValDt();
        Date bookingDate = Camt05300108Util.getDateFromChoice(bookgDt);
        Date valutaDate = Camt05300108Util.getDateFromChoice(valDt);
        // amt starts as the entry amount, is overwritten per transaction and is not reset between
        // transactions or detail blocks. A transaction without Amt and AmtDtls therefore reuses
        // the previous transaction's amount, or the entry amount if it is the first.
        ActiveOrHistoricCurrencyAndAmount amt = ntry.getAmt();
        // Any indicator value other than DBIT, including a null value, is treated as a credit.
        final boolean debit = "DBIT".equals(dbtCrd);
        for (EntryDetails9 details : ntryDtls) {
            List<EntryTransaction10> entryTxs = details.getTxDtlss();
            for (EntryTransaction10 entryTx : entryTxs) {
                // A transaction's own Amt wins over the transaction amount nested in AmtDtls.
                if(entryTx.getAmt()!=null) {
                    amt = entryTx.getAmt();
                } else if(entryTx.getAmtDtls()!=null) {
                    amt = entryTx.getAmtDtls().getTxAmt().getAmt();
                }
                if (null!=amt) {
                    CamtStatement.BookingDetails dtls = getBookingDetails(debit, entryTx, ntry);
                    boolean isDti = false;
                    if (dtls!=null) {
                        // Uses the same RTI test as getBookingDetails: when the booking key text
                        // contains RTI, creditor and debtor roles are swapped for the accounts and
                        // agents below.
                        if (dtls.getBookingKey()!=null) {
                            isDti = dtls.getBookingKey().contains("RTI");
                        }
                    }
                    TransactionParties6 parties = entryTx.getRltdPties();
                    if (null!=parties) {
                        // In the normal case the creditor account is the recipient and the debtor
                        // account the originator; isDti reverses this.
                        if (parties.getCdtrAcct()!=null) {
                            if (isDti) {
                                dtls.setOrigAccountNumber(Camt05300108Util.getAccount(parties.getCdtrAcct()));
                            } else {
                                dtls.setRecipAccountNumber(Camt05300108Util.getAccount(parties.getCdtrAcct()));
                            }
                        }
                        if (parties.getDbtrAcct()!=null) {
                            if (isDti) {
                                dtls.setRecipAccountNumber(Camt05300108Util.getAccount(parties.getDbtrAcct()));
                            } else {
                                dtls.setOrigAccountNumber(Camt05300108Util.getAccount(parties.getDbtrAcct()));
                            }
                        }
                    }
                    // The debtor agent BIC becomes the originator bank code and the creditor agent
                    // BIC the recipient bank code, again reversed when isDti is set.
                    TransactionAgents5 agents = entryTx.getRltdAgts();
                    if (null!=agents) {
                        if (null!=agents.getDbtrAgt()) {
                            if (isDti) {
                                dtls.setRecipBankCode(Camt05300108Util.getBic(agents.getDbtrAgt()));
                            } else {
                                dtls.setOrigBankCode(Camt05300108Util.getBic(agents.getDbtrAgt()));
                            }
                        }
                        if (null!=agents.getCdtrAgt()) {
                            if (isDti) {
                                dtls.setOrigBankCode(Camt05300108Util.getBic(agents.getCdtrAgt()));
                            } else {
                                dtls.setRecipBankCode(Camt05300108Util.getBic(agents.getCdtrAgt()));
                            }
                        }
                    }
                    PaymentReturnReason5 reason = entryTx.getRtrInf();
                    // The reference follows getDtiReference's precedence, so a message id on the
                    // entry overrides the transaction's instruction id.
                    String ref = getDtiReference(ntry, details, entryTx);
                    dtls.setReference(ref);
                    String bankRef = getBankReference(ntry);
                    dtls.setBankRef(bankRef);
                    // The return reason's additional texts come first, followed by the entry's
                    // additional info.
                    String addInfos = getAdditionalInfos(ntry, reason);
                    dtls.setAddInfos(addInfos);
                    // Overwrites the trimmed code that getBookingDetails stored through
                    // getTransactionReason with the raw code, so surrounding blanks are kept.
                    if (entryTx.getPurp()!=null && entryTx.getPurp().getChoice1().getCd()!=null) {
                        String trPurpCode = entryTx.getPurp().getChoice1().getCd().getValue();
                        dtls.setTransactionReason(trPurpCode);
                    }
                    CamtStatement.PdfRecord record = new CamtStatement.PdfRecord(bookingDate, valutaDate, dtls, amt, debit, transCurrency);
                    records.add(record);

                }
            }
            // A details block without transactions still produces one record for the whole block
            // from entry-level data. Here amt is the entry amount unless a transaction in an
            // earlier block replaced it.
            if (entryTxs.isEmpty() && null!=amt) {

                CamtStatement.BookingDetails dtls = new CamtStatement.BookingDetails();
                // The reversal flag is copied only when the indicator is present; otherwise
                // BookingDetails keeps its default.
                if (ntry.getRvslInd()!=null) {
                    dtls.setReversal(ntry.getRvslInd().booleanValue());
                }
                // Passing null for the transaction means only the batch payment-information id and
                // the entry's message id can supply the reference.
                String ref = getDtiReference(ntry, details, null);
                dtls.setReference(ref);
                String bankRef = getBankReference(ntry);
                dtls.setBankRef(bankRef);
                String addInfos = getAdditionalInfos(ntry);
                dtls.setAddInfos(addInfos);

                PdfRecord record = new CamtStatement.PdfRecord(bookingDate, valutaDate, dtls, amt, debit, transCurrency);
                records.add(record);
            }
        }
        return records;
    }

    /**
     * Checks three sources in order, and each later hit overwrites the earlier one, so the
     * precedence is entry message id, then batch payment-information id, then instruction id.
     * Example: InstrId A and batch PmtInfId B with no message id yields B, and with all three
     * present the message id wins. Returns null when none is present.
     */
    public static String getDtiReference(ReportEntry10 ntry, EntryDetails9 details, EntryTransaction10 entryTx) {
        String ref = null;
        if (entryTx!=null) {
            if(entryTx.getRefs()!=null) {
                if(entryTx.getRefs().getInstrId()!=null) {
                    ref = entryTx.getRefs().getInstrId().getValue();
                }
            }
        }
        if (details!=null) {
            if(details.getBtch()!=null) {
                if(details.getBtch().getPmtInfId()!=null) {
                    ref = details.getBtch().getPmtInfId().getValue();
                }
            }
        }
        if(null!=ntry.getAddtlInfInd()) {
            if(null!=ntry.getAddtlInfInd().getMsgId()) {
                ref = ntry.getAddtlInfInd().getMsgId().getValue();
            }
        }
        return ref;
    }
    
    /**
     * Builds multi-line text from the return reason's info lines, then the entry's additional info
     * on its own line; returns null instead of an empty string when there is nothing to add.
     */
    private static String getAdditionalInfos(ReportEntry10 ntry, PaymentReturnReason5 reason) {
        StringBuilder addInfos = new StringBuilder();
        if(reason!=null) {
            if (reason.getAddtlInfs()!=null) {
                for (Max105Text info : reason.getAddtlInfs()) {
                    // A newline is inserted only between lines: infos X and Y give X, newline, Y,
                    // and a single info never gets a leading newline.
                    if (reason.getAddtlInfs().size()>1 && !addInfos.toString().isEmpty()) {
                        addInfos.append("\n");
                    }
                    addInfos.append(info.toString());
                }
            }
        }

        Max500Text addNtryInfos = ntry.getAddtlNtryInf();
        if (null!=addNtryInfos) {
            // Separates the entry info from any return-reason text already collected.
            if (!addInfos.toString().isEmpty()) {
                addInfos.append("\n"); 
            }
            addInfos.append(addNtryInfos); 
        }
        if (addInfos.toString().isEmpty()) {
            return null;
        }
        return addInfos.toString();
    }

    /**
     * Entry-only variant used for details blocks without transactions; the builder starts empty,
     * so the entry info is appended without a preceding newline.
     */
    private static String getAdditionalInfos(ReportEntry10 ntry) {
        StringBuilder addInfos = new StringBuilder();
        
        Max500Text addNtryInfos = ntry.getAddtlNtryInf();
        if (null!=addNtryInfos) {
            if (!addInfos.toString().isEmpty()) {
                addInfos.append("\n"); 
            }
            addInfos.append(addNtryInfos); 
        }
        if (addInfos.toString().isEmpty()) {
            return null;
        }
        return addInfos.toString();
    }
    
    /**
     * The entry's account servicer reference, or null.
     */
    private static String getBankReference(ReportEntry10 ntry) {
        String bankRef = null;
        Max35Text addInfos = ntry.getAcctSvcrRef();
        if (null!=addInfos) {
            bankRef = addInfos.getValue();
        }
        return bankRef;

    }
    
    /**
     * Handles each charge record that has an amount, a value and a currency: it records the
     * currency and signed amount on dtls and returns one formatted line per record, with the
     * agent's BICFI appended in parentheses when present. Records missing any of these are
     * skipped, and when several records qualify, the last one's currency remains the fee currency.
     */
    private static List<String> getFeeAmounts(EntryTransaction10 entryTx, CamtStatement.BookingDetails dtls) {
        List<String> feeAmounts = new ArrayList<String>();
        Charges6 charges = entryTx.getChrgs();
        if (null!=charges) {
            List<ChargesRecord3> chargeRecs = charges.getRcrds();
            if (null!=chargeRecs && chargeRecs.size()>=1) {
                for (ChargesRecord3 rec : chargeRecs) {
                    ActiveOrHistoricCurrencyAndAmount feeTmp = rec.getAmt();
                    String bic = "";
                    String dbtCrd = "";
                    if(rec.getAgt()!=null && rec.getAgt().getFinInstnId()!=null && rec.getAgt().getFinInstnId().getBICFI()!=null) {
                        bic = " ("+rec.getAgt().getFinInstnId().getBICFI().toString()+")";
                    }
                    if(rec.getCdtDbtInd()!=null) {
                        // A missing credit/debit indicator is passed on to
                        // Camt05300108Util.getAmount as an empty string.
                        dbtCrd = rec.getCdtDbtInd().getValue();
                    }
                    if(null!=feeTmp && feeTmp.getValue()!=null && feeTmp.getCcy()!=null && null!=feeTmp.getCcy().getValue()){
                        dtls.setFeeCurrency(feeTmp.getCcy().getValue());
                        dtls.addFeeAmount(Camt05300108Util.getAmount(feeTmp, dbtCrd));
                        // Currency.getInstance throws IllegalArgumentException for a code that is
                        // not an ISO 4217 currency.
                        feeAmounts.add(PaymentUtils.formatAmount(Camt05300108Util.getAmount(feeTmp, dbtCrd), Currency.getInstance(feeTmp.getCcy().getValue()))+bic); 
                    }
                }
            }
        }

        return feeAmounts;
    }

    /**
     * Returns the trimmed purpose code, replaced by its SEPAPurposeCode description when one
     * exists; null when any level of the purpose chain is missing.
     */
    private static String getPurposeCode(EntryTransaction10 entryTx) {
        String purpCode = null;
        if(entryTx.getPurp()!=null) {
            if (entryTx.getPurp().getChoice1()!=null) {
                if(entryTx.getPurp().getChoice1().getCd()!=null) {
                    if (entryTx.getPurp().getChoice1().getCd().getValue()!=null) {
                        purpCode = entryTx.getPurp().getChoice1().getCd().getValue().trim();
                        String tmp = SEPAPurposeCode.getDescription(purpCode);
                        if (null!=tmp) {
                            purpCode = tmp;
                        }
                    }
                }
            }
        }
        return purpCode;
    }
    
    /**
     * Follows the same path as getPurposeCode but keeps the raw trimmed code without a description
     * lookup.
     */
    private static String getTransactionReason(EntryTransaction10 entryTx) {
        String transCode = null;
        if(entryTx.getPurp()!=null) {
            if (entryTx.getPurp().getChoice1()!=null) {
                if(entryTx.getPurp().getChoice1().getCd()!=null) {
                    if (entryTx.getPurp().getChoice1().getCd().getValue()!=null) {
                        transCode = entryTx.getPurp().getChoice1().getCd().getValue().trim();
                    }
                }
            }
        }
        return transCode;
    }
    
    /**
     * Trimmed return reason code, or null; getReturnReasonCode gives the same code mapped to a
     * description.
     */
    private static String getReturnReason(EntryTransaction10 entryTx) {
        String retReason = null;
        if (entryTx.getRtrInf()!=null) {
            if (entryTx.getRtrInf().getRsn()!=null) {
                if(entryTx.getRtrInf().getRsn().getChoice1()!=null) {
                    if (entryTx.getRtrInf().getRsn().getChoice1().getCd()!=null) {
                        if (entryTx.getRtrInf().getRsn().getChoice1().getCd().getValue()!=null) {
                            retReason = entryTx.getRtrInf().getRsn().getChoice1().getCd().getValue().trim();
                        }
                    }
                }
            }
        }
        return retReason;
    }
  
    /**
     * Trimmed end-to-end id from the transaction references, or null.
     */
    private static String getEndToEndId(EntryTransaction10 entryTx) {
        String endToEndId = null;
        if(entryTx.getRefs()!=null) {
            if (entryTx.getRefs().getEndToEndId()!=null) {
                if(entryTx.getRefs().getEndToEndId().getValue()!=null) {
                    endToEndId = entryTx.getRefs().getEndToEndId().getValue().trim();
                }
            }
        }
        return endToEndId;
    }
    
    /**
     * Translates the return reason code with SEPAReturnReasonCode in the JVM default locale, and
     * falls back to the trimmed code when no description is found.
     */
    private static String getReturnReasonCode(EntryTransaction10 entryTx) {
        String reason = null;
        if (entryTx.getRtrInf()!=null) {
            if (entryTx.getRtrInf().getRsn()!=null) {
                if(entryTx.getRtrInf().getRsn().getChoice1()!=null) {
                    if (entryTx.getRtrInf().getRsn().getChoice1().getCd()!=null) {
                        if (entryTx.getRtrInf().getRsn().getChoice1().getCd().getValue()!=null) {
                            reason = entryTx.getRtrInf().getRsn().getChoice1().getCd().getValue().trim();
                            String tmp = SEPAReturnReasonCode.getDescription(reason, Locale.getDefault());
                            if (null!=tmp) {
                                reason = tmp;                              
                            }
                        }
                    }
                }
            }
        }
        return reason;
    }
    
    /**
     * Delegates to a Camt05300108Booking built with only the transaction and returns its purpose
     * lines.
     */
    private static String[] getRemittanceInformation(EntryTransaction10 entryTx){
        Camt05300108Booking b = new Camt05300108Booking(null, null, entryTx);
        return b.getPurpose();

    }

    /**
     * Formats the instructed amount in its own currency. orig receives the entry's debit flag, so
     * for a debit an instructed 50.00 EUR becomes -50.00 EUR before formatting. Returns null when
     * the amount, value or currency is absent.
     */
    private static String getOriginalAmount(EntryTransaction10 entryTx,boolean orig) {
        if (entryTx!=null) {
            if (entryTx.getAmtDtls()!=null) {
                if (entryTx.getAmtDtls().getInstdAmt()!=null) {
                    if (  entryTx.getAmtDtls().getInstdAmt().getAmt()!=null
                            && entryTx.getAmtDtls().getInstdAmt().getAmt().getValue() != null 
                            && entryTx.getAmtDtls().getInstdAmt().getAmt().getCcy() != null
                            && null!=entryTx.getAmtDtls().getInstdAmt().getAmt().getCcy().getValue()) {
                        String curr = entryTx.getAmtDtls().getInstdAmt().getAmt().getCcy().getValue();
                        BigDecimal amount = entryTx.getAmtDtls().getInstdAmt().getAmt().getValue();
                        return PaymentUtils.formatAmount(orig ? amount.negate() : amount, Currency.getInstance(curr));
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * Trimmed payment-information id from the transaction references, stored as the customer
     * reference.
     */
    private static String getPmtInfId(EntryTransaction10 entryTx) {
        String pmtInfId = null;
        if(entryTx.getRefs()!=null) {
            if (entryTx.getRefs().getPmtInfId()!=null) {
                if(entryTx.getRefs().getPmtInfId().getValue()!=null) {
                    pmtInfId = entryTx.getRefs().getPmtInfId().getValue().trim();
                }
            }
        }
        return pmtInfId;
    }
    
    /**
     * Trimmed transaction id from the references, or null.
     */
    private static String getTxId(EntryTransaction10 entryTx) {
        String endToEndId = null;
        if(entryTx.getRefs()!=null) {
            if (entryTx.getRefs().getTxId()!=null) {
                if(entryTx.getRefs().getTxId().getValue()!=null) {
                    endToEndId = entryTx.getRefs().getTxId().getValue().trim();
                }
            }
        }
        return endToEndId;
    }

    /**
     * Numeric counterpart of getOriginalAmount with the same sign rule; it requires only a value,
     * not a currency.
     */
    private static BigDecimal getOriginalAmountBD(EntryTransaction10 entryTx,boolean orig) {
        if (entryTx!=null) {
            if (entryTx.getAmtDtls()!=null) {
                if (entryTx.getAmtDtls().getInstdAmt()!=null) {
                    if (  entryTx.getAmtDtls().getInstdAmt().getAmt()!=null
                            && entryTx.getAmtDtls().getInstdAmt().getAmt().getValue() != null) {
                        BigDecimal amount = entryTx.getAmtDtls().getInstdAmt().getAmt().getValue();
                        return orig ? amount.negate() : amount;
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * Currency of the instructed amount; the orig flag does not affect the result.
     */
    private static String getOriginalCurrency(EntryTransaction10 entryTx,boolean orig) {
        if (entryTx!=null) {
            if (entryTx.getAmtDtls()!=null) {
                if (entryTx.getAmtDtls().getInstdAmt()!=null) {
                    if (  entryTx.getAmtDtls().getInstdAmt().getAmt()!=null
                            && entryTx.getAmtDtls().getInstdAmt().getAmt().getCcy() != null
                            && null!=entryTx.getAmtDtls().getInstdAmt().getAmt().getCcy().getValue()) {
                        String curr = entryTx.getAmtDtls().getInstdAmt().getAmt().getCcy().getValue();
                        return curr;
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * Exchange rate from the counter-value amount's currency exchange, rendered with
     * BigDecimal.toString; null when any step of the chain is missing.
     */
    private static String getExchangeRate(EntryTransaction10 entryTx) {
        String xchgRate = null;
        AmountAndCurrencyExchange3 amtDtls = entryTx.getAmtDtls();
        if (null!=amtDtls) {
            AmountAndCurrencyExchangeDetails3 cntrValAmt = amtDtls.getCntrValAmt();
            if (null!=cntrValAmt) {
                CurrencyExchange5 cntrValXchg = cntrValAmt.getCcyXchg();
                if (null!=cntrValXchg) {
                    BaseOneRate xchangeRate = cntrValXchg.getXchgRate();
                    if (null!=xchangeRate) {
                        BigDecimal tmp = xchangeRate.getValue();
                        if (null!=tmp) {
                            xchgRate = tmp.toString();
                        }
                    }
                }
            }
        }
        return xchgRate;
    }
    
    /**
     * Formats the counter-value amount in its currency; a value equal to BigDecimal.ZERO with
     * scale zero is left out and gives null.
     */
    private static String getCalculatedAmount(EntryTransaction10 entryTx) {
        String calcAmountText = null;
        AmountAndCurrencyExchange3 amtDtls = entryTx.getAmtDtls();
        if (null!=amtDtls) {
            AmountAndCurrencyExchangeDetails3 cntrValAmt = amtDtls.getCntrValAmt();
            ActiveOrHistoricCurrencyAndAmount calcAmount = null;
            if (null!=cntrValAmt) {
                calcAmount = cntrValAmt.getAmt();
            }
            if (null!=calcAmount) {
                BigDecimal tmp = calcAmount.getValue();
                if (!BigDecimal.ZERO.equals(tmp)) {
                    if (null!=calcAmount.getCcy()) {
                        if(null!=calcAmount.getCcy().getValue()) {
                            String currency = calcAmount.getCcy().getValue();
                            calcAmountText = PaymentUtils.formatAmount(tmp, Currency.getInstance(currency));
                        }
                    }
                }
            }
        }
        return calcAmountText;
    }

    /**
     * Trimmed mandate id from the references, or null.
     */
    private static String getMandatsReference(EntryTransaction10 entryTx) {
        String mandRef = null;
        if (entryTx.getRefs() != null) {
            if (entryTx.getRefs().getMndtId()!=null) {
                if (entryTx.getRefs().getMndtId().getValue()!=null) {
                    mandRef = entryTx.getRefs().getMndtId().getValue().trim();
                }
            }
        }

        return mandRef;
    }
    
    /**
     * Fills a new BookingDetails for one transaction in three stages: first the booking key and
     * related parts decoded from the proprietary code, then the names and identification of the
     * debtor, creditor and ultimate parties, then fee, amount, reference and reason fields via the
     * static extractors. The debit flag only affects the sign of the original amount. Always
     * returns a non-null object.
     */
    private static CamtStatement.BookingDetails getBookingDetails(boolean debit, EntryTransaction10 entryTx, ReportEntry10 ntry) {
        TransactionParties6 parties = entryTx.getRltdPties();
        CamtStatement.BookingDetails details = new CamtStatement.BookingDetails();
        
        String parts[] = getProprietaryCodeParts(entryTx);
            if (parts!=null) {
                if (parts.length>0) {
                    // The first part must have at least two characters and start with N, and the N
                    // is stripped. For example, NABC gives code ABC and key text 'ABC - ' followed
                    // by the BookingKey description; a first part without a leading N sets no
                    // booking key.
                    String bookingKey = parts[0];
                    if (null!=bookingKey && bookingKey.length()>=2) {
                        if (bookingKey.startsWith("N")) {
                            bookingKey = bookingKey.substring(1);
                            details.setBookingKeyCode(bookingKey);
                            details.setBookingKey(bookingKey+" - "+ BookingKey.getText(bookingKey, Locale.getDefault()));
                        }
                    }
                }
                // The second part is stored as the GVC code and as code plus GVC description, the
                // third part (if non-empty) as Primanota, and the fourth as the key appendix.
                if (parts.length>1) {
                    if (null!=parts[1]) {
                        details.setGvoCode(parts[1]);
                        String gvcDescription = GVC.getText(parts[1], Locale.getDefault());
                        details.setGvo(parts[1]+" - "+gvcDescription);
                    }
                }
                if (parts.length>2) {
                    if (null!=parts[2] && !parts[2].isEmpty()) {
                        details.setPrimanota(parts[2]);
                    }
                }
                if (parts.length>3) {
                    if (null!=parts[3]) {
                        details.setKeyAppendix(parts[3]);
                    }
                }
            }
            // isDti decides the role swap for every party below; it tests the booking key text
            // just built, which includes the BookingKey description.
            boolean isDti = false;
            if (details!=null) {
                if (details.getBookingKey()!=null) {
                    isDti = details.getBookingKey().contains("RTI");
                }
            }

            if (null!=parties) {
                Party40Choice dbtr = parties.getDbtr();
                
                // The debtor name comes from the party identification or, failing that, from the
                // agent's institution name; the party's private id is stored as crdId only in the
                // swapped case.
                if (dbtr!=null) {
                    Party40Choice_C1 partyChoice = dbtr.getChoice1();
                    String name[] = null;
                    if (partyChoice!=null && partyChoice.getPty()!=null) {
                        PartyIdentification135 pty =partyChoice.getPty();
                        String nameTmp[] = Camt05300108Util.getName(pty);
                        if (null!=nameTmp) {
                            name = nameTmp;
                        }
                        if(isDti) {
                            String id = getPartyIdentification135Id(pty);
                            if (null!=id) {
                                details.setCrdId(id);
                            }
                        }
                    } else if (partyChoice!=null && partyChoice.getAgt()!=null) {
                        String nameTmp[] = Camt05300108Util.getInstituteName(partyChoice.getAgt());
                        if (null!=nameTmp) {
                            name = nameTmp;
                        }
                    }
                    // Without the swap the debtor is the originator, and with it the recipient; a
                    // null name is still set.
                    if (isDti) {
                         details.setRecipName(name);
                    } else {
                        details.setOrigName(name);
                    }
                }

                Party40Choice cdtr = parties.getCdtr();
                
                if (cdtr!=null) {
                    Party40Choice_C1 partyChoice = cdtr.getChoice1();
                    String name[] = null;
                    if (partyChoice!=null && partyChoice.getPty()!=null) {
                        PartyIdentification135 pty =partyChoice.getPty();
                        String nameTmp[] = Camt05300108Util.getName(pty);
                        if (null!=nameTmp) {
                            name = nameTmp;
                        }
                        // The creditor id is taken only when not swapped, the opposite of the
                        // debtor case.
                        if(!isDti) {
                            String id = getPartyIdentification135Id(pty);
                            if (null!=id) {
                                details.setCrdId(id);
                            }
                        }
                    } else if (partyChoice!=null && partyChoice.getAgt()!=null) {
                        String nameTmp[] = Camt05300108Util.getInstituteName(partyChoice.getAgt());
                        if (null!=nameTmp) {
                            name = nameTmp;
                        }
                    }
                    if (isDti) {
                        details.setOrigName(name);
                   } else {
                       details.setRecipName(name);
                   }

                }
                
                // The ultimate debtor contributes only a name, never an id.
                Party40Choice ultmtDbtr = parties.getUltmtDbtr();
                
                if (ultmtDbtr!=null) {
                    Party40Choice_C1 partyChoice = ultmtDbtr.getChoice1();
                    String name[] = null;
                    if (partyChoice!=null && partyChoice.getPty()!=null) {
                        String nameTmp[] = Camt05300108Util.getName(partyChoice.getPty());
                        if (null!=nameTmp) {
                            name = nameTmp;
                        }
                    } else if (partyChoice!=null && partyChoice.getAgt()!=null) {
                        String nameTmp[] = Camt05300108Util.getInstituteName(partyChoice.getAgt());
                        if (null!=nameTmp) {
                            name = nameTmp;
                        }
                    }
                    if (isDti) {
                        details.setUltimateRecip(name);
                    } else {
                        details.setUltimateOrig(name);
                    }
                }

                Party40Choice ultmtCdtr = parties.getUltmtCdtr();
                
                if (ultmtCdtr!=null) {
                    Party40Choice_C1 partyChoice = ultmtCdtr.getChoice1();
                    String name[] = null;
                    if (partyChoice!=null && partyChoice.getPty()!=null) {
                        PartyIdentification135 pty =partyChoice.getPty();
                        String nameTmp[] = Camt05300108Util.getName(pty);
                        if (null!=nameTmp) {
                            name = nameTmp;
                        }
                        // This block runs after the creditor block, so an ultimate creditor id
                        // overwrites the creditor's id in crdId.
                        if(!isDti) {
                            String id = getPartyIdentification135Id(pty);
                            if (null!=id) {
                                details.setCrdId(id);
                            }
                        }
                    } else if (partyChoice!=null && partyChoice.getAgt()!=null) {
                        String nameTmp[] = Camt05300108Util.getInstituteName(partyChoice.getAgt());
                        if (null!=nameTmp) {
                            name = nameTmp;
                        }
                    }
                    if (isDti) {
                        details.setUltimateOrig(name);
                    } else {
                        details.setUltimateRecip(name);
                    }
                }
            }
            
        // Besides returning the formatted list, getFeeAmounts writes the fee currency and amounts
        // into details directly.
        details.setFeeAmounts(getFeeAmounts(entryTx, details));
        details.setMandateReference(getMandatsReference(entryTx));
        details.setCalculatedAmount(getCalculatedAmount(entryTx));
        details.setExchangeRate(getExchangeRate(entryTx));
        details.setOriginalAmount(getOriginalAmount(entryTx,debit));
        details.setOriginalAmountBD(getOriginalAmountBD(entryTx, debit));
        details.setOriginalCurrency(getOriginalCurrency(entryTx, debit));
        details.setRemittanceInformation(getRemittanceInformation(entryTx));
        details.setPurposeCode(getPurposeCode(entryTx));
        details.setTransactionReason(getTransactionReason(entryTx));
        details.setReturnReason(getReturnReason(entryTx));
        details.setEndToEndId(getEndToEndId(entryTx));
        details.setCustomerReference(getPmtInfId(entryTx));
        details.setTransactionID(getTxId(entryTx));
        details.setReturnReasonCode(getReturnReasonCode(entryTx));
        // The reversal flag comes from the entry, so every transaction of that entry shares it.
        if(ntry.getRvslInd()!=null) {
            details.setReversal(ntry.getRvslInd().booleanValue());
        }
        return details;

    }
    
    /**
     * Returns the first 'other' private identification of the party, using its Id's toString; null
     * when there is no private identification or no 'other' entry.
     */
    private static String getPartyIdentification135Id(PartyIdentification135 pty) {
        if(null!=pty.getId()) {
            if(null!=pty.getId().getChoice1()) {
                if(null!=pty.getId().getChoice1().getPrvtId()) {
                    List<GenericPersonIdentification1> ids = pty.getId().getChoice1().getPrvtId().getOthrs();
                    if(null!=ids && ids.size()>0) {
                        GenericPersonIdentification1 id = ids.get(0);
                        if(null!=id) {
                            return id.getId().toString();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Counts at transaction level: each transaction detail counts once in the entry's direction,
     * and a details block with no transactions counts once itself. For example, a DBIT entry with
     * blocks of 3 and 0 transactions adds 4 debits, while an entry with no details blocks adds
     * nothing.
     */
    private void countCreditsAndDebits() {
        List<ReportEntry10> ntrys = statement.getNtrys();
        int tmpCountCredits = 0;
        int tmpCountDebits = 0;
        for (ReportEntry10 ntry : ntrys) {
            List<EntryDetails9> ntryDtls = ntry.getNtryDtlss();

            boolean debit = "DBIT".equals(ntry.getCdtDbtInd().getValue());
            for (EntryDetails9 details : ntryDtls) {
                List<EntryTransaction10> entryTxs = details.getTxDtlss();

                for (int i = 0;i<entryTxs.size();i++) {
                    if (debit) {
                        tmpCountDebits++;
                    } else {
                        tmpCountCredits++;
                    }
                }
                if (entryTxs.size()==0) {
                    if (debit) {
                        tmpCountDebits++;
                    } else {
                        tmpCountCredits++;
                    }
                }

            }
        }
        countCredits = tmpCountCredits;
        countDebits = tmpCountDebits;
    }

    /**
     * Rescans all entries at entry level from reset values, so repeated calls such as the one in
     * printHeader do not double-count. Example: debits of 10.00 and 25.50 plus one credit of
     * 100.00 give sumDebits -35.50, highestDebit 25.50, smallestDebit 10.00, and a credit sum,
     * highest and smallest of 100.00 each.
     */
    protected void calculateCreditsAndDebits() {
        List<ReportEntry10> ntrys = statement.getNtrys();
        sumCredits = BigDecimal.ZERO;
        sumDebits = BigDecimal.ZERO;
        highestCredit = BigDecimal.ZERO;
        highestDebit = BigDecimal.ZERO;
        // Null marks that no entry has been seen yet, so the first amount initialises the minimum
        // instead of being compared with zero.
        smallestCredit = null;
        smallestDebit = null;

        for (ReportEntry10 ntry : ntrys) {
            ActiveOrHistoricCurrencyAndAmount amt = ntry.getAmt();
            boolean debit = "DBIT".equals(ntry.getCdtDbtInd().getValue());
            // Entries without an amount are skipped; the DBIT test matches the one used when
            // building records.
            if (null!=amt) {
                BigDecimal value = amt.getValue();
                if (debit) {
                    sumDebits = sumDebits.add(value.negate());
                    highestDebit = highestDebit.max(value.abs());
                    if (smallestDebit != null) {
                        smallestDebit = smallestDebit.min(value.abs());
                    } else {
                        smallestDebit = value.abs();
                    }
                } else {
                    sumCredits = sumCredits.add(value);
                    highestCredit = highestCredit.max(value.abs());
                    if (smallestCredit != null) {
                        smallestCredit = smallestCredit.min(value.abs());
                    } else {
                        smallestCredit = value.abs();
                    }
                }
            }
        }
    }
    
    /**
     * Refreshes totals and balances, then formats them for the header. The currency falls back
     * from the account currency to the first entry's amount currency, so with neither an account
     * currency nor any entry, get(0) throws IndexOutOfBoundsException. A closing balance of type
     * CLBD or ITBD then replaces that currency with its own.
     */
    @Override
    public Map<String, String> printHeader(DateFormat sdf, de.garvovio.format.swift.mt940.Messages messages, String name) {
        String account = getAccount();
        Header h = new Header();
        h.setAccount(account);
        String currency;
        if (null!=statement.getAcct() && null!=statement.getAcct().getCcy() && null!=statement.getAcct().getCcy().getValue()) {
            currency = statement.getAcct().getCcy().getValue();
        } else {
            ActiveOrHistoricCurrencyAndAmount amt = statement.getNtrys().get(0).getAmt();
            currency = amt.getCcy().getValue();
        }
        Currency cur = Currency.getInstance(currency);
        // Recomputes the entry totals from scratch, so repeated calls give the same sums.
        calculateCreditsAndDebits();
        List <CashBalance8> balances = statement.getBals();
        // Repeats the constructor's balance reading; the statement date and balances formatted
        // below depend on it.
        if (balances.size()>=2) {
            CashBalance8 openingBalanceTmp = balances.get(0);
            String openingType = openingBalanceTmp.getTp().getCdOrPrtry().getChoice1().getCd().getValue();
            if ("PRCD".equals(openingType) || "OPBD".equals(openingType)) {
                this.isIntermediateOpeningBalance = false;
                super.openingBalance= Camt05300108Util.getAmount(openingBalanceTmp.getAmt(), openingBalanceTmp.getCdtDbtInd());
                super.openingDate = Camt05300108Util.getDateFromChoice(openingBalanceTmp.getDt());
            } else if ("ITBD".equals(openingType)) {
                this.isIntermediateOpeningBalance = true;
                super.openingBalance = Camt05300108Util.getAmount(openingBalanceTmp.getAmt(), openingBalanceTmp.getCdtDbtInd());
                super.openingDate = Camt05300108Util.getDateFromChoice(openingBalanceTmp.getDt());
            }
            CashBalance8 closingBalanceTmp = balances.get(1);
            String closingType = closingBalanceTmp.getTp().getCdOrPrtry().getChoice1().getCd().getValue();
            if ("CLBD".equals(closingType)) {
                this.isIntermediateBalance=false;
                super.balance = Camt05300108Util.getAmount(closingBalanceTmp.getAmt(), closingBalanceTmp.getCdtDbtInd());
                super.date = Camt05300108Util.getDateFromChoice(closingBalanceTmp.getDt());
                // The closing balance's currency takes priority over the account or entry currency
                // for all four formatted amounts.
                cur = Currency.getInstance(closingBalanceTmp.getAmt().getCcy().getValue());
            } else if ("ITBD".equals(closingType)) {
                this.isIntermediateBalance=true;
                super.balance = Camt05300108Util.getAmount(closingBalanceTmp.getAmt(), closingBalanceTmp.getCdtDbtInd());
                super.date = Camt05300108Util.getDateFromChoice(closingBalanceTmp.getDt());
                cur = Currency.getInstance(closingBalanceTmp.getAmt().getCcy().getValue());
            }
        }
        // date is the closing-balance date set above or by the constructor.
        h.setStatementDate(sdf.format(date));
        de.garvovio.format.iso20022.camt05300108.Number elctrncSeqNb = statement.getElctrncSeqNb();
        String statementNumber = "";
        // The statement number stays empty when the electronic sequence number or its value is
        // absent.
        if (null!=elctrncSeqNb && null!=elctrncSeqNb.getValue()) {
            statementNumber = elctrncSeqNb.getValue().toString();
        }
        h.setStatementNumber(statementNumber);
        // The opening balance, both totals and the closing balance are all formatted with the
        // single currency cur.
        h.setEntryBalance(PaymentUtils.formatAmount(openingBalance, cur));
        h.setSumCredits(PaymentUtils.formatAmount(sumCredits, cur));
        h.setBalance(PaymentUtils.formatAmount(balance, cur));      
        h.setSumDebits(PaymentUtils.formatAmount(sumDebits, cur));

        return h.getHeaderFields(name);
    }

    /**
     * Collects the formatted header strings and emits them as an ordered map keyed by PrintAction
     * names.
     */
    private static class Header {
        private String account;
        private String statementDate;
        private String statementNumber;
        private String entryBalance;
        private String sumCredits;
        private String balance;
        private String sumDebits;
        
        public void setAccount(String account) {
            this.account = account;
        }
        
        public void setStatementDate(String statementDate) {
            this.statementDate = statementDate;
        }
        
        public void setStatementNumber(String statementNumber) {
            this.statementNumber = statementNumber;
        }
        
        public void setEntryBalance(String entryBalance) {
            this.entryBalance = entryBalance;
        }
        
        public void setSumCredits(String sumCredits) {
            this.sumCredits = sumCredits;
        }
        
        public void setBalance(String balance) {
            this.balance = balance;
        }
        
        public void setSumDebits(String sumDebits) {
            this.sumDebits = sumDebits;
        }
        
        /**
         * LinkedHashMap keeps insertion order, so fields come out as account, name, date, number,
         * opening balance, credits, closing balance, debits; unset fields map to null.
         */
        public Map<String, String> getHeaderFields(String name) {
            Map<String, String> result = new LinkedHashMap<String, String>();
            result.put("PrintAction.account", this.account);
            result.put("PrintAction.name", name);
            result.put("PrintAction.statementDate", this.statementDate);
            result.put("PrintAction.statementNumber", this.statementNumber);
            result.put("PrintAction.entryBalance", this.entryBalance);
            result.put("PrintAction.sumCredits", this.sumCredits);
            result.put("PrintAction.balance", this.balance);
            result.put("PrintAction.sumDebits", this.sumDebits);
            return result;
        }
    }

}

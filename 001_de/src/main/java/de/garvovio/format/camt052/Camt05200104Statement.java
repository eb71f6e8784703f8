/*
 * Wraps one account report of a camt.052 version 04 bank-to-customer account report together with
 * the message's group header, and reads statement values out of the two. loadStatements creates
 * one wrapper per report, all sharing the same header object. The getters walk the generated XML
 * types on each call. Balances are taken by position, with the first as opening and the second as
 * closing, and pagination falls back from the report to the header.
 */
package de.garvovio.format.camt052;

import de.garvovio.format.iso20022.camt05200104.AccountIdentification4Choice;
import de.garvovio.format.iso20022.camt05200104.AccountReport16;
import de.garvovio.format.iso20022.camt05200104.BankToCustomerAccountReportV04;
import de.garvovio.format.iso20022.camt05200104.CashBalance3;
import de.garvovio.format.iso20022.camt05200104.Document;
import de.garvovio.format.iso20022.camt05200104.GroupHeader58;
import de.garvovio.format.iso20022.camt05200104.Pagination;
import de.garvovio.format.iso20022.camt05200104.ReportEntry4;
import de.garvovio.util.Currency;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xml.sax.SAXException;

public class Camt05200104Statement {
    private GroupHeader58 header = null;
    private AccountReport16 statement = null;

    public Camt05200104Statement() {
    }

    /**
     * Used by loadStatements, which passes the same header instance to every statement of one
     * document.
     */
    private Camt05200104Statement(final GroupHeader58 header, final AccountReport16 statement) {
        this.header = header;
        this.statement = statement;
    }

    public String getAccountIdentifier() {
        // The IBAN is returned when present, otherwise the id of the other account identification.
        final AccountIdentification4Choice.AccountIdentification4Choice_C1 choice1 = statement.getAcct().getId().getChoice1();
        if (choice1.getIBAN() != null) {
            return choice1.getIBAN().getValue();
        } else {
            return choice1.getOthr().getId().getValue();
        }
    }

    public Currency getCurrency() {
        if (statement.getNtrys().size() > 0) {
            // Only the first entry's amount currency is read; the other entries are not checked.
            return Currency.getInstance(((ReportEntry4) statement.getNtrys().get(0)).getAmt().getCcy().getValue());
        } else {
            // no entries to take the currency from - assume EUR
            return Currency.getInstance("EUR");
        }
    }

    public String getNumber() {
        // The electronic sequence number is preferred, with the legal one as fallback.
        // toPlainString keeps a value such as 1E+1 out of exponent form, giving "10".
        if (statement.getElctrncSeqNb() != null) {
            return statement.getElctrncSeqNb().getValue().toPlainString();
        } else {
            return getLegalNumber();
        }
    }

    public String getLegalNumber() {
        if (statement.getLglSeqNb() != null) {
            return statement.getLglSeqNb().getValue().toPlainString();
        } else {
            return null;
        }
    }

    /**
     * Yields 0 for unpaged reports: when there is no pagination, when page "1" is marked as the
     * last page, or when the page number does not parse as an int. Page "3" gives 3 whether or not
     * it is the last.
     */
    public int getPageNumber() {
        final Pagination pagination = getPagination();
        if (pagination != null) {
            final String numberString = pagination.getPgNb().getValue();
            final boolean lastPage = pagination.getLastPgInd().booleanValue();
            // a single page that is also the last one counts as unpaged
            if ("1".equals(numberString) && lastPage) {
                return 0;
            }
            try {
                return Integer.parseInt(numberString);
            }
            catch (final Exception e) {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Report-level pagination wins over the message-level pagination of the group header. If both
     * are absent, null is returned and getPageNumber treats the report as unpaged.
     */
    private Pagination getPagination() {
        final Pagination rptPgntn = statement.getRptPgntn();
        if (rptPgntn != null) {
            return rptPgntn;
        } else {
            return header.getMsgPgntn();
        }
    }

    public String getMessageId() {
        return header.getMsgId().getValue();
    }

    public String getReference() {
        return statement.getId().getValue();
    }

    /**
     * Two creation dates exist: this one comes from the group header of the whole message, while
     * getCreationDate comes from the single report.
     */
    public Date getCreationDateFromHeader() {
        return header.getCreDtTm().getDate();
    }

    public Date getCreationDate() {
        return statement.getCreDtTm().getDate();
    }

    public String getAdditionalInfo() {
        if (statement.getAddtlRptInf() != null) {
            return statement.getAddtlRptInf().getValue();
        } else {
            return null;
        }
    }

    public GroupHeader58 getHeader() {
        return header;
    }

    public AccountReport16 getStatement() {
        return statement;
    }

    public Date getClosingDate() {
        // The closing values need at least two balances and use the one at index 1, while the
        // opening values need one and use index 0. The balance type code is not checked.
        if (statement.getBals() != null && statement.getBals().size() > 1) {
            return Camt05200104Util.getDateFromChoice(((CashBalance3) statement.getBals().get(1)).getDt());
        } else {
            return null;
        }
    }

    public BigDecimal getClosingBalance() {
        if (statement.getBals() != null && statement.getBals().size() > 1) {
            final CashBalance3 balance = (CashBalance3) statement.getBals().get(1);
            // Debit balances come back negative through Camt05200104Util.getAmount.
            return Camt05200104Util.getAmount(balance.getAmt(), balance.getCdtDbtInd());
        } else {
            return null;
        }
    }

    public Date getOpeningDate() {
        if (statement.getBals() != null && !statement.getBals().isEmpty()) {
            return Camt05200104Util.getDateFromChoice(((CashBalance3) statement.getBals().get(0)).getDt());
        } else {
            return null;
        }
    }

    public BigDecimal getOpeningBalance() {
        if (statement.getBals() != null && !statement.getBals().isEmpty()) {
            final CashBalance3 balance = (CashBalance3) statement.getBals().get(0);
            return Camt05200104Util.getAmount(balance.getAmt(), balance.getCdtDbtInd());
        } else {
            return null;
        }
    }

    /**
     * Builds one statement per report in the document's order, each holding the same group header.
     * An empty report list yields an empty list.
     */
    public static List<Camt05200104Statement> loadStatements(final Document document) throws IOException, SAXException {
        final List<Camt05200104Statement> list = new ArrayList<Camt05200104Statement>();
        final BankToCustomerAccountReportV04 rpt = document.getBkToCstmrAcctRpt();
        final GroupHeader58 header = rpt.getGrpHdr();

        for (final AccountReport16 stmt : rpt.getRpts()) {
            final Camt05200104Statement statement = new Camt05200104Statement(header, stmt);
            list.add(statement);
        }
        return list;
    }
}

/*
 * Wraps one account report of a CAMT.052.001.08 message, together with the message's group header.
 * loadStatements builds one wrapper per report, and every wrapper shares the same header. The
 * getters read report fields first and fall back to header fields where the report lacks them, as
 * for the creation date and pagination. Balances are read by position in the report's balance
 * list.
 */
package de.garvovio.format.camt052;

import de.garvovio.format.iso20022.camt05200108.AccountIdentification4Choice;
import de.garvovio.format.iso20022.camt05200108.AccountReport25;
import de.garvovio.format.iso20022.camt05200108.BankToCustomerAccountReportV08;
import de.garvovio.format.iso20022.camt05200108.CashBalance8;
import de.garvovio.format.iso20022.camt05200108.Document;
import de.garvovio.format.iso20022.camt05200108.GroupHeader81;
import de.garvovio.format.iso20022.camt05200108.Pagination1;
import de.garvovio.format.iso20022.camt05200108.ReportEntry10;
import de.garvovio.util.Currency;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * CAMT.052.001.08 document wrapper
 */
public class Camt05200108Statement
{
    /**
     * Shared by all wrappers built from the same document.
     */
    private GroupHeader81 header;
    private AccountReport25 statement;


    /**
     * Leaves header and statement null, and the getters dereference both, so they need the private
     * constructor's values to work.
     */
    public Camt05200108Statement() {
        // ntd.
    }

    private Camt05200108Statement(GroupHeader81 header, AccountReport25 statement) {
        this.header = header;
        this.statement = statement;
    }

    public String getAccountIdentifier() {
        AccountIdentification4Choice.AccountIdentification4Choice_C1 id = statement.getAcct().getId().getChoice1();
        if (id.getIBAN() != null)
            return id.getIBAN().getValue();
        // Without an IBAN, the account falls back to the "other" identifier, which must then be
        // present.
        return id.getOthr().getId().getValue();
    }

    public Currency getCurrency() {
        // Ist die Waehrung aus dem Header sinvoller?
        if (statement.getNtrys().size() > 0)
            return Currency.getInstance(statement.getNtrys().get(0).getAmt().getCcy().getValue());
        // With no entries, the currency defaults to EUR.
        return Currency.getInstance("EUR");
    }

    /**
     * Prefers the electronic sequence number and falls back to the legal sequence number, which
     * may itself be null.
     */
    public String getNumber() {
        if (statement.getElctrncSeqNb() != null)
            return statement.getElctrncSeqNb().getValue().toPlainString();
        return getLegalNumber();
    }

    public String getLegalNumber() {
        if (statement.getLglSeqNb() != null)
            return statement.getLglSeqNb().getValue().toPlainString();
        return null;
    }

    /**
     * Returns 0 for a single-page report ("1" marked as last page), for a page number that does
     * not parse, and when no pagination exists. Otherwise it returns the page number, for example
     * "3" gives 3.
     */
    public int getPageNumber() {
        Pagination1 info = getPagination1();
        if (info != null) {
            String pgNumber = info.getPgNb().getValue();
            boolean lastPage = info.getLastPgInd().booleanValue();

            if ("1".equals(pgNumber) && lastPage)
                return 0;
            try {
                return Integer.parseInt(pgNumber);
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Pagination on the report takes precedence over pagination on the message header.
     */
    private Pagination1 getPagination1() {
        Pagination1 info = statement.getRptPgntn();
        if (info != null)
            return info;
        return header.getMsgPgntn();
    }

    public String getMessageId() {
        return header.getMsgId().getValue();
    }

    public String getReference() {
        return statement.getId().getValue();
    }

    public Date getCreationDateFromHeader() {
        return header.getCreDtTm().getDate();
    }

    /**
     * Falls back to the header's creation time when the report has none.
     */
    public Date getCreationDate() {
        if (statement.getCreDtTm() != null)
            return statement.getCreDtTm().getDate();
        return getCreationDateFromHeader();
    }

    public String getAdditionalInfo() {
        if (statement.getAddtlRptInf() != null)
            return statement.getAddtlRptInf().getValue();
        return null;
    }

    public GroupHeader81 getHeader() {
        return header;
    }

    public AccountReport25 getStatement() {
        return statement;
    }

    /**
     * The second balance entry is taken as the closing balance, whatever its type code. A list
     * with fewer than two entries yields null.
     */
    public Date getClosingDate() {
        if (statement.getBals() != null &&
            statement.getBals().size() > 1) {
            return Camt05200108Util.getDateFromChoice(statement.getBals().get(1).getDt());
        }
        return null;
    }

    public BigDecimal getClosingBalance() {
        if (statement.getBals() != null &&
            statement.getBals().size() > 1) {
            final CashBalance8 balance = statement.getBals().get(1);
            // The sign comes from the credit/debit indicator, so a debit balance is returned as a
            // negative amount.
            return Camt05200108Util.getAmount(balance.getAmt(), balance.getCdtDbtInd());
        }
        return null;
    }

    /**
     * The first balance entry is taken as the opening balance.
     */
    public Date getOpeningDate() {
        if (statement.getBals() != null &&
            !statement.getBals().isEmpty()) {
            return Camt05200108Util.getDateFromChoice(statement.getBals().get(0).getDt());
        }
        return null;
    }

    public BigDecimal getOpeningBalance() {
        if (statement.getBals() != null &&
            !statement.getBals().isEmpty()) {
            final CashBalance8 balance = statement.getBals().get(0);
            return Camt05200108Util.getAmount(balance.getAmt(), balance.getCdtDbtInd());
        }
        return null;
    }


    /**
     * Creates one statement wrapper per account report of the document
     * 
     * @param doc Document object
     * @return list of statement wrappers
     */
    public static List<Camt05200108Statement> loadStatements(Document doc)
        throws IOException, SAXException
    {
        // An empty report list yields an empty result list.
        List<Camt05200108Statement> statements = new ArrayList<Camt05200108Statement>();
        BankToCustomerAccountReportV08 rpt = doc.getBkToCstmrAcctRpt();

        GroupHeader81 groupHeader = rpt.getGrpHdr();
        for (AccountReport25 t : rpt.getRpts())
            statements.add(new Camt05200108Statement(groupHeader, t));

        return statements;
    }
}

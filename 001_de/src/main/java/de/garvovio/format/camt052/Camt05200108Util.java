package de.garvovio.format.camt052;

import de.garvovio.ebics.TextValue;
import de.garvovio.format.iso20022.camt05200108.ActiveOrHistoricCurrencyAndAmount;
import de.garvovio.format.iso20022.camt05200108.AmountAndCurrencyExchange3;
import de.garvovio.format.iso20022.camt05200108.BranchAndFinancialInstitutionIdentification6;
import de.garvovio.format.iso20022.camt05200108.CashAccount38;
import de.garvovio.format.iso20022.camt05200108.CreditDebitCode;
import de.garvovio.format.iso20022.camt05200108.DateAndDateTime2Choice;
import de.garvovio.format.iso20022.camt05200108.EntryTransaction10;
import de.garvovio.format.iso20022.camt05200108.GenericPersonIdentification1;
import de.garvovio.format.iso20022.camt05200108.Party40Choice;
import de.garvovio.format.iso20022.camt05200108.PartyIdentification135;
import de.garvovio.format.iso20022.camt05200108.PersonIdentification13;
import de.garvovio.format.iso20022.camt05200108.ReportEntry10;

import java.math.BigDecimal;
import java.util.Date;

/**
 * CAMT.052.001.08 utility collection
 */
public class Camt05200108Util
{
    /**
     * Static helpers that pull signed amounts, dates, BICs, account identifiers and party names
     * out of CAMT.052.001.08 objects. Amounts are signed from credit/debit indicators, and debits
     * become negative. Most getters return null for null input. getCreditorId and getValue return
     * an empty string instead.
     */
    public static BigDecimal getAmount(EntryTransaction10 transactions, ReportEntry10 entry) {
        if (transactions != null) {
            ActiveOrHistoricCurrencyAndAmount amount = transactions.getAmt();
            if (amount != null) {
                // The transaction's own indicator takes precedence. Otherwise the entry's
                // indicator signs the transaction amount.
                if (transactions.getCdtDbtInd() != null)
                    return getAmount(amount, transactions.getCdtDbtInd());
                return getAmount(amount, entry.getCdtDbtInd());
            }
            AmountAndCurrencyExchange3 amounts = transactions.getAmtDtls();
            // Without a direct amount, the amount details' transaction amount is used, signed by
            // the entry indicator.
            if (amounts != null && amounts.getTxAmt() != null)
                return getAmount(amounts.getTxAmt().getAmt(), entry.getCdtDbtInd());
        }
        // Reached when there are no transaction details or no usable amount in them, so the
        // entry's own amount is used.
        return getAmount(entry.getAmt(), entry.getCdtDbtInd());
    }

    /**
     * A missing indicator is treated like DBIT. For example, 10.00 with DBIT or with no indicator
     * gives -10.00, and with CRDT gives 10.00.
     */
    public static BigDecimal getAmount(ActiveOrHistoricCurrencyAndAmount amount, CreditDebitCode cdInd) {
        if (cdInd == null || "DBIT".equals(cdInd.getValue()))
            return amount.getValue().negate();
        return amount.getValue();
    }

    /**
     * A plain date is preferred over a date-time. Null input gives null.
     */
    public static Date getDateFromChoice(DateAndDateTime2Choice aChoice) {
        if (aChoice != null) {
            DateAndDateTime2Choice.DateAndDateTime2Choice_C1 choice = aChoice.getChoice1();
            if (choice.getDt() != null)
                return choice.getDt().getDate();
            return choice.getDtTm().getDate();
        }
        return null;
    }

    /**
     * The BICFI is preferred, then the "other" identifier. If neither is present, the result is
     * null.
     */
    public static String getBic(BranchAndFinancialInstitutionIdentification6 identification) {
        if (identification != null) {
            if (identification.getFinInstnId().getBICFI() != null)
                return identification.getFinInstnId().getBICFI().getValue();
            if (identification.getFinInstnId().getOthr() != null)
                return identification.getFinInstnId().getOthr().getId().getValue();
        }

        return null;
    }

    /**
     * The IBAN is preferred. Otherwise the "other" identifier is used, which is then expected to
     * be present.
     */
    public static String getAccount(CashAccount38 account) {
        if (account != null) {
            if (account.getId().getChoice1().getIBAN() != null)
                return account.getId().getChoice1().getIBAN().getValue();
            return account.getId().getChoice1().getOthr().getId().getValue();
        }
        return null;
    }

    /**
     * Uses only the first "other" entry of the private identification. An empty string means no
     * creditor ID was found.
     */
    public static String getCreditorId(PartyIdentification135 identification) {
        if (identification != null && identification.getId() != null) {
            PersonIdentification13 ident = identification.getId().getChoice1().getPrvtId();
            if (ident != null &&
                    ident.getOthrs().size() > 0) {
                return getValue(ident.getOthrs().get(0).getId());
            }
        }
        return "";
    }

    /**
     * Null input gives null, but a present party without a name gives an empty string through
     * getValue.
     */
    public static String getPartyName(Party40Choice choice) {
        if (choice != null)
            return getPartyName(choice.getChoice1().getPty());
        return null;
    }

    public static String getPartyName(PartyIdentification135 identification) {
        if (identification != null)
            return getValue(identification.getNm());
        return null;
    }

    /**
     * Maps a null value to an empty string rather than null.
     */
    public static String getValue(TextValue value) {
        if (value != null)
            return value.getValue();
        return "";
    }
}

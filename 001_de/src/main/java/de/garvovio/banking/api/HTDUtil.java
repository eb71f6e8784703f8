/*
 * Turns account, order type, permission and amount records into display strings, and returns an
 * empty string instead of null when nothing applies. Account number and bank code are each picked
 * by a fixed precedence: the international field first, then the German, French and national
 * fields. getAccount joins the two with a slash. Amounts are formatted through PaymentUtils for
 * the given locale and currency.
 */
package de.garvovio.banking.api;

import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.AccountPermission;
import de.garvovio.banking.database.vo.OrderType;
import de.garvovio.banking.database.vo.UserPermission;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;

import java.math.BigDecimal;
import java.util.Locale;

public class HTDUtil {

    /**
     * Returns the first non-null of IBAN, German, French and national number, or "" if all are
     * null; a null account throws NullPointerException.
     */
    public static String getAccountNumber(Account a) {
        if (a.getIban() != null)
            return a.getIban();

        if (a.getGermanAccountNumber() != null)
            return a.getGermanAccountNumber();

        if (a.getFrenchAccountNumber() != null)
            return a.getFrenchAccountNumber();

        if (a.getNationalAccountNumber() != null)
            return a.getNationalAccountNumber();

        return "";
    }

    public static String getBankCode(Account a) {
        if (a.getBic() != null)
            return a.getBic();

        if (a.getGermanBankCode() != null)
            return a.getGermanBankCode();

        if (a.getFrenchBankCode() != null) {
            // The French bank code gets the branch code appended when present, e.g. bank "12345"
            // and branch "00001" give "12345/00001".
            StringBuilder sb = new StringBuilder(a.getFrenchBankCode());
            if (a.getFrenchBranchCode() != null)
                sb.append('/').append(a.getFrenchBranchCode());
            return sb.toString();
        }

        if (a.getNationalBankCode() != null)
            return a.getNationalBankCode();

        return "";
    }

    public static String getOrderTypeText(OrderType ot) {
        if (ot == null)
            return "";

        String orderType = ot.getOrderType();
        String fileFormat = ot.getFileFormat();

        // Order types BTU and BTD show only the format; others show "code.format", e.g. "FUL" with
        // "FMT" gives "FUL.FMT".
        if (fileFormat != null) {
            // for BTU and BTD only the file format is shown
            if ("BTU".equals(orderType) || "BTD".equals(orderType)) {
                return fileFormat;
            } else {
                return orderType != null ? orderType + "." + fileFormat : fileFormat;
            }
        } else {
            return orderType != null ? orderType : "";
        }
    }

    /**
     * Maps each listed authorization level to one letter; null or any other level yields "".
     */
    public static String getSignatureClass(UserPermission.AuthorizationLevel t) {

        if (t == UserPermission.AuthorizationLevel.SINGLE) {
            return "E";

        } else if (t == UserPermission.AuthorizationLevel.FIRST) {
            return "A";

        } else if (t == UserPermission.AuthorizationLevel.SECOND) {
            return "B";

        } else if (t == UserPermission.AuthorizationLevel.TRANSPORT) {
            return "T";
        }

        return "";
    }

    public static String getMaxAmount(Locale locale, BigDecimal amount, String currencyCode) {

        // A missing amount or currency gives "" instead of being formatted.
        if (amount == null || currencyCode == null) {
            return "";
        }

        return PaymentUtils.formatAmount(amount, Currency.getInstance(currencyCode), locale);
    }

    public static String getAccount(AccountPermission ap) {
        if (ap != null) {
            Account acc = ap.getAccount();
            StringBuilder sb = new StringBuilder(HTDUtil.getBankCode(acc));
            // The slash is added only after a non-empty bank code, so BIC "X" and IBAN "Y" give
            // "X/Y", while an account with no bank code gives just "Y".
            if (sb.length() > 0)
                sb.append('/');
            return sb.append(HTDUtil.getAccountNumber(acc)).toString();

        } else {
            return "";
        }
    }

}

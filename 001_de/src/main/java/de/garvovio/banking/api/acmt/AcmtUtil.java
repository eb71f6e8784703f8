package de.garvovio.banking.api.acmt;

import de.garvovio.banking.api.Util;
import de.garvovio.format.acmt.Account;
import de.garvovio.format.acmt.AccountLimitInfo;
import de.garvovio.format.acmt.Acmt01300102Writer;
import de.garvovio.format.acmt.Acmt01700102Writer;
import de.garvovio.format.acmt.LimitType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;

/**
 * Utility methods for acmt.
 */
public class AcmtUtil {

    /**
     * Creates a file for an acmt.013 message.
     *
     * @param msgId the message id of the acmt.013 message
     * @param creationDate the creation date of the acmt.013 message
     * @param account the account for which the acmt.013 file shall be generated
     * @return the generated acmt.013 message or null in case of failure
     */
    public static File createAcmt013File(String msgId, String creationDate, de.garvovio.banking.database.vo.Account account) {
        // Any failure, including writer errors, is swallowed and turned into a null return, so
        // callers must check for null.
        try {
            File targetFile = Util.createTempFile("Acmt.013", null, false);
            // The bank's customer id is written as the EBICS user id of the message.
            String ebicsUserId = account.getBank().getCustomerId();
            try (OutputStream out = new FileOutputStream(targetFile)) {
                // The database account is converted into the format's Account value, keeping only
                // IBAN, BIC and currency.
                Acmt01300102Writer.write(out, msgId, creationDate, ebicsUserId, new Account(account.getIban(), account.getBic(), account.getCurrency()));
            }
            return targetFile;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Creates a file for an acmt.017 message.
     *
     * @param msgId the message id of the acmt.017 message
     * @param creationDate the creation date of the acmt.017 message
     * @param account the account for which the acmt.017 file shall be generated
     * @param limitType the limit type
     * @param limitAmount the limit amount (set to null in case of no limit)
     * @return the generated acmt.017 message or null in case of failure
     */
    public static File createAcmt017File(String msgId, String creationDate, de.garvovio.banking.database.vo.Account account,
            de.garvovio.banking.database.vo.Account.LimitType limitType, BigDecimal limitAmount) {
        try {
            File targetFile = Util.createTempFile("Acmt.017", null, false);
            String ebicsUserId = account.getBank().getCustomerId();
            LimitType targetLimitType = getLimitType(limitType);
            // With no limit the amount is dropped, so a stale amount is never written alongside
            // NO_LIMIT.
            if (targetLimitType == LimitType.NO_LIMIT) {
                limitAmount = null;
            }
            // An unmapped or null local type yields a null target type here while the given amount
            // is kept.
            AccountLimitInfo limitInfo = new AccountLimitInfo(new Account(account.getIban(), account.getBic(), account.getCurrency()), targetLimitType, limitAmount);
            try (OutputStream out = new FileOutputStream(targetFile)) {
                Acmt01700102Writer.write(out, msgId, creationDate, ebicsUserId, limitInfo);
            }
            return targetFile;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Transforms a limit type from local representation into acmt.017 representation.
     *
     * @param limitType the local limit type
     * @return the acmt.017 limit type
     */
    private static LimitType getLimitType(de.garvovio.banking.database.vo.Account.LimitType limitType) {
        // The mapping is one to one. A null or unknown value gives null rather than an exception.
        if (de.garvovio.banking.database.vo.Account.LimitType.DAY_LIMIT.equals(limitType)) {
            return LimitType.DAY_LIMIT;
        }
        if (de.garvovio.banking.database.vo.Account.LimitType.TRANSACTION_LIMIT.equals(limitType)) {
            return LimitType.TRANSACTION_LIMIT;
        }
        if (de.garvovio.banking.database.vo.Account.LimitType.NO_LIMIT.equals(limitType)) {
            return LimitType.NO_LIMIT;
        }
        return null;
    }

    /**
     * Transforms a limit type from acmt.017 representation into local representation.
     *
     * @param limitType the acmt.017 limit type
     * @return the local limit type
     */
    public static de.garvovio.banking.database.vo.Account.LimitType getLimitType(LimitType limitType) {
        // This overload differs from the private one only by its enum parameter type, so a bare
        // null argument would not compile without a cast.
        if (LimitType.DAY_LIMIT.equals(limitType)) {
            return de.garvovio.banking.database.vo.Account.LimitType.DAY_LIMIT;
        }
        if (LimitType.TRANSACTION_LIMIT.equals(limitType)) {
            return de.garvovio.banking.database.vo.Account.LimitType.TRANSACTION_LIMIT;
        }
        if (LimitType.NO_LIMIT.equals(limitType)) {
            return de.garvovio.banking.database.vo.Account.LimitType.NO_LIMIT;
        }
        return null;
    }
}

/*
 * Maps a downloadable type string, such as an order type or a formatted BTF, to one of six
 * statement types for a single bank. It also gives the configured fetch mode for each type. The
 * bank's fetch-type strings and fetch modes are read once in the constructor, so a helper reflects
 * the configuration only as it was at construction time.
 */
package de.garvovio.banking.mt940.transfer;

import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.CmBank;
import de.garvovio.banking.mt940.api.CMBank;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Helper class for {@link StatementDownloadableListener}.
 * </p>
 */
public class StatementDownloadableHelper {

    /**
     * statement type
     */
    public enum StatementType {
        /**
         * The enum order matches the order in which getStatementType compares the configured
         * strings.
         */
        STATEMENT,
        ADVICE,
        CREDIT_ADVICE,
        C54,
        BKA,
        BKI
    }
    
    /**
     * These are copied from the CMBank configuration when the helper is constructed.
     */
    private String statementFetchType;
    private String adviceFetchType;
    private String creditAdviceFetchType;
    private String c54FetchType;
    private String bkaFetchType;
    private String bkiFetchType;
    
    /**
     * Holds exactly one entry per enum constant, filled in the constructor.
     */
    private Map<StatementType, CmBank.FetchMode> statementTypeFetchModeMap = new HashMap<StatementType, CmBank.FetchMode>();
    
    /**
     * CTor.
     * 
     * @param bankSettings bankSettings
     */
    public StatementDownloadableHelper(BankSettings bankSettings) {
        CMBank bankConfiguration = CMBank.get(bankSettings);
        statementFetchType = bankConfiguration.getStatementFetchType();
        adviceFetchType = bankConfiguration.getAdviceFetchType();
        creditAdviceFetchType = bankConfiguration.getCreditAdviceFetchType();
        c54FetchType  = bankConfiguration.getC54FetchType();
        bkaFetchType = bankConfiguration.getBkaFetchType();
        bkiFetchType = bankConfiguration.getBkiFetchType();
        
        statementTypeFetchModeMap.put(StatementType.STATEMENT, bankConfiguration.getStaFetchMode());
        statementTypeFetchModeMap.put(StatementType.ADVICE, bankConfiguration.getVmkFetchMode());
        statementTypeFetchModeMap.put(StatementType.CREDIT_ADVICE, bankConfiguration.getCreditAdviceFetchMode());
        statementTypeFetchModeMap.put(StatementType.C54, bankConfiguration.getC54FetchMode());
        statementTypeFetchModeMap.put(StatementType.BKA, bankConfiguration.getBkaFetchMode());
        statementTypeFetchModeMap.put(StatementType.BKI, bankConfiguration.getBkiFetchMode());
    }

    /**
     * <p>
     * Get statement-type relating to downloadable-type (e.g. BTF, order type).
     * </p>
     * 
     * @param downloadableType downloadable type
     * @return statement type
     */
    public StatementType getStatementType(String downloadableType) {
        // A null argument skips all comparisons and returns null.
        if (downloadableType != null) {
            // The comparisons run in a fixed order. If two types are configured with the same
            // string, the earlier one wins; for example, a string equal to both the statement and
            // advice types yields STATEMENT.
            if (downloadableType.equals(statementFetchType)) {
                return StatementType.STATEMENT;
            } else if (downloadableType.equals(adviceFetchType)) {
                return StatementType.ADVICE;
            } else if (downloadableType.equals(creditAdviceFetchType)) {
                return StatementType.CREDIT_ADVICE;
            } else if (downloadableType.equals(c54FetchType)) {
                return StatementType.C54;
            } else if (downloadableType.equals(bkaFetchType)) {
                return StatementType.BKA;
            } else if (downloadableType.equals(bkiFetchType)) {
                return StatementType.BKI;
            }
        }
        // Null means the type matches none of this bank's configured fetch types.
        return null;
    }

    /**
     * <p>
     * Get fetch mode setting for statement type.
     * </p>
     * 
     * @param type statement type
     * @return fetch mode
     */
    public CmBank.FetchMode getFetchMode(StatementType type) {
        // Returns the mode stored at construction. A null type finds no key and returns null.
        return statementTypeFetchModeMap.get(type);
    }
    
    
}

/*
 * Read-only contract of getters only, with no setters, so an implementation decides where each
 * value comes from. The methods fall into groups for amounts and currencies, transaction codes,
 * local and counter party, dates and references, and charges.
 */
package de.garvovio.format.camt05x;

import de.garvovio.util.Currency;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * One booked or advised entry of a camt.052, camt.053 or camt.054 message, with its counter party,
 * codes and charges, independent of the message version.
 */
public interface Booking {
    /**
     * The interface sets no sign rule; whether a debit comes back negative depends on the
     * implementation.
     */
    BigDecimal getAmount();

    Currency getCurrency();

    boolean isDirectDebit();

    boolean isReversal();

    String getStatus();

    String getDomainCode();

    String getFamilyCode();

    String getSubFamilyCode();

    String getTransactionCode();

    String getBookingKey();

    String getGvc();

    String getPrimanota();

    String getTextKeyAppendix();

    String getCounterParty();

    String getCounterPartyAccount();

    String getCounterPartyBankCode();

    String getCounterPartyCreditorId();

    String getUltimateCounterParty();

    String getLocalParty();

    String getLocalPartyAccount();

    String getLocalPartyBankCode();

    String getLocalPartyCreditorId();

    String getUltimateLocalParty();

    String getMandateId();

    String getNtryRef();

    /**
     * Boxed Integer, so an implementation may return null when there is no count, unlike the
     * primitive boolean flags above, which always give a value.
     */
    Integer getNbOfTxs();

    Date getBookingDate();

    Date getValueDate();

    String getBankReference();

    String getAdditionalInformation();

    String getDtiReference();

    String getMsgId();

    String getPmtInfId();

    String getInstructionId();

    String getEndToEndId();

    String getTransactionId();

    String[] getPurpose();

    String getPurposeCode();

    String getRejectionCode();

    BigDecimal getOriginalAmount();

    Currency getOriginalCurrency();

    BigDecimal getConvertedAmount();

    Currency getConvertedCurrency();

    BigDecimal getExchangeRate();

    /**
     * The total comes as an amount plus a separate currency code string, while the main amount
     * uses the Currency type.
     */
    BigDecimal getTotalChargesAmount();

    String getTotalChargesCurrencyCode();

    BigDecimal getCalculatedTotalChargesAmount();

    String getCalculatedTotalChargesCurrencyCode();

    /**
     * Charge records are offered on two levels, entry and transaction, as separate lists; the
     * interface does not merge them.
     */
    List<ChargeRecord> getChargesRecordsOnNtryLevel();

    List<ChargeRecord> getChargesRecordsOnTxLevel();
}

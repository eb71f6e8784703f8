package de.garvovio.format.camt05x;

import java.math.BigDecimal;

/**
 * One charge of an entry or transaction: amount, type, bearer, the agent that took it and the tax
 * on it.
 */
public interface ChargeRecord {
    BigDecimal getAmount();

    String getCurrencyCode();

    boolean isIncluded();

    String getType();

    BigDecimal getRate();

    String getChargeBearerType();

    String getBankIdentification();

    String getTaxIdentification();

    BigDecimal getTaxRate();

    BigDecimal getTaxAmount();

    String getTaxCurrencyCode();
}

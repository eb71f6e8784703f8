package de.garvovio.format.camt05x;

import java.math.BigDecimal;
import java.util.List;

/**
 * The charges of an entry or transaction: the stated total and the single records.
 */
public interface Charges {
    BigDecimal getTotalAmount();

    String getCurrencyCode();

    BigDecimal getCalculatedTotalAmount();

    String getUniqueCurrencyCode();

    List<ChargeRecord> getChargeRecords();
}

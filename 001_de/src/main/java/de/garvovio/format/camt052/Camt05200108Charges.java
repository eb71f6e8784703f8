/*
 * Wraps a CAMT.052.001.08 charges block as a Charges object. The constructor reads the stated
 * total and its currency, then wraps each charge record in a Camt05200108ChargeRecord. When there
 * are at least two records, it also sums their amounts as long as they all share one currency. All
 * values are fixed once the constructor returns, and the getters only return them.
 */
package de.garvovio.format.camt052;

import de.garvovio.format.camt05x.ChargeRecord;
import de.garvovio.format.camt05x.Charges;
import de.garvovio.format.iso20022.camt05200108.ActiveOrHistoricCurrencyAndAmount;
import de.garvovio.format.iso20022.camt05200108.Charges6;
import de.garvovio.format.iso20022.camt05200108.ChargesRecord3;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * CAMT.052.001.08 charges wrapper
 */
public class Camt05200108Charges
    implements Charges, Serializable
{
    private static final long serialVersionUID = 1L;

    private final BigDecimal totalAmount;
    private final String currencyCode;

    /**
     * Stays null for zero or one record, and is reset to null as soon as two records disagree on
     * currency.
     */
    private BigDecimal calculatedTotalAmount = null;
    /**
     * Currency shared by all summed records, or null under the same conditions as
     * calculatedTotalAmount.
     */
    private String uniqueCurrencyCode = null;

    /**
     * Returned as-is by getChargeRecords, so callers see and can change this same list.
     */
    private final List<ChargeRecord> chargesRecords = new ArrayList<ChargeRecord>();


    public Camt05200108Charges(Charges6 charges) {
        ActiveOrHistoricCurrencyAndAmount aAmount = charges.getTtlChrgsAndTaxAmt();
        if (aAmount != null) {
            // The stated total is negated so that charges carry the sign of an outflow, for
            // example 2.50 becomes -2.50.
            totalAmount = aAmount.getValue().negate();
            currencyCode = aAmount.getCcy().getValue();
        } else {
            totalAmount = null;
            currencyCode = null;
        }
        List<ChargesRecord3> chargesRecords = charges.getRcrds();
        if (chargesRecords != null) {
            final int chargesCount = chargesRecords.size();
            // With a single record, no calculated total or unique currency is derived, so both
            // stay null.
            if (chargesCount == 1) {
                this.chargesRecords.add(new Camt05200108ChargeRecord(chargesRecords.get(0)));
            } else {
                if (chargesCount > 1) {
                    boolean uniqueCurrency = true;
                    calculatedTotalAmount = BigDecimal.ZERO;
                    for (final ChargesRecord3 record : chargesRecords) {
                        ChargeRecord cr = new Camt05200108ChargeRecord(record);
                        this.chargesRecords.add(cr);
                        if (uniqueCurrency) {
                            String currentCurrency = cr.getCurrencyCode();
                            // If the currencies disagree, for example EUR 1.50 then USD 2.00, both
                            // derived values are cleared and summing stops for the remaining
                            // records. The records are still added to the list.
                            if (uniqueCurrencyCode != null && !uniqueCurrencyCode.equals(currentCurrency)) {
                                uniqueCurrency = false;
                                calculatedTotalAmount = null;
                                uniqueCurrencyCode = null;
                                continue;
                            }
                            if (uniqueCurrencyCode == null)
                                uniqueCurrencyCode = currentCurrency;
                            // Adds the amount as the record wrapper reports it, for example EUR
                            // 1.50 + EUR 2.00 gives 3.50 with unique currency EUR.
                            calculatedTotalAmount = calculatedTotalAmount.add(cr.getAmount());
                        }
                    }
                }
            }
        }
    }

    @Override
    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    @Override
    public String getCurrencyCode() {
        return currencyCode;
    }

    @Override
    public BigDecimal getCalculatedTotalAmount() {
        return calculatedTotalAmount;
    }

    @Override
    public String getUniqueCurrencyCode() {
        return uniqueCurrencyCode;
    }

    @Override
    public List<ChargeRecord> getChargeRecords() {
        return chargesRecords;
    }
}

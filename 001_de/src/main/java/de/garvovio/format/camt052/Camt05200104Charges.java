/*
 * Converts a camt.052 version 04 charges element into the Charges view: the stated total charges
 * and tax amount is kept with its currency, and each record in the element is wrapped as a
 * ChargeRecord. All work happens in the constructor, and the getters only hand back the fields it
 * filled. When there are two or more records, it also sums their amounts into a calculated total,
 * but only while every record reports the same currency code.
 */
package de.garvovio.format.camt052;

import de.garvovio.format.camt05x.ChargeRecord;
import de.garvovio.format.camt05x.Charges;
import de.garvovio.format.iso20022.camt05200104.ActiveOrHistoricCurrencyAndAmount;
import de.garvovio.format.iso20022.camt05200104.Charges4;
import de.garvovio.format.iso20022.camt05200104.ChargesRecord2;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Camt05200104Charges implements Charges, Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * total amount of all charges
	 */
	private final BigDecimal totalAmount;
	/**
	 * currency code of totalAmount
	 */
	private final String currencyCode;
	/**
	 * optional calculated total amount
	 */
	private BigDecimal calculatedTotalAmount = null;
	/**
	 * optional unique currency code
	 */
	private String uniqueCurrencyCode = null;
	/**
	 * optional list for charge records
	 */
    private final List<ChargeRecord> chargesRecords = new ArrayList<ChargeRecord>();

    /**
     * Reads the optional total first, then the record list. A null total leaves both totalAmount
     * and currencyCode null, and a null or empty record list leaves chargesRecords empty.
     */
    public Camt05200104Charges(Charges4 charges)
    {
        final ActiveOrHistoricCurrencyAndAmount ttlChrgsAndTaxAmt = charges.getTtlChrgsAndTaxAmt();
        if (ttlChrgsAndTaxAmt != null)
        {
            // The stated total is stored with its sign flipped, so a total of 12.50 becomes
            // -12.50.
            totalAmount = ttlChrgsAndTaxAmt.getValue().negate();
            currencyCode = ttlChrgsAndTaxAmt.getCcy().getValue();
        }
        else
        {
            totalAmount = null;
            this.currencyCode = null;
        }

        final List<ChargesRecord2> records = charges.getRcrds();
        if (records != null) {
            final int size = records.size();
            // A single record is only wrapped, and calculatedTotalAmount and uniqueCurrencyCode
            // stay null in that case, so a calculated total exists only for two or more records.
            if (size == 1) {
                chargesRecords.add(new Camt05200104ChargeRecord(records.get(0)));
            } else if (size > 1) {
                // calculate turns false at the first currency mismatch and stays false, so later
                // records are still added to the list but are no longer summed.
                boolean calculate = true;
                calculatedTotalAmount = BigDecimal.ZERO;
                for (final ChargesRecord2 record : records) {
                    final ChargeRecord chargeRecord = new Camt05200104ChargeRecord(record);
                    chargesRecords.add(chargeRecord);
                    // sum the charges only if every charge record has the same currency
                    if (calculate) {
                        final String currencyCode = chargeRecord.getCurrencyCode();
                        // The first record sets the reference currency. For example, 1.00 EUR then
                        // 2.00 EUR gives 3.00 with EUR, while 1.00 EUR then 2.00 USD ends with
                        // both fields null.
                        if (uniqueCurrencyCode == null || uniqueCurrencyCode.equals(currencyCode)) {
                            if (uniqueCurrencyCode == null) {
                                uniqueCurrencyCode = currencyCode;
                            }
                            calculatedTotalAmount = calculatedTotalAmount.add(chargeRecord.getAmount());
                        } else {
                            calculate = false;
                            calculatedTotalAmount = null;
                            uniqueCurrencyCode = null;
                        }
                    }
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see de.garvovio.format.camt05x.Charges#getTotalAmount()
     */
    @Override
    public BigDecimal getTotalAmount()
    {
        return totalAmount;
    }

    /*
     * (non-Javadoc)
     * @see de.garvovio.format.camt05x.Charges#getCurrencyCode()
     */
    @Override
    public String getCurrencyCode()
    {
        return currencyCode;
    }

    /*
     * (non-Javadoc)
     * @see de.garvovio.format.camt05x.Charges#getCalculatedTotalAmount()
     */
    @Override
    public BigDecimal getCalculatedTotalAmount()
    {
        return calculatedTotalAmount;
    }

    /*
     * (non-Javadoc)
     * @see de.garvovio.format.camt05x.Charges#getUniqueCurrencyCode()
     */
    @Override
    public String getUniqueCurrencyCode()
    {
        return uniqueCurrencyCode;
    }

    /*
     * (non-Javadoc)
     * @see de.garvovio.format.camt05x.Charges#getChargeRecords()
     */
    @Override
    public List<ChargeRecord> getChargeRecords()
    {
        // Returns the list field itself rather than a copy, so changes a caller makes to it show
        // up in this object.
        return chargesRecords;
    }
}

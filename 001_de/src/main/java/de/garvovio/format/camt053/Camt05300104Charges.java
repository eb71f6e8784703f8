/*
 * Wraps a parsed camt.053 charges block so that it can be read through the Charges interface. The
 * constructor sets all state: it reads the reported total charges and their currency, and it wraps
 * each record as a Camt05300104ChargeRecord. When there are two or more records, it also adds up
 * their amounts, but only while they all share one currency. The getters return the stored fields,
 * and the record list comes back as the internal list itself.
 */
package de.garvovio.format.camt053;

import de.garvovio.format.camt05x.ChargeRecord;
import de.garvovio.format.camt05x.Charges;
import de.garvovio.format.iso20022.camt05300104.ActiveOrHistoricCurrencyAndAmount;
import de.garvovio.format.iso20022.camt05300104.Charges4;
import de.garvovio.format.iso20022.camt05300104.ChargesRecord2;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Camt05300104Charges implements Charges, Serializable {

	private static final long serialVersionUID = 1L;
	private final BigDecimal totalAmount;
	private final String currencyCode;
	/**
	 * Stays null when there are no records, exactly one record, or records in more than one
	 * currency.
	 */
	private BigDecimal calculatedTotalAmount = null;
	private String uniqueCurrencyCode = null;
	private final List<ChargeRecord> chargesRecords = new ArrayList<ChargeRecord>();

	public Camt05300104Charges(Charges4 charges) {
		ActiveOrHistoricCurrencyAndAmount amount = charges.getTtlChrgsAndTaxAmt();

		if (amount != null) {
			// The message amount is negated, so a reported 2.50 is stored as -2.50.
			totalAmount = amount.getValue().negate();
			currencyCode = amount.getCcy().getValue();
		} else {
			totalAmount = null;
			currencyCode = null;
		}

		List<ChargesRecord2> list = charges.getRcrds();

		if (list != null) {
			int count = list.size();

			// With a single record, no calculated total or unique currency is derived, so both
			// stay null.
			if (count == 1) {
				ChargeRecord record = new Camt05300104ChargeRecord(list.get(0));
				chargesRecords.add(record);
			} else if (count > 1) {
				boolean addableAmount = true;

				calculatedTotalAmount = BigDecimal.ZERO;

				for (ChargesRecord2 chargesRecord2 : list) {
					ChargeRecord record = new Camt05300104ChargeRecord(chargesRecord2);
					chargesRecords.add(record);

					// After the first currency mismatch, summing stops for good, but later records
					// are still wrapped and added to the list.
					if (addableAmount) {
						String currencyCode = record.getCurrencyCode();

						// Example: EUR 1.00 then EUR 2.00 gives 3.00 in EUR. A following USD
						// record resets both the total and the currency to null.
						if (uniqueCurrencyCode != null && !uniqueCurrencyCode.equals(currencyCode)) {
							addableAmount = false;
							calculatedTotalAmount = null;
							uniqueCurrencyCode = null;
						} else {
							if (uniqueCurrencyCode == null) {
								uniqueCurrencyCode = currencyCode;
							}

							calculatedTotalAmount = calculatedTotalAmount.add(record.getAmount());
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

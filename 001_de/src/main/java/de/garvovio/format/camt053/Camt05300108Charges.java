/*
 * Turns a camt.053.001.08 charges block into the shared Charges view, with all state fixed in the
 * constructor. The total charges-and-taxes amount is stored with its sign flipped, next to its
 * currency code. Each charge record is wrapped in its own record object. With two or more records,
 * their amounts are also summed into a calculated total, but only while they share one currency.
 */
package de.garvovio.format.camt053;

import de.garvovio.format.camt05x.ChargeRecord;
import de.garvovio.format.camt05x.Charges;
import de.garvovio.format.iso20022.camt05300108.ActiveOrHistoricCurrencyAndAmount;
import de.garvovio.format.iso20022.camt05300108.Charges6;
import de.garvovio.format.iso20022.camt05300108.ChargesRecord3;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Camt05300108Charges implements Charges, Serializable {

	private static final long serialVersionUID = 1L;

	private final BigDecimal totalAmount;
	private final String currencyCode;
	/**
	 * Stays null unless there are two or more records that all share one currency.
	 */
	private BigDecimal calculatedTotalAmount = null;
	private String uniqueCurrencyCode = null;
	private final List<ChargeRecord> chargesRecords = new ArrayList<>();
	
	public Camt05300108Charges(final Charges6 charges) {
		ActiveOrHistoricCurrencyAndAmount totalChargesAndTaxes = charges.getTtlChrgsAndTaxAmt();
		if (totalChargesAndTaxes != null) {
			// Sign is flipped, so a reported 5.00 is stored as -5.00.
			this.totalAmount = totalChargesAndTaxes.getValue().negate();
			this.currencyCode = totalChargesAndTaxes.getCcy().getValue();
		} else {
			this.totalAmount = null;
			this.currencyCode = null;
		}
		List<ChargesRecord3> chargesRecords = charges.getRcrds();
		if (chargesRecords != null) {
			int size = chargesRecords.size();
			// A single record leaves the calculated total and the unique currency null.
			if (size == 1) {
				final ChargeRecord chargeRecord = new Camt05300108ChargeRecord(chargesRecords.get(0));
				this.chargesRecords.add(chargeRecord);
			} else if (size > 1) {
				// Sum up the records as long as they all share one currency
				boolean unique = true;
				this.calculatedTotalAmount = BigDecimal.ZERO;
				for (final ChargesRecord3 chargesRecord : chargesRecords) {
					final ChargeRecord chargeRecord = new Camt05300108ChargeRecord(chargesRecord);
					this.chargesRecords.add(chargeRecord);
					if (unique) {
						String chargeRecordCurrencyCode = chargeRecord.getCurrencyCode();
						// Example: EUR 2 and EUR 3 give 5 in EUR, but EUR 2 then USD 1 reset both
						// fields to null. Later records are still wrapped and added to the list,
						// just not summed.
						if (this.uniqueCurrencyCode != null && !this.uniqueCurrencyCode.equals(chargeRecordCurrencyCode)) {
							unique = false;
							this.calculatedTotalAmount = null;
							this.uniqueCurrencyCode = null;
						} else {
							if (this.uniqueCurrencyCode == null) {
								this.uniqueCurrencyCode = chargeRecordCurrencyCode;
							}
							this.calculatedTotalAmount = calculatedTotalAmount.add(chargeRecord.getAmount());
						}
					}
				}
			}
		}
	}

	@Override
	public BigDecimal getTotalAmount() {
		return this.totalAmount;
	}

	@Override
	public String getCurrencyCode() {
		return this.currencyCode;
	}

	@Override
	public BigDecimal getCalculatedTotalAmount() {
		return this.calculatedTotalAmount;
	}

	@Override
	public String getUniqueCurrencyCode() {
		return this.uniqueCurrencyCode;
	}

	@Override
	public List<ChargeRecord> getChargeRecords() {
		// Returns the internal list itself, which is empty when the block had no records.
		return this.chargesRecords;
	}
}

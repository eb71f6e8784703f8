/*
 * Turns a parsed camt.054 version 08 charges element into the Charges view. The stated total
 * charges and tax amount is stored negated, together with its currency, and every charge record is
 * wrapped as a Camt05400108ChargeRecord. When there are two or more records, the constructor also
 * sums their amounts as long as they all share one currency, so callers can compare that sum with
 * the stated total. Every value is fixed during construction, and the getters only return the
 * fields.
 */
package de.garvovio.format.camt054;

import de.garvovio.format.camt05x.ChargeRecord;
import de.garvovio.format.camt05x.Charges;
import de.garvovio.format.iso20022.camt05400108.ActiveOrHistoricCurrencyAndAmount;
import de.garvovio.format.iso20022.camt05400108.Charges6;
import de.garvovio.format.iso20022.camt05400108.ChargesRecord3;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Camt05400108Charges implements Charges, Serializable {

	private static final long serialVersionUID = 1L;

	private final BigDecimal totalAmount;
	private final String currencyCode;
	/**
	 * Stays null for zero or one record, and is reset to null as soon as two records differ in
	 * currency; uniqueCurrencyCode follows the same rules.
	 */
	private BigDecimal calculatedTotalAmount = null;
	private String uniqueCurrencyCode = null;
	private final List<ChargeRecord> chargesRecords = new ArrayList<ChargeRecord>();

	public Camt05400108Charges(final Charges6 charges) {
		final ActiveOrHistoricCurrencyAndAmount totalChargesAndTaxAmount = charges.getTtlChrgsAndTaxAmt();
		if (totalChargesAndTaxAmount != null) {
			totalAmount = totalChargesAndTaxAmount.getValue().negate();
			currencyCode = totalChargesAndTaxAmount.getCcy().getValue();
		} else {
			totalAmount = null;
			currencyCode = null;
		}

		final List<ChargesRecord3> chargeRecords = charges.getRcrds();
		if (chargeRecords != null) {
			final int size = chargeRecords.size();
			if (size == 1) {
				chargesRecords.add(new Camt05400108ChargeRecord(chargeRecords.get(0)));
			} else if(size > 1) {
				// Example: records of 1.50 EUR and 2.00 EUR give a calculated total of 3.50 and a
				// unique currency of EUR; a third record in USD sets both back to null, and the
				// cleared flag stops any further summing.
				boolean calculateSameCurrencyTotalAmount = true;
				calculatedTotalAmount = BigDecimal.ZERO;
				for(final ChargesRecord3 chargeRecord: chargeRecords) {
					final ChargeRecord newChargeRecord = new Camt05400108ChargeRecord(chargeRecord);
					chargesRecords.add(newChargeRecord);
					if (calculateSameCurrencyTotalAmount) {
						final String chargeCurrencyCode = newChargeRecord.getCurrencyCode();
						if (uniqueCurrencyCode != null && !uniqueCurrencyCode.equals(chargeCurrencyCode)) {
							calculateSameCurrencyTotalAmount = false;
							calculatedTotalAmount = null;
							uniqueCurrencyCode = null;
						} else {
							if(uniqueCurrencyCode == null) {
								uniqueCurrencyCode = chargeCurrencyCode;
							}
							calculatedTotalAmount = calculatedTotalAmount.add(newChargeRecord.getAmount());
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

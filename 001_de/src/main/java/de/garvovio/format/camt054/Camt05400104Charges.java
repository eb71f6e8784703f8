/*
 * Turns a camt.054 charges element into the Charges view: the stated total of charges and taxes,
 * negated, with its currency, plus one ChargeRecord wrapper per record. For two or more records
 * the constructor also sums the record amounts into a calculated total, which is kept only while
 * every record has the same currency. All values are fixed once the constructor returns.
 */
package de.garvovio.format.camt054;

import de.garvovio.format.camt05x.ChargeRecord;
import de.garvovio.format.camt05x.Charges;
import de.garvovio.format.iso20022.camt05400104.ActiveOrHistoricCurrencyAndAmount;
import de.garvovio.format.iso20022.camt05400104.Charges4;
import de.garvovio.format.iso20022.camt05400104.ChargesRecord2;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Camt05400104Charges implements Charges, Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Stated total with its sign flipped, e.g. 5.00 becomes -5.00; it is null, together with
	 * currencyCode, when the element has no total.
	 */
	private final BigDecimal totalAmount;
	private final String currencyCode;
	/**
	 * Both stay null for zero or one record, and both are reset to null once two record currencies
	 * differ.
	 */
	private BigDecimal calculatedTotalAmount = null;
	private String uniqueCurrencyCode = null;
	private final List<ChargeRecord> chargesRecords = new ArrayList<ChargeRecord>();

	public Camt05400104Charges(Charges4 charges) {
		ActiveOrHistoricCurrencyAndAmount totalChargesAndTaxesAmount = charges.getTtlChrgsAndTaxAmt();
		if (totalChargesAndTaxesAmount != null) {
			this.totalAmount = totalChargesAndTaxesAmount.getValue().negate();
			this.currencyCode = totalChargesAndTaxesAmount.getCcy().getValue();
		} else {
			this.totalAmount = null;
			this.currencyCode = null;
		}
		List<ChargesRecord2> statementChargeRecords = charges.getRcrds();
		if (statementChargeRecords != null) {
			int recordCount = statementChargeRecords.size();
			// A single record is only wrapped; no calculated total is formed for it.
			if (recordCount == 1) {
				chargesRecords.add(new Camt05400104ChargeRecord(statementChargeRecords.get(0)));
			} else if (recordCount > 1) {
				// a calculated total is only kept while all records share one currency
				boolean uniqueCurrenies = true;
				calculatedTotalAmount = BigDecimal.ZERO;
				for (ChargesRecord2 statementChargeRecord : statementChargeRecords) {
					ChargeRecord chargeRecord = new Camt05400104ChargeRecord(statementChargeRecord);
					chargesRecords.add(chargeRecord);
					if (uniqueCurrenies) {
						String chargeRecordCurrencyCode = chargeRecord.getCurrencyCode();
						// Example: EUR -1.50 then EUR -2.00 gives -3.50 and EUR; a third record in
						// USD clears both, and any later records are still wrapped but no longer
						// compared or summed.
						if (uniqueCurrencyCode != null && !uniqueCurrencyCode.equals(chargeRecordCurrencyCode)) {
							uniqueCurrenies = false;
							calculatedTotalAmount = null;
							uniqueCurrencyCode = null;
							continue;
						}
						if (uniqueCurrencyCode == null) {
							uniqueCurrencyCode = chargeRecordCurrencyCode;
						}
						calculatedTotalAmount = calculatedTotalAmount.add(chargeRecord.getAmount());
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

/*
 * Reads an international payment record, using the "RACUNU", "ZNESEK" and "VALUTA" columns from a
 * map of field names to indexes. Bank code, account number, amount and currency are parsed on
 * first access and cached in the inherited fields.
 */
package de.garvovio.format.rs;

import de.garvovio.util.Currency;

import java.math.BigDecimal;
import java.util.HashMap;

public class SerbianInternationalPayment extends SerbianPayment {

	private static final long serialVersionUID = 1L;

	private final int accountFieldIndex;
	private final int amountFieldIndex;
	private final int currencyFieldIndex;

	public SerbianInternationalPayment(byte[] payment, HashMap<String,Integer> idxMap) {
		super(payment);
		accountFieldIndex = idxMap.get("RACUNU");
		amountFieldIndex = idxMap.get("ZNESEK");
		currencyFieldIndex = idxMap.get("VALUTA");
	}

	@Override
	public String getOrderingPartyBankCode() {
		if (orderingPartyBankCode==null) {
			// An account longer than 16 characters gets a 3-character bank code, and any other
			// account gets 6. So an 18-character value splits 3 + 15, and a 16-character value
			// splits 6 + 10.
			int i = fields[accountFieldIndex].length() > 16 ? 3 : 6;
			orderingPartyBankCode = fields[accountFieldIndex].substring(0, i);
		}
		return orderingPartyBankCode;
	}

	@Override
	public String getOrderingPartyAccountNumber() {
		if (orderingPartyAccountNumber==null) {
			// Uses the same cut point as the bank code, so the two parts together always rebuild
			// the whole field.
			int i = fields[accountFieldIndex].length() > 16 ? 3 : 6;
			orderingPartyAccountNumber = fields[accountFieldIndex].substring(i);
		}
		return orderingPartyAccountNumber;
	}

	@Override
	public BigDecimal getAmount() {
		if (amount==null) {
			// The amount has no separator, and its last two digits are the cents: "123450" becomes
			// 1234.50. A field shorter than 2 characters throws StringIndexOutOfBoundsException.
			int len = fields[amountFieldIndex].length();
			String tmp = fields[amountFieldIndex].substring(0, len-2);
			String cents =  fields[amountFieldIndex].substring(len-2);
			amount = new BigDecimal(tmp + "." + cents);
		}
		return amount;
	}

	@Override
	public Currency getAmountCurrency() {
		if (amountCurrency==null) {
			amountCurrency = Currency.getInstance(fields[currencyFieldIndex]);
		}
		return amountCurrency;
	}
}

/*
 * Reads a domestic payment record, with field positions taken from a map of field names to
 * indexes. Bank code, account number and amount are parsed on first access and cached in the
 * inherited fields.
 */
package de.garvovio.format.rs;

import java.math.BigDecimal;
import java.util.HashMap;

public class SerbianDomesticPayment extends SerbianPayment {

	private static final long serialVersionUID = 1L;
	private final int accountFieldIndex;
	private final int amountFieldIndex;

	public SerbianDomesticPayment(byte[] payment, HashMap<String,Integer> idxMap) {
		super(payment);
		// Uses the "RACUNB" column when present and "IDPREJEM" otherwise. Unboxing a missing
		// "ZNESEK" entry throws NullPointerException.
		accountFieldIndex = idxMap.get("RACUNB")!=null ? idxMap.get("RACUNB") : idxMap.get("IDPREJEM");
		amountFieldIndex = idxMap.get("ZNESEK");
	}

	@Override
	public String getOrderingPartyBankCode() {
		if (orderingPartyBankCode==null) {
			// The account field is split on '-': the first part is the bank code and the second is
			// the account number. For example, "160-12345-67" gives "160" and "12345".
			orderingPartyBankCode = fields[accountFieldIndex].split("-")[0];
		}
		return orderingPartyBankCode;
	}

	@Override
	public String getOrderingPartyAccountNumber() {
		if (orderingPartyAccountNumber==null) {
			orderingPartyAccountNumber = fields[accountFieldIndex].split("-")[1];
		}
		return orderingPartyAccountNumber;
	}

	@Override
	public BigDecimal getAmount() {
		if (amount==null) {
			// Turns a decimal comma into a point, so "1234,50" becomes 1234.50.
			amount = new BigDecimal(fields[amountFieldIndex].replace(',', '.'));
		}
		return amount;
	}
}

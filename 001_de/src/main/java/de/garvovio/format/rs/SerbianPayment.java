/*
 * Base for one payment record given as raw bytes. The text is split on '#' into fields, and
 * subclasses read bank code, account number and amount from those fields by index. Parsed values
 * are cached in package-visible fields that subclasses fill on first access. Local mode and
 * currency can also be set from outside.
 */
package de.garvovio.format.rs;

import de.garvovio.util.Currency;

import java.io.Serializable;
import java.math.BigDecimal;

public abstract class SerbianPayment implements Serializable {

	private static final long serialVersionUID = 1L;

	String payment;
	String fields[];
	String orderingPartyBankCode;
	String orderingPartyAccountNumber;
	String localMode;
	BigDecimal amount;
	Currency amountCurrency;

	public SerbianPayment(byte[] payment) {
		// Decodes the bytes with the platform default charset.
		this.payment = new String(payment);
		// String.split drops trailing empty strings, so trailing empty fields are missing from the
		// array and reading their indexes throws.
		this.fields = this.payment.split("#");
	}

	public abstract String getOrderingPartyBankCode();

	public abstract String getOrderingPartyAccountNumber();

	public String getLocalMode() {
		return this.localMode;
	}

	public void setLocalMode(String localMode) {
		this.localMode = localMode;
	}

	public abstract BigDecimal getAmount();

	public Currency getAmountCurrency() {
		return this.amountCurrency;
	}
	public void setAmountCurrency(Currency amountCurrency) {
		this.amountCurrency = amountCurrency;
	}
}

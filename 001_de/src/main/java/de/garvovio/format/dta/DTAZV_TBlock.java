/*
 * Builds a comparison key from the raw bytes of a DTAZV T record, copying fixed slices of
 * item.tblock into byte arrays. The offsets count the five-byte header and follow the field order
 * of DTAZVTransaction.readFrom: for example 5 + 8 = 13 for the account currency, and 16 for the
 * account. equals and hashCode use the ordering account, its currency, the bank code, the
 * currency, the execution date and the counter-value flag. The fee fields do not take part in
 * them. String and Date views are built lazily on first use and cached.
 */
package de.garvovio.format.dta;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * A class that represents basic data from a DTAZV Transaction Record, to be used as a key in
 * a set or map, e.g. for filtering duplicate transactions. 
 *
 */
public class DTAZV_TBlock implements Serializable {
	
	/**
	 * SimpleDateFormat is not thread-safe, so each thread gets its own "yyMMdd" parser for
	 * getExecutionDateAsDate.
	 */
	private static ThreadLocal<SimpleDateFormat> DATE_FORMAT = new ThreadLocal<SimpleDateFormat>(){
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyMMdd");
		};
	};
	
	private final byte[] feeAccount = new byte[10];
	private final byte[] feeAccountCurrency = new byte[3];
	private final byte[] feeBankcode = new byte[8];
	
	
	private final byte[] account = new byte[10];
	private final byte[] accountCurrency = new byte[3];
	private final byte[] bankcode = new byte[8];
	private final byte[] currency = new byte[3];
	private final byte[] executionDate = new byte[6];

	/**
	 * Transient caches are null again after deserialization and are rebuilt from the byte arrays.
	 * The two currency strings are not transient, so they are serialized with the key.
	 */
	private transient Date executionDateAsDate;
	private transient String accountAsString;
	private transient String bankcodeAsString;
	private String accountCurrencyAsString;
	private transient String feeAccountAsString;
	private transient String feeBankcodeAsString;
	private String feeAccountCurrencyAsString;
	private transient String currencyAsString;
	
	private boolean isCounterValuePayment = false;
	
	private static final long serialVersionUID = 2647526290433893706L;

	/**
	 * If the TBlock has no execution date, take the date from the Q-block
	 * of the file.
	 * 
	 * @param file
	 * @param item
	 */
	public DTAZV_TBlock(final DTAZVLogicalFile file, final DTAZVItem item) {
		super();
		System.arraycopy(item.tblock, 5, bankcode, 0, bankcode.length);
		System.arraycopy(item.tblock, 13, accountCurrency, 0, accountCurrency.length);
		System.arraycopy(item.tblock, 16, account, 0, account.length);
		boolean tBlockHasDate = false;
		// The T-record date is used if any of its six bytes is not '0'. For "000000" the loop
		// finds nothing, and the six bytes at offset 171 of file.q_block are copied instead.
		tBlockHasDate: for (int i = 26; i < 32; i++) {
			if (item.tblock[i] != '0') {
				tBlockHasDate = true;
				System.arraycopy(item.tblock, 26, executionDate, 0, 6);
				break tBlockHasDate;
			}
		}
		if (!tBlockHasDate) {
			System.arraycopy(file.q_block, 171, executionDate, 0, 6);
		}
		// Offset 455 is where the three-character currency follows the 35-character IBAN, counting
		// the widths from the header onward.
		System.arraycopy(item.tblock, 455, currency, 0, currency.length);
		// The flag is true only when the fourth instruction code is exactly "91". It changes
		// equality and the currency reported for the amount.
		isCounterValuePayment = "91".equals(item.getInstructionCode4());
		
		// The length arguments are those of the ordering fields, which equal the fee arrays'
		// lengths of 8, 3 and 10.
		System.arraycopy(item.tblock, 32, feeBankcode, 0, bankcode.length);
		System.arraycopy(item.tblock, 40, feeAccountCurrency, 0, accountCurrency.length);
		System.arraycopy(item.tblock, 43, feeAccount, 0, account.length);
		
	}

	/**
	 * Returns the internal array itself. Changing its bytes changes equals and hashCode while the
	 * key sits in a set or map.
	 */
	public byte[] getAccount() {
		return account;
	}

	public byte[] getAccountCurrency() {
		return accountCurrency;
	}

	public byte[] getBankcode() {
		return bankcode;
	}

	public byte[] getCurrency() {
		return currency;
	}

	public byte[] getExecutionDate() {
		return executionDate;
	}

	/**
	 * Two blocks that differ only in their fee account fields compare equal.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final DTAZV_TBlock other = (DTAZV_TBlock) obj;
		if (!Arrays.equals(account, other.account))
			return false;
		if (!Arrays.equals(accountCurrency, other.accountCurrency))
			return false;
		if (!Arrays.equals(bankcode, other.bankcode))
			return false;
		if (!Arrays.equals(currency, other.currency))
			return false;
		if (!Arrays.equals(executionDate, other.executionDate))
			return false;
		if (isCounterValuePayment != other.isCounterValuePayment)
			return false;
		return true;
	}

	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + Arrays.hashCode(account);
		result = prime * result + Arrays.hashCode(accountCurrency);
		result = prime * result + Arrays.hashCode(bankcode);
		result = prime * result + Arrays.hashCode(currency);
		result = prime * result + Arrays.hashCode(executionDate);
		// Uses the same 1231 and 1237 values as Boolean.hashCode, keeping hashCode consistent with
		// the flag comparison in equals.
		result = prime * result + (isCounterValuePayment ? 1231 : 1237);
		return result;
	}

	public String getAccountAsString() {
		if (accountAsString == null) {
			accountAsString = new String(account);
		}
		return accountAsString;
	}

	public String getBankcodeAsString() {
		if (bankcodeAsString == null) {
			bankcodeAsString = new String(bankcode);
		}
		return bankcodeAsString;
	}

	public String getCurrencyAsString() {
		if (currencyAsString == null) {
			currencyAsString = new String(currency);
		}
		return currencyAsString;
	}

	public String getAccountCurrencyAsString() {
		if (accountCurrencyAsString == null) {
			accountCurrencyAsString = new String(accountCurrency);
		}
		return accountCurrencyAsString;
	}

	/**
	 * @return the feeAccountCurrencyAsString
	 */
	public String getFeeAccountCurrencyAsString() {
		if (feeAccountCurrencyAsString == null) {
			feeAccountCurrencyAsString = new String(feeAccountCurrency);
		}
		return feeAccountCurrencyAsString;
	}

	/**
	 * @return the feeAccountAsString
	 */
	public String getFeeAccountAsString() {
		if (feeAccountAsString == null) {
			feeAccountAsString = new String(feeAccount);
		}
		return feeAccountAsString;
	}

	/**
	 * @return the feeBankcodeAsString
	 */
	public String getFeeBankcodeAsString() {
		if (feeBankcodeAsString == null) {
			feeBankcodeAsString = new String(feeBankcode);
		}
		return feeBankcodeAsString;
	}
	
	/**
	 * Because && binds tighter than ||, this is true when all three fee fields are empty defaults
	 * (eight zeros, ten zeros and three blanks), or when all three equal the ordering account's
	 * fields.
	 */
	public boolean isSameFeeAccount() {
		return "00000000".equals(getFeeBankcodeAsString())
				&& "0000000000".equals(getFeeAccountAsString())
				&& "   ".equals(getFeeAccountCurrencyAsString())
				|| getFeeBankcodeAsString().equals(getBankcodeAsString())
				&& getFeeAccountAsString().equals(getAccountAsString())
				&& getFeeAccountCurrencyAsString().equals(getAccountCurrencyAsString());
	}
	
	/**
	 * Checks only the bank code: either all zeros or identical to the ordering bank code.
	 */
	public boolean isSameFeeBankCode() {
		return "00000000".equals(getFeeBankcodeAsString())
		|| getFeeBankcodeAsString().equals(getBankcodeAsString());
	}
	
	public Date getExecutionDateAsDate() throws ParseException {
		if (executionDateAsDate == null) {
			// A ParseException leaves the cache null, so the next call tries to parse again.
			executionDateAsDate = DATE_FORMAT.get().parse(new String(executionDate));
		}
		return executionDateAsDate;
	}


	/**
	 * If the flag that indicates an Amount in Counter-value set, we have the amount
	 * in EUR. There might be a different INDICATED CURRENCY in T-Block.
	 * @return Currency to which the amount corresponds.
	 */
	public String getCurrencyThatCorrespondsToAmount() {
		// With the counter-value flag set, "EUR" is returned whatever the T-record currency holds.
		if (isCounterValuePayment) {
			return "EUR";
		} else {
			return getCurrencyAsString();
		}
	}

	/**
	 * @return the isCounterValuePayment
	 */
	public boolean isCounterValuePayment() {
		return isCounterValuePayment;
	}
	

}

/*
 * Holds one payment-instruction block of a credit-transfer message: debtor account, name, agent
 * and execution date. Payments are fed in through add, which updates the running control sum and
 * count and keeps a per-currency total in a TreeMap. append writes the block as aligned key/value
 * lines into a display message, with one count line and one sum line per currency. dbtrFlags packs
 * the account type into the low nibble and the bank-code type into the high nibble, and the is
 * methods test these two parts separately.
 */
package de.garvovio.format.ticket;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.util.Currency;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/**
 * Repräsentiert einen PaymentInstruction in einer pain.001.001.03 Message.
 */
public class Pain00100103PaymentInstruction implements Serializable {
	private static final long serialVersionUID = 1L;

	/* packed account type and bank code type fields */
	public static final int ACCOUNT_TYPE_IBAN = 0x01;
	public static final int ACCOUNT_TYPE_OTHR = 0x02;
	public static final int ACCOUNT_TYPE_MASK = 0x0f;
	public static final int BANKCODE_TYPE_BIC = 0x10;
	public static final int BANKCODE_TYPE_CLR_SYS_MMB = 0x20;
	public static final int BANKCODE_TYPE_MASK = 0xf0;

	public String pmtInfId;
	public Date reqdExctnDt;
	public String dbtrAcct;
	public String dbtrNm;
	public String dbtrAgt;
	public String dbtrAgtNm;
	/**
	 * Sums every added amount, whatever its currency, so with mixed currencies this total adds
	 * different currencies together.
	 */
	public BigDecimal ctrlSum = BigDecimal.ZERO;
	public int numberOfPayments = 0;
	public int dbtrFlags;

	public BigDecimal getCtrlSum() {
		return ctrlSum;
	}

	public int getNumberOfPayments() {
		return numberOfPayments;
	}

	/**
	 * Keyed by currency code; the TreeMap makes append list the currencies in sorted order, for
	 * example "EUR" before "USD".
	 */
	public final TreeMap<String, CurrencyInfo> currencies = new TreeMap<>();
	/**
	 * temporärer Holder für die Kontowährung (released)
	 */
	public String debitorAccountCcy;

	/**
	 * Liefert die Kontowährung (für <code>released</code>-Transaktionen)
	 *
	 * @return Kontowährung
	 */
	public Currency getDebitorAccountCcy() {
		// Returns null while no account currency has been set, and otherwise resolves the stored
		// code.
		return this.debitorAccountCcy != null ? Currency.getInstance(this.debitorAccountCcy) : null;
	}

	public void append(AbstractDisplayMessage message) {
		message.minorSeparator();
		message.writeKeyValue("PMT_INF_ID", pmtInfId);
		message.writeKeyValue("BANK_CODE", dbtrAgt);
		message.writeKeyValue("BANK_NAME", dbtrAgtNm);
		message.writeKeyValue("ACCOUNT_NUMBER", dbtrAcct);
		message.writeKeyValue("ORIGINATOR2", dbtrNm);

		// With zero or one currency the plain count label is used. With two or more, the label
		// that includes the currency code is used, so each count line can be told apart.
		MessageFormat nbOfTxsFormat = new MessageFormat(
		        message.bundle.getString(this.currencies.size() < 2 ? "NB_OF_TXS" : "NB_OF_TXS_CUR"));
		MessageFormat ctrlSumFormat = new MessageFormat(message.bundle.getString("CTRL_SUM_CUR"));
		// Two fixed decimals with the locale's grouping, for example 1234.5 becomes "1,234.50" in
		// an English locale and "1.234,50" in a German one.
		DecimalFormat decimalFormat = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(message.locale));
		// One-element array, refilled with each currency code before both label formats are
		// applied.
		Object param[] = new Object[1];

		for (Map.Entry<String, CurrencyInfo> entry : this.currencies.entrySet()) {
			param[0] = entry.getKey();
			CurrencyInfo info = entry.getValue();
			message.writeRawKeyValue(nbOfTxsFormat.format(param), Integer.toString(info.getNbOfTxs()));
			message.writeRawKeyValue(ctrlSumFormat.format(param), decimalFormat.format(info.getSum()));
		}

		// A YYMMDD value is printed with the date-only pattern; any other Date is printed with the
		// timestamp pattern.
		message.writeDate("EXECUTION_DATE", (this.reqdExctnDt instanceof YYMMDD) ? "DATE_FORMAT" : "TIMESTAMP_FORMAT",
		        this.reqdExctnDt);
	}

	/**
	 * Erzeugt den entsprechenden CurrencyInfo key vom SEPA CcyAmtTp format
	 * 
	 * @param currency ISO 4217 Währungsstring
	 * @param amount   Betrag
	 */
	public void add(String currency, BigDecimal amount) {
		CurrencyInfo currencyInfo = this.currencies.get(currency);
		// The total and the count grow on every call, before the per-currency map is touched. For
		// example, adding EUR 10, USD 5 and EUR 2 gives ctrlSum 17, numberOfPayments 3, and the
		// entries EUR 12 and USD 5.
		this.ctrlSum = this.ctrlSum.add(amount);
		this.numberOfPayments++;

		// The first amount in a currency creates its entry; later amounts are added to that entry.
		if (currencyInfo == null) {
			this.currencies.put(currency, new CurrencyInfo(amount));
		} else {
			currencyInfo.add(amount);
		}
	}

	public String getPmtInfId() {
		return pmtInfId;
	}

	public Date getReqdExctnDt() {
		return reqdExctnDt;
	}

	public String getDbtrAcct() {
		return dbtrAcct;
	}

	public String getDbtrNm() {
		return dbtrNm;
	}

	public String getDbtrAgt() {
		return dbtrAgt;
	}

	public String getDbtrAgtNm() {
		return dbtrAgtNm;
	}

	public TreeMap<String, CurrencyInfo> getCurrencies() {
		return currencies;
	}

	public int getDbtrFlags() {
		return dbtrFlags;
	}

	public boolean isIban() {
		// For example, flags 0x12 mask to 0x02, so this returns false and isOtherAcct returns
		// true.
		return (this.dbtrFlags & ACCOUNT_TYPE_MASK) == ACCOUNT_TYPE_IBAN;
	}

	public boolean isOtherAcct() {
		return (this.dbtrFlags & ACCOUNT_TYPE_MASK) == ACCOUNT_TYPE_OTHR;
	}

	public boolean isBic() {
		return (this.dbtrFlags & BANKCODE_TYPE_MASK) == BANKCODE_TYPE_BIC;
	}

	public boolean isClrSysMmb() {
		return (this.dbtrFlags & BANKCODE_TYPE_MASK) == BANKCODE_TYPE_CLR_SYS_MMB;
	}
}

/*
 * Holds one payment-instruction block of a ZZV05 credit message, with debtor account, name, agent,
 * optional execution date and per-currency totals. The Ticket in the same package fills the
 * package-private fields and calls add for each payment. append then writes the block into that
 * Ticket as key/value lines. dbtrFlags packs the account type into the low nibble and the
 * bank-code type into the high nibble. The is methods test these against the static constants.
 */
package de.garvovio.format.ticket;

import de.garvovio.bcs.core.YYMMDD;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.TreeMap;

/**
 * Repräsentiert einen PaymentInstruction in einer Pain001ZZV05 Message.
 */
public class Pain001ZZV05PaymentInstruction implements Serializable {
	private static final long serialVersionUID = 1L;

	/* packed account type and bank code type fields */
	public static int ACCOUNT_TYPE_IBAN = 0x01;
	public static int ACCOUNT_TYPE_OTHR = 0x02;
	public static int ACCOUNT_TYPE_MASK = 0x0f;
	public static int BANKCODE_TYPE_BIC = 0x10;
	public static int BANKCODE_TYPE_MASK = 0xf0;

	String pmtInfId;
	YYMMDD reqdExctnDt;
	String dbtrAcct;
	String dbtrNm;
	String dbtrAgt;
	String dbtrAgtNm;
	int dbtrFlags;

	/**
	 * Keyed by currency code; the sorted order decides the order of the currency lines in append.
	 */
	private final TreeMap<String, CurrencyInfo> currencies = new TreeMap<String, CurrencyInfo>();

	public void append(Pain001ZZV05Ticket message) {
		message.minorSeparator();
		message.writeKeyValue("PMT_INF_ID", pmtInfId);
		message.writeKeyValue("BANK_CODE", dbtrAgt);
		message.writeKeyValue("BANK_NAME", dbtrAgtNm);
		message.writeKeyValue("ACCOUNT_NUMBER", dbtrAcct);
		message.writeKeyValue("ORIGINATOR2", dbtrNm);

		// The count label always includes the currency code, even when there is only one currency.
		MessageFormat nbOfTxsFormat = new MessageFormat(message.bundle.getString("NB_OF_TXS_CUR"));
		MessageFormat ctrlSumFormat = new MessageFormat(message.bundle.getString("CTRL_SUM_CUR"));
		// For example, an amount of 1234.5 becomes "1,234.50" in an English locale.
		DecimalFormat decimalFormat = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(message.locale));
		Object param[] = new Object[1];

		for (Map.Entry<String, CurrencyInfo> entry : this.currencies.entrySet()) {
			param[0] = entry.getKey();
			CurrencyInfo info = entry.getValue();
			message.writeRawKeyValue(nbOfTxsFormat.format(param), Integer.toString(info.getNbOfTxs()));
			message.writeRawKeyValue(ctrlSumFormat.format(param), decimalFormat.format(info.getSum()));
		}

		// A missing execution date prints an empty value instead of being passed to the date
		// formatter.
		if (this.getReqdExctnDt() == null) {
			message.writeKeyValue("EXECUTION_DATE", "");
		} else {
			// Only the date-only pattern from the bundle is used, so no time of day appears.
			message.writeKeyValue("EXECUTION_DATE", new SimpleDateFormat(message.bundle.getString("DATE_FORMAT")).format(getReqdExctnDt()));
		}

	}

	/**
	 * Erzeugt den entsprechenden CurrencyInfo key vom SEPA CcyAmtTp format
	 * 
	 * @param ccy ISO 4217 Währungsstring
	 * @param amount Betrag
	 */
	void add(String ccy, BigDecimal amount) {
		// This updates only the per-currency entry; this class keeps no overall sum or count. For
		// example, adding EUR 3 twice leaves one EUR entry of 6.
		CurrencyInfo info;

		info = currencies.get(ccy);
		if (info == null) {
			currencies.put(ccy, new CurrencyInfo(amount));
		} else {
			info.add(amount);
		}
	}

	public String getPmtInfId() {
		return pmtInfId;
	}

	public YYMMDD getReqdExctnDt() {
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
		// For example, flags 0x11 mask to 0x01, so this returns true and isBic returns true as
		// well.
		return (dbtrFlags & ACCOUNT_TYPE_MASK) == ACCOUNT_TYPE_IBAN;
	}

	public boolean isOtherAcct() {
		return (dbtrFlags & ACCOUNT_TYPE_MASK) == ACCOUNT_TYPE_OTHR;
	}

	public boolean isBic() {
		return (dbtrFlags & BANKCODE_TYPE_MASK) == BANKCODE_TYPE_BIC;
	}
}

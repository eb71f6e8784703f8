/*
 * Holds one payment-instruction block of a direct-debit message, with creditor account, name,
 * agent, collection date and per-currency totals. Each call to add updates the overall count and
 * control sum and the sorted per-currency map. The Ticket reads these to build its group totals.
 * append writes the block into a Pain00800102Ticket as aligned key/value lines. cdtrFlags packs
 * the account type into the low nibble and the bank-code type into the high nibble.
 */
package de.garvovio.format.ticket;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.util.Currency;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.TreeMap;

public class Pain00800102PaymentInstruction implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * These fields are package-private and are set directly by code in this package.
	 */
	String pmtInfId;
	YYMMDD reqdColltnDt;
	String cdtrAcct;
	String cdtrNm;
	String cdtrAgt;
	String cdtrAgtNm;
	int cdtrFlags;
	/**
	 * Keyed by currency code, so the currency lines in append come out in sorted order.
	 */
	private final TreeMap<String, CurrencyInfo> currencies = new TreeMap<String, CurrencyInfo>();

	/**
	 * temporärer Holder für die Kontowährung (released)
	 */
	String creditorAccountCcy;

	/**
	 * Both totals count every added payment, whatever its currency. The Ticket reads them directly
	 * for its group totals.
	 */
	int numberOfPayments = 0;
	BigDecimal ctrlSum = BigDecimal.ZERO;

	/**
	 * Liefert die Kontowährung (für <code>released</code>-Transaktionen)
	 * 
	 * @return Kontowährung
	 */
	public Currency getCreditorAccountCcy() {
		// Returns null until an account currency code has been stored.
		return this.creditorAccountCcy != null ? Currency.getInstance(this.creditorAccountCcy) : null;
	}

	public void append(Pain00800102Ticket message) {
		message.minorSeparator();
		message.writeKeyValue("PMT_INF_ID", pmtInfId);
		message.writeKeyValue("BANK_CODE", cdtrAgt);
		message.writeKeyValue("BANK_NAME", cdtrAgtNm);
		message.writeKeyValue("ACCOUNT_NUMBER", cdtrAcct);
		message.writeKeyValue("ORIGINATOR2", cdtrNm);

		// Both labels include the currency code, which is filled in per entry through param.
		MessageFormat nbOfTxsFormat = new MessageFormat(message.bundle.getString("NB_OF_TXS_CUR"));
		MessageFormat ctrlSumFormat = new MessageFormat(message.bundle.getString("CTRL_SUM_CUR"));
		DecimalFormat decimalFormat = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(message.locale));
		Object param[] = new Object[1];

		for (Map.Entry<String, CurrencyInfo> entry : this.currencies.entrySet()) {
			param[0] = entry.getKey();
			CurrencyInfo info = entry.getValue();
			message.writeRawKeyValue(nbOfTxsFormat.format(param), Integer.toString(info.getNbOfTxs()));
			message.writeRawKeyValue(ctrlSumFormat.format(param), decimalFormat.format(info.getSum()));
		}

		// The collection date is formatted with the date-only pattern under the execution-date
		// label. It has no null check, unlike the ZZV05 block.
		message.writeKeyValue("EXECUTION_DATE", new SimpleDateFormat(message.bundle.getString("DATE_FORMAT")).format(reqdColltnDt));
	}

	/**
	 * Erzeugt den entsprechenden CurrencyInfo key vom SEPA CcyAmtTp format
	 * 
	 * @param ccy ISO 4217 Währungsstring
	 * @param amount Betrag
	 */
	void add(String ccy, BigDecimal amount) {
		CurrencyInfo info;

		info = currencies.get(ccy);
		// For example, adding EUR 5 and then EUR 7 gives numberOfPayments 2, ctrlSum 12 and a
		// single EUR entry of 12.
		numberOfPayments ++;
		ctrlSum = ctrlSum.add(amount);
		if (info == null) {
			currencies.put(ccy, new CurrencyInfo(amount));
		} else {
			info.add(amount);
		}
	}

	public String getPmtInfId() {
		return pmtInfId;
	}

	/**
	 * Despite its name, this returns the collection date.
	 */
	public YYMMDD getReqdExctnDt() {
		return reqdColltnDt;
	}

	public String getCdtrAcct() {
		return cdtrAcct;
	}

	public String getCdtrNm() {
		return cdtrNm;
	}

	public String getCdtrAgt() {
		return cdtrAgt;
	}

	public String getCdtrAgtNm() {
		return cdtrAgtNm;
	}

	public TreeMap<String, CurrencyInfo> getCurrencies() {
		return currencies;
	}

	public boolean isIban() {
		// For example, flags 0x12 mask to 0x02, so this returns false and isOthrAcct returns true.
		return (cdtrFlags & 0x0f) == 0x01;
	}

	public boolean isOthrAcct() {
		return (cdtrFlags & 0x0f) == 0x02;
	}

	public boolean isBic() {
		return (cdtrFlags & 0xf0) == 0x10;
	}

}

/*
 * Collects summary figures from a parsed pain.008.001.01 document and renders them as a localised
 * text ticket. As a listener it is driven in order: startDocument resets the running sum and
 * count, handleTransaction adds each instructed amount, and endDocument copies the header and
 * payment-information fields. When the header has no control sum, endDocument uses the running sum
 * instead. appendText then formats these fields with labels from the Sepa resource bundle, one
 * CRLF-terminated line each.
 */
package de.garvovio.format.sepa;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.format.ptk2.DisplayMessage;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

public class Pain00800101Ticket implements DisplayMessage, Pain00800101Listener {
	private static final long serialVersionUID = 1L;

	Date creationDateTime;
	String messageIdentification;
	String paymentInformationIdentification;
	String creditorBIC, creditorAccount, creditorName;
	long numberOfPayments;
	YYMMDD requestedCollectionDate;
	BigDecimal grpHdrCtrlSum;

	/**
	 * Running totals built during parsing. They are transient, so they are not kept when the
	 * ticket is serialised.
	 */
	transient BigDecimal calculatedCtrlSum;
	transient int countedTransactions;
	
	@Override
	public void endDocument(Pain00800101Document document) {
		// Expects the message, its group header, its payment information and the nested creditor
		// objects to be present; a null among them throws here.
		GroupHeader20 gh = document.getPain00800101().getGrpHdr();
		PaymentInstructionInformation5 pm = document.getPain00800101().getPmtInf();
		this.messageIdentification = gh.getMsgId();
		this.creationDateTime = gh.getCreDtTm();
		this.paymentInformationIdentification = pm.getPmtInfId();
		this.creditorBIC = pm.getCdtrAgt().getFinInstnId().getBic();
		this.creditorAccount = pm.getCdtrAcct().getId().getIban();
		this.creditorName = pm.getCdtr().getNm();
		this.numberOfPayments = gh.getNbOfTxs();
		this.requestedCollectionDate = pm.getReqdColltnDt().getDate();
		this.grpHdrCtrlSum = gh.getCtrlSum();
		// The header control sum is optional. Without it the sum of the transactions seen is shown
		// instead, for example amounts of 10.00 and 5.50 give 15.50.
		if (grpHdrCtrlSum == null) {
			this.grpHdrCtrlSum = calculatedCtrlSum;
		}

	}

	public BigDecimal getCalculatedCtrlSum() {
		return calculatedCtrlSum;
	}

	public String getCreditorAccount() {
		return creditorAccount;
	}

	public String getCreditorBIC() {
		return creditorBIC;
	}

	public String getCreditorName() {
		return creditorName;
	}

	public long getNumberOfPayments() {
		return numberOfPayments;
	}

	public int getCountedTransactions() {
		return countedTransactions;
	}

	@Override
	public void startDocument(Pain00800101Document document) {
		// Must run before handleTransaction, which adds onto this value and would fail if it were
		// still null.
		calculatedCtrlSum = BigDecimal.ZERO;
		countedTransactions = 0;
	}

	@Override
	public void handleTransaction(DirectDebitTransactionInformation2 credit) {
		calculatedCtrlSum = calculatedCtrlSum.add(credit.getInstdAmt().getAmount());
		countedTransactions++;
	}

	@Override
	public void appendText(Locale locale, StringBuilder builder) {
		ResourceBundle bundle = ResourceBundle.getBundle("de.garvovio.format.sepa.Sepa", locale);

		appendMost(bundle, locale, builder);
		// Closes the ticket with a second separator, so MAIN_SEPARATOR frames the text at top and
		// bottom.
		builder.append(bundle.getString("MAIN_SEPARATOR"));
	}

	protected void appendMost(ResourceBundle bundle, Locale locale, StringBuilder builder) {
		builder.append(bundle.getString("MAIN_SEPARATOR"));
		builder.append("\r\n");
		builder.append(bundle.getString("LASTSCHRIFTEN"));
		builder.append("\r\n");

		builder.append(bundle.getString("FILE_ID"));
		builder.append(messageIdentification);
		builder.append("\r\n");

		builder.append(bundle.getString("TIMESTAMP"));
		// The timestamp pattern comes from the bundle, and a new SimpleDateFormat is built on each
		// call.
		builder.append(new SimpleDateFormat(bundle.getString("TIMESTAMP_FORMAT")).format(creationDateTime));
		builder.append("\r\n");

		builder.append(bundle.getString("MINOR_SEPARATOR"));
		builder.append("\r\n");

		// The payment information id is printed only when present. The other fields are appended
		// even when null, and then show as the text null.
		if (paymentInformationIdentification != null) {
			builder.append(bundle.getString("SAMMLERREFERENZ"));
			builder.append(paymentInformationIdentification);
			builder.append("\r\n");
		}
		builder.append(bundle.getString("BANK_CODE"));
		builder.append(creditorBIC);
		builder.append("\r\n");

		builder.append(bundle.getString("KONTONUMMER"));
		builder.append(creditorAccount);
		builder.append("\r\n");

		String zeile_lang = bundle.getString("AUFTRAGGEBERDATEN") + creditorName;
		// Label plus name is cut to 72 characters. For example, a 20-character label with a
		// 60-character name keeps only the first 52 characters of the name.
		if (zeile_lang.length() > 72) {
			zeile_lang = zeile_lang.substring(0, 72);
		}
		builder.append(zeile_lang);
		builder.append("\r\n");

		builder.append(bundle.getString("ANZAHL_DER_ZAHLUNGSSAETZE"));
		builder.append(numberOfPayments);
		builder.append("\r\n");

		builder.append(bundle.getString("SUMME_DER_BETRAEGE"));
		// Grouped format with two decimals, using the given locale's symbols: 1234.5 prints as
		// 1,234.50 in English and 1.234,50 in German.
		builder.append(new DecimalFormat("#,##0.00", new DecimalFormatSymbols(locale)).format(grpHdrCtrlSum));
		builder.append("\r\n");

		builder.append(bundle.getString("FAELLIGKEITSDATUM"));
		builder.append(new SimpleDateFormat(bundle.getString("DATE_FORMAT")).format(requestedCollectionDate));
		builder.append("\r\n");

	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		appendText(Locale.getDefault(), b);
		return b.toString();
	}

}

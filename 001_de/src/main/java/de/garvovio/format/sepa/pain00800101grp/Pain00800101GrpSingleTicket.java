/*
 * Summarises one payment instruction block for a printed receipt. It counts the transactions and
 * sums their instructed amounts, and when the block ends it copies the creditor's reference, BIC,
 * IBAN, name and collection date. Calls must come in this order: start, any number of
 * handleTransaction calls, then end. Calling handleTransaction before start fails because ctrlSum
 * is still null. appendMost writes the localised lines from the Sepa resource bundle, and
 * appendText adds the closing separator for standalone use.
 */
package de.garvovio.format.sepa.pain00800101grp;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.format.sepa.DirectDebitTransactionInformation4;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class Pain00800101GrpSingleTicket implements Serializable {

	private static final long serialVersionUID = 1L;
	private String paymentInformationIdentification;
	private String creditorBIC;
	private String creditorAccount;
	private String creditorName;
	private YYMMDD requestedCollectionDate;
	private BigDecimal ctrlSum;
	private int numberOfPayments;

	/**
	 * Only the totals are reset here; the block is not read, because at this point its child
	 * elements have not been parsed yet.
	 */
	public void startPaymentInstructionInformation(PaymentInstructionInformation4 pii) {
		ctrlSum = BigDecimal.ZERO;
		numberOfPayments = 0;
	}
	
	public void endPaymentInstructionInformation(PaymentInstructionInformation4 pii) {
		this.paymentInformationIdentification = pii.getPmtInfId();
		creditorBIC = pii.getCdtrAgt().getFinInstnId().getBic();
		creditorAccount = pii.getCdtrAcct().getId().getIban();
		creditorName = pii.getCdtr().getNm();
		requestedCollectionDate = pii.getReqdColltnDt().getDate();
	}
	
	/**
	 * @return the ctrlSum
	 */
	public BigDecimal getCtrlSum() {
		return ctrlSum;
	}

	/**
	 * @return the creditorAccount
	 */
	public String getCreditorAccount() {
		return creditorAccount;
	}

	/**
	 * @return the creditorBIC
	 */
	public String getCreditorBIC() {
		return creditorBIC;
	}

	/**
	 * @return the creditorName
	 */
	public String getCreditorName() {
		return creditorName;
	}

	/**
	 * @return the numberOfPayments
	 */
	public int getNumberOfPayments() {
		return numberOfPayments;
	}

	public void handleTransaction(DirectDebitTransactionInformation4 txi) {
		// BigDecimal keeps the sum exact; for example, 10.50 plus 2.25 gives 12.75 with no
		// rounding.
		ctrlSum = ctrlSum.add(txi.getInstdAmt().getAmount());
        ++numberOfPayments;
	}
	
	public void appendText(Locale locale, StringBuilder builder) {
		ResourceBundle resourceBundle = ResourceBundle.getBundle("de.garvovio.format.sepa.Sepa", locale);
		appendMost(resourceBundle, locale, builder);
		builder.append(resourceBundle.getString("MAIN_SEPARATOR"));
	}

	protected void appendMost(ResourceBundle resourceBundle, Locale locale, StringBuilder builder) {
		builder.append(resourceBundle.getString("MINOR_SEPARATOR"));
        builder.append("\r\n");
        // The reference line is optional. The other lines are always written, and a missing value
        // is appended as the text "null".
        if (paymentInformationIdentification != null) {
        	builder.append(resourceBundle.getString("SAMMLERREFERENZ"));
            builder.append(paymentInformationIdentification);
            builder.append("\r\n");
        }
        builder.append(resourceBundle.getString("BANK_CODE"));
        builder.append(creditorBIC);
        builder.append("\r\n");
        builder.append(resourceBundle.getString("KONTONUMMER"));
        builder.append(creditorAccount);
        builder.append("\r\n");
        String text;
        text = resourceBundle.getString("AUFTRAGGEBERDATEN") + creditorName;
        // The creditor line, label included, is capped at 72 characters; for example, a
        // 10-character label and a 70-character name give 80 characters, which are cut to the
        // first 72.
        if (text.length() > 72) {
        	text = text.substring(0, 72);
        }
        builder.append(text);
        builder.append("\r\n");
        builder.append(resourceBundle.getString("ANZAHL_DER_ZAHLUNGSSAETZE"));
        builder.append(numberOfPayments);
        builder.append("\r\n");
        builder.append(resourceBundle.getString("SUMME_DER_BETRAEGE"));
        // Amounts use the locale's separators and two decimals; in an English locale, 1234.5
        // prints as 1,234.50.
        builder.append(new DecimalFormat("#,##0.00", new DecimalFormatSymbols(locale)).format(ctrlSum));
        builder.append("\r\n");
        builder.append(resourceBundle.getString("FAELLIGKEITSDATUM"));
        // The date pattern also comes from the bundle, so the date format follows the locale.
        builder.append(new SimpleDateFormat(resourceBundle.getString("DATE_FORMAT")).format(requestedCollectionDate));
        builder.append("\r\n");
	}
	
}

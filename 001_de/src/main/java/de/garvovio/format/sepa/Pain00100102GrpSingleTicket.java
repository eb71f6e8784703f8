/*
 * Ticket for one payment instruction block of the grouped format, summarising debtor data, payment
 * count and total amount as localized text. The callbacks must come in order.
 * startPaymentInstructionInformation zeroes the totals, and handleTransaction adds each
 * transaction's instructed amount. endPaymentInstructionInformation then copies the debtor fields
 * from the finished block. appendText and appendMost render the values with labels from the Sepa
 * resource bundle.
 */
package de.garvovio.format.sepa;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.util.Currency;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class Pain00100102GrpSingleTicket implements CCTTicketI, Serializable {
	private static final long serialVersionUID = 1L;
	private String paymentInformationIdentification;
	private String debitorBIC;
	private String debitorAccount;
	private String debitorName;
	private YYMMDD requestedExecutionDate;
	/**
	 * Null until startPaymentInstructionInformation runs, so handleTransaction must not come
	 * before it.
	 */
	private BigDecimal ctrlSum;
	private int numberOfPayments;
	
	public void startPaymentInstructionInformation(PaymentInstructionInformation3 pmtInf) {
		this.ctrlSum = BigDecimal.ZERO;
		this.numberOfPayments = 0;
	}
	
	public void endPaymentInstructionInformation(PaymentInstructionInformation3 pmtInf) {
		this.paymentInformationIdentification = pmtInf.getPmtInfId();
		this.debitorBIC = pmtInf.getDbtrAgt().getFinInstnId().getBic();
		this.debitorAccount = pmtInf.getDbtrAcct().getId().getIban();
		this.debitorName = pmtInf.getDbtr().getNm();
		this.requestedExecutionDate = pmtInf.getReqdExctnDt().getDate();
	}
	
	@Override
	public BigDecimal getCtrlSum() {
		return ctrlSum;
	}
	/**
	 * No given control sum or count is kept here, so null and -1 are returned instead of values
	 * read from the message.
	 */
	@Override
	public BigDecimal getGivenCtrlSum() {
		return null;
	}
	@Override
	public int getGivenNumberOfPayments() {
		return -1;
	}
	@Override
	public String getDebitorAccount() {
		return debitorAccount;
	}
	@Override
	public Currency getDebitorAccountCcy() {
		// The currency is fixed to EUR and is not read from the message.
		return Currency.getInstance("EUR");
	}
	@Override
	public String getDebitorBIC() {
		return debitorBIC;
	}
	@Override
	public String getDebitorName() {
		return debitorName;
	}
	@Override
	public int getNumberOfPayments() {
		return numberOfPayments;
	}
	public void handleTransaction(CreditTransferTransactionInformation5 s) {
		// Example: instructed amounts 10.00 and 2.50 give ctrlSum 12.50 and numberOfPayments 2.
		ctrlSum = ctrlSum.add(s.getAmt().getInstdAmt().getAmount());
		numberOfPayments++;
	}

	@Override
	public void appendText(Locale locale, StringBuilder stringBuilder) {
		ResourceBundle t = ResourceBundle.getBundle("de.garvovio.format.sepa.Sepa", locale);
		appendMost(t, locale, stringBuilder);
		stringBuilder.append(t.getString("MAIN_SEPARATOR"));
	}
	
	public void appendMost(ResourceBundle t, Locale locale, StringBuilder stringBuilder) {
		stringBuilder.append(t.getString("MINOR_SEPARATOR"));
		stringBuilder.append("\r\n");
		// The reference line is skipped when there is no PmtInfId; the other lines are always
		// written, and StringBuilder prints a null value as "null".
		if (paymentInformationIdentification!=null) {
			stringBuilder.append(t.getString("SAMMLERREFERENZ"));
			stringBuilder.append(paymentInformationIdentification);
			stringBuilder.append("\r\n");
		}
		stringBuilder.append(t.getString("BANK_CODE"));
		stringBuilder.append(debitorBIC);
		stringBuilder.append("\r\n");
		stringBuilder.append(t.getString("KONTONUMMER"));
		stringBuilder.append(debitorAccount);
		stringBuilder.append("\r\n");
		String sAuftraggeberdaten = t.getString("AUFTRAGGEBERDATEN") + debitorName;
		// Label and name together are cut to 72 characters; for example, a 20-character label with
		// a 60-character name keeps only the first 52 characters of the name.
		if (sAuftraggeberdaten.length()>72) 
			sAuftraggeberdaten = sAuftraggeberdaten.substring(0, 72);
		stringBuilder.append(sAuftraggeberdaten);
		stringBuilder.append("\r\n");
		stringBuilder.append(t.getString("ANZAHL_DER_ZAHLUNGSSAETZE")); 
		stringBuilder.append(numberOfPayments);
		stringBuilder.append("\r\n");
		stringBuilder.append(t.getString("SUMME_DER_BETRAEGE"));
		// Grouping and decimal separators follow the locale: 1234.5 prints as 1,234.50 for
		// Locale.US and as 1.234,50 for Locale.GERMANY.
		DecimalFormat df = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(locale));
		stringBuilder.append(df.format(ctrlSum));
		stringBuilder.append("\r\n");
		stringBuilder.append(t.getString("AUSFUEHRUNGSTERMIN"));
		// The date pattern comes from the bundle key DATE_FORMAT, so each locale's bundle can set
		// its own date layout.
		SimpleDateFormat dateFormat = new SimpleDateFormat(t.getString("DATE_FORMAT"));
		stringBuilder.append(dateFormat.format(requestedExecutionDate));
		stringBuilder.append("\r\n");
	}

	@Override
	public String getPaymentInformationIdentification() {
		return paymentInformationIdentification;
	}

	@Override
	public YYMMDD getRequestedExecutionDate() {
		return requestedExecutionDate;
	}
}

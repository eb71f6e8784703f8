/*
 * Serializable data of one payment-information block (debitor, payment count, control sum,
 * execution date), rendered as key-value lines into a parent message.
 */
package de.garvovio.format.ticket;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.util.Currency;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class CCTSingleTicket implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public BigDecimal getCtrlSum() {
		return ctrlSum;
	}

	public String getDebitorAccount() {
		return debitorAccount;
	}

	@Deprecated
	public Currency getDebitorAccountCcy (){
		return debitorAccountCcy != null ? Currency.getInstance(debitorAccountCcy) : null;
	}

	public String getDebitorBIC() {
		return debitorBIC;
	}

	public String getDebitorName() {
		return debitorName;
	}

	public int getNumberOfPayments() {
		return numberOfPayments;
	}

	String paymentInformationIdentification;
	String debitorBIC;
	String debitorAccount;
	String debitorName;
	YYMMDD requestedExecutionDate;
	/**
	 * These defaults keep an empty block printable: count 0 and control sum 0.00 rather than null.
	 */
	BigDecimal ctrlSum = BigDecimal.ZERO;
	int numberOfPayments = 0;
	/**
	 * Transient, so after deserialization it is null and getDebitorAccountCcy returns null.
	 */
	transient String debitorAccountCcy;

	/**
	 * CCTTicket calls this before the first append while keyWidth is 0, so the parent pads every
	 * key to the widest of these resource keys.
	 */
	public void calculateKeyWidth (AbstractDisplayMessage parent){
//		calculate maximum width of the keys
		parent.calculateKeyWidth(
			"PMT_INF_ID",
			"BANK_CODE",
			"ACCOUNT_NUMBER",
			"ORIGINATOR2",
			"ANZAHL_DER_ZAHLUNGSSAETZE",
			"CTRL_SUM_EUR",
			"EXECUTION_DATE"
		);
	}
	
	public void append(AbstractDisplayMessage parent) {
//		format the data of the single ticket and append the result to the buffer
		parent.minorSeparator ();
		parent.writeKeyValue ("PMT_INF_ID", paymentInformationIdentification);
		parent.writeKeyValue ("BANK_CODE", debitorBIC);
		parent.writeKeyValue ("ACCOUNT_NUMBER", debitorAccount);
		parent.writeKeyValue ("ORIGINATOR2", debitorName);
		parent.writeKeyValue ("ANZAHL_DER_ZAHLUNGSSAETZE", Integer.toString (numberOfPayments));
		// Grouped with two decimals using the parent's locale symbols, e.g. 1234.5 gives 1,234.50
		// in an English locale and 1.234,50 in a German one.
		parent.writeKeyValue ("CTRL_SUM_EUR", new DecimalFormat ("#,##0.00", new DecimalFormatSymbols (parent.locale)).format (ctrlSum));
		parent.writeDate ("EXECUTION_DATE", "DATE_FORMAT", requestedExecutionDate);
	}
	
	public String getPaymentInformationIdentification() {
		return paymentInformationIdentification;
	}

	public YYMMDD getRequestedExecutionDate (){
		return requestedExecutionDate;
	}

}

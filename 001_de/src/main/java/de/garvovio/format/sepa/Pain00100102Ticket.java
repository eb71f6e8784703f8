/*
 * Builds a printable ticket for a single-block payment document from parse events. startDocument
 * resets a running sum and a transaction count, and handleTransaction adds each instructed amount
 * to them. endDocument copies the identifiers, the debitor data, the declared count, the execution
 * date and the control sum from the group header and the payment block. appendText then renders
 * these fields through appendMost and closes the output with a separator.
 */
package de.garvovio.format.sepa;

public class Pain00100102Ticket implements de.garvovio.format.ptk2.DisplayMessage, Pain00100102Listener {
	private static final long serialVersionUID = 1L;

	/**
	 * These fields are filled only by endDocument and stay null or zero until then.
	 */
	java.lang.String messageIdentification;
	java.util.Date creationDateTime;
	java.lang.String paymentInformationIdentification;
	java.lang.String debitorBIC;
	java.lang.String debitorAccount;
	java.lang.String debitorName;
	long numberOfPayments;
	de.garvovio.bcs.core.YYMMDD requestedExecutionDate;
	java.math.BigDecimal grpHdrCtrlSum;
	
	/**
	 * These running totals are transient and only mean something between startDocument and
	 * endDocument.
	 */
	transient java.math.BigDecimal calculatedCtrlSum;
	transient int countedTransactions;
	
	public void endDocument(Pain00100102Document message) {
		GroupHeader20 hdr = message.getPain00100102().getGrpHdr();
		PaymentInstructionInformation4 info = message.getPain00100102().getPmtInf();
		messageIdentification = hdr.getMsgId();
		creationDateTime = hdr.getCreDtTm();
		paymentInformationIdentification = info.getPmtInfId();
		debitorBIC = info.getDbtrAgt().getFinInstnId().getBic();
		debitorAccount = info.getDbtrAcct().getId().getIban();
		debitorName = info.getDbtr().getNm();
		// This is the count declared in the header; countedTransactions holds the parsed count,
		// and the two are not compared here.
		numberOfPayments = hdr.getNbOfTxs();
		requestedExecutionDate = info.getReqdExctnDt().getDate();
		// For example, if the header has no sum and the transactions are 10.00, 20.50 and 5.25,
		// the displayed sum becomes 35.75.
		grpHdrCtrlSum = hdr.getCtrlSum();
		// fall back to the sum of the parsed transactions when the header has none
		if(grpHdrCtrlSum == null) {
			grpHdrCtrlSum = calculatedCtrlSum;
		}
	}

	public void endGroupHeader(GroupHeader20 hdr) {
	}

	public java.math.BigDecimal getCalculatedCtrlSum() {
		return calculatedCtrlSum;
	}

	public java.lang.String getDebitorAccount() {
		return debitorAccount;
	}
	
	public java.lang.String getDebitorBIC() {
		return debitorBIC;
	}
	
	public java.lang.String getDebitorName() {
		return debitorName;
	}

	public long getNumberOfPayments() {
		return numberOfPayments;
	}

	public int getCountedTransactions() {
		return countedTransactions;
	}

	public de.garvovio.bcs.core.YYMMDD getRequestedExecutionDate() {
		return requestedExecutionDate;
	}

	/**
	 * calculatedCtrlSum is null until this runs, so handleTransaction depends on this call coming
	 * first.
	 */
	public void startDocument(Pain00100102Document message) {
		calculatedCtrlSum = java.math.BigDecimal.ZERO;
		countedTransactions = 0;
	}

	public void startGroupHeader(GroupHeader20 hdr) {
	}

	public void handleTransaction(CreditTransferTransactionInformation2 info) {
		// BigDecimal addition is exact, so the calculated sum has no rounding.
		calculatedCtrlSum = calculatedCtrlSum.add(info.getAmt().getInstdAmt().getAmount());
		++countedTransactions;
	}

	public void appendText(java.util.Locale locale, StringBuilder builder) {
		java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("de.garvovio.format.sepa.Sepa",locale);
		appendMost(bundle,locale,builder);
		builder.append(bundle.getString("MAIN_SEPARATOR"));
	}

	/**
	 * This writes every line except the closing separator, which lets the caller decide how the
	 * block ends.
	 */
	protected void appendMost(java.util.ResourceBundle bundle,java.util.Locale locale, StringBuilder builder) {
		builder.append(bundle.getString("MAIN_SEPARATOR"));
		builder.append("\r\n");
		builder.append(bundle.getString("GUTSCHRIFTEN"));
		builder.append("\r\n");
		builder.append(bundle.getString("FILE_ID")).append(messageIdentification);
		builder.append("\r\n");
		builder.append(bundle.getString("TIMESTAMP")).append(new java.text.SimpleDateFormat(bundle.getString("TIMESTAMP_FORMAT")).format(creationDateTime));
		builder.append("\r\n");
		builder.append(bundle.getString("MINOR_SEPARATOR"));
		builder.append("\r\n");
		// The collector reference line appears only when the payment block has one; the other
		// lines are always written.
		if(paymentInformationIdentification != null) {
			builder.append(bundle.getString("SAMMLERREFERENZ")).append(paymentInformationIdentification);
			builder.append("\r\n");
		}
		builder.append(bundle.getString("BANK_CODE")).append(debitorBIC);
		builder.append("\r\n");
		builder.append(bundle.getString("KONTONUMMER")).append(debitorAccount);
		builder.append("\r\n");
		// the ordering party line is cut to 72 characters
		String p = bundle.getString("AUFTRAGGEBERDATEN")+debitorName;
		if(p.length() > 72) {
			p = p.substring(0, 72);
		}
		builder.append(p);
		builder.append("\r\n");
		builder.append(bundle.getString("ANZAHL_DER_ZAHLUNGSSAETZE")).append(numberOfPayments);
		builder.append("\r\n");
		// The grouping and decimal signs follow the locale: 1234.5 prints as 1.234,50 with German
		// symbols and as 1,234.50 with English symbols.
		builder.append(bundle.getString("SUMME_DER_BETRAEGE")).append(new java.text.DecimalFormat("#,##0.00",new java.text.DecimalFormatSymbols(locale)).format(grpHdrCtrlSum));
		builder.append("\r\n");
		// The date pattern comes from the DATE_FORMAT bundle key.
		builder.append(bundle.getString("AUSFUEHRUNGSTERMIN")).append(new java.text.SimpleDateFormat(bundle.getString("DATE_FORMAT")).format(requestedExecutionDate));
		builder.append("\r\n");
		
	}

	@Override
	public java.lang.String toString() {
		StringBuilder b = new StringBuilder();
		// toString always renders with the JVM's default locale.
		appendText(java.util.Locale.getDefault(), b);
		return b.toString();
	}
}

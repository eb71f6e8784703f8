/*
 * Builds a printable ticket for a group payment document by listening to parse events. Each
 * payment instruction block gets its own Pain00100102GrpSingleTicket: it is created when the block
 * starts, receives the block's transactions, and is stored when the block ends. The message id and
 * creation time are copied from the group header when the document ends. The calls must come in
 * parse order, because handleTransaction and endPaymentInstructionInformation act on the ticket
 * made by the last startPaymentInstructionInformation.
 */
package de.garvovio.format.sepa;

public class Pain00100102GrpTicket implements de.garvovio.format.ptk2.DisplayMessage, Pain00100102GrpListener {
	private static final long serialVersionUID = 1L;
	
	private java.util.List<Pain00100102GrpSingleTicket> singleTickets = new java.util.ArrayList<Pain00100102GrpSingleTicket>();

	private java.lang.String messageIdentification;
	private java.util.Date creationDateTime;
	/**
	 * This is needed only while a block is being parsed, so it is left out of serialization.
	 */
	private transient Pain00100102GrpSingleTicket currentTicket;
	
	public java.lang.String getMessageIdentification() {
		return messageIdentification;
	}
	
	public java.util.Date getCreationDateTime() {
		return creationDateTime;
	}
	
	public java.util.List<Pain00100102GrpSingleTicket> getSingleTickets() {
		return singleTickets;
	}
	
	/**
	 * The header is read from the finished document, so appendText depends on this having run for
	 * messageIdentification and creationDateTime.
	 */
	public void endDocument(Pain00100102GrpDocument message) {
		GroupHeader23 hdr = message.getPain00100102().getGrpHdr();
		messageIdentification = hdr.getMsgId();
		creationDateTime = hdr.getCreDtTm();
	}

	public void endGroupHeader(GroupHeader23 hdr) {
	}

	public void startDocument(Pain00100102GrpDocument message) {
	}

	public void startGroupHeader(GroupHeader23 hdr) {
	}

	public void handleTransaction(CreditTransferTransactionInformation5 t) {
		currentTicket.handleTransaction(t);
	}

	public void endPaymentInstructionInformation(PaymentInstructionInformation3 info) {
		currentTicket.endPaymentInstructionInformation(info);
		// Tickets are appended as their blocks end, so the list keeps the document's block order.
		singleTickets.add(currentTicket);
	}

	public void startPaymentInstructionInformation(PaymentInstructionInformation3 info) {
		currentTicket = new Pain00100102GrpSingleTicket();
		currentTicket.startPaymentInstructionInformation(info);
	}

	public void appendText(java.util.Locale locale, StringBuilder builder) {
		java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("de.garvovio.format.sepa.Sepa",locale);
		builder.append(bundle.getString("MAIN_SEPARATOR"));
		builder.append("\r\n");
		builder.append(bundle.getString("GUTSCHRIFTEN"));
		builder.append("\r\n");
		builder.append(bundle.getString("FILE_ID")).append(messageIdentification);
		builder.append("\r\n");
		// The pattern comes from the TIMESTAMP_FORMAT bundle key, so the layout follows the
		// locale's bundle.
		builder.append(bundle.getString("TIMESTAMP")).append(new java.text.SimpleDateFormat(bundle.getString("TIMESTAMP_FORMAT")).format(creationDateTime));
		builder.append("\r\n");
		// Each ticket writes its own lines, and the single closing separator follows the loop.
		for(Pain00100102GrpSingleTicket t : singleTickets) {
			t.appendMost(bundle,locale,builder);
		}
		builder.append(bundle.getString("MAIN_SEPARATOR"));
	}

	@Override
	public java.lang.String toString() {
		StringBuilder b = new StringBuilder();
		appendText(java.util.Locale.getDefault(), b);
		return b.toString();
	}

}

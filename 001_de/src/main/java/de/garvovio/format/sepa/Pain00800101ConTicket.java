/*
 * Collects one ticket per message of a direct debit container from parse events. startDocument
 * creates a new single ticket, and handleTransaction and endDocument feed it. endMsg then adds the
 * hash and stores the ticket; the embedded Document ends inside its Msg, so endDocument comes
 * before endMsg. appendText renders every stored ticket and then one closing separator.
 */
package de.garvovio.format.sepa;

public class Pain00800101ConTicket implements de.garvovio.format.ptk2.DisplayMessage, Pain00800101ConListener {
	private static final long serialVersionUID = 1L;
	
	private java.util.List<Pain00800101ConSingleTicket> singleTickets = new java.util.ArrayList<Pain00800101ConSingleTicket>();
	
	/**
	 * Only needed during parsing, so it is transient; it is replaced at each startDocument.
	 */
	private transient Pain00800101ConSingleTicket currentTicket;
	
	public java.util.List<Pain00800101ConSingleTicket> getSingleTickets() {
		return singleTickets;
	}
	
	public void endMsg(Pain00800101ConSepade.Msg msg) {
		currentTicket.endMsg(msg);
		// A ticket is listed only once its message ends, so the list follows the message order.
		singleTickets.add(currentTicket);
	}

	public void endDocument(Pain00800101Document document) {
		currentTicket.endDocument(document);
	}

	public void handleTransaction(DirectDebitTransactionInformation2 info) {
		currentTicket.handleTransaction(info);
	}

	public void startDocument(Pain00800101Document document) {
		currentTicket = new Pain00800101ConSingleTicket();
		currentTicket.startDocument(document);
	}


	public void appendText(java.util.Locale locale, StringBuilder builder) {
		java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("de.garvovio.format.sepa.Sepa",locale);
		for(Pain00800101ConSingleTicket t : singleTickets) {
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

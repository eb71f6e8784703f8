/*
 * Listener that turns a parsed container into one Pain00100102ConSingleTicket per Msg and renders
 * them as one text. startDocument opens a new current ticket, and transactions and endDocument are
 * forwarded to it. endMsg arrives after the Document inside the Msg has closed; it adds the hash
 * and stores the ticket. The group header callbacks do nothing.
 */
package de.garvovio.format.sepa;

import de.garvovio.format.ptk2.DisplayMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

public class Pain00100102ConTicket implements DisplayMessage,Pain00100102ConListener {
	private static final long serialVersionUID = 1L;
	
	private List<Pain00100102ConSingleTicket> singleTickets = new ArrayList<Pain00100102ConSingleTicket>();
	/**
	 * Set by startDocument; endMsg, endDocument and handleTransaction need it to have run first.
	 */
	private transient Pain00100102ConSingleTicket currentTicket;
	
	public List<Pain00100102ConSingleTicket> getSingleTickets() {
		return singleTickets;
	}
	
	public void endGroupHeader(GroupHeader20 groupHeader) {}
	public void endMsg(Pain00100102ConSepade.Msg msg) {
		currentTicket.endMsg(msg);
		singleTickets.add(currentTicket);		
	}
	public void endDocument(Pain00100102Document document) {
		currentTicket.endDocument(document);
	}
	public void handleTransaction(CreditTransferTransactionInformation2 cdtTrfTxInf) {
		currentTicket.handleTransaction(cdtTrfTxInf);
	}

	public void startGroupHeader(GroupHeader20 groupHeader) {}
	public void startDocument(Pain00100102Document document) {
		currentTicket = new Pain00100102ConSingleTicket();
		currentTicket.startDocument(document);
	}
	
	/**
	 * Appends each single ticket's block in list order, then one MAIN_SEPARATOR at the end.
	 */
	public void appendText(Locale locale, StringBuilder stringBuilder) {
		ResourceBundle t = ResourceBundle.getBundle("de.garvovio.format.sepa.Sepa", locale);
		for (Pain00100102ConSingleTicket singleTicket : singleTickets)
			singleTicket.appendMost(t, locale, stringBuilder);
		stringBuilder.append(t.getString("MAIN_SEPARATOR"));
	}

	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		appendText(Locale.getDefault(), stringBuilder);
		return stringBuilder.toString();
	}
}

/*
 * Wraps a SimpleTicket whose text was not parsed into structured results. It reports the fixed
 * result OK2 and renders the ticket's own text. guessOrderInfo works on its own and tries to pull
 * an order code pair and description out of such ticket text.
 */
package de.garvovio.format.ptk2;

import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UnparsedResultInfo implements ResultInfo {

	private static final long serialVersionUID = 1L;

	private final SimpleTicket ticket;

	UnparsedResultInfo(SimpleTicket ticket) {
		this.ticket = ticket;
	}

	/**
	 * getResults returns this one shared array on every call, so all callers receive the same
	 * instance.
	 */
	private static final Result[] MY_RESULTS = new Result[] { Result.OK2 };

	public Result getResult() {
		return Result.OK2;
	}

	public Result[] getResults() {
		return MY_RESULTS;
	}

	/**
	 * Always reports failure, even though the result is OK2.
	 */
	public boolean isSuccess() {
		return false;
	}

	public void appendText(StringBuilder b, ResourceBundle bundle) {
		b.append(ticket.toString());
	}

	public String toString() {
		return ticket.toString();
	}

	/**
	 * With DOTALL, the pattern must match the whole text. Group 1 is greedy, so the codes come
	 * from the last "3 chars, space, 4 chars" run, and the description keeps any trailing spaces.
	 * For example, "Auftrag    : Text   ABC DEFG" gives the codes ABC and DEFG and the description
	 * "Text   ". When nothing matches, the method returns null.
	 */
	public static OrderInfo guessOrderInfo(String ticketText) {
		Matcher m = Pattern.compile(".*Auftrag\\s+: (.*)([A-Z0-9]{3}?) ([A-Z0-9]{4}?).*", Pattern.DOTALL).matcher(ticketText);
		if (m.matches()) {
			OrderInfo orderType = new OrderInfo(m.group(2), m.group(3));
			orderType.setOrderTypeDescription(m.group(1));
			return orderType;
		}
		return null;
	}

	/**
	 * Prints the guessed OrderInfo for a fixed sample ticket, or "null" when nothing matches.
	 */
	public static void main(String[] args) {
		OrderInfo orderType = guessOrderInfo("09.09.08 10:57:03     Weiterverarbeitung HOST\n     Hostname   : COMBAFFM\n     Auftrag    : Eilauftrag Inlandszahlungsverkehr senden   DTE A0TI\n     Dies ist keine Bestaetigung einer evtl. notwendigen Disposition\n     durch Ihre kontofuehrende Geschaeftsstelle und/oder Ausfuehrung\n     des Auftrages.");
		if (orderType == null) {
			System.out.println("null");
		} else {
			System.out.println(orderType.toString());
		}
	}
}

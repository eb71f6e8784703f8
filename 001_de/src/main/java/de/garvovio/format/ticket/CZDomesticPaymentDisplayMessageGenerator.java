/*
 * Bridges a DomesticPaymentParser to a CZDomesticDisplayMessage. getMessage runs the parser with
 * this object as listener, and each handle call adds one payment before the built message is
 * returned. The message is created on the first payment, so it stays null if none arrives. The
 * ticket field is never reset, so reusing one generator keeps adding to the same message.
 */
package de.garvovio.format.ticket;

import de.garvovio.format.cz.DomesticPayment;
import de.garvovio.format.cz.DomesticPaymentListener;
import de.garvovio.format.cz.DomesticPaymentParser;
import de.garvovio.format.swift.ParseException;

import java.io.IOException;
import java.io.InputStream;

public class CZDomesticPaymentDisplayMessageGenerator implements DomesticPaymentListener, DisplayMessageGenerator {

	private CZDomesticDisplayMessage ticket = null;

	@Override
	public CZDomesticDisplayMessage getMessage(InputStream is) throws IOException, ParseException {
		new DomesticPaymentParser(this).parse(is);
		return getTicket();
	}

	public CZDomesticDisplayMessage getTicket() {
		return ticket;
	}

	/**
	 * Left-pads with zeros to the given length, e.g. ("42", 5) gives "00042"; null counts as empty
	 * and longer values come back unchanged.
	 */
	public static String normalize(String value, int length)
	{
		if (value == null) {
			value = "";
		}
		int i = length - value.length();
		if (i <= 0) {
			return value;
		}
		StringBuilder sb = new StringBuilder(length);
		while (--i >= 0) {
			sb.append('0');
		}
		sb.append(value);
		return sb.toString();
	}

	@Override
	public void handle(DomesticPayment item) throws ParseException {
		if (ticket == null) {
			// The payment type of the first payment decides the title for the whole message.
			ticket = new CZDomesticDisplayMessage(item.getPaymentType());
		}
		// Only the first 1000 payments become display items, but the count and control sum below
		// cover every payment.
		if (ticket.numberOfTransactions < 1000) {
			// Only the first address line of each party is shown, and the value date must parse as
			// an int.
			CZDomesticDisplayItem cz =
							new CZDomesticDisplayItem(item.getOrderingPartyAddress()[0], item.getOrderingPartyAccount(),
													item.getPartnerAddress()[0], item.getPartnerBankCode(), item.getPartnerAccount(),
													item.getVariableSymbol(), item.getSpecificSymbol(), item.getConstantSymbol(),
													item.getSequenceNumber(), Integer.parseInt(item.getValueDate().toString()), item.getAmount());
			ticket.items.add(cz);
		}
		ticket.ctrlSum += item.getAmount();
		ticket.numberOfTransactions++;
	}
}

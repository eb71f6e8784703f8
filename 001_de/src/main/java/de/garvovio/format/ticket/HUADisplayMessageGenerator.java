/*
 * Builds a HUADisplayMessage from HUAParser callbacks. The header callback resets the counters and
 * creates the message. Each item callback adds the item to the count and sum, and turns the first
 * 1000 items into display items. getTicket then checks the count and sum against the header. The
 * header must be handled before any item, because items use ticket and sumAmt, which the header
 * sets.
 */
package de.garvovio.format.ticket;

import de.garvovio.format.hu.HUAHeader;
import de.garvovio.format.hu.HUAItem;
import de.garvovio.format.hu.HUAListener;
import de.garvovio.format.hu.HUAParser;
import de.garvovio.format.swift.Field32A;
import de.garvovio.format.swift.Field70;
import de.garvovio.format.swift.ParseException;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

public class HUADisplayMessageGenerator implements HUAListener, DisplayMessageGenerator {
	private HUADisplayMessage ticket;
	private HUAHeader header;
	private int numberOfTransactions;
	private BigDecimal sumAmt;

	@Override
	public HUADisplayMessage getMessage(final InputStream is) throws IOException, ParseException {
		// The callbacks run during parse, so getTicket sees the counts and sums they left.
		new HUAParser(this).parse(is);
		return getTicket();
	}

	/** @return the ticket, after checking transaction count and control sum against the header */
	public HUADisplayMessage getTicket() throws ParseException {
		// A header must have been handled first, or header is null here. The sum check uses
		// BigDecimal.equals, which also compares scale, so a header sum of 100.00 does not match
		// an item total of 100.0.
		if (header.getPaymentCnt() != numberOfTransactions) {
			throw new ParseException("Wrong number of transactions");
		}
		if (!header.getCtrlSum().equals(sumAmt)) {
			throw new ParseException("Wrong ctrl sum");
		}
		return ticket;
	}

	@Override
	public void handle(final HUAHeader header) {
		this.header = header;
		// init
		numberOfTransactions = 0;
		sumAmt = BigDecimal.ZERO;
		ticket = new HUADisplayMessage(header.getCustomerReference(),
				header.getCtrlSum(),
				header.getPaymentCnt(),
				header.getBic(),
				header.getAddress(),
				header.getFilename());
	}

	@Override
	public void handle(final HUAItem haupt) {
		// Every item is counted and summed, including those past the display cap, so the check in
		// getTicket covers the whole file.
		numberOfTransactions++;
		final Field32A f32a = haupt.getField32A();
		final BigDecimal c = f32a.getAmount();
		sumAmt = sumAmt.add(c);
		// Only 1000 items are kept for display, which bounds memory; the message reports how many
		// records were left out.
		if (ticket.items.size() < 1000) {
			final Field70 f70 = haupt.getField70();
			ticket.items.add(new HUADisplayItem(haupt.getBeneficiaryAddress(),
					haupt.getBeneficiaryBic(),
					haupt.getBeneficiaryBankAddress(),
					haupt.getBeneficiaryAccount(),
					haupt.getOrderingPartyAddress(),
					haupt.getBankCode(),
					haupt.getOrderingPartyAccount(),
					Integer.parseInt(f32a.getValueDate()),
					c, f32a.getCurrency(),
					f70 != null ? f70.getInformation() : null,
					haupt.getCustomerReference()));
		}
	}
}

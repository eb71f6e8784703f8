/*
 * Builds CFONB120Statement objects from a stream. getStatements runs a parser with this handler as
 * its listener. The handler keeps the statement under construction and its pending booking, and it
 * adds a statement to the result only when that statement's Block07 arrives. Block08 and Block09
 * are ignored.
 */
package de.garvovio.format.cfonb120;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CFONB120StatementHandler implements CFONB120Listener {

	private List<CFONB120Statement> statements;
	private CFONB120Statement statement;
	private CFONB120Booking booking;

	public List<CFONB120Statement> getStatements(InputStream in) throws IOException {
		statements = new ArrayList<CFONB120Statement>();
		new CFONB120Parser(this).parse(in);
		return statements;
	}

	/**
	 * A new header starts a fresh statement and drops any pending booking.
	 */
	public void handleBlock01(CFONB120Block01 block) throws IOException {
		block.parseContent();
		statement = new CFONB120Statement(block);
		booking = null;
	}

	/**
	 * Each Block04 starts a new booking, so the previous booking is added only once the next
	 * Block04 or the trailer shows that it is complete.
	 */
	public void handleBlock04(CFONB120Block04 block) throws IOException {
		if (booking != null) {
			statement.getBookings().add(booking);
		}
		block.parseContent();
		booking = new CFONB120Booking(block);
	}

	/**
	 * Adds the block to the booking opened by the last Block04, so a Block05 that follows a header
	 * directly has no booking to attach to.
	 */
	public void handleBlock05(CFONB120Block05 block) throws IOException {
		block.parseContent();
		booking.addBlock(block);
	}

	/**
	 * Adds the last pending booking before the statement is closed, because no further Block04
	 * will arrive to add it.
	 */
	public void handleBlock07(CFONB120Block07 block) throws IOException {
		if (booking != null) {
			statement.getBookings().add(booking);
		}
		block.parseContent();
		statement.setTrailer(block);
		statements.add(statement);
	}

	public void handleBlock08(CFONB120Block08 block) throws IOException {
	}

	public void handleBlock09(CFONB120Block09 block) throws IOException {
	}

}

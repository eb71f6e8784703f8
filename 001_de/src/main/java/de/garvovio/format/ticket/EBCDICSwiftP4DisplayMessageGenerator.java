/*
 * Supplies the EBCDIC base generator with a BundesbankExtractorClearingDTA built with the flag
 * true; its reported logical files form the base class's ticket.
 */
package de.garvovio.format.ticket;

import de.garvovio.format.bundesbank.BundesbankExtractor;
import de.garvovio.format.bundesbank.BundesbankExtractorClearingDTA;

import java.io.OutputStream;

public class EBCDICSwiftP4DisplayMessageGenerator extends EBCDICDisplayMessageGenerator {
	public OutputStream getExtractor(BundesbankExtractor.BundesbankListener listener) {
		return new BundesbankExtractorClearingDTA(listener, true);
	}
}

/*
 * Supplies the EBCDIC base generator with a BundesbankExtractorHBV_EMZ_EKI set to
 * SLF.SLF_6_UNCOMPRESSED; the logical files it reports become the base class's ticket.
 */
package de.garvovio.format.ticket;

import de.garvovio.format.bundesbank.BundesbankExtractor;
import de.garvovio.format.bundesbank.BundesbankExtractorHBV_EMZ_EKI;
import de.garvovio.format.bundesbank.SLF;

import java.io.OutputStream;

public class EBCDICSwiftU6DisplayMessageGenerator extends EBCDICDisplayMessageGenerator {
	public OutputStream getExtractor(BundesbankExtractor.BundesbankListener listener) {
		return new BundesbankExtractorHBV_EMZ_EKI(listener, SLF.SLF_6_UNCOMPRESSED);
	}
}

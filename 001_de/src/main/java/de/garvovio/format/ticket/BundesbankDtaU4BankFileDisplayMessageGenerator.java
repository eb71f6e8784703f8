/*
 * A DTAUS display generator that reads Bundesbank DTA input through BundesbankDtaExtractor,
 * configured with SLF.SLF_4_UNCOMPRESSED.
 */
package de.garvovio.format.ticket;

import de.garvovio.format.dta.BundesbankDtaExtractor;
import de.garvovio.format.dta.DTAUSExtractor;
import de.garvovio.format.dta.SLF;

import java.io.OutputStream;

public class BundesbankDtaU4BankFileDisplayMessageGenerator extends BaseDTAUSDisplayMessageGenerator {
		
	@Override
	public OutputStream getExtractor(final DTAUSExtractor.DTAUSListener listener) {
		return new BundesbankDtaExtractor(listener, SLF.SLF_4_UNCOMPRESSED);
	}

}

package de.garvovio.format.ticket;

import de.garvovio.format.dta.BundesbankDtaExtractor;
import de.garvovio.format.dta.DTAUSExtractor;
import de.garvovio.format.dta.SLF;

import java.io.OutputStream;

/**
 * Display generator for DTAUS files of the Bundesbank in EBCDIC with the uncompressed SLF 4
 * layout. The subclasses fix the file type that every A block must have, so they can be
 * registered without arguments.
 */
public class BundesbankDtaU4DisplayMessageGenerator extends BaseDTAUSDisplayMessageGenerator {

	public static class GT extends BundesbankDtaU4DisplayMessageGenerator {
		public GT() {
			super("GT");
		}
	}

	public static class GK extends BundesbankDtaU4DisplayMessageGenerator {
		public GK() {
			super("GK");
		}
	}

	public static class LK extends BundesbankDtaU4DisplayMessageGenerator {
		public LK() {
			super("LK");
		}
	}

	public static class GB extends BundesbankDtaU4DisplayMessageGenerator {
		public GB() {
			super("GB");
		}
	}

	public static class LB extends BundesbankDtaU4DisplayMessageGenerator {
		public LB() {
			super("LB");
		}
	}

	private final String expectedFileType;

	/**
	 * @param expectedFileType file type every A block must have, or null to accept any.
	 */
	public BundesbankDtaU4DisplayMessageGenerator(final String expectedFileType) {
		this.expectedFileType = expectedFileType;
		this.isBBKFile = true;
	}

	public BundesbankDtaU4DisplayMessageGenerator() {
		this(null);
	}

	@Override
	public OutputStream getExtractor(final DTAUSExtractor.DTAUSListener listener) {
		return new BundesbankDtaExtractor(listener, SLF.SLF_4_UNCOMPRESSED, expectedFileType);
	}
}

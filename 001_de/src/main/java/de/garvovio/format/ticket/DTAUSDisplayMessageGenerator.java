package de.garvovio.format.ticket;

import de.garvovio.format.dta.DTAUSExtractor;

import java.io.OutputStream;

/**
 * Display generator for DTAUS files. The variants differ in the kind of payments a file may hold:
 * IZV any, IZG only credit transfers, IZL only direct debits.
 */
public abstract class DTAUSDisplayMessageGenerator extends BaseDTAUSDisplayMessageGenerator {

	/** Domestic payments, credit transfers or direct debits. */
	public static class IZV extends DTAUSDisplayMessageGenerator {
		public IZV() {
			super(null);
		}
	}

	/** Domestic credit transfers only. */
	public static class IZG extends DTAUSDisplayMessageGenerator {
		public IZG() {
			super(Boolean.FALSE);
		}
	}

	/** Domestic direct debits only. */
	public static class IZL extends DTAUSDisplayMessageGenerator {
		public IZL() {
			super(Boolean.TRUE);
		}
	}

	/**
	 * TRUE if only debits are allowed, FALSE if only credits, null if both.
	 */
	private final Boolean mandatoryIsDebit;

	protected DTAUSDisplayMessageGenerator(final Boolean mandatoryIsDebit) {
		this.mandatoryIsDebit = mandatoryIsDebit;
	}

	@Override
	public OutputStream getExtractor(final DTAUSExtractor.DTAUSListener listener) {
		final DTAUSExtractor extractor = new DTAUSExtractor(listener);
		extractor.setMandatoryIsDebit(mandatoryIsDebit);
		return extractor;
	}
}

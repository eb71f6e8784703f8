/*
 * Supplies an McvExtractor as the output stream for the base DTAUS display generator. The nested
 * Bundesbank class fixes the BBK flag to true, and only then is the extractor switched to MCV
 * mode.
 */
package de.garvovio.format.ticket;

import de.garvovio.format.dta.DTAUSExtractor;
import de.garvovio.format.dta.McvExtractor;

import java.io.OutputStream;

public class MCVDisplayMessageGenerator extends BaseDTAUSDisplayMessageGenerator {

	/** Bundesbank / BBK file variant */
	public static class Bundesbank extends MCVDisplayMessageGenerator {
		public Bundesbank() {
			super(true);
		}
	}

	public MCVDisplayMessageGenerator(final boolean isBBKFile) {
		this.isBBKFile = isBBKFile;
	}

	@Override
	public OutputStream getExtractor(final DTAUSExtractor.DTAUSListener listener) {
		final McvExtractor mcv = new McvExtractor(listener);
		if (isBBKFile) {
			mcv.setMode(McvExtractor.Mode.MCV);
		}
		return mcv;
	}
}

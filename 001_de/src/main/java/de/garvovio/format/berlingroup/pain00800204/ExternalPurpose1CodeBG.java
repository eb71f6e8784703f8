/*
 * Holds a text code read from XML and, when its element closes, accepts it only if it equals one
 * of fourteen fixed codes, throwing a SAXException otherwise.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class ExternalPurpose1CodeBG extends TextValue {

	private static final long serialVersionUID = 1L;

	public ExternalPurpose1CodeBG(String value) {
		super(value);
	}

	public ExternalPurpose1CodeBG() {
		super();
	}

	/**
	 * This set includes all six codes accepted by ExternalCategoryPurpose1CodeBG, plus eight more.
	 * Accepting a new code needs only one more add line in the static block.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(14);
	static {
		ALLOWED_VALUES.add("CBLK");
		ALLOWED_VALUES.add("CCRD");
		ALLOWED_VALUES.add("CDCA");
		ALLOWED_VALUES.add("CDCB");
		ALLOWED_VALUES.add("CDCD");
		ALLOWED_VALUES.add("CDCS");
		ALLOWED_VALUES.add("CDDP");
		ALLOWED_VALUES.add("CDQC");
		ALLOWED_VALUES.add("DCRD");
		ALLOWED_VALUES.add("ETUP");
		ALLOWED_VALUES.add("FCOL");
		ALLOWED_VALUES.add("ICCP");
		ALLOWED_VALUES.add("IDCP");
		ALLOWED_VALUES.add("MTUP");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The match is exact and case-sensitive, so lowercase or padded input is refused.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXException("Value '"+value+"' not allowed");
	}
}

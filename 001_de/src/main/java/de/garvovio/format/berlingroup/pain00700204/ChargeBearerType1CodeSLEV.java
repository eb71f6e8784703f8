package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

/** Classname : ChargeBearerType1CodeSLEV */
public class ChargeBearerType1CodeSLEV extends TextValue {

	private static final long serialVersionUID = 1L;

	/** Create the element {@link ChargeBearerType1CodeSLEV} for parsing. */
	public ChargeBearerType1CodeSLEV() {
	}

	/** Create the element {@link ChargeBearerType1CodeSLEV} for writing to XML. */
	public ChargeBearerType1CodeSLEV(String value) {

		super(value);
	}

	// SLEV: Following Service Level

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);

	static
	{
		// SLEV is the only accepted code; any other, e.g. "SHAR", is rejected.
		ALLOWED_VALUES.add("SLEV");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The parent finishes the text first, so the whole value is compared, case-sensitively.
		super.endElement(parser);

		if(!ALLOWED_VALUES.contains(value))
			throw new SAXException("Value '"+value+"' not allowed");
	}
}

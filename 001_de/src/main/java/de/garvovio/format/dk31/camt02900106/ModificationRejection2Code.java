/*
 * Code value that accepts only the exact strings in ALLOWED_VALUES; after the base TextValue end
 * handling, any other content raises a SAXParseException that quotes the value and carries the
 * parser's location. The set is filled once, when the class is initialised, and every instance
 * shares it.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ModificationRejection2Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public ModificationRejection2Code(String value) {
		super(value);
	}

	public ModificationRejection2Code() {
	}

	/**
	 * The 28 passed to HashSet is only an initial capacity, not a limit; adding a code means
	 * adding one line to the static block.
	 */
	private final static HashSet<String> ALLOWED_VALUES = new HashSet<String>(28);

	static {
		ALLOWED_VALUES.add("UM01");
		ALLOWED_VALUES.add("UM02");
		ALLOWED_VALUES.add("UM03");
		ALLOWED_VALUES.add("UM04");
		ALLOWED_VALUES.add("UM05");
		ALLOWED_VALUES.add("UM06");
		ALLOWED_VALUES.add("UM07");
		ALLOWED_VALUES.add("UM08");
		ALLOWED_VALUES.add("UM09");
		ALLOWED_VALUES.add("UM10");
		ALLOWED_VALUES.add("UM11");
		ALLOWED_VALUES.add("UM12");
		ALLOWED_VALUES.add("UM13");
		ALLOWED_VALUES.add("UM14");
		ALLOWED_VALUES.add("UM15");
		ALLOWED_VALUES.add("UM16");
		ALLOWED_VALUES.add("UM17");
		ALLOWED_VALUES.add("UM18");
		ALLOWED_VALUES.add("UM19");
		ALLOWED_VALUES.add("UM20");
		ALLOWED_VALUES.add("UM21");
		ALLOWED_VALUES.add("UM22");
		ALLOWED_VALUES.add("UM23");
		ALLOWED_VALUES.add("UM24");
		ALLOWED_VALUES.add("UM25");
		ALLOWED_VALUES.add("UM26");
		ALLOWED_VALUES.add("UM27");
		ALLOWED_VALUES.add("UM28");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// contains compares with String.equals, so "UM01" passes and "um01" is rejected.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}
}

/*
 * A text value limited to eight card data reading codes. The limit is enforced in endElement
 * during parsing, after the base class has processed the element.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * <p>
 * Java class for CardDataReading1Code.
 * <p>
 * Text value: Check for restricted values.
 * <p>
 * 
 */
public class CardDataReading1Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public CardDataReading1Code(String value) {
		super(value);
	}

	public CardDataReading1Code() {
	}

	/**
	 * The capacity of 8 matches the eight codes added below. The set is filled once in the static
	 * block and only read after that.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(8);
	static {
		ALLOWED_VALUES.add("BRCD");
		ALLOWED_VALUES.add("CICC");
		ALLOWED_VALUES.add("CTLS");
		ALLOWED_VALUES.add("DFLE");
		ALLOWED_VALUES.add("ECTL");
		ALLOWED_VALUES.add("MGST");
		ALLOWED_VALUES.add("PHYS");
		ALLOWED_VALUES.add("TAGC");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);

		// The match is exact on the whole string, so "PHYS" passes and "phys" fails. The exception
		// carries the parser's locator to give the error position.
		if (!ALLOWED_VALUES.contains(this.value)) {
			throw new SAXParseException("Value '" + this.value + "' not allowed", parser.getLocator());
		}
	}

}

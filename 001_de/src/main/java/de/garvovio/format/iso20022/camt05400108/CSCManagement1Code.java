/*
 * A text value restricted to four codes, checked when the element closes during parsing.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * <p>
 * Java class for CSCManagement1Code.
 * <p>
 * Text value: Check for restricted values.
 * <p>
 * 
 */
public class CSCManagement1Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public CSCManagement1Code(String value) {
		super(value);
	}

	public CSCManagement1Code() {
	}

	/**
	 * Only endElement reads this set; values passed to the String constructor are not checked
	 * against it.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(4);
	static {
		ALLOWED_VALUES.add("BYPS");
		ALLOWED_VALUES.add("NCSC");
		ALLOWED_VALUES.add("PRST");
		ALLOWED_VALUES.add("UNRD");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);

		// contains uses exact, case-sensitive String equality, so "byps" is rejected; a null value
		// fails too, since the set holds no null. The thrown SAXParseException carries the
		// parser's locator.
		if (!ALLOWED_VALUES.contains(this.value)) {
			throw new SAXParseException("Value '" + this.value + "' not allowed", parser.getLocator());
		}
	}

}

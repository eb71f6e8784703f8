/*
 * Restricts a text value to a fixed set of balance type codes. The TextValue base first reads the
 * text, and then the value is checked against ALLOWED_VALUES when the element closes.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class BalanceType12Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public BalanceType12Code(final String pValue) {
		super(pValue);
	}

	public BalanceType12Code() {
	}

	private static final HashSet<String> ALLOWED_VALUES =
		new HashSet<String>(10);

	static {
		// balance type codes accepted by endElement
		ALLOWED_VALUES.add("CLAV");
		ALLOWED_VALUES.add("CLBD");
		ALLOWED_VALUES.add("FWAV");
		ALLOWED_VALUES.add("INFO");
		ALLOWED_VALUES.add("ITAV");
		ALLOWED_VALUES.add("ITBD");
		ALLOWED_VALUES.add("OPAV");
		ALLOWED_VALUES.add("OPBD");
		ALLOWED_VALUES.add("PRCD");
		ALLOWED_VALUES.add("XPCD");
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		super.endElement(parser);

		// The HashSet lookup is exact and case-sensitive, so CLBD passes while clbd throws a
		// SAXParseException tied to the parser's current location.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed",
				parser.getLocator());
		}
	}

}

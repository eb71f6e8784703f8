package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Class for the simple content element UnitOfMeasure1Code.
 * A class for a string value used during SAX reading can be instantiated by using the public constructor, 
 * without parameters.
 */
public class UnitOfMeasure1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	/**
	 * Creates a new UnitOfMeasure1Code containing the given value.
	 * @param value the string value of the UnitOfMeasure1Code
	 */
	public UnitOfMeasure1Code(String value) {
		super(value);
	}
	
	/**
     * Instantiates a new UnitOfMeasure1Code
     */
	public UnitOfMeasure1Code() {}

	/**
	 * Shared by all instances and filled once when the class loads. No shown code modifies it
	 * afterwards.
	 */
	private static final HashSet<String> ALLOWED_VALUES;
	static {
		// The capacity of 35 equals the number of codes added below. Adjust both together.
		ALLOWED_VALUES = new HashSet<String>(35);
		ALLOWED_VALUES.add("ACRE");
		 ALLOWED_VALUES.add("ARES");
		 ALLOWED_VALUES.add("CELI");
		 ALLOWED_VALUES.add("CMET");
		 ALLOWED_VALUES.add("FOOT");
		 ALLOWED_VALUES.add("GBGA");
		 ALLOWED_VALUES.add("GBOU");
		 ALLOWED_VALUES.add("GBPI");
		 ALLOWED_VALUES.add("GBQA");
		 ALLOWED_VALUES.add("GRAM");
		 ALLOWED_VALUES.add("HECT");
		 ALLOWED_VALUES.add("INCH");
		 ALLOWED_VALUES.add("KILO");
		 ALLOWED_VALUES.add("KMET");
		 ALLOWED_VALUES.add("LITR");
		 ALLOWED_VALUES.add("METR");
		 ALLOWED_VALUES.add("MILE");
		 ALLOWED_VALUES.add("MILI");
		 ALLOWED_VALUES.add("MMET");
		 ALLOWED_VALUES.add("PIEC");
		 ALLOWED_VALUES.add("PUND");
		 ALLOWED_VALUES.add("SCMT");
		 ALLOWED_VALUES.add("SMET");
		 ALLOWED_VALUES.add("SMIL");
		 ALLOWED_VALUES.add("SQFO");
		 ALLOWED_VALUES.add("SQIN");
		 ALLOWED_VALUES.add("SQKI");
		 ALLOWED_VALUES.add("SQMI");
		 ALLOWED_VALUES.add("SQYA");
		 ALLOWED_VALUES.add("TONS");
		 ALLOWED_VALUES.add("USGA");
		 ALLOWED_VALUES.add("USOU");
		 ALLOWED_VALUES.add("USPI");
		 ALLOWED_VALUES.add("USQA");
		 ALLOWED_VALUES.add("YARD");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// super.endElement runs first so that value holds the text just read. The lookup is an
		// exact, case-sensitive match. Anything else, null included, raises a SAXParseException
		// carrying the parser's location.
		super.endElement(parser);
		if(!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}
}

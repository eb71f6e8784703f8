/*
 * Keeps a code element's text and, once the element ends, accepts it only when its length lies
 * between 1 and 4 characters. Otherwise it throws a parse error located at the parser's position.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies an external financial instrument identification type code.
 */
public class ExternalFinancialInstrumentIdentificationType1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public ExternalFinancialInstrumentIdentificationType1Code(String name) {
		super(name);
	}
	
	public ExternalFinancialInstrumentIdentificationType1Code() {
		super();
	}

	/**
	 * The length checks come after super.endElement so they work on the value the superclass
	 * produced. For example "ISIN" passes, but a five-character text fails the upper bound.
	 */
	@Override
	protected void endElement(final ElementParser parser) throws SAXException
	{
		super.endElement(parser);
		
		if (value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		}
		if (value.length() > 4) {
            throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
		}
	}
}

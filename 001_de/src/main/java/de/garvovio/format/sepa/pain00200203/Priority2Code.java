/*
 * Text value that only accepts the codes HIGH and NORM, verified after its element has ended
 * during parsing.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * <code>Priority2Code</code>
 * 
 *
 */
public class Priority2Code extends TextValue {

	private static final long serialVersionUID = 1L;

	
	public Priority2Code(String value) {
		super(value);
	}

	public Priority2Code(){ super(); }

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(2);
	static {
		ALLOWED_VALUES.add( "HIGH");
		ALLOWED_VALUES.add( "NORM");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement( parser);
		// Compared after super.endElement so value holds the parsed text. The match is exact:
		// "NORM" passes, while "norm" or a null value throws a SAXParseException with the parser's
		// locator.
		if (!ALLOWED_VALUES.contains( value)) {
			throw new SAXParseException( "Value '" + value + "' not allowed", parser.getLocator());
		}
	}

}

/*
 * Text value that accepts only the codes DD and TRF, checked once its element has ended during
 * parsing.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * <code>PaymentMethodSEPACode</code>
 * 
 *
 */
public class PaymentMethodSEPACode extends TextValue {

	private static final long serialVersionUID = 1L;

	
	public PaymentMethodSEPACode(String value) {
		super(value);
	}

	public PaymentMethodSEPACode(){ super(); }

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(2);
	static {
		ALLOWED_VALUES.add( "DD");
		ALLOWED_VALUES.add( "TRF");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement( parser);
		// Runs after super.endElement so the check sees the parsed text. The match is exact and
		// case-sensitive: "TRF" passes and "trf" throws. A null value also throws, because
		// HashSet.contains returns false for it. The exception carries the parser's locator.
		if (!ALLOWED_VALUES.contains( value)) {
			throw new SAXParseException( "Value '" + value + "' not allowed", parser.getLocator());
		}
	}

}

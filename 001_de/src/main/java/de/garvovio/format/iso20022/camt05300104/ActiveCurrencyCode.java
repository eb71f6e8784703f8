/*
 * Text type for a currency code that checks its text against a pattern once the element ends.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ActiveCurrencyCode extends TextValue {

	private static final long serialVersionUID = 1L;

	public ActiveCurrencyCode(String value) {
		super(value);
	}

	public ActiveCurrencyCode() {
		super();
	}

	// <facets>
	//   <facet name="pattern" value="[A-Z]{3,3}"/>
	// </facets>
	private final static java.util.regex.Pattern PATTERN = java.util.regex.Pattern.compile("[A-Z]{3,3}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The pattern needs three capital letters: EUR passes, while eur and EU fail. The cast
		// requires the parser to be a TextValue.TextParser.
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}
}

/*
 * Text element limited to four fixed codes, validated only when a parsed element ends.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class GroupCancellationStatus1Code
	extends
		TextValue
{
	private static final long serialVersionUID = 1L;
	/**
	 * Values passed here are not checked by this class; only parsing goes through the check in
	 * endElement.
	 */
	public GroupCancellationStatus1Code(final String value) {
		super(value);
	}
	
	public GroupCancellationStatus1Code() {
	}
	
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(4);
	static {
		ALLOWED_VALUES.add("ACCR");
		ALLOWED_VALUES.add("PACR");
		ALLOWED_VALUES.add("PDCR");
		ALLOWED_VALUES.add("RJCR");
	}
	
	@Override
	protected void endElement(final ElementParser result)
		throws	SAXException
	{
		super.endElement(result);
		// After super.endElement, the inherited value is compared by exact, case-sensitive lookup,
		// so "accr" or a null value fails; any miss throws SAXParseException at the parser's
		// locator.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", result.getLocator());
		}
	}
}

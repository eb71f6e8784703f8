/*
 * Text value restricted to a fixed set of allowed strings, checked when the parser closes the
 * element.
 */
package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class IdentificationSchemeNameSEPA extends TextValue
{
	private static final long serialVersionUID = 1L;
	
	public IdentificationSchemeNameSEPA(final String value)
	{
		super(value);
	}
	
	public IdentificationSchemeNameSEPA()
	{
		super();
	}
	
	// Beschränkt auf die wenigen erlaubten Werte
	private final static HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
	static 
	{
		ALLOWED_VALUES.add("SEPA");
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException
	{
		super.endElement(parser);
		
		// The HashSet lookup is exact and case-sensitive: "SEPA" passes, while "sepa" or " SEPA"
		// throw. A null value also throws, since contains(null) is false for this set.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
	}
}

/*
 * Text element that accepts only the value SCOR, checked once the inherited end-of-element
 * handling has run.
 */
package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Type of creditor reference.
 * SCOR: Structured communication reference.
 */
public class DocumentType3CodeSEPA extends TextValue
{
	private static final long serialVersionUID = 1L;
	public DocumentType3CodeSEPA( String value ) { super(value); }
	public DocumentType3CodeSEPA() { super(); }
	
	// Restricted to the following values:
	// SCOR
	private static final HashSet<String> ALLOWED_VALUES =
		new HashSet<String>(1);
	static {
		ALLOWED_VALUES.add( "SCOR" );
	}

	@Override
	protected void endElement( ElementParser parser ) throws SAXException {
		super.endElement(parser);
		// HashSet.contains is case-sensitive and false for null, so 'scor' or a null value throws
		// a SAXParseException at the parser's location.
		if( !ALLOWED_VALUES.contains(value) ) {
			throw new SAXParseException( "Value '"+value+"' not allowed", parser.getLocator() );
		}
	}
}

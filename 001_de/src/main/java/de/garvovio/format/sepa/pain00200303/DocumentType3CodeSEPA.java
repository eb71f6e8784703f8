/*
 * A text code element that, once parsed, accepts only the values in ALLOWED_VALUES. That set holds
 * the single entry "SCOR". Any other value raises a SAXParseException at the parser's current
 * location.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * BaseElement class
 *
 * "DocumentType3CodeSEPA" 
 */
public class DocumentType3CodeSEPA extends TextValue {
	private static final long serialVersionUID = 1L;

	/**
	 * parametrisierter Konstruktor
	 * 
	 * @param value
	 */
	public DocumentType3CodeSEPA(String value) {
		super(value);
	}
	
	/**
	 * interner parameterloser Konstruktor zur Deserialisierung
	 */
	public DocumentType3CodeSEPA() {
	}

	/**
 	 * erlaubte Werte
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
	static {
		ALLOWED_VALUES.add("SCOR");
	}


	/*
	 * (non-Javadoc)
	 * @see de.garvovio.ebics.TextValue#endElement(de.garvovio.ebics.ElementParser)
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The base parsing must run first so that value holds the element text checked below.
		super.endElement(parser);
		
		// HashSet.contains compares exactly and is case-sensitive, so "scor" is rejected.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '"+ value +"' not allowed", parser.getLocator());
		}
	}	
}

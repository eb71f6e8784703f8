/*
 * Wraps a single purpose code child, Cd, read from the parent's namespace and written back under
 * the same name.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * An element for EBICS SEPA initiation orders
 */
public class PurposeSCT extends BaseElement {

	private static final long serialVersionUID = 1L;

	private ExternalPurposeCode cd;

	public ExternalPurposeCode getCd() {
		return cd;
	}

	@Override
	protected BaseElement createChild( ElementParser parser, String uri, String localName, String qName ) throws SAXException {
		// One combined test: namespace, name and ordinal 0 must all pass, otherwise null is
		// returned. Cd is also the last mandatory child.
		if ( parser.isParentUri( uri ) && "Cd".equals( localName ) && parser.allowChild( 0 ) ) {
			return cd = new ExternalPurposeCode();
		}
		return null;
	}

	@Override
	protected void endElement( ElementParser parser ) throws SAXException {
		parser.checkLastMandatory( 0 );
	}

	@Override
	protected void printValue( XmlWriter writer ) {
		writer.writeNamespacedElement( null, "Cd", cd );
	}
}

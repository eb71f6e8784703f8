/*
 * Address block made of any number of address lines followed by a country, read in that sequence
 * and written back the same way.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * An element for an address in an EBICS SEPA initiation order
 */
public class PostalAddressSCT extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty, and each parsed AdrLine is appended, so lines keep document order.
	 */
	private List<Max70Text> adrLines = new ArrayList<>(0);

	private CountryCode ctry;

	public List<Max70Text> getAdrLines() {
		return adrLines;
	}

	public CountryCode getCtry() {
		return ctry;
	}

	@Override
	protected BaseElement createChild( ElementParser parser, String uri, String localName, String qName ) throws SAXException {
		if ( parser.isParentUri( uri ) ) {
			// allowOrIsChild lets AdrLine repeat at ordinal 0. Ctry at ordinal 1 is the last
			// mandatory child checked in endElement.
			if ( "AdrLine".equals( localName ) && parser.allowOrIsChild( 0 ) ) {
				Max70Text text = new Max70Text();
				adrLines.add( text );
				return text;
			}
			if ( "Ctry".equals( localName ) && parser.allowChild( -1, 1 ) ) {
				return ctry = new CountryCode();
			}
		}
		return null;
	}

	@Override
	protected void endElement( ElementParser parser ) throws SAXException {
		parser.checkLastMandatory( 1 );
	}

	@Override
	protected void printValue( XmlWriter writer ) {
		writer.writeElements( null, "AdrLine", adrLines );
		writer.writeNamespacedElement( null, "Ctry", ctry );
	}
}

/*
 * Holds a person identification whose only child is a RestrictedPersonIdentificationSEPA written
 * as Othr. createChild builds that child during parsing when an Othr arrives in the parent's
 * namespace at the allowed position 0. endElement checks the mandatory state at that position, and
 * printValue writes the child back under the name Othr.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <code>PersonIdentificationSEPA2</code>
 * 
 *
 */
public class PersonIdentificationSEPA2 extends BaseElement {

	private static final long serialVersionUID = 1L;
	private RestrictedPersonIdentificationSEPA othr;
	public RestrictedPersonIdentificationSEPA getOthr() {
		return othr;
	}



	public PersonIdentificationSEPA2(RestrictedPersonIdentificationSEPA othr) {
		super();
		this.othr = othr;
	}

	public PersonIdentificationSEPA2(){ super(); }

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri( namespaceURI)) {
			if ( "Othr".equals(localName) && parser.allowChild( 0)) {
				// Assigns and returns the same new object, so what is parsed into it is kept in
				// othr. Any other name or namespace falls through to null.
				return othr = new RestrictedPersonIdentificationSEPA();
			}
		}
		
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}



	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null,"Othr", othr);
	}

}

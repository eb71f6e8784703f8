/*
 * An XML element identifying an organisation, holding a BICOrBEI code and an Othr identifier that
 * are read through createChild and written by printValue in that order.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OrganisationIdentification4 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private AnyBICIdentifier bICOrBEI;
	private GenericOrganisationIdentification1 othr;

	public AnyBICIdentifier getBICOrBEI() {
		return bICOrBEI;
	}

	public void setBICOrBEI(AnyBICIdentifier bICOrBEI) {
		this.bICOrBEI = bICOrBEI;
	}

	public GenericOrganisationIdentification1 getOthr() {
		return othr;
	}

	public void setOthr(GenericOrganisationIdentification1 othr) {
		this.othr = othr;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		// Othr is offered to the parser with the positions -1 and 1, while BICOrBEI has 0 only.
		// Unknown names and other namespaces give null, and with no endElement override this class
		// adds no mandatory-child check of its own.
		if (parser.isParentUri(uri)) {
			if ("BICOrBEI".equals(localName) && parser.allowChild(0)) {
				return bICOrBEI = new AnyBICIdentifier();
			} else if ("Othr".equals(localName) && parser.allowChild(-1, 1)) {
				return othr = new GenericOrganisationIdentification1();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "BICOrBEI", bICOrBEI);
		writer.writeNamespacedElement(null, "Othr", othr);
	}
}

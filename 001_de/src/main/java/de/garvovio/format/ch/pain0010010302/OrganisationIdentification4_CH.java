/*
 * Parses and writes an organisation identification with a BICOrBEI child and one Othr field in
 * place of a list. createChild creates each child, stores it in its field and returns it for the
 * parser to fill. printValue writes both back in the same order.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OrganisationIdentification4_CH extends BaseElement {

	private static final long serialVersionUID = 1L;

	private AnyBICIdentifier bICOrBEI;
	public AnyBICIdentifier getBICOrBEI() {
		return bICOrBEI;
	}
	public void setBICOrBEI(AnyBICIdentifier bICOrBEI) {
		this.bICOrBEI = bICOrBEI;
	}

	private GenericOrganisationIdentification1 othr;
	public GenericOrganisationIdentification1 getOthr() {
		return othr;
	}
	public void setOthr(GenericOrganisationIdentification1 othr) {
		this.othr = othr;
	}

	public OrganisationIdentification4_CH() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("BICOrBEI".equals(localName) && parser.allowChild(0)) {
				return bICOrBEI = new AnyBICIdentifier();
			} else if("Othr".equals(localName) && parser.allowChild(-1, 1)) {
				return othr = new GenericOrganisationIdentification1();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "BICOrBEI", bICOrBEI);
		// Othr is written after BICOrBEI, the order createChild checks them in.
		writer.writeNamespacedElement(null, "Othr", othr);
	}
}

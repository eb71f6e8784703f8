/*
 * Holds one of two optional child elements, BICOrBEI or Othr, set either through the setters or by
 * the parser, and writes both back out. On each start tag createChild builds the matching object
 * and stores it in its field, and printValue emits the fields in the same order.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OrganisationIdentification4_GBIC extends BaseElement {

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

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			// BICOrBEI is checked against position 0, while the Othr branch passes -1 and 1 to the
			// parser, so whether both may appear together is left to the parser's allowChild
			// rules.
			if("BICOrBEI".equals(localName) && parser.allowChild(0)) {
				return bICOrBEI = new AnyBICIdentifier();
			}
			if("Othr".equals(localName) && parser.allowChild(-1, 1)) {
				return othr = new GenericOrganisationIdentification1();
			}
		}
		// A tag from another namespace, an unknown name, or one whose allowChild check returns
		// false ends here with null.
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter printer) {
		printer.writeNamespacedElement(null, "BICOrBEI", bICOrBEI);
		printer.writeNamespacedElement(null, "Othr", othr);
	}
}

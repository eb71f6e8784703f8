/*
 * Models an organisation identification with two children, a BICOrBEI identifier and an Othr
 * entry. They are set through the setters, or created by the parser through createChild as
 * matching child elements arrive. printValue writes them back in that same order.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OrganisationIdentification4_GBIC extends BaseElement {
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

	public OrganisationIdentification4_GBIC() {
		super();
	}

	 /**
	  * Each match stores the new, empty child in its field and returns it so the parser can fill
	  * it. A foreign namespace or an unknown name returns null. A name accepted a second time
	  * replaces the object held earlier.
	  */
	 @Override
	protected BaseElement createChild(ElementParser parser, String namespace, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespace)) {
			if ("BICOrBEI".equals(localName) && parser.allowChild(0)) {
				return this.bICOrBEI = new AnyBICIdentifier();
			}
			if ("Othr".equals(localName) && parser.allowChild(-1, 1)) {
				return this.othr = new GenericOrganisationIdentification1();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "BICOrBEI", this.bICOrBEI);

		writer.writeNamespacedElement(null, "Othr", this.othr);
	}
}

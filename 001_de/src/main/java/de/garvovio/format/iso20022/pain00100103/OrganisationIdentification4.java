/*
 * Holds an optional BIC-or-BEI identifier and any number of Othr entries, filled by parsing or
 * through the setter and the list. printValue writes BICOrBEI first, then every Othr in list
 * order.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OrganisationIdentification4 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private AnyBICIdentifier bICOrBEI;
	public AnyBICIdentifier getBICOrBEI() {
		return bICOrBEI;
	}
	public void setBICOrBEI(AnyBICIdentifier bICOrBEI) {
		this.bICOrBEI = bICOrBEI;
	}

	/**
	 * getOthrs returns this list itself, so callers add entries by changing it directly. It starts
	 * empty.
	 */
	private java.util.List<GenericOrganisationIdentification1> othrs = new java.util.ArrayList<GenericOrganisationIdentification1>(0);
	public java.util.List<GenericOrganisationIdentification1> getOthrs() {
		return othrs;
	}

	public OrganisationIdentification4() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("BICOrBEI".equals(localName) && parser.allowChild(0)) {
				return bICOrBEI = new AnyBICIdentifier();
			} else if("Othr".equals(localName) && parser.allowOrIsChild(-1, 1)) {
				GenericOrganisationIdentification1 result = new GenericOrganisationIdentification1();
				othrs.add(result);
				return result;
			}
		}
		return null;
	}

	/**
	 * There is no endElement override here, so no mandatory-child check runs when this element
	 * closes.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "BICOrBEI", bICOrBEI);
		writer.writeElements(null, "Othr", othrs);
	}
}

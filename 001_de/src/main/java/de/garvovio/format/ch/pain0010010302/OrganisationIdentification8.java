package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OrganisationIdentification8 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private AnyBICIdentifier anyBIC;
	public AnyBICIdentifier getAnyBIC() {
		return anyBIC;
	}
	public void setAnyBIC(AnyBICIdentifier anyBIC) {
		this.anyBIC = anyBIC;
	}

	private java.util.List<GenericOrganisationIdentification1> othrs = new java.util.ArrayList<GenericOrganisationIdentification1>(0);
	public java.util.List<GenericOrganisationIdentification1> getOthrs() {
		return othrs;
	}

	public OrganisationIdentification8() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("AnyBIC".equals(localName) && parser.allowChild(0)) {
				return anyBIC = new AnyBICIdentifier();
			} else if("Othr".equals(localName) && parser.allowOrIsChild(-1, 1)) {
				GenericOrganisationIdentification1 result = new GenericOrganisationIdentification1();
				othrs.add(result);
				return result;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "AnyBIC", anyBIC);
		writer.writeElements(null, "Othr", othrs);
	}
}

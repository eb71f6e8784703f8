/*
 * Holds a name text and a party-choice identifier. Both are parsed in the order Nm then Id and
 * written back in that same order.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private Max70Text Nm;
	private PartySEPAChoice Id;

	public Max70Text getNm() {
		return Nm;
	}

	public void setNm(Max70Text nm) {
		Nm = nm;
	}

	public PartySEPAChoice getId() {
		return Id;
	}

	public void setId(PartySEPAChoice id) {
		Id = id;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("Nm".equals(localName) && parser.allowChild(0)) {
				return Nm = new Max70Text();
			}
			if ("Id".equals(localName) && parser.allowChild(-1,1)) {
				return Id = new PartySEPAChoice();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Nm", Nm);
		writer.writeNamespacedElement(null, "Id", Id);
	}
}

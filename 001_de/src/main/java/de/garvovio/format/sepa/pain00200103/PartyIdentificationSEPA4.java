/*
 * Holds a name text and a private-party identifier, parsed as Nm then Id and written back in that
 * order.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA4 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private Max70Text Nm;
	private PartySEPA2 Id;

	public Max70Text getNm() {
		return Nm;
	}

	public void setNm(Max70Text nm) {
		Nm = nm;
	}

	public PartySEPA2 getId() {
		return Id;
	}

	public void setId(PartySEPA2 id) {
		Id = id;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("Nm".equals(localName) && parser.allowChild(0)) {
				return Nm = new Max70Text();
			}
			if ("Id".equals(localName) && parser.allowChild(-1,1)) {
				return Id = new PartySEPA2();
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

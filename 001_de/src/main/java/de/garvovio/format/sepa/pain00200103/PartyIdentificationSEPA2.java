/*
 * Holds a name, a postal address and a party-choice identifier at places 0, 1 and 2. createChild
 * and printValue keep that order, so any reordering must be made in both.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA2 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private Max70Text Nm;
	private PostalAddressSEPA PstlAdr;
	private PartySEPAChoice Id;

	public Max70Text getNm() {
		return Nm;
	}
	public void setNm(Max70Text nm) {
		Nm = nm;
	}
	public PostalAddressSEPA getPstlAdr() {
		return PstlAdr;
	}
	public void setPstlAdr(PostalAddressSEPA pstlAdr) {
		PstlAdr = pstlAdr;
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
			if ("PstlAdr".equals(localName) && parser.allowChild(-1,1)) {
				return PstlAdr = new PostalAddressSEPA();
			}
			if ("Id".equals(localName) && parser.allowChild(-1,2)) {
				return Id = new PartySEPAChoice();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Nm", Nm);
		writer.writeNamespacedElement(null, "PstlAdr", PstlAdr);
		writer.writeNamespacedElement(null, "Id", Id);
	}
}

/*
 * Party identification with an optional name and an optional identification choice. It has only
 * setters and the implicit no-argument constructor. There is no endElement override, so unlike the
 * other party type no child is checked as mandatory when the element closes.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private Max70Text nm;
	private PartySEPAChoice id;

	public Max70Text getNm() {
		return nm;
	}

	public void setNm(Max70Text nm) {
		this.nm = nm;
	}

	public PartySEPAChoice getId() {
		return id;
	}

	public void setId(PartySEPAChoice id) {
		this.id = id;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			// Nm
			if ("Nm".equals(localName) && parser.allowChild(0)) {
				return nm = new Max70Text();
			}
			// Id
			if ("Id".equals(localName) && parser.allowChild(-1,1)) {
				return id = new PartySEPAChoice();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "Id", id);
	}

}

/*
 * Party identification with a mandatory name followed by an optional postal address and an
 * optional identification choice. The constructor takes only the name, and the optional parts are
 * set afterwards through setters. Parsing fills each field by element name, endElement requires
 * the name, and printValue writes Nm, PstlAdr and Id in that order.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA2 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private Max70Text nm;
	private PostalAddressSEPA pstlAdr;
	private PartySEPAChoice id;

	public Max70Text getNm() {
		return nm;
	}

	public PostalAddressSEPA getPstlAdr() {
		return pstlAdr;
	}

	public void setPstlAdr(PostalAddressSEPA pstlAdr) {
		this.pstlAdr = pstlAdr;
	}

	public PartySEPAChoice getId() {
		return id;
	}

	public void setId(PartySEPAChoice id) {
		this.id = id;
	}

	public PartyIdentificationSEPA2(Max70Text nm) {
		this.nm = nm;
	}

	public PartyIdentificationSEPA2() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			// Nm
			if ("Nm".equals(localName) && parser.allowChild(0)) {
				return nm = new Max70Text();
			}
			// PstlAdr
			if ("PstlAdr".equals(localName) && parser.allowChild(1)) {
				return pstlAdr = new PostalAddressSEPA();
			}
			// Id
			if ("Id".equals(localName) && parser.allowChild(0, 2)) {
				return id = new PartySEPAChoice();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Only Nm, at index 0, is mandatory; PstlAdr and Id may both be absent.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The write order follows the schema sequence Nm, PstlAdr, Id.
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
		writer.writeNamespacedElement(null, "Id", id);
	}

}

/*
 * Reads and writes an element with Nm (Max70Text) and Id (PartySEPA2) children, both settable
 * through setters. It differs from PartyIdentificationSEPA1 in the type of Id.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * PartyIdentificationSEPA4
 */
public class PartyIdentificationSEPA4 extends BaseElement {
	private static final long	serialVersionUID	= 1L;
	private Max70Text nm;
	private PartySEPA2 id;

	public Max70Text getNm() {
		return nm;
	}

	public void setNm(Max70Text nm) {
		this.nm = nm;
	}

	public PartySEPA2 getId() {
		return id;
	}

	public void setId(PartySEPA2 id) {
		this.id = id;
	}

	/**
	 * Nm is gated with allowChild(0) and Id with allowChild(-1, 1). No endElement override follows
	 * in this class.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String lName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Nm".equals(lName) && parser.allowChild(0)) {
				nm = new Max70Text();
				return nm;
			}
			if ("Id".equals(lName) && parser.allowChild(-1, 1)) {
				id = new PartySEPA2();
				return id;
			}
		}
		return null;
	}

	/**
	 * Nm is always written before Id.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "Id", id);
	}
}

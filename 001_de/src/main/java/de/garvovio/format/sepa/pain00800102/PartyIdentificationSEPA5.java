/*
 * Reads and writes an element with Nm (Max70Text) and PstlAdr (PostalAddressSEPA) children. Nm is
 * fixed by the constructor or by parsing, while PstlAdr also has a setter.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * PartyIdentificationSEPA5
 */
public class PartyIdentificationSEPA5 extends BaseElement {
	private static final long	serialVersionUID	= 1L;
	private Max70Text nm;
	private PostalAddressSEPA pstlAdr;

	public Max70Text getNm() {
		return nm;
	}

	public PostalAddressSEPA getPstlAdr() {
		return pstlAdr;
	}

	public void setPstlAdr(PostalAddressSEPA pstlAdr) {
		this.pstlAdr = pstlAdr;
	}

	public PartyIdentificationSEPA5(Max70Text nm) {
		this.nm = nm;
	}

	public PartyIdentificationSEPA5() {
	}

	/**
	 * Nm is gated with allowChild(0) and PstlAdr with allowChild(1). A matching name replaces the
	 * field with a fresh object that the parser then fills.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String lName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Nm".equals(lName) && parser.allowChild(0)) {
				nm = new Max70Text();
				return nm;
			}
			if ("PstlAdr".equals(lName) && parser.allowChild(1)) {
				pstlAdr = new PostalAddressSEPA();
				return pstlAdr;
			}
		}
		return null;
	}

	/**
	 * Once the element ends, checkLastMandatory(0) is called on the parser.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	/**
	 * Output order is Nm, then PstlAdr.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
	}
}

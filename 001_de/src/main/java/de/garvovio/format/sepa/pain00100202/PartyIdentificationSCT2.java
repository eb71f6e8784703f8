/*
 * Party identification holding a name and a postal address. Nm and PstlAdr are parsed into fields
 * and printed in that order, while an Id child is accepted and discarded.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SkipElementType;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PartyIdentificationSCT2 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Name
	 */
	private Max70Text nm;

	public PartyIdentificationSCT2() {
	}

	/**
	 * Name
	 */
	public Max70Text getNm() {
		return nm;
	}

	/**
	 * Postal Address
	 */
	public PostalAddressSCT getPstlAdr() {
		return pstlAdr;
	}

	public void setPstlAdr(PostalAddressSCT pstlAdr) {
		this.pstlAdr = pstlAdr;
	}

	/**
	 * Set by createChild when a PstlAdr element appears; it stays null otherwise.
	 */
	private PostalAddressSCT pstlAdr;
	
	/**
	 * Sets only the name; the postal address is left to setPstlAdr.
	 */
	public PartyIdentificationSCT2(Max70Text nm) {
		this.nm = nm;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Nm".equals(localName) && parser.allowChild(0)) {
				return nm = new Max70Text();
			} else if ("PstlAdr".equals(localName) && parser.allowChild(1)) {
				return pstlAdr = new PostalAddressSCT();
			} else if ("Id".equals(localName) && parser.allowChild(0, 2)) {
				// party identification is not kept; the element is skipped
				return SkipElementType.instance;
			}
		}
		return null;
	}

	/**
	 * Passes slot 0, the Nm slot, as the last mandatory child. printValue never writes Id, so a
	 * party that is parsed and printed again loses it.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
	}
}

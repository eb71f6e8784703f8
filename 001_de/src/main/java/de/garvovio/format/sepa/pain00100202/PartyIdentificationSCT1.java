/*
 * Party identification that keeps only the name: Nm is parsed into a Max70Text and written back,
 * while an Id element is accepted but thrown away, so printValue emits just Nm.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SkipElementType;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PartyIdentificationSCT1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Name
	 */
	private Max70Text nm;

	public PartyIdentificationSCT1() {
	}
	
	public PartyIdentificationSCT1(Max70Text nm) {
		this.nm = nm;
	}
	
	/**
	 * Name
	 */
	public Max70Text getNm() {
		return nm;
	}
	
	public void setNm(Max70Text nm) {
		this.nm = nm;
	}

	/**
	 * The new Max70Text is stored in nm and also returned, so the parser fills the same object
	 * that this party keeps.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Nm".equals(localName) && parser.allowChild(0)) {
				return nm = new Max70Text();
			} else if ("Id".equals(localName) && parser.allowChild(-1, 1)) {
				// party identification is not kept; the element is skipped
				return SkipElementType.instance;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Nm", nm);
	}
}

/*
 * Describes a party with a required name and an optional postal address, without the
 * identification part that its sibling classes carry. createChild fills the two fields from child
 * tags, and endElement checks the mandatory name when the element closes. printValue writes them
 * as Nm, then PstlAdr.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentification135_SDD_Reversal_6 extends BaseElement {

	private static final long serialVersionUID = 1L;

	// Sequence minMax="1,1"
	private Max140Text_SDD_Reversal nm;
	public Max140Text_SDD_Reversal getNm() {
		return nm;
	}
	
	// MinOccurs="0" MaxOccurs="1"
	private PostalAddress24_SDD_Reversal pstlAdr;
	public PostalAddress24_SDD_Reversal getPstlAdr() {
		return pstlAdr;
	}
	public void setPstlAdr(PostalAddress24_SDD_Reversal pstlAdr) {
		this.pstlAdr = pstlAdr;
	}

	
	/**
	 * Because nm has no setter, this constructor is the only way to supply the required name
	 * outside parsing. The postal address is added with setPstlAdr.
	 */
	public PartyIdentification135_SDD_Reversal_6(Max140Text_SDD_Reversal nm) {
		this.nm = nm;
	}
	public PartyIdentification135_SDD_Reversal_6() {
	
	}
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Nm".equals(localName) && parser.allowChild(0)) {
				this.nm = new Max140Text_SDD_Reversal();
				return this.nm;
			}
			if ("PstlAdr".equals(localName) && parser.allowChild(1)) {
				this.pstlAdr = new PostalAddress24_SDD_Reversal();
				return this.pstlAdr;
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Nm", this.nm);
		writer.writeNamespacedElement(null, "PstlAdr", this.pstlAdr);
	}

}

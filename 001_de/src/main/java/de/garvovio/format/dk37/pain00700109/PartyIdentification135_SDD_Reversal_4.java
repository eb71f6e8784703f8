/*
 * Holds an optional name and an optional Party38Choice_SDD_Reversal_3 identification for a party
 * in the reversal message. createChild builds each child object as its tag arrives and stores it
 * in the field. printValue later writes the fields back in the order Nm, then Id, the same order
 * as the allowChild indexes 0 and 1.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentification135_SDD_Reversal_4 extends BaseElement {

	private static final long serialVersionUID = 1L;

	// MinOccurs="0" MaxOccurs="1"
	private Max140Text_SDD_Reversal nm;
	public Max140Text_SDD_Reversal getNm() {
		return nm;
	}
	public void setNm(Max140Text_SDD_Reversal nm) {
		this.nm = nm;
	}

	// MinOccurs="0" MaxOccurs="1"
	private Party38Choice_SDD_Reversal_3 id;
	public Party38Choice_SDD_Reversal_3 getId() {
		return id;
	}
	public void setId(Party38Choice_SDD_Reversal_3 id) {
		this.id = id;
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Nm".equals(localName) && parser.allowChild(0)) {
				this.nm = new Max140Text_SDD_Reversal();
				return this.nm;
			}
			if ("Id".equals(localName) && parser.allowChild(-1, 1)) {
				this.id = new Party38Choice_SDD_Reversal_3();
				return this.id;
			}
		}
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Nm", this.nm);
		writer.writeNamespacedElement(null, "Id", this.id);
	}

}

/*
 * Describes a party with a required name, an optional postal address and an optional
 * Party38Choice_SDD_Reversal_3 identification. Parsing calls createChild for each child tag, and
 * endElement checks the mandatory name. printValue writes the children in the order Nm, PstlAdr,
 * Id. The required name can only be set through the one-argument constructor or through parsing.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentification135_SDD_Reversal_5 extends BaseElement {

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

	// MinOccurs="0" MaxOccurs="1"
	private Party38Choice_SDD_Reversal_3 id;
	public Party38Choice_SDD_Reversal_3 getId() {
		return id;
	}
	public void setId(Party38Choice_SDD_Reversal_3 id) {
		this.id = id;
	}
	
	/**
	 * nm has no setter, so this constructor is the way code builds an instance with its required
	 * name. pstlAdr and id are added afterwards through their setters.
	 */
	public PartyIdentification135_SDD_Reversal_5(Max140Text_SDD_Reversal nm) {
		this.nm = nm;
	}
	/**
	 * All three fields start null; during parsing, createChild fills them.
	 */
	public PartyIdentification135_SDD_Reversal_5() {
	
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
			if ("Id".equals(localName) && parser.allowChild(0, 2)) {
				this.id = new Party38Choice_SDD_Reversal_3();
				return this.id;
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
		writer.writeNamespacedElement(null, "Id", this.id);
	}

}

/*
 * Holds an ultimate creditor's optional name, postal address and identification, parsed from SAX
 * events and written in the order Nm, PstlAdr, Id. Every field has a setter, and the only
 * constructor takes no arguments. Unlike the plain creditor party, this class has no endElement
 * override, so no mandatory-child check runs when the element closes. Its address type is
 * AT_PostalAddress1 rather than RB32_PostalAddress1.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Party identification information
 * 
 */
public class RB32_Cdtr_Ultimate_PartyIdentification8 extends BaseElement {
	private static final long serialVersionUID = 1L;

	// Optional
	// Element: Name
	private Max70Text nm;

	// Optional
	// Element: Postal address
	private AT_PostalAddress1 pstlAdr;

	// Optional
	// Element: Identification
	private Party2Choice id;

	// ------------------------------------------------------------------
	// Properties
	// ------------------------------------------------------------------
	public Max70Text getNm() {
		return nm;
	}

	public void setNm(Max70Text nm) {
		this.nm = nm;
	}

	public AT_PostalAddress1 getPstlAdr() {
		return pstlAdr;
	}

	public void setPstlAdr(AT_PostalAddress1 pstlAdr) {
		this.pstlAdr = pstlAdr;
	}

	public Party2Choice getId() {
		return id;
	}

	public void setId(Party2Choice id) {
		this.id = id;
	}

	// ------------------------------------------------------------------
	// Constructor
	// ------------------------------------------------------------------
	// For SAX-Parser
	public RB32_Cdtr_Ultimate_PartyIdentification8() {
	}

	// ------------------------------------------------------------------
	// SAX-Parser
	// ------------------------------------------------------------------
	@Override
	protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) throws SAXException {
		// Children outside the parent's namespace are not claimed; null means no field is
		// assigned.
		if (!p.isParentUri(uri))
			return null;
		if ("Nm".equals(localName) && p.allowChild(0))
			return nm = new Max70Text();
		// PstlAdr and Id pass -1 first where the creditor party passes 0, since no child before
		// them is mandatory here.
		if ("PstlAdr".equals(localName) && p.allowChild(-1, 1))
			return pstlAdr = new AT_PostalAddress1();
		if ("Id".equals(localName) && p.allowChild(-1, 2))
			return id = new Party2Choice();
		return null;
	}

	// ------------------------------------------------------------------
	// XML-Writer
	// ------------------------------------------------------------------
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
		writer.writeNamespacedElement(null, "Id", id);
	}
}

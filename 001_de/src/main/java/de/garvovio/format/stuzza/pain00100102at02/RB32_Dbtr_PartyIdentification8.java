/*
 * Holds a debtor party: a mandatory name plus an optional postal address and identification,
 * parsed from SAX events and written in the order Nm, PstlAdr, Id. It matches the creditor party
 * type field for field. It passes the same slots 0, 1 and 2 to the parser's order checks and runs
 * the same mandatory check on slot 0 at element end. The name has no setter, so only the
 * constructor or parsing sets it.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Party identification information.
 */
public class RB32_Dbtr_PartyIdentification8 extends BaseElement {
	private static final long serialVersionUID = 1L;

	// Mandatory
	// Element: Name
	private Max70Text nm;

	// Optional
	// Element: Postal address
	private RB32_PostalAddress1 pstlAdr;

	// Optional
	// Element: Identification
	private Party2Choice id;

	// ------------------------------------------------------------------
	// Properties
	// ------------------------------------------------------------------
	public Max70Text getNm() {
		return nm;
	}

	public RB32_PostalAddress1 getPstlAdr() {
		return pstlAdr;
	}

	public void setPstlAdr(RB32_PostalAddress1 pstlAdr) {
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
	public RB32_Dbtr_PartyIdentification8(Max70Text nm) {
		this.nm = nm;
	}

	// For SAX-Parser
	public RB32_Dbtr_PartyIdentification8() {
	}

	// ------------------------------------------------------------------
	// SAX-Parser
	// ------------------------------------------------------------------
	@Override
	protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) throws SAXException {
		if (!p.isParentUri(uri))
			return null;
		// Each branch keeps the new empty object in its field and returns it, so the parser fills
		// the instance this element holds.
		if ("Nm".equals(localName) && p.allowChild(0)) {
			return nm = new Max70Text();
		}
		if ("PstlAdr".equals(localName) && p.allowChild(1)) {
			return pstlAdr = new RB32_PostalAddress1();
		}
		// Id passes 0, the slot of the mandatory Nm, together with its own slot 2.
		if ("Id".equals(localName) && p.allowChild(0, 2)) {
			return id = new Party2Choice();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser p) throws SAXException {
		// Slot 0 is Nm.
		p.checkLastMandatory(0);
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

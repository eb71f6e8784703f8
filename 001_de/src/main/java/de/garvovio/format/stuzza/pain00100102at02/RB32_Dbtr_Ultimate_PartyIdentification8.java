/*
 * Holds an ultimate debtor's optional name and identification, parsed from SAX events and written
 * in the order Nm, Id. Unlike the ultimate creditor, it has no postal address. It also has no
 * endElement override, so nothing is checked as mandatory when the element closes. Both fields
 * have setters, and the no-argument constructor is the only one.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Party identification information.
 */
public class RB32_Dbtr_Ultimate_PartyIdentification8 extends BaseElement {
	private static final long serialVersionUID = 1L;

	// Optional
	// Element: Name
	private Max70Text nm;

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
	public RB32_Dbtr_Ultimate_PartyIdentification8() {
	}

	// ------------------------------------------------------------------
	// SAX-Parser
	// ------------------------------------------------------------------
	@Override
	protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) throws SAXException {
		if (!p.isParentUri(uri))
			return null;
		if ("Nm".equals(localName) && p.allowChild(0)) {
			return nm = new Max70Text();
		}
		// Id takes slot 1 and passes -1 first, because no earlier child here is mandatory.
		if ("Id".equals(localName) && p.allowChild(-1, 1)) {
			return id = new Party2Choice();
		}
		return null;
	}

	// ------------------------------------------------------------------
	// XML-Writer
	// ------------------------------------------------------------------
	@Override
	protected void printValue(XmlWriter writer) {
		// The order of these calls sets the element order in the output: Nm before Id, matching
		// slots 0 and 1.
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "Id", id);
	}
}

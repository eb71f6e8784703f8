/*
 * Holds an originator (Orgtr) and a reason (Rsn); createChild fills them while parsing, or the
 * setters set them. printValue writes Orgtr then Rsn, the same order as their positions 0 and 1.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class StatusReasonInformationSEPA extends BaseElement {

	private static final long serialVersionUID = 1L;

	private PartyIdentificationSEPA6Choice orgtr;

	public PartyIdentificationSEPA6Choice getOrgtr() {
		return orgtr;
	}

	public void setOrgtr(PartyIdentificationSEPA6Choice orgtr) {
		this.orgtr = orgtr;
	}

	private StatusReasonSEPA rsn;

	public StatusReasonSEPA getRsn() {
		return rsn;
	}

	public void setRsn(StatusReasonSEPA rsn) {
		this.rsn = rsn;
	}

	/**
	 * Unlike StatusReasonSEPA, this class defines no endElement, so createChild is its only
	 * parsing hook and no checkLastMandatory call is made when it closes.
	 */
	protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) 
			throws SAXException {
		if (p.isParentUri(uri)) {
			if ("Orgtr".equals(localName) && p.allowChild(0)) {
				return orgtr = new PartyIdentificationSEPA6Choice();
			}
			// Rsn goes through the two-argument allowChild(-1, 1), with Rsn at position 1, while
			// Orgtr uses allowChild(0).
			if ("Rsn".equals(localName) && p.allowChild(-1, 1)) {
				return rsn = new StatusReasonSEPA();
			}
		}
		return null;
	}

	protected void printValue(XmlWriter w) {
		w.writeNamespacedElement(null, "Orgtr", orgtr);
		w.writeNamespacedElement(null, "Rsn", rsn);
	}
	
}

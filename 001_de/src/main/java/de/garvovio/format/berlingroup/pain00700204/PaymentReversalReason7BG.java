/*
 * Combines an originator party, which holds only a name, with a reversal reason choice. Both
 * fields are set only by the constructor or by parsing. createChild uses index 0 for Orgtr and 1
 * for Rsn, endElement passes 1, and printValue writes Orgtr before Rsn.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * PaymentReversalReason7BG
 */
public class PaymentReversalReason7BG extends BaseElement {
	private static final long serialVersionUID = 1L;

	private PartyIdentification43OrgtrPain orgtr;
	private ReversalReason4ChoiceBG rsn;

	public PartyIdentification43OrgtrPain getOrgtr() {
		return this.orgtr;
	}
	public ReversalReason4ChoiceBG getRsn() {
		return this.rsn;
	}

	public PaymentReversalReason7BG(final PartyIdentification43OrgtrPain orgtr, final ReversalReason4ChoiceBG rsn) {
		this.orgtr = orgtr;
		this.rsn = rsn;
	}

	public PaymentReversalReason7BG() {
	}

	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Orgtr gets a PartyIdentification43OrgtrPain, whose own createChild accepts only an
			// Nm child.
			if ("Orgtr".equals(localName) && parser.allowChild(0)) return this.orgtr = new PartyIdentification43OrgtrPain();
			if ("Rsn".equals(localName) && parser.allowChild(1)) return this.rsn = new ReversalReason4ChoiceBG();
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "Orgtr", this.orgtr);
		writer.writeNamespacedElement(null, "Rsn", this.rsn);
	}
}

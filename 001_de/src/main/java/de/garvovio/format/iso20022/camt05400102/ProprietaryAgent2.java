/*
 * Pairs a type text with an agent identification. Both are set by the constructor, and neither has
 * a setter. While parsing, createChild accepts Tp at position 0 and Agt at position 1, endElement
 * checks up to position 1, and printValue writes Tp before Agt.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryAgent2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text tp;
	public Max35Text getTp() {
		return tp;
	}

	private BranchAndFinancialInstitutionIdentification4 agt;
	public BranchAndFinancialInstitutionIdentification4 getAgt() {
		return agt;
	}

	public ProprietaryAgent2(Max35Text tp, BranchAndFinancialInstitutionIdentification4 agt) {
		super();
		this.tp = tp;
		this.agt = agt;
	}

	public ProprietaryAgent2() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			// Tp and Agt each pass a single fixed position, with no -1, unlike the optional
			// children in PartyIdentification32.
			if("Tp".equals(localName) && parser.allowChild(0)) {
				return tp = new Max35Text();
			} else if("Agt".equals(localName) && parser.allowChild(1)) {
				return agt = new BranchAndFinancialInstitutionIdentification4();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is Agt, the last of the two positions, so the check covers both children.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Agt", agt);
	}
}

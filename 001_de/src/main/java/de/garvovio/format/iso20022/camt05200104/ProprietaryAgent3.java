/*
 * Maps an XML element with a Tp text child and an Agt institution child to two fields, both when
 * parsing and when writing. Parsing fills the fields through createChild as each child starts,
 * then endElement checks the required children; printValue writes them back in the same Tp, Agt
 * order.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryAgent3 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	//<Tp>
	private Max35Text tp;
	
	public Max35Text getTp() {
		return this.tp;
	}
	
	//<Agt>
	private BranchAndFinancialInstitutionIdentification5 agt;
	
	public BranchAndFinancialInstitutionIdentification5 getAgt() {
		return this.agt;
	}
	
	public ProprietaryAgent3(Max35Text tp, BranchAndFinancialInstitutionIdentification5 agt) {
		this.tp = tp;
		this.agt = agt;
	}
	public ProprietaryAgent3() {}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if(parser.isParentUri(uri)) {
			// Index 0 is Tp's place in the sequence and 1 is Agt's; an unmatched name or another
			// namespace falls through to null.
			if("Tp".equals(localName) && parser.allowChild(0))
				return this.tp = new Max35Text();
			if("Agt".equals(localName) && parser.allowChild(1))
				return this.agt = new BranchAndFinancialInstitutionIdentification5();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.printElement(null, "Tp", this.tp);
		writer.printElement(null, "Agt", this.agt);
	}
}

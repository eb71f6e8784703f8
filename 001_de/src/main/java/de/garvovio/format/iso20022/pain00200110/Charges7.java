/*
 * Pairs a charge amount with the agent it relates to. The values come from the two-argument
 * constructor or from parsing, since there are no setters. createChild fills Amt at position 0 and
 * Agt at position 1, and printValue writes them in that order.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Charges7 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private ActiveOrHistoricCurrencyAndAmount amt;
	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}

	private BranchAndFinancialInstitutionIdentification6 agt;
	public BranchAndFinancialInstitutionIdentification6 getAgt() {
		return agt;
	}

	public Charges7(ActiveOrHistoricCurrencyAndAmount amt, BranchAndFinancialInstitutionIdentification6 agt) {
		super();
		this.amt = amt;
		this.agt = agt;
	}

	public Charges7() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			// Both tags use the single-argument allowChild with their own position.
			if("Amt".equals(localName) && parser.allowChild(0)) {
				return amt = new ActiveOrHistoricCurrencyAndAmount();
			} else if("Agt".equals(localName) && parser.allowChild(1)) {
				return agt = new BranchAndFinancialInstitutionIdentification6();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is Agt, the last of the two positions.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Amt", amt);
		writer.writeNamespacedElement(null, "Agt", agt);
	}
}

/*
 * Holds one charge: an amount, the agent it applies to and an optional charge type. Children are
 * parsed by position, Amt at 0, Agt at 1 and Tp at 2, and are written back in that same order.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Charges3 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private ActiveOrHistoricCurrencyAndAmount amt;
	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}

	private BranchAndFinancialInstitutionIdentification5 agt;
	public BranchAndFinancialInstitutionIdentification5 getAgt() {
		return agt;
	}

	private ChargeType3Choice tp;
	public ChargeType3Choice getTp() {
		return tp;
	}
	public void setTp(ChargeType3Choice tp) {
		this.tp = tp;
	}

	/**
	 * Amt and Agt have no setters, so they come only from this constructor or from parsing.
	 */
	public Charges3(ActiveOrHistoricCurrencyAndAmount amt, BranchAndFinancialInstitutionIdentification5 agt) {
		super();
		this.amt = amt;
		this.agt = agt;
	}

	public Charges3() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("Amt".equals(localName) && parser.allowChild(0)) {
				return amt = new ActiveOrHistoricCurrencyAndAmount();
			} else if("Agt".equals(localName) && parser.allowChild(1)) {
				return agt = new BranchAndFinancialInstitutionIdentification5();
			} else if("Tp".equals(localName) && parser.allowChild(2)) {
				return tp = new ChargeType3Choice();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is Agt, the last required child, so Tp at index 2 may be left out.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Keep this output order in step with the createChild indexes.
		writer.writeNamespacedElement(null, "Amt", amt);
		writer.writeNamespacedElement(null, "Agt", agt);
		writer.writeNamespacedElement(null, "Tp", tp);
	}
}

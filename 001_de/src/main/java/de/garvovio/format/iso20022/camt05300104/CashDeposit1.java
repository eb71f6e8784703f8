/*
 * Models a cash deposit: a note denomination, a note count and a total amount. All three are
 * supplied through the constructor and can afterwards only be read through getters. Parsing gates
 * NoteDnmtn, NbOfNotes and Amt with indices 0, 1 and 2. endElement passes index 2, and printValue
 * writes the three in that order.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CashDeposit1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private ActiveCurrencyAndAmount noteDnmtn;
	public ActiveCurrencyAndAmount getNoteDnmtn() {
		return noteDnmtn;
	}

	private Max15NumericText nbOfNotes;
	public Max15NumericText getNbOfNotes() {
		return nbOfNotes;
	}

	/**
	 * NoteDnmtn and Amt share the ActiveCurrencyAndAmount type, so only the tag name decides which
	 * field a parsed value fills.
	 */
	private ActiveCurrencyAndAmount amt;
	public ActiveCurrencyAndAmount getAmt() {
		return amt;
	}

	public CashDeposit1(ActiveCurrencyAndAmount noteDnmtn, Max15NumericText nbOfNotes, ActiveCurrencyAndAmount amt) {
		super();
		this.noteDnmtn = noteDnmtn;
		this.nbOfNotes = nbOfNotes;
		this.amt = amt;
	}

	public CashDeposit1() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("NoteDnmtn".equals(localName) && parser.allowChild(0)) {
				return noteDnmtn = new ActiveCurrencyAndAmount();
			} else if("NbOfNotes".equals(localName) && parser.allowChild(1)) {
				return nbOfNotes = new Max15NumericText();
			} else if("Amt".equals(localName) && parser.allowChild(2)) {
				return amt = new ActiveCurrencyAndAmount();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 2 is Amt, the last child.
		parser.checkLastMandatory(2);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "NoteDnmtn", noteDnmtn);
		writer.writeNamespacedElement(null, "NbOfNotes", nbOfNotes);
		writer.writeNamespacedElement(null, "Amt", amt);
	}
}

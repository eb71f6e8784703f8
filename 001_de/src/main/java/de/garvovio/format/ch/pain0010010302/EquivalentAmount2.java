package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Amount of money to be moved between the debtor and creditor, before deduction of charges, expressed in the currency in which it was received.
 */
public class EquivalentAmount2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/* (1..1) */
	private ActiveOrHistoricCurrencyAndAmount amt;
	/**
	 * Amount of money to be moved between the debtor and creditor, before deduction of charges, expressed in the currency in which it was received.
	 */
	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}

	/* (1..1) */
	private ActiveOrHistoricCurrencyCode ccyOfTrf;
	/**
	 * Currency in which the amount should be transferred to the beneficiary.
	 * 
	 * The currency is identified using ISO 4217.
	 */
	public ActiveOrHistoricCurrencyCode getCcyOfTrf() {
		return ccyOfTrf;
	}

	/**
	 * Both children are mandatory, so this constructor takes both.
	 */
	public EquivalentAmount2(ActiveOrHistoricCurrencyAndAmount amt, ActiveOrHistoricCurrencyCode ccyOfTrf) {
		this.amt = amt;
		this.ccyOfTrf = ccyOfTrf;
	}

	public EquivalentAmount2() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Amt must sit at position 0 and CcyOfTrf at 1, the same order printValue writes them.
			if ("Amt".equals(localName) && parser.allowChild(0)) {
				return amt = new ActiveOrHistoricCurrencyAndAmount();
				
			} else if ("CcyOfTrf".equals(localName) && parser.allowChild(1)) {
				return ccyOfTrf = new ActiveOrHistoricCurrencyCode();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is CcyOfTrf, the last mandatory child. Example: an amount of 100 in EUR with CcyOfTrf
		// CHF asks for the equivalent to be transferred in CHF.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Amt", amt);
		writer.writeNamespacedElement(null, "CcyOfTrf", ccyOfTrf);
	}

}

package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Amount of money to be transferred expressed in the transaction currency.
 */
public class EquivalentAmount2 extends BaseElement  {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Amt and CcyOfTrf are both taken by the mandatory-field constructor, and neither has a
	 * setter.
	 */
	private ActiveOrHistoricCurrencyAndAmount amt;
	private ActiveOrHistoricCurrencyCode ccyOfTrf;

	
	/**
	 * Amount of money to be transferred expressed in the transaction currency.
	 * @return amt
	 */
	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}				


	/**
	 * Currency in which the amount will be transferred.
	 * @return ccyOfTrf
	 */
	public ActiveOrHistoricCurrencyCode getCcyOfTrf() {
		return ccyOfTrf;
	}	
	

	/**
	 * Creates an instance with mandatory fields set.
	 * @param amt Amount of money to be transferred expressed in the transaction currency.
	 * @param ccyOfTrf Currency in which the amount will be transferred.
	 */
	public EquivalentAmount2(ActiveOrHistoricCurrencyAndAmount amt, ActiveOrHistoricCurrencyCode ccyOfTrf) {
		super();
		this.amt = amt;
		this.ccyOfTrf = ccyOfTrf;
	}	

	
	/**
	 * Creates an instance.
	 */
	public EquivalentAmount2() {
		super();
	}	
	

	/**
	 * Amt is at index 0 and CcyOfTrf at 1, the order printValue writes them in. Any other name
	 * returns null.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Amt".equals(name) && parser.allowChild(0))
				return amt = new ActiveOrHistoricCurrencyAndAmount();
			else if ("CcyOfTrf".equals(name) && parser.allowChild(1))
				return ccyOfTrf = new ActiveOrHistoricCurrencyCode();
		}
		return null;
	}


	/**
	 * Index 1 rather than the 0 used elsewhere, because CcyOfTrf, the second child, is the last
	 * mandatory one here.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}
	

	@Override
	protected void printValue(XmlWriter temp) {
		temp.writeElement(null, "Amt", amt);
		temp.writeElement(null, "CcyOfTrf", ccyOfTrf);
	}
}

package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Period and amount of a tax record, at positions 0 and 1.
 */
public class TaxRecordDetails2 extends BaseElement {

	private static final long	serialVersionUID	= 1L;


	private TaxPeriod2 prd;

	/**
	 * 
	 * @return	Provides information related to the period for which the tax is sent.
	 */
	public TaxPeriod2 getPrd() {
		return prd;
	}

	/**
	 * 
	 * @param prd	Provides information related to the period for which the tax is sent.
	 * @see #getPrd()
	 */
	public void setPrd(TaxPeriod2 prd) {
		this.prd = prd;
	}

	private ActiveOrHistoricCurrencyAndAmount amt;

	/**
	 * 
	 * @return	Amount related to the tax record.
	 */
	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}

	/**
	 * 
	 * @param amt	Amount related to the tax record.
	 * @see #getAmt()
	 */
	public TaxRecordDetails2(ActiveOrHistoricCurrencyAndAmount amt) {
		this.amt = amt;
	}


	/**
	 * Leaves both fields null. Parsing fills them through createChild.
	 */
	public TaxRecordDetails2() {
	}


	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Prd".equals(localName) && parser.allowChild(0)) {
				return prd=new TaxPeriod2();
			}
			if ("Amt".equals(localName) && parser.allowChild(-1,1)) {
				return amt=new ActiveOrHistoricCurrencyAndAmount();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The argument 1 is the position given to Amt in createChild. Keep the two equal if
		// children are renumbered.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Prd is written before Amt, the same order as positions 0 and 1.
		writer.writeNamespacedElement(null, "Prd", prd);
		writer.writeNamespacedElement(null, "Amt", amt);
	}

}

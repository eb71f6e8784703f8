package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Amount information specifically related to taxation.
 * <rm:TaxAmtAndTp>....</rm:TaxAmtAndTp>
 */

public class TaxAmountAndType1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private TaxAmountType1Choice tp;
	private ActiveOrHistoricCurrencyAndAmount amt;
	
	public TaxAmountType1Choice getTp() {
		return tp;
	}
	
	public void setTp(TaxAmountType1Choice tp) {
		this.tp = tp;
	}
	
	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}

	/**
	 * Amt is the child whose position is checked when the element closes, so this constructor
	 * takes it. Tp can be set afterwards.
	 */
	public TaxAmountAndType1(ActiveOrHistoricCurrencyAndAmount amt) {
		this.amt = amt;
	}

	public TaxAmountAndType1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String elementName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(elementName) && parser.allowChild(0)) {
				return tp = new TaxAmountType1Choice();
			}
			if ("Amt".equals(elementName) && parser.allowChild(-1, 1)) {
				return amt = new ActiveOrHistoricCurrencyAndAmount();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The 1 is Amt's position in createChild. Change both together if the children are
		// reordered.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter xml) {
		xml.writeNamespacedElement(null, "Tp", tp);
		xml.writeNamespacedElement(null, "Amt", amt);
	}

}

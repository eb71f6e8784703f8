package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * 
 * Period and amount of a tax record.
 * 
 */
public class TaxRecordDetails2 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private TaxPeriod2 prd;
	/**
	 * Amt has no setter; it is set only by the one-argument constructor or by parsing.
	 */
	private ActiveOrHistoricCurrencyAndAmount amt;

	/**
	 * Provides the period related information for the tax record.
	 */
	public TaxPeriod2 getPrd() {
		return prd;
	}

	/**
	 * Provides the period related information for the tax record.
	 */
	public void setPrd(TaxPeriod2 value) {
		this.prd = value;
	}

	/**
	 * Provides the amount related information for the tax record.
	 */
	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}

	/**
	 * Creates the details with the mandatory amount.
	 */
	public TaxRecordDetails2(ActiveOrHistoricCurrencyAndAmount amt) {
		this.amt = amt;
	}
	
	/**
	 * Leaves amt null until parsing supplies the Amt element.
	 */
	public TaxRecordDetails2() {
	}

	protected BaseElement createChild(ElementParser parser, String uri, String tag, String qname)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Prd".equals(tag)) {
				if (!parser.allowChild(0)) return null;
				prd = new TaxPeriod2();
				return prd;
			}
			if ("Amt".equals(tag)) {
				if (!parser.allowChild(-1,1)) return null;
				amt = new ActiveOrHistoricCurrencyAndAmount();
				return amt;
			}
		}
		return null;
	}

	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is Amt's position in createChild, so Amt is the last mandatory child checked
		// here; Prd is not checked.
		parser.checkLastMandatory(1);
	}
	
	protected void printValue(XmlWriter printer) {
		printer.writeNamespacedElement(null,"Prd",prd);
		printer.writeNamespacedElement(null,"Amt",amt);
	}	
}

/*
 * Holds a non-negative decimal amount together with a credit or debit code. Both are built by name
 * from Amt and CdtDbtInd children while parsing and are written back in that order.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AmountAndDirection35 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	private NonNegativeDecimalNumber amt;
	public NonNegativeDecimalNumber getAmt (){
		return amt;
	}
	
	private CreditDebitCode cdtDbtInd;
	public CreditDebitCode getCdtDbtInd(){
		return cdtDbtInd;
	}

	/**
	 * Neither field has a setter, so after construction they change only when parsing replaces
	 * them.
	 */
	public AmountAndDirection35(NonNegativeDecimalNumber amt,CreditDebitCode cdtDbtInd){
		this.amt = amt;
		this.cdtDbtInd = cdtDbtInd;
	}
	
	public AmountAndDirection35(){
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)	throws SAXException {
		if(parser.isParentUri(namespaceUri)){
			if("Amt".equals(localName) && parser.allowChild(0)){
				amt = new NonNegativeDecimalNumber();
				return amt;
			}
			if("CdtDbtInd".equals(localName) && parser.allowChild(1)){
				cdtDbtInd = new CreditDebitCode();
				return cdtDbtInd;
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Position 1 is CdtDbtInd, the second of the two children, so both lie up to the last
		// mandatory slot.
		parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter xml){
		xml.writeNamespacedElement(null, "Amt", amt);
		xml.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
	}
}

/*
 * One end of an amount range: a boundary amount plus a yes or no indicator Incl. Both are parsed
 * from BdryAmt and Incl children and printed in that order.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AmountRangeBoundary1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	private ImpliedCurrencyAndAmount bdryAmt;
	public ImpliedCurrencyAndAmount getBdryAmt (){
		return bdryAmt;
	}
	
	private YesNoIndicator incl;
	public YesNoIndicator getIncl(){
		return incl;
	}

	/**
	 * No setters exist, so a boundary built in code takes both values here.
	 */
	public AmountRangeBoundary1(ImpliedCurrencyAndAmount bdryAmt,YesNoIndicator incl){
		this.bdryAmt = bdryAmt;
		this.incl = incl;
	}
	
	public AmountRangeBoundary1(){
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)	throws SAXException {
		if(parser.isParentUri(namespaceUri)){
			if("BdryAmt".equals(localName) && parser.allowChild(0)){
				bdryAmt = new ImpliedCurrencyAndAmount();
				return bdryAmt;
			}
			if("Incl".equals(localName) && parser.allowChild(1)){
				incl = new YesNoIndicator();
				return incl;
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Position 1 is Incl, so BdryAmt and Incl both fall up to the last mandatory slot checked
		// here.
		parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter xml){
		xml.writeNamespacedElement(null, "BdryAmt", bdryAmt);
		xml.writeNamespacedElement(null, "Incl", incl);
	}
}

/*
 * Balance type made of a mandatory CdOrPrtry choice and an optional SubTp choice. Both are created
 * by name during parsing and written back as CdOrPrtry, then SubTp.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BalanceType12 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	private BalanceType5Choice cdOrPrtry;
	public BalanceType5Choice getCdOrPrtry(){
		return cdOrPrtry;
	}

	private BalanceSubType1Choice subTp;
	public BalanceSubType1Choice getSubTp(){
		return subTp;
	}
	public void setSubTp(BalanceSubType1Choice value){
		subTp = value;
	}
	
	/**
	 * Takes only the required choice; SubTp is added through setSubTp when needed.
	 */
	public BalanceType12(BalanceType5Choice cdOrPrtry){
		this.cdOrPrtry = cdOrPrtry;
	}
	
	public BalanceType12(){
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)	throws SAXException {
		if(parser.isParentUri(namespaceUri)){
			if("CdOrPrtry".equals(localName) && parser.allowChild(0)){
				cdOrPrtry = new BalanceType5Choice();
				return cdOrPrtry;
			}
			if("SubTp".equals(localName) && parser.allowChild(1)){
				subTp = new BalanceSubType1Choice();
				return subTp;
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Position 0 is CdOrPrtry, so SubTp at position 1 lies after the last mandatory slot.
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter xml){
		xml.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
		xml.writeNamespacedElement(null, "SubTp", subTp);
	}
}

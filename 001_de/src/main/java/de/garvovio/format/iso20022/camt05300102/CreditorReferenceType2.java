/*
 * Holds a creditor reference made of a required CdOrPrtry choice and an optional Issr text. Only
 * cdOrPrtry comes from the constructor, and only issr has a setter. Parsing fills the fields
 * through createChild as child names arrive, endElement checks the required part, and printValue
 * writes both children in the same order.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CreditorReferenceType2 extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	private CreditorReferenceType1Choice cdOrPrtry;
	private Max35Text issr;
		
	public CreditorReferenceType1Choice getCdOrPrtry() {
		return cdOrPrtry;
	}
	
	public Max35Text getIssr() {
		return issr;
	}
	
	public void setIssr(Max35Text issr)
	{
		this.issr = issr;		
	}
	
	public CreditorReferenceType2(CreditorReferenceType1Choice cdOrPrtry)
	{
		this.cdOrPrtry = cdOrPrtry;				
	}
		
	public CreditorReferenceType2()
	{
		
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)){
			// The name test runs first, so allowChild is asked only about a matching name.
			// CdOrPrtry takes position 0 and Issr position 1, the order printValue also uses.
			if("CdOrPrtry".equals(localName) && parser.allowChild(0)){
				cdOrPrtry = new CreditorReferenceType1Choice();
				return cdOrPrtry;
			}
			if("Issr".equals(localName) && parser.allowChild(1)){
				issr = new Max35Text();
				return issr;
			}			
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 0 is cdOrPrtry, the one field the constructor sets.
		parser.checkLastMandatory(0);
	}

	protected void printValue(XmlWriter xml)
	{
		xml.writeNamespacedElement(null,"CdOrPrtry", cdOrPrtry);
		xml.writeNamespacedElement(null,"Issr", issr);
	}

}

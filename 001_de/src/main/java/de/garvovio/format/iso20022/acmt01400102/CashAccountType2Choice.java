/*
 * Wraps a choice between a coded account type and proprietary text. The outer element creates one
 * CashAccountTypeCdOrPrtry when it meets a Cd or Prtry tag. The nested class then creates the
 * actual value and stores it under its tag name through setElement. Printing is handed entirely to
 * that nested wrapper.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CashAccountType2Choice extends BaseElement{
	private static final long serialVersionUID = 1L;
	private CashAccountTypeCdOrPrtry choice1;
	public CashAccountTypeCdOrPrtry getChoice1() {
		return choice1;
	
	}

	public CashAccountType2Choice(CashAccountTypeCdOrPrtry choice1) {
		super();
		this.choice1 = choice1;
	}
	public CashAccountType2Choice() {
		super();
	}
/**
 * matches is tested before allowChild, so the slot is claimed only for Cd or Prtry in the parent
 * namespace. The wrapper returned starts empty and is filled by its own createChild.
 */
@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException {
		if(CashAccountTypeCdOrPrtry.matches(parser, namespaceUri, localName)&& parser.allowChild(0))
		{
			choice1=new CashAccountTypeCdOrPrtry();
			return choice1;
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
		
	}
	/**
	 * choice1 must already be set, by parsing or by the one-argument constructor, before this
	 * runs.
	 */
	@Override
	protected void printValue(XmlWriter xmlWriter) {
		choice1.printValue(xmlWriter);
		
	}
/**
 * Holds exactly one named value. The getters look it up by class and element name, and the static
 * factories are the public way to build a filled instance for writing.
 */
public static  class CashAccountTypeCdOrPrtry extends SingleElement
	{

		private static final long serialVersionUID = 1L;

		protected CashAccountTypeCdOrPrtry(String name, BaseElement value) {
			super(name, value);
		}
		public CashAccountTypeCdOrPrtry() {
		}
		public ExternalCashAccountType1Code getCd(){
			return get(ExternalCashAccountType1Code.class,"Cd");
		}
		public static CashAccountTypeCdOrPrtry fromCd(ExternalCashAccountType1Code value){
			return new CashAccountTypeCdOrPrtry("Cd",value);
		}
		public Max35Text getPrtry(){
			return get(Max35Text.class,"Prtry");
		}
		public static CashAccountTypeCdOrPrtry fromPrtry(Max35Text value){
			return new CashAccountTypeCdOrPrtry("Prtry",value);
		}
		
		/**
		 * Checks only namespace and name, without touching parser slots, so the outer class can
		 * decide whether to create the wrapper.
		 */
		static boolean matches(ElementParser parser, String namespaceUri, String localName) {
			if(parser.isParentUri(namespaceUri)){
				if("Cd".equals(localName))return true;
				if("Prtry".equals(localName))return true;
			}
			return false;
		}
		@Override
		protected boolean isSubSequence() {
		return true;
		}
		
		/**
		 * Cd and Prtry both claim slot 0, so a single one of them fills the wrapper; other names
		 * or namespaces give null.
		 */
		@Override
		protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException {
			if(parser.isParentUri(namespaceUri)){
				if("Cd".equals(localName)&& parser.allowChild(0)){
					return setElement(localName, new ExternalCashAccountType1Code());
				}
				if("Prtry".equals(localName)&& parser.allowChild(0)){
					return setElement(localName, new Max35Text());
				}
			}
			return null;
		}
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

}

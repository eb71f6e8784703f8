/*
 * Wraps a choice between a Cd code and a Prtry text, with no element of its own around them.
 * createChild hands any Cd or Prtry element to a new BalanceSubType1Choice_C1, and printValue lets
 * that object write its chosen child directly, so the output carries Cd or Prtry as immediate
 * children.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BalanceSubType1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	private BalanceSubType1Choice_C1 choice1;
	public BalanceSubType1Choice_C1 getChoice1(){
		return choice1;
	}
	
	public BalanceSubType1Choice(BalanceSubType1Choice_C1 choice1){
		this.choice1 = choice1;
	}
	
	public BalanceSubType1Choice(){
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)	throws SAXException {
		// matches only checks namespace and name; the Cd or Prtry value itself is created by the
		// C1 object returned here.
		if(BalanceSubType1Choice_C1.matches(parser, namespaceUri, localName) && parser.allowChild(0)){
			choice1 = new BalanceSubType1Choice_C1();
			return choice1;
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter xml){
		// Needs choice1 to be set; on an object built with the no-arg constructor and never
		// filled, this throws a NullPointerException.
		choice1.printValue(xml);
	}
	
	/**
	 * Single-element slot that stores whichever of Cd or Prtry was read or given, keyed by its
	 * element name. The getters fetch by that name, and the from factories fill it through the
	 * protected constructor.
	 */
	public static class BalanceSubType1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		public ExternalBalanceSubType1Code getCd(){
			return get(ExternalBalanceSubType1Code.class,"Cd");
		}
		
		public static BalanceSubType1Choice_C1 fromCd(ExternalBalanceSubType1Code value){
			return new BalanceSubType1Choice_C1("Cd",value);
		}
		
		public Max35Text getPrtry(){
			return get(Max35Text.class,"Prtry");
		}
		
		public static BalanceSubType1Choice_C1 fromPrtry(Max35Text value){
			return new BalanceSubType1Choice_C1("Prtry",value);
		}
		
		public BalanceSubType1Choice_C1(){
		}
		
		static boolean matches(ElementParser parser, String namespaceUri, String localName) {
			if(parser.isParentUri(namespaceUri)){
				if("Cd".equals(localName)){
					return true;
				}
				if("Prtry".equals(localName)){
					return true;
				}
			}
			return false;
		}
		
		protected BalanceSubType1Choice_C1(String name,BaseElement value){
			super(name,value);
		}
		
		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)	throws SAXException {
			if(parser.isParentUri(namespaceUri)){
				// Cd and Prtry share position 0, which marks them as alternatives for the same
				// slot; setElement stores the new object under the name that was read.
				if("Cd".equals(localName) && parser.allowChild(0)){
					return setElement(localName,new ExternalBalanceSubType1Code());
				}
				if("Prtry".equals(localName) && parser.allowChild(0)){
					return setElement(localName,new Max35Text());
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

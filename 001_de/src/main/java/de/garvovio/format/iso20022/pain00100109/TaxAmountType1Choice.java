/*
 * Models an XML element whose content is one of two alternatives, Cd or Prtry, held inside a
 * nested single-entry holder. While parsing, the outer createChild asks the holder's static
 * matches whether a start tag belongs to the choice. If it does, it creates the holder, whose own
 * createChild builds the concrete child and stores it under the tag's local name. On output, the
 * outer element writes nothing of its own and delegates to the holder. Both levels call
 * checkLastMandatory(0) when their element ends.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxAmountType1Choice extends BaseElement {
	private static final long serialVersionUID = 1;
	private TaxAmountType1Choice_C1 choice1;
	/**
	 * Holds one key/value pair: the chosen tag name and its element. The from factories fix the
	 * key to Cd or Prtry, so a getter returns a value only when its class and key match the stored
	 * entry.
	 */
	public static class TaxAmountType1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1;
		protected TaxAmountType1Choice_C1(java.lang.String key, BaseElement value){
			super(key, value);
		}
			
		public ExternalTaxAmountType1Code getCd() {return this.get(ExternalTaxAmountType1Code.class, "Cd");}
		public static TaxAmountType1Choice_C1 fromCd(ExternalTaxAmountType1Code cd) {return new TaxAmountType1Choice_C1("Cd", cd);}
			
		public Max35Text getPrtry() {return this.get(Max35Text.class, "Prtry");}
		public static TaxAmountType1Choice_C1 fromPrtry(Max35Text prtry) {return new TaxAmountType1Choice_C1("Prtry", prtry);}
			
		public TaxAmountType1Choice_C1(){}
		/**
		 * Tests the same namespace rule and the same two names that createChild accepts. The outer
		 * element therefore creates a holder only for a tag the holder can take.
		 */
		static boolean matches(ElementParser parser, String namespaceUri, String localName){
			if(parser.isParentUri(namespaceUri)){
				if("Cd".equals(localName))
					return true;
				if("Prtry".equals(localName))
					return true;
			}
			return false;
		}
		@Override
		protected boolean isSubSequence(){
			return true;
		}
		@Override
		protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException{
			if(parser.isParentUri(namespaceUri)){
				// Both alternatives pass the same index 0 to allowChild, unlike sequence types
				// where each child gets its own position.
				if("Cd".equals(localName) && parser.allowChild(0)) 
					return this.setElement(localName, new ExternalTaxAmountType1Code());
				if("Prtry".equals(localName) && parser.allowChild(0)) 
					return this.setElement(localName, new Max35Text());
			}
			return null;
		}
		@Override
		protected void endElement(ElementParser parser) throws SAXException{
			parser.checkLastMandatory(0);
		}
	}
		
	public TaxAmountType1Choice_C1 getChoice1() {return choice1;}
	
	public TaxAmountType1Choice(TaxAmountType1Choice_C1 choice1){this.choice1 = choice1;}
	public TaxAmountType1Choice() {}
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException{
		if(TaxAmountType1Choice_C1.matches(parser, namespaceUri, localName) && parser.allowChild(0))
			return choice1 = new TaxAmountType1Choice_C1();
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException{
		parser.checkLastMandatory(0);
	}
	@Override
	protected void printValue(XmlWriter xml){
		choice1.printValue(xml);
	}
}

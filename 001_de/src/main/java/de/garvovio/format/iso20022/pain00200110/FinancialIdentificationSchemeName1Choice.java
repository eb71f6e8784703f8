/*
 * Models a choice between a code child "Cd" and a proprietary text child "Prtry", held through the
 * nested C1 holder. While parsing, the outer createChild asks C1.matches whether the incoming name
 * starts this choice and, if so, stores a fresh empty C1 in choice1. C1's own createChild then
 * builds the chosen value and registers it under its tag name with setElement. On output,
 * printValue delegates to choice1, so choice1 must have been set, by the constructor or by
 * parsing, before printing.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class FinancialIdentificationSchemeName1Choice extends BaseElement {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Holder for the selected alternative. The fromCd and fromPrtry factories pair a value with
	 * the same tag name that the matching getter later passes to get.
	 */
	public static class FinancialIdentificationSchemeName1Choice_C1 extends SingleElement {
	    
		private static final long serialVersionUID = 1L;

		protected FinancialIdentificationSchemeName1Choice_C1(String name, BaseElement value) {
			super(name, value);
		}
		
		public ExternalFinancialInstitutionIdentification1Code getCd() {  return get(ExternalFinancialInstitutionIdentification1Code.class, "Cd");	}
		public static FinancialIdentificationSchemeName1Choice_C1 fromCd (ExternalFinancialInstitutionIdentification1Code cd) { return new FinancialIdentificationSchemeName1Choice_C1("Cd", cd);};
		public Max35Text getPrtry() {  return get(Max35Text.class, "Prtry");	}
		public static FinancialIdentificationSchemeName1Choice_C1 fromPrtry (Max35Text prtry) { return new FinancialIdentificationSchemeName1Choice_C1("Prtry", prtry);};
				
		public FinancialIdentificationSchemeName1Choice_C1() {}
		
		/**
		 * Static test used by the outer class before any C1 exists. It matches only "Cd" or
		 * "Prtry", and only when parser.isParentUri accepts the parent argument.
		 */
		static boolean matches(ElementParser parser, String parent, String name) {
		      if (parser.isParentUri(parent)) {
		        if ("Cd".equals(name))
		          return true;
		        if ("Prtry".equals(name))
		          return true;
		      }
		      return false;
		}
		
		@Override
		protected boolean isSubSequence() {
		  return true;
		}
		
		@Override
		protected BaseElement createChild(ElementParser parser, String parent, String name, String qName)
		    throws SAXException {
		  // Both alternatives pass index 0 to allowChild. Any other name, or a parent that
		  // isParentUri rejects, yields null.
		  if (parser.isParentUri(parent)) {
		    if ("Cd".equals(name) && parser.allowChild(0)) {
		      return setElement(name, new ExternalFinancialInstitutionIdentification1Code());
		    }
		    if ("Prtry".equals(name) && parser.allowChild(0)) {
		      return setElement(name, new Max35Text());
		    }
		  }
		  return null;
		}
		
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
		      parser.checkLastMandatory(0);
		}
	}
	
	private FinancialIdentificationSchemeName1Choice_C1 choice1;
	
	public FinancialIdentificationSchemeName1Choice_C1 getChoice1() {return choice1;}
	
	public FinancialIdentificationSchemeName1Choice (FinancialIdentificationSchemeName1Choice_C1 choice1) { this.choice1=choice1;}
	
	public FinancialIdentificationSchemeName1Choice() { }
		
	@Override
	protected BaseElement createChild(ElementParser parser, String parent, String name, String qName)
	    throws SAXException {
		 // matches is checked first, so allowChild is consulted only for "Cd" or "Prtry". The new
		 // empty holder is kept in choice1 and also returned.
		 if (FinancialIdentificationSchemeName1Choice_C1.matches(parser, parent, name) && parser.allowChild(0)) { return choice1 = new FinancialIdentificationSchemeName1Choice_C1(); }
		 return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
	      parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		// Output comes entirely from the holder, which writes whichever alternative it contains.
		choice1.printValue(writer);
	}
}

/*
 * Models a price given either as a rate or as an amount. The outer element holds one nested choice
 * node. That node keeps the selected alternative under its element name through setElement, and
 * its getters read it back by name and class. The outer createChild uses the nested static matches
 * test to recognise Rate or Amt, then creates the choice node. printValue delegates straight to
 * that node, so no wrapper element is written for it.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * PriceRateOrAmountChoice  <br>
 **/
public class PriceRateOrAmountChoice extends BaseElement  {

	private static final long serialVersionUID = 1L;
	/**
	 * Node for a choice of elements   
	 **/
	private PriceRateOrAmountChoice_C1 choice1; 
	/**
	 * No setter; the choice is supplied by the constructor or built during parsing.
	 */
	public PriceRateOrAmountChoice_C1 getChoice1() { return choice1; } 	
	
	/**
	 * class for choice elements
	 **/
	public static class PriceRateOrAmountChoice_C1 extends SingleElement  {
	
		private static final long serialVersionUID = 1L;
	
		/**
		 * Rate alternative of the choice.   
		 **/
		public PercentageRate getRate() { return get(PercentageRate.class, "Rate"); } 
		/**
		 * Builds a choice node holding the given rate under the name "Rate", so getRate can later
		 * return it.
		 */
		public static PriceRateOrAmountChoice_C1 fromRate(final PercentageRate rate) {  
			return new PriceRateOrAmountChoice_C1("Rate", rate);	
		}
		
		/**
		 * Amount alternative of the choice.   
		 **/
		public ActiveOrHistoricCurrencyAnd13DecimalAmount getAmt() { return get(ActiveOrHistoricCurrencyAnd13DecimalAmount.class, "Amt"); } 
		/**
		 * Builds a choice node holding the given amount under the name "Amt", so getAmt can later
		 * return it.
		 */
		public static PriceRateOrAmountChoice_C1 fromAmt(final ActiveOrHistoricCurrencyAnd13DecimalAmount amt) {  
			return new PriceRateOrAmountChoice_C1("Amt", amt);	
		}
		
	
		// --- CONSTRUCTOR
		protected PriceRateOrAmountChoice_C1(String name, BaseElement parent) {
			super(name, parent);	
		}
		public PriceRateOrAmountChoice_C1() {
		}
	
		// --- MATCHING CHILD ELEMENTS
		static boolean matches(final ElementParser parser, final String uri, final String localName) {
			// matches looks only at the namespace and the local name and creates nothing, so the
			// outer element can test a name before building a node.
			if (!parser.isParentUri(uri)) return false;
			if ("Rate".equals(localName)) return true;
			if ("Amt".equals(localName)) return true;
			return false;
		}
	
		// --- CHILD ELEMENT FACTORY
		@Override
		protected boolean isSubSequence() {
			return true;	
		}
	
		@Override
		protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
			if (!parser.isParentUri(uri)) return null;
	
			// Both alternatives are checked at position 0, because whichever one appears fills the
			// same single slot.
			if ("Rate".equals(localName) && parser.allowChild(0) ) {  			
				return setElement(localName, new PercentageRate());			
			}
			if ("Amt".equals(localName) && parser.allowChild(0) ) {  			
				return setElement(localName, new ActiveOrHistoricCurrencyAnd13DecimalAmount());			
			}
	
			// Any other name, or a disallowed position, yields null.
			return null;	
		}
	
		@Override
		protected void endElement(final ElementParser parser) throws SAXException {
		    // Position 0 is the only slot, so this requires that one alternative was present.
		    parser.checkLastMandatory(0);	
		}
		
	}
	
	
	// --- CONSTRUCTORS
	public PriceRateOrAmountChoice(final PriceRateOrAmountChoice_C1 choice1) {
		this.choice1= choice1;
	}
	public PriceRateOrAmountChoice() {
	}
	
	
	// --- CHILD ELEMENT FACTORY
	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
		// A Rate or Amt name at position 0 makes the outer element create an empty choice node,
		// which becomes the returned child.
		if (PriceRateOrAmountChoice_C1.matches(parser, uri, localName) && parser.allowChild(0) ) {  			
			choice1 = new PriceRateOrAmountChoice_C1();			
			return choice1;	
		}
		return null;
	}
	
	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
	    // Requires the position-0 choice node to have been created.
	    parser.checkLastMandatory(0);
	}

	
	// --- WRITE XML
	
	@Override
	protected void printValue(final XmlWriter writer) {
		// The choice's content is written directly under this element, with no element named after
		// choice1.
		choice1.printValue(writer);
	}

}

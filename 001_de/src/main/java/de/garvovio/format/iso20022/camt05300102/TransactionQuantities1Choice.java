/*
 * Models a transaction quantity that is either a Qty element or a Prtry element. The outer class
 * keeps a TransactionQuantities1Choice_C1 wrapper, created by createChild once the wrapper's
 * static matches accepts the tag. The wrapper's createChild then builds the chosen child and
 * records it under its tag name with setElement. Callers that build values use fromQty or
 * fromPrtry, and printValue hands writing to the wrapper.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class TransactionQuantities1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**  <p>Java class for TransactionQuantities1Choice_C1 complex type.
	 * 
	 * 
	 */
	public static class TransactionQuantities1Choice_C1 extends SingleElement {
	
		private static final long serialVersionUID = 1L;
		
		/**
		 * The name given here is the key that getQty and getPrtry look up, so it decides which
		 * accessor returns the element.
		 */
		protected TransactionQuantities1Choice_C1(String name, BaseElement element) {
			super(name, element);
		}
			
		public FinancialInstrumentQuantityChoice getQty() {
			return get(FinancialInstrumentQuantityChoice.class, "Qty");
		}

		public static TransactionQuantities1Choice_C1 fromQty(FinancialInstrumentQuantityChoice value) {
			return new TransactionQuantities1Choice_C1("Qty", value);
		}

		public ProprietaryQuantity1 getPrtry() {
			return get(ProprietaryQuantity1.class, "Prtry");
		}
	
		public static TransactionQuantities1Choice_C1 fromPrtry(ProprietaryQuantity1 value) {
			return new TransactionQuantities1Choice_C1("Prtry", value);
		}
		public TransactionQuantities1Choice_C1() {
		}

		/**
		 * Only tests the tag name in the parent's namespace and builds nothing. Any other name or
		 * namespace gives false.
		 */
		static boolean matches(final ElementParser parser, final String uri, final String localName) 
		{
			if (parser.isParentUri(uri)) {
				if ("Qty".equals(localName)) {
					return true;
				} else if ("Prtry".equals(localName)) {
					return true;
				}
			}
			
			return false;
		}

		/**
		 * The outer class creates this wrapper for exactly the names this class's createChild
		 * accepts, so both handle the same Qty or Prtry tag.
		 */
		@Override
		protected boolean isSubSequence() {
			return true;
		}
		
		/**
		 * Both alternatives ask allowChild for position 0, their shared slot. Each new element is
		 * stored by name and returned for the parser to fill, and anything else yields null.
		 */
		@Override
		protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException 
		{
			if (parser.isParentUri(uri)) {
				if ("Qty".equals(localName)) {
	                if (parser.allowChild(0)) {
	                	return setElement(localName, new FinancialInstrumentQuantityChoice());
	                }
	            }
				else if ("Prtry".equals(localName)) {
	                if (parser.allowChild(0)) {
	                	return setElement(localName, new ProprietaryQuantity1());
	                }	
				}					
			}
			
			return null;
		}	
		
		@Override
		protected void endElement(final ElementParser parser) throws SAXException 
		{
			 // Position 0 is the only slot either alternative can fill.
			 parser.checkLastMandatory(0);			
		}
	}

	
	
	/**
	 * Null until parsing creates it or the one-argument constructor supplies it.
	 */
	private TransactionQuantities1Choice_C1 choice1;
	
	public TransactionQuantities1Choice_C1 getChoice1() {
		return choice1;
	}

	public TransactionQuantities1Choice(TransactionQuantities1Choice_C1 choice1){
		this.choice1 = choice1;
	}
	public TransactionQuantities1Choice() {
	}	
	
	@Override
	protected BaseElement createChild(final ElementParser ep, final String namespaceURI, final String localName,
		final String qName) throws SAXException 
	{
		// The wrapper is created only for a Qty or Prtry tag that matches and whose position 0 is
		// allowed; otherwise the result is null.
		if (TransactionQuantities1Choice_C1.matches(ep, namespaceURI, localName)) 
		{
	        if (ep.allowChild(0)) 
	        {
	            return choice1 = new TransactionQuantities1Choice_C1();
	        }
		}
		
		return null;
	}
	
	@Override
	protected void endElement(final ElementParser parser) throws SAXException 
	{
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter xw) 
	{
		// Writes no tag of its own; the wrapper writes whichever element it holds, so choice1 must
		// be set first.
		choice1.printValue(xw);		
	}
}

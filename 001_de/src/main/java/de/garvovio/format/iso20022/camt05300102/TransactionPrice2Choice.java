/*
 * Models a price that is either a single DealPric amount or a list of Prtry prices. The outer
 * class keeps only a TransactionPrice2Choice_C1 wrapper, created by createChild when the wrapper's
 * static matches recognises either tag. The wrapper's createChild stores the real child under its
 * tag name through setElement. For Prtry it stores an ElementList of ProprietaryPrice2 rather than
 * one element. printValue leaves all writing to the wrapper.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementList;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class TransactionPrice2Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**  <p>Java class for TransactionPrice2Choice_C1 complex type.
	 * 
	 * 
	 */
	public static class TransactionPrice2Choice_C1 extends SingleElement {
	
		private static final long serialVersionUID = 1L;
		
		/**
		 * The name passed here is the key that getDealPric and getPrtrys look up, so the factory
		 * used decides which accessor finds the value.
		 */
		protected TransactionPrice2Choice_C1(String name, BaseElement element) {
			super(name, element);
		}

		public ActiveOrHistoricCurrencyAndAmount getDealPric() {
			return get(ActiveOrHistoricCurrencyAndAmount.class, "DealPric");
		}
	
		public static TransactionPrice2Choice_C1 fromDealPric(ActiveOrHistoricCurrencyAndAmount value) {
			return new TransactionPrice2Choice_C1("DealPric", value);
		}
	
		/**
		 * Looks up the ElementList stored under "Prtry", the same name that fromPrtrys and the
		 * parsing branch use.
		 */
		public ElementList<ProprietaryPrice2> getPrtrys() {
			return get(ElementList.class, "Prtry");
		}
	
		public static TransactionPrice2Choice_C1 fromPrtrys(ElementList<ProprietaryPrice2> value) {
			return new TransactionPrice2Choice_C1("Prtry", value);
		}
		public TransactionPrice2Choice_C1() {
		}

		/**
		 * Checks only the tag name within the parent's namespace. Anything other than DealPric or
		 * Prtry gives false, and nothing is created.
		 */
		static boolean matches(final ElementParser parser, final String uri, final String localName) 
		{
			if (parser.isParentUri(uri)) {
				if ("DealPric".equals(localName)) {
					return true;
				} else if ("Prtry".equals(localName)) {
					return true;
				}
			}
			
			return false;
		}

		/**
		 * The outer class creates this wrapper for exactly the names this class's createChild
		 * accepts, so both see the same starting tag.
		 */
		@Override
		protected boolean isSubSequence() {
			return true;
		}
		
		/**
		 * Both alternatives use position 0 because they share one slot. An unknown name or a
		 * refused position yields null.
		 */
		@Override
		protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException 
		{
			if (parser.isParentUri(uri)) {
				if ("DealPric".equals(localName)) {
	                if (parser.allowChild(0)) {
	                	return setElement(localName, new ActiveOrHistoricCurrencyAndAmount());
	                }
	            }	    					
				else if ("Prtry".equals(localName)) 
				{
					if (parser.allowOrIsChild(0)) 
					{				
		            	// The list is created with ProprietaryPrice2 as its item class and the tag
		            	// name. It is the object returned to the parser, so repeated Prtry items
		            	// go into it rather than into this wrapper.
		            	return setElement(localName, new ElementList<>(ProprietaryPrice2.class, localName));
					}					
				}
			}
			
			return null;
		}	
		
		@Override
		protected void endElement(final ElementParser parser) throws SAXException 
		{
			 // Position 0 is the single slot that either alternative occupies.
			 parser.checkLastMandatory(0);			
		}
	}


	private TransactionPrice2Choice_C1 choice1;
	
	public TransactionPrice2Choice_C1 getChoice1() {
		return choice1;
	}

	public TransactionPrice2Choice(TransactionPrice2Choice_C1 choice1){
		this.choice1 = choice1;
	}
	public TransactionPrice2Choice() {
	}	

	@Override
	protected BaseElement createChild(final ElementParser ep, final String namespaceURI, final String localName,
		final String qName) throws SAXException 
	{
		// The wrapper is requested as one child at position 0, whichever alternative is present.
		if (TransactionPrice2Choice_C1.matches(ep, namespaceURI, localName)) 
		{
	        if (ep.allowChild(0)) 
	        {
	            // Storing the wrapper before returning it means choice1 is the very object the
	            // parser fills.
	            return choice1 = new TransactionPrice2Choice_C1();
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
		// No tag is written here; choice1 must be non-null, or this call throws.
		choice1.printValue(xw);		
	}

}

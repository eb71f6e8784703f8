/*
 * Models a choice element whose content is either a Cd code or a Prtry text, used both when
 * reading through the parser callbacks and when writing through printValue. The outer class holds
 * only a TechnicalInputChannel1Choice_C1 wrapper. Its createChild uses the wrapper's static
 * matches to recognise either tag name and then creates an empty wrapper. The wrapper's own
 * createChild accepts the same two names and stores the built child under that name through
 * setElement. Code that builds a value instead calls fromCd or fromPrtry, and printValue hands all
 * writing to the wrapper.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class TechnicalInputChannel1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**  <p>Java class for TechnicalInputChannel1Choice_C1 complex type.
	 * 
	 * 
	 */
	public static class TechnicalInputChannel1Choice_C1 extends SingleElement {
	
		private static final long serialVersionUID = 1L;
		
		/**
		 * The name given here is the key that getCd and getPrtry look up, so it decides which
		 * accessor finds the stored element.
		 */
		protected TechnicalInputChannel1Choice_C1(String name, BaseElement element) {
			super(name, element);
		}
	
		public ExternalTechnicalInputChannel1Code getCd() {
			return get(ExternalTechnicalInputChannel1Code.class, "Cd");
		}
	
		public static TechnicalInputChannel1Choice_C1 fromCd(ExternalTechnicalInputChannel1Code value) {
			return new TechnicalInputChannel1Choice_C1("Cd", value);
		}
	
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}
	
		public static TechnicalInputChannel1Choice_C1 fromPrtry(Max35Text value) {
			return new TechnicalInputChannel1Choice_C1("Prtry", value);
		}
		public TechnicalInputChannel1Choice_C1() {
		}

		/**
		 * Only tests the tag name within the parent's namespace and creates nothing. Any other
		 * name, or either name in another namespace, gives false.
		 */
		static boolean matches(final ElementParser parser, final String uri, final String localName) 
		{
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName)) {
					return true;					
				} else if ("Prtry".equals(localName)) {
					return true;					
				}
			}			
			
			return false;
		}

		/**
		 * The outer class creates this wrapper for exactly the tag names this class's createChild
		 * accepts, so both see the same Cd or Prtry tag.
		 */
		@Override
		protected boolean isSubSequence() {
			return true;
		}
		
		/**
		 * Both branches ask allowChild for position 0 because the two alternatives share one slot.
		 * The new child is stored under its tag name and returned for the parser to fill; an
		 * unknown name or a refused position yields null.
		 */
		@Override
		protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException 
		{
			if (parser.isParentUri(uri)) {
			    if ("Cd".equals(localName))
			    {
		            if (parser.allowChild(0)) {
		            	return setElement(localName, new ExternalTechnicalInputChannel1Code());
		            }	
			    }		    
				else if ("Prtry".equals(localName))
			    {
		            if (parser.allowChild(0)) {
		            	return setElement(localName, new Max35Text());
		            }	
			    }
				
			}
			
			return null;
		}	
		
		/**
		 * Position 0 is the single slot that either alternative fills.
		 */
		@Override
		protected void endElement(final ElementParser parser) throws SAXException 
		{
			 parser.checkLastMandatory(0);			
		}

	}

	
	
	/**
	 * Null until parsing creates it or the one-argument constructor supplies it.
	 */
	private TechnicalInputChannel1Choice_C1 choice1;

	public TechnicalInputChannel1Choice_C1 getChoice1() {
		return choice1;
	}

	public TechnicalInputChannel1Choice(TechnicalInputChannel1Choice_C1 choice1){
		this.choice1 = choice1;
	}
	public TechnicalInputChannel1Choice() {
	}

	@Override
	protected BaseElement createChild(final ElementParser ep, final String namespaceURI, final String localName,
		final String qName) throws SAXException 
	{
		if (TechnicalInputChannel1Choice_C1.matches(ep, namespaceURI, localName)) 
		{
	        if (ep.allowChild(0)) 
	        {
	            // The wrapper is assigned to choice1 in the same expression that returns it, so
	            // the field holds the very object the parser goes on to fill.
	            return choice1 = new TechnicalInputChannel1Choice_C1();
	        }
		}
		
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}


	/**
	 * Writes no tag of its own and lets the wrapper write its stored element; choice1 must be
	 * non-null here or the call throws.
	 */
	@Override
	protected void printValue(XmlWriter xw) 
	{
		choice1.printValue(xw);
	}

}

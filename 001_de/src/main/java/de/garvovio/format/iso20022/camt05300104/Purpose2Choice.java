/*
 * Wraps a choice between a coded purpose and a proprietary text purpose as an XML element. The
 * nested Purpose2Choice_C1 holds whichever single alternative is present. Its fromCd and fromPrtry
 * factories build it from a value, and during parsing its createChild stores a new
 * ExternalPurpose1Code or Max35Text through setElement. The outer element creates the holder only
 * when matches recognises the child name, and it hands printing straight to the holder.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/*
 * Underlying reason for the payment transaction.
 */
public class Purpose2Choice 
extends BaseElement
{
	private static final long serialVersionUID = 1L;

   /**
	 * Underlying reason for the payment transaction.
	 */
   public static class Purpose2Choice_C1
   extends SingleElement
   {
		private static final long serialVersionUID = 1L;
		
		protected Purpose2Choice_C1(String name, BaseElement parent) 
		{
			super(name, parent);
		}
		
		// getters
		public ExternalPurpose1Code getCd() 
		{
			// Reads the stored value by type and element name through the SingleElement lookup.
			return get(ExternalPurpose1Code.class, "Cd");
		}
		
		// constructors
		public static Purpose2Choice_C1 fromCd(ExternalPurpose1Code cd) 
		{
			// The value is passed with its element name to the SingleElement constructor, so a
			// later getCd with the same name can find it.
			return new Purpose2Choice_C1("Cd", cd);
		}

		public Max35Text getPrtry()
		{
			return get(Max35Text.class, "Prtry");
		}

		public static Purpose2Choice_C1 fromPrtry(Max35Text prtry)
		{
			return new Purpose2Choice_C1("Prtry", prtry);
		}
      
      public Purpose2Choice_C1()
      {
      }

		/**
		 * Checks only the namespace and the name, without allowChild. This lets the outer
		 * createChild decide whether to make the holder before the slot check.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) 
		{
			if (!parser.isParentUri(uri)) 
			{
				return false;
			}
			if ("Cd".equals(localName)) 
			{
				return true;
			}
			if ("Prtry".equals(localName)) 
			{
				return true;
			}
			return false;
		}
		
		@Override
		protected boolean isSubSequence() 
		{
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException 
		{
			if (!parser.isParentUri(uri)) 
			{
				return null;
			}
			// Both alternatives use slot 0 because only one of them belongs in the holder.
			if ("Cd".equals(localName) && parser.allowChild(0)) 
			{
				return setElement(localName, new ExternalPurpose1Code());
			}
			if ("Prtry".equals(localName) && parser.allowChild(0)) 
			{
				return setElement(localName, new Max35Text());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException 
		{
			parser.checkLastMandatory(0);
		}
	}

	// getters
	private Purpose2Choice_C1 choice1;	
	public Purpose2Choice_C1 getChoice1()
	{
		return this.choice1;
	}

	// constructors
	public Purpose2Choice(Purpose2Choice_C1 choice1)
	{
		this.choice1 = choice1;
	}
	
	public Purpose2Choice()
	{
	}
	
	// parsing
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException 
	{
		// Because matches is tested first, a Cd or Prtry child creates a fresh holder, which then
		// receives the actual value in its own createChild.
		if (Purpose2Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) 
		{
			this.choice1 = new Purpose2Choice_C1();
			return this.choice1;
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException 
	{
		parser.checkLastMandatory(0);
	}
	
	// printing
	@Override
	protected void printValue(XmlWriter xw) 
	{
		// choice1 must be set, by the constructor or by parsing, before printing, since it is
		// dereferenced here.
		this.choice1.printValue(xw);
	}   
}

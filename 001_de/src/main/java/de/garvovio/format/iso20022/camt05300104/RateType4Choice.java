/*
 * Wraps a choice between a percentage rate and an other-rate text as an XML element. The nested
 * RateType4Choice_C1 holds a single alternative. It is built either by fromPctg or fromOthr, or
 * during parsing by its createChild, which stores a new PercentageRate or Max35Text through
 * setElement. The outer createChild makes the holder only when matches accepts the child name, and
 * printValue passes output directly to the holder.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/*
 * Rate and type of rate to be used to compute a charge, a commission, a tax or an interest.
 */
public class RateType4Choice 
extends BaseElement
{
	private static final long serialVersionUID = 1L;

   /**
	 * Rate and type of rate to be used to compute a charge, a commission, a tax or an interest.
	 */
   public static class RateType4Choice_C1
   extends SingleElement
   {
	private static final long serialVersionUID = 1L;

	protected RateType4Choice_C1(String name, BaseElement parent) 
	{
		super(name, parent);
	}
	
	// getters
	public PercentageRate getPctg() 
	{
		// Looks up the stored value by its type and the element name Pctg.
		return get(PercentageRate.class, "Pctg");
	}
	
	// constructors
	public static RateType4Choice_C1 fromPctg(PercentageRate pctg) 
	{
		// Stores the value under the name Pctg through the SingleElement constructor, so getPctg
		// can read it back by that name.
		return new RateType4Choice_C1("Pctg", pctg);
	}

	public Max35Text getOthr()
	{
		return get(Max35Text.class, "Othr");
	}

	public static RateType4Choice_C1 fromOthr(Max35Text othr)
	{
		return new RateType4Choice_C1("Othr", othr);
	}
      
      public RateType4Choice_C1()
      {
      }

		/**
		 * Tests only the namespace and the name, Pctg or Othr. The slot check is left to the outer
		 * createChild.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) 
		{
			if (!parser.isParentUri(uri)) 
			{
				return false;
			}
			if ("Pctg".equals(localName)) 
			{
				return true;
			}
			if ("Othr".equals(localName)) 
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
				// Pctg and Othr share slot 0 since they are alternatives for the same position.
				if ("Pctg".equals(localName) && parser.allowChild(0)) 
				{
					return setElement(localName, new PercentageRate());
				}
				if ("Othr".equals(localName) && parser.allowChild(0)) 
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
	private RateType4Choice_C1 choice1;
	public RateType4Choice_C1 getChoice1()
	{
		return this.choice1;
	}
	
	// constructors
	public RateType4Choice(RateType4Choice_C1 choice1)
	{
		this.choice1 = choice1; 
	}
	
	public RateType4Choice()
	{
	}
	
	// parsing
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException 
	{
		// A child is accepted only when both matches and allowChild(0) pass. The new holder is
		// then filled by its own createChild.
		if (RateType4Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) 
		{
			this.choice1 = new RateType4Choice_C1();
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
		// choice1 is dereferenced here, so it has to be set by the constructor or by parsing
		// before printing.
		this.choice1.printValue(xw);
	}
		   
}

package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Purpose given as either a Cd or a Prtry child, placed directly under this element. choice1
 * writes no tag of its own.
 */
public class Purpose2Choice extends BaseElement
{
	private static final long serialVersionUID = 1L;

	/**
	 * Keeps one value under its tag name. fromCd and fromPrtry pair each tag with its matching
	 * value type.
	 */
	public static class Purpose2Choice_C1 extends SingleElement
	{
		private static final long serialVersionUID = 1L;

		protected Purpose2Choice_C1(String choiceTagName, BaseElement choiceValue)
		{
			super(choiceTagName, choiceValue);
		}

		public ExternalPurpose1Code getCd()
		{
			return get(ExternalPurpose1Code.class, "Cd");
		}

		public static Purpose2Choice_C1 fromCd(ExternalPurpose1Code value)
		{
			return new Purpose2Choice_C1("Cd", value);
		}

		public Max35Text getPrtry()
		{
			return get(Max35Text.class, "Prtry");
		}

		public static Purpose2Choice_C1 fromPrtry(Max35Text value)
		{
			return new Purpose2Choice_C1("Prtry", value);
		}

		public Purpose2Choice_C1()
		{
			super();
		}

		/**
		 * The outer createChild checks this so that Cd or Prtry opens choice1.
		 */
		static boolean matches(ElementParser parser, String namespaceUri,String localName)
		{
	        if (parser.isParentUri(namespaceUri))
	        {
	            if ("Cd".equals(localName))
	                return true;
	            if ("Prtry".equals(localName))
	                return true;
	        }
	        return false;
		}

        @Override
        protected boolean isSubSequence() { return true; }

		@Override
		protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String elementName)throws SAXException
		{
			if (parser.isParentUri(namespaceUri))
			{
		        // Cd and Prtry both claim slot 0, so only one of them can be accepted.
		        if ("Cd".equals(localName) && parser.allowChild(0))
		        {
		            return setElement(localName, new ExternalPurpose1Code());
		        }
		        if ("Prtry".equals(localName) && parser.allowChild(0))
		        {
		            return setElement(localName, new Max35Text());
		        }
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException { parser.checkLastMandatory(0); }
	}

	private Purpose2Choice_C1 choice1;

	public Purpose2Choice_C1 getChoice1()
	{
		return choice1;
	}

	public Purpose2Choice(Purpose2Choice_C1 choice1)
	{
		this.choice1 = choice1;
	}

	public Purpose2Choice()
	{
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String elementName)throws SAXException
	{
	    if (Purpose2Choice_C1.matches(parser, namespaceUri, localName) && parser.allowChild(0))
	    {
	        // Each matching tag builds a new choice1 and discards any earlier one.
	        choice1 = new Purpose2Choice_C1();
	        return choice1;
	    }
	    return null;
	}

    /**
     * The end check covers slot 0, the choice.
     */
    @Override
    protected void endElement(ElementParser parser) throws SAXException { parser.checkLastMandatory(0); }

	@Override
	protected void printValue(XmlWriter writer)
	{
		// choice1 must be non-null here. Set it through the constructor or by parsing.
		choice1.printValue(writer);
	}
}

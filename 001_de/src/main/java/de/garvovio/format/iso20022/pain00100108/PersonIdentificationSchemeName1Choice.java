package de.garvovio.format.iso20022.pain00100108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PersonIdentificationSchemeName1Choice extends BaseElement
{
	private static final long serialVersionUID = 1L;

	public static class PersonIdentificationSchemeName1Choice_C1 extends SingleElement
	{
		private static final long serialVersionUID = 1L;

		/**
		 * The tag name passed here is the key that getCd and getPrtry later look up, so it must be
		 * exactly Cd or Prtry.
		 */
		protected PersonIdentificationSchemeName1Choice_C1(String choiceTagName, BaseElement choiceValue)
		{
			super(choiceTagName, choiceValue);
		}

		public ExternalPersonIdentification1Code getCd()
		{
			return get(ExternalPersonIdentification1Code.class, "Cd");
		}

		public static PersonIdentificationSchemeName1Choice_C1 fromCd(ExternalPersonIdentification1Code value)
		{
			return new PersonIdentificationSchemeName1Choice_C1("Cd", value);
		}

		public Max35Text getPrtry()
		{
			return get(Max35Text.class, "Prtry");
		}

		public static PersonIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text value)
		{
			return new PersonIdentificationSchemeName1Choice_C1("Prtry", value);
		}

		public PersonIdentificationSchemeName1Choice_C1()
		{
			super();
		}

		/**
		 * Lets the outer createChild test a tag before making a holder, so the names accepted here
		 * must stay in step with the holder's createChild.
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
			// Both alternatives are checked against the same index 0, as they fill one slot;
			// setElement records the new value under the tag name read.
			if (parser.isParentUri(namespaceUri))
			{
		        if ("Cd".equals(localName) && parser.allowChild(0))
		        {
		            return setElement(localName, new ExternalPersonIdentification1Code());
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

	private PersonIdentificationSchemeName1Choice_C1 choice1;

	public PersonIdentificationSchemeName1Choice_C1 getChoice1()
	{
		return choice1;
	}

	public PersonIdentificationSchemeName1Choice(PersonIdentificationSchemeName1Choice_C1 choice1)
	{
		this.choice1 = choice1;
	}

	public PersonIdentificationSchemeName1Choice()
	{
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String elementName)throws SAXException
	{
	    // Tags that do not match leave choice1 untouched and return null.
	    if (PersonIdentificationSchemeName1Choice_C1.matches(parser, namespaceUri, localName) && parser.allowChild(0))
	    {
	        choice1 = new PersonIdentificationSchemeName1Choice_C1();
	        return choice1;
	    }
	    return null;
	}

    @Override
    protected void endElement(ElementParser parser) throws SAXException { parser.checkLastMandatory(0); }

	/**
	 * choice1 must be set, by the constructor or by parsing, before printing.
	 */
	@Override
	protected void printValue(XmlWriter writer)
	{
		choice1.printValue(writer);
	}
}

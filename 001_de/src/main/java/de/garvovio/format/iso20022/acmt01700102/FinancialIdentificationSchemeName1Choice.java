/*
 * Wraps a choice between a Cd code and a Prtry text, each stored as one named element. During
 * parsing the outer createChild uses the static matches test on the element name to open a
 * CdOrPrtryChoice, and that choice's own createChild then builds the Cd or Prtry value through
 * setElement. On output the wrapper writes nothing of its own and passes straight to the choice's
 * printValue.
 */
package de.garvovio.format.iso20022.acmt01700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class FinancialIdentificationSchemeName1Choice extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * The names "Cd" and "Prtry" appear in the factories, getters, matches and createChild; all
	 * four places must use the same spelling or parsed and built choices will not line up.
	 */
	public static class CdOrPrtryChoice extends SingleElement
	{
		private static final long serialVersionUID = 1L;
		
		protected CdOrPrtryChoice(String name, BaseElement element)
		{
			super(name, element);
		}

		/**
		 * Reads the stored element through the inherited get, asking for the Cd class under the
		 * name "Cd".
		 */
		public ExternalFinancialInstitutionIdentification1Code getCd()
		{
			return get(ExternalFinancialInstitutionIdentification1Code.class, "Cd");
		}

		/**
		 * Builds a choice already holding the given code under the name "Cd", for use when
		 * creating a message rather than parsing one.
		 */
		public static CdOrPrtryChoice fromCd(ExternalFinancialInstitutionIdentification1Code value)
		{
			return new CdOrPrtryChoice("Cd", value);
		}

		public Max35Text getPrtry()
		{
			return get(Max35Text.class, "Prtry");
		}

		public static CdOrPrtryChoice fromPrtry(Max35Text value)
		{
			return new CdOrPrtryChoice("Prtry", value);
		}

		public CdOrPrtryChoice()
		{
		}

		/**
		 * Tests only the namespace and the local name, with no allowChild call, so the outer
		 * createChild can decide whether a choice starts here before creating anything.
		 */
		static boolean matches(ElementParser parser, String uri, String localName)
		{
			if(parser.isParentUri(uri))
			{
				if("Cd".equals(localName)) return true;
				if("Prtry".equals(localName)) return true;
			}
			return false;
		}
		
		@Override
		protected boolean isSubSequence()
		{
			return true;
		}

		@Override
		protected BaseElement createChild(	ElementParser parser,
											String uri,
											String localName,
											String qName) throws SAXException
		{
			if(parser.isParentUri(uri))
			{
				// Both alternatives ask allowChild for position 0, because exactly one of them
				// fills the same slot.
				if("Cd".equals(localName) && parser.allowChild(0))
				{
					return setElement(localName, new ExternalFinancialInstitutionIdentification1Code());
				}
				if("Prtry".equals(localName) && parser.allowChild(0))
				{
					return setElement(localName, new Max35Text());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException
		{
			parser.checkLastMandatory(0);
		}
	}

	/**
	 * Stays null until createChild sees a matching name or a constructor sets it.
	 */
	private FinancialIdentificationSchemeName1Choice.CdOrPrtryChoice choice1;

	public FinancialIdentificationSchemeName1Choice.CdOrPrtryChoice getChoice1()
	{
		return choice1;
	}

	public FinancialIdentificationSchemeName1Choice(FinancialIdentificationSchemeName1Choice.CdOrPrtryChoice choice1)
	{
		this.choice1 = choice1;
	}

	public FinancialIdentificationSchemeName1Choice()
	{
	}

	@Override
	protected BaseElement createChild(	ElementParser parser,
										String uri,
										String localName,
										String name) throws SAXException
	{
		// A new choice object replaces any earlier one each time a matching name is allowed.
		if(FinancialIdentificationSchemeName1Choice.CdOrPrtryChoice.matches(parser, uri, localName) && parser.allowChild(0))
		{
			choice1 = new FinancialIdentificationSchemeName1Choice.CdOrPrtryChoice();
			return choice1;
		}

		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		// The choice prints its own element directly, so the output has no extra wrapping element
		// for this type.
		this.choice1.printValue(writer);
	}
}

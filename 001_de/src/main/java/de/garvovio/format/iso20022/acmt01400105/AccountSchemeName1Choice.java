/*
 * Models a scheme name given either as an ExternalAccountIdentification1Code under Cd or as a
 * Max35Text under Prtry, held by the nested SchemeNameOption as a name and value pair. Parsing
 * goes in two steps: the outer createChild checks the name with matches and returns an empty
 * option. The option's createChild then creates the typed value and stores it with setElement.
 * Code that builds a value uses fromCd or fromPrtry and passes the result to the constructor;
 * printValue delegates to the option.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AccountSchemeName1Choice
		extends BaseElement
{
	private static final long serialVersionUID = 1L;

	/**
	 * Pair of Scheme Name Option and its value.
	 */
	public static class SchemeNameOption
			extends SingleElement
	{
		private static final long serialVersionUID = 1L;

		protected SchemeNameOption(String name, BaseElement element)
		{
			super(name, element);
		}

		/**
		 * Typed getter for Cd.
		 */
		public ExternalAccountIdentification1Code getCd()
		{
			return get(ExternalAccountIdentification1Code.class, "Cd");
		}

		/**
		 * Pair with Cd option.
		 */
		public static SchemeNameOption fromCd(ExternalAccountIdentification1Code value)
		{
			return new SchemeNameOption("Cd", value);
		}

		/**
		 * Typed getter for Prtry.
		 */
		public Max35Text getPrtry()
		{
			return get(Max35Text.class, "Prtry");
		}

		/**
		 * Pair with Prtry option.
		 */
		public static SchemeNameOption fromPrtry(Max35Text value)
		{
			return new SchemeNameOption("Prtry", value);
		}

		public SchemeNameOption()
		{
		}

		/**
		 * Checks only the namespace and the name, not the order; the outer createChild adds the
		 * allowChild check, and any name outside the parent namespace, or other than Cd or Prtry,
		 * gives false.
		 */
		static boolean matches(ElementParser parser, String uri, String name)
		{
			if (parser.isParentUri(uri))
			{
				if ("Cd".equals(name))
				{
					return true;
				}
				if ("Prtry".equals(name))
				{
					return true;
				}
			}

			return false;
		}

		@Override
		protected boolean isSubSequence()
		{
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser,
				String uri,
				String name,
				String qName) throws SAXException
		{
			if (parser.isParentUri(uri))
			{
				if ("Cd".equals(name) && parser.allowChild(0))
				{
					return setElement(name, new ExternalAccountIdentification1Code());
				}

				// Cd and Prtry share position 0 because only one of them may be present.
				if ("Prtry".equals(name) && parser.allowChild(0))
				{
					return setElement(name, new Max35Text());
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

	/* class SchemeNameOption */

	private SchemeNameOption choice1;

	public SchemeNameOption getChoice1()
	{
		return choice1;
	}

	/* getChoice1 */

	public AccountSchemeName1Choice(SchemeNameOption choice)
	{
		this.choice1 = choice;
	}

	public AccountSchemeName1Choice()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser,
			String uri,
			String name,
			String qName) throws SAXException
	{
		if (SchemeNameOption.matches(parser, uri, name) && parser.allowChild(0))
		{
			choice1 = new SchemeNameOption();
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
		// choice1 must be non-null here, set either by the constructor or during parsing.
		choice1.printValue(writer);
	}
}

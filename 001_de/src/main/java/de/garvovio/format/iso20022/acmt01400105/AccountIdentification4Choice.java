/*
 * Models an account identification that is exactly one of two alternatives, an IBAN or an Othr
 * generic identification, through a nested SingleElement that holds the chosen name and its value.
 * When parsing, the outer createChild only tests the name with matches and returns a new empty
 * IdentificationOption. The option's own createChild then builds the IBAN2007Identifier or
 * GenericAccountIdentification1 and records it with setElement. Code that builds a value calls
 * fromIBAN or fromOthr and passes the filled option to the constructor; printValue delegates to
 * that option.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AccountIdentification4Choice
		extends BaseElement
{
	private static final long serialVersionUID = 1L;

	/**
	 * Pair of Identification Option and its value.
	 */
	public static class IdentificationOption
			extends SingleElement
	{
		private static final long serialVersionUID = 1L;

		protected IdentificationOption(String name, BaseElement element)
		{
			super(name, element);
		}

		/**
		 * Typed getter for IBAN.
		 */
		public IBAN2007Identifier getIBAN()
		{
			// The key "IBAN" must stay the same as the one used by fromIBAN and createChild, since
			// all three identify the option by that name.
			return get(IBAN2007Identifier.class, "IBAN");
		}

		/**
		 * Pair with IBAN option.
		 */
		public static IdentificationOption fromIBAN(IBAN2007Identifier value)
		{
			return new IdentificationOption("IBAN", value);
		}

		/**
		 * Typed getter for Othr.
		 */
		public GenericAccountIdentification1 getOthr()
		{
			return get(GenericAccountIdentification1.class, "Othr");
		}

		/**
		 * Pair with Othr option.
		 */
		public static IdentificationOption fromOthr(GenericAccountIdentification1 value)
		{
			return new IdentificationOption("Othr", value);
		}

		public IdentificationOption()
		{
		}

		static boolean matches(ElementParser parser, String uri, String name)
		{
			if (parser.isParentUri(uri))
			{
				if ("IBAN".equals(name))
				{
					return true;
				}
				if ("Othr".equals(name))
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
				// Both alternatives use position 0 because they fill the same single slot;
				// whichever one appears is stored by setElement under its own element name.
				if ("IBAN".equals(name) && parser.allowChild(0))
				{
					return setElement(name, new IBAN2007Identifier());
				}

				if ("Othr".equals(name) && parser.allowChild(0))
				{
					return setElement(name, new GenericAccountIdentification1());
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

	/* class IdentificationOption */

	private IdentificationOption choice1;

	public IdentificationOption getChoice1()
	{
		return choice1;
	}

	/* getChoice1 */

	public AccountIdentification4Choice(IdentificationOption choice)
	{
		this.choice1 = choice;
	}

	public AccountIdentification4Choice()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser,
			String uri,
			String name,
			String qName) throws SAXException
	{
		if (IdentificationOption.matches(parser, uri, name) && parser.allowChild(0))
		{
			choice1 = new IdentificationOption();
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
		// Requires choice1 to be set, either by the constructor or by parsing, since it is
		// dereferenced without a check.
		choice1.printValue(writer);
	}
}

/*
 * Represents the type of a payment order as a choice between a coded value (Cd) and free text
 * (Prtry), held in one GarnishmentType1Choice_C1. The outer createChild opens that C1 when
 * GarnishmentType1Choice_C1.matches accepts the tag, and the C1 then stores the typed value under
 * its element name with setElement. Writing passes straight through to the C1, so it gets no tag
 * of its own.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Type of order of payment.
 */
public class GarnishmentType1Choice extends BaseElement
{
	private static final long serialVersionUID = 1L;

	public static class GarnishmentType1Choice_C1 extends SingleElement
	{
		private static final long serialVersionUID = 1L;

		/**
		 * Outside this package and its subclasses, instances come from fromCd or fromPrtry, which
		 * pair each value with its matching name.
		 */
		protected GarnishmentType1Choice_C1(String name, BaseElement value)
		{
			super(name, value);
		}

		/**
		 * Specifies the type of order of payment in a coded form.
		 */
		public ExternalGarnishmentType1Code getCd ()
		{
			return get(ExternalGarnishmentType1Code.class, "Cd");
		}

		public static GarnishmentType1Choice_C1 fromCd (ExternalGarnishmentType1Code value)
		{
			return new GarnishmentType1Choice_C1("Cd", value);
		}

		/**
		 * Specifies the type of order of payment in a free text form.
		 */
		public Max35Text getPrtry ()
		{
			return get(Max35Text.class, "Prtry");
		}

		public static GarnishmentType1Choice_C1 fromPrtry (Max35Text value)
		{
			return new GarnishmentType1Choice_C1("Prtry", value);
		}

		public GarnishmentType1Choice_C1 ()
		{
		}

		/**
		 * Accepts either alternative name in the parent namespace without calling allowChild. The
		 * outer createChild makes that check.
		 */
		static boolean matches (ElementParser parser, String namespaceUri, String localName)
		{
			if (parser.isParentUri(namespaceUri))
			{
				if ("Cd".equals(localName))
				{
					return true;
				}
				else if ("Prtry".equals(localName))
				{
					return true;
				}
			}
			return false;
		}

		@Override
		protected boolean isSubSequence ()
		{
			return true;
		}

		@Override
		protected BaseElement createChild (ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException
		{
			if (parser.isParentUri(namespaceUri))
			{
				// Cd and Prtry share index 0 as alternatives for the same position. Whichever one
				// arrives is created with the matching type and stored under its own name, which
				// is the key getCd or getPrtry reads.
				if ("Cd".equals(localName) && parser.allowChild(0))
				{
					return setElement(localName, new ExternalGarnishmentType1Code());
				}
				else if ("Prtry".equals(localName) && parser.allowChild(0))
				{
					return setElement(localName, new Max35Text());
				}
			}
			return null;
		}

		@Override
		protected void endElement (ElementParser parser) throws SAXException
		{
			parser.checkLastMandatory(0);
		}

	}

	private GarnishmentType1Choice_C1 choice1;

	/**
	 * @return Specifies the type of order of payment in a coded form
	 * or in a proprietary form.
	 */
	public GarnishmentType1Choice_C1 getChoice1 ()
	{
		return choice1;
	}

	public GarnishmentType1Choice (GarnishmentType1Choice_C1 choice1)
	{
		this.choice1 = choice1;
	}

	public GarnishmentType1Choice ()
	{
	}

	@Override
	protected BaseElement createChild (ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException
	{
		if (GarnishmentType1Choice_C1.matches(parser, namespaceUri, localName) && parser.allowChild(0))
		{
			// Creates an empty C1 and returns it for parsing to continue into, remembering it in
			// choice1.
			return this.choice1 = new GarnishmentType1Choice_C1();
		}
		return null;
	}

	@Override
	protected void endElement (ElementParser parser) throws SAXException
	{
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue (XmlWriter xml)
	{
		// This fails if choice1 is null, so the element must have been built with a C1 or filled
		// by parsing first.
		choice1.printValue(xml);
	}

}

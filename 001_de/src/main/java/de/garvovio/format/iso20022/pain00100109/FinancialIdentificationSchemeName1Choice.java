/*
 * Models an XML choice that holds one of two children, Cd or Prtry, for both parsing and writing.
 * The outer element keeps a single FinancialIdentificationSchemeName1Choice_C1 in choice1. During
 * parsing, its createChild uses C1.matches to recognise either name and opens an empty C1, and
 * C1's own createChild is where the value is bound. When writing, the outer element hands off to
 * choice1.printValue.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Scheme name of the unique and unambiguous identification provided to the
 * instructing party.
 */
public class FinancialIdentificationSchemeName1Choice extends BaseElement
{
	private static final long serialVersionUID = 1L;

	/**
	 * Stores the chosen alternative through SingleElement as a name and value pair, and the name
	 * decides which getter finds the value.
	 */
	public static class FinancialIdentificationSchemeName1Choice_C1 extends SingleElement
	{
		private static final long serialVersionUID = 1L;

		protected FinancialIdentificationSchemeName1Choice_C1(String name, BaseElement value)
		{
			super(name, value);
		}

		/**
		 * Name of the identification scheme, in a coded form as published in
		 * an external list.
		 */
		public ExternalFinancialInstitutionIdentification1Code getCd ()
		{
			return get(ExternalFinancialInstitutionIdentification1Code.class, "Cd");
		}

		public static FinancialIdentificationSchemeName1Choice_C1 fromCd (ExternalFinancialInstitutionIdentification1Code value)
		{
			return new FinancialIdentificationSchemeName1Choice_C1("Cd", value);
		}

		/**
		 * Name of the identification scheme, in a free text form.
		 */
		public Max35Text getPrtry ()
		{
			return get(Max35Text.class, "Prtry");
		}

		public static FinancialIdentificationSchemeName1Choice_C1 fromPrtry (Max35Text value)
		{
			return new FinancialIdentificationSchemeName1Choice_C1("Prtry", value);
		}

		public FinancialIdentificationSchemeName1Choice_C1 ()
		{
		}

		/**
		 * Checks only the namespace and the local name and never calls allowChild. The parent uses
		 * it to decide whether to open a C1 at all.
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
				// Both alternatives ask allowChild for index 0 because Cd and Prtry fill one slot.
				// Any other name or namespace yields null.
				if ("Cd".equals(localName) && parser.allowChild(0))
				{
					return setElement(localName, new ExternalFinancialInstitutionIdentification1Code());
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

	private FinancialIdentificationSchemeName1Choice_C1 choice1;

	/**
	 * @return Name of the identification scheme, in a coded form, or in a free text form.
	 */
	public FinancialIdentificationSchemeName1Choice_C1 getChoice1 ()
	{
		return choice1;
	}

	public FinancialIdentificationSchemeName1Choice (FinancialIdentificationSchemeName1Choice_C1 choice1)
	{
		this.choice1 = choice1;
	}

	public FinancialIdentificationSchemeName1Choice ()
	{
	}

	@Override
	protected BaseElement createChild (ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException
	{
		if (FinancialIdentificationSchemeName1Choice_C1.matches(parser, namespaceUri, localName) && parser.allowChild(0))
		{
			// Returns the new, still empty C1 so parsing can go on into it, and keeps the same
			// reference in choice1.
			return this.choice1 = new FinancialIdentificationSchemeName1Choice_C1();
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
		// choice1 must be non-null here. An instance made with the no-argument constructor and
		// never parsed has nothing to delegate to.
		choice1.printValue(xml);
	}

}

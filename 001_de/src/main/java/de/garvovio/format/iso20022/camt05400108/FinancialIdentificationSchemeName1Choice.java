/*
 * Models a choice between a code and a proprietary text for naming a financial institution
 * identification scheme. During parsing, the outer createChild uses the nested wrapper's matches
 * test to create the wrapper when a Cd or Prtry tag arrives. The wrapper's own createChild then
 * builds the typed value for that tag. For output the outer element hands writing to the wrapper,
 * and a choice can also be built in code through the wrapper's fromCd or fromPrtry factories and
 * the one-argument constructor.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Provides means to identify a financial institution using a coded numeric identification scheme or a proprietary one.
 */
public class FinancialIdentificationSchemeName1Choice extends BaseElement
{
	private static final long serialVersionUID = 1L;
	/**
	 * The selected option. It is set by the constructor or by createChild and read by getChoice1
	 * and printValue.
	 */
	private FinancialIdentificationSchemeName1Choice_C1 choice1;
	
	/**
	 * Provides means to identify a financial institution using a coded numeric identification scheme or a proprietary 
	 * one.
	 */
	public static class FinancialIdentificationSchemeName1Choice_C1 extends SingleElement
	{
		private static final long serialVersionUID = 1L;

		/**
		 * Used by the static factories, which pass the option's tag name and its value.
		 */
		protected FinancialIdentificationSchemeName1Choice_C1(final String name, final BaseElement parent)
		{
			super(name, parent);
		}
		
		/**
		 * Reads the held element under the tag name Cd as the code type; getPrtry does the same
		 * for Prtry as Max35Text.
		 */
		public ExternalFinancialInstitutionIdentification1Code getCd()
		{
			return get(ExternalFinancialInstitutionIdentification1Code.class, "Cd");
		}

		public static FinancialIdentificationSchemeName1Choice_C1 fromCd(final ExternalFinancialInstitutionIdentification1Code value)
		{
			return new FinancialIdentificationSchemeName1Choice_C1("Cd", value);
		}

		public Max35Text getPrtry()
		{
			return get(Max35Text.class, "Prtry");
		}

		public static FinancialIdentificationSchemeName1Choice_C1 fromPrtry(final Max35Text value)
		{
			return new FinancialIdentificationSchemeName1Choice_C1("Prtry", value);
		}

		public FinancialIdentificationSchemeName1Choice_C1()
		{
			super();
		}
		
		/**
		 * Tells the outer element whether a tag starts this choice. It returns true only for Cd or
		 * Prtry in the parent's namespace, and false for any other name or namespace.
		 */
		static boolean matches(final ElementParser parser, final String nsUri, final String localName)
		{
			if (parser.isParentUri(nsUri))
			{
				if ("Cd".equals(localName)) return true;
				if ("Prtry".equals(localName)) return true;
			}
			
			return false;
		}
		
		/**
		 * Returns true, marking this wrapper as a sub-sequence for the base classes.
		 */
		@Override
		protected boolean isSubSequence()
		{
			return true;
		}
		
		@Override
		protected BaseElement createChild(final ElementParser parser, final String nsUri, final String localName, final String qName) throws SAXException
		{
			// Both options ask allowChild for the same slot 0. setElement stores the new value
			// under its tag name, and its result is returned as the child. Anything else yields
			// null.
			if (parser.isParentUri(nsUri))
			{
				if ("Cd".equals(localName) && parser.allowChild(0)) { return setElement(localName, new ExternalFinancialInstitutionIdentification1Code()); }
				if ("Prtry".equals(localName) && parser.allowChild(0)) { return setElement(localName, new Max35Text()); }
			}
			
			return null;
		}
		
		@Override
		protected void endElement(final ElementParser parser) throws SAXException
		{
			// Passes slot 0 to the parser's mandatory check when the wrapper closes.
			parser.checkLastMandatory(0);
		}
	}

	public FinancialIdentificationSchemeName1Choice_C1 getChoice1()
	{
		return choice1;
	}

	public FinancialIdentificationSchemeName1Choice(FinancialIdentificationSchemeName1Choice_C1 choice1)
	{
		super();
		this.choice1 = choice1;
	}

	public FinancialIdentificationSchemeName1Choice()
	{
		super();
	}

	@Override
	protected BaseElement createChild(final ElementParser parser, final String nsUri, final String localName, final String qName) throws SAXException
	{
		// Stores a fresh wrapper in choice1 when matches accepts the tag and slot 0 is allowed;
		// any other tag yields null.
		if (FinancialIdentificationSchemeName1Choice_C1.matches(parser, nsUri, localName) && parser.allowChild(0)) { return (choice1 = new FinancialIdentificationSchemeName1Choice_C1()); }
		
		return null;
	}
	
	@Override
	protected void endElement(final ElementParser parser) throws SAXException
	{
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter writer)
	{
		// Writes nothing of its own; output is whatever the chosen wrapper prints.
		choice1.printValue(writer);
	}
}

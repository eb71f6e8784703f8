/*
 * Models a choice between a tax amount type code and a proprietary text. The outer element holds
 * one TaxAmountType1Choice_C1, which keeps whichever of Cd or Prtry is present, together with its
 * name, through the SingleElement base. While parsing, the outer createChild asks matches whether
 * the child name belongs to the choice before creating the holder, and printValue delegates to
 * that holder.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxAmountType1Choice extends BaseElement
{
	private static final long serialVersionUID = 1L;

	public static class TaxAmountType1Choice_C1 extends SingleElement
	{
		private static final long serialVersionUID = 1L;

		/**
		 * This constructor is protected, so callers build instances through fromCd or fromPrtry,
		 * which pass the child name that getCd and getPrtry later look up.
		 */
		protected TaxAmountType1Choice_C1(String name, BaseElement element)
		{
			super(name, element);
		}

		public ExternalTaxAmountType1Code getCd()
		{
			return get(ExternalTaxAmountType1Code.class, "Cd");
		}
		public static TaxAmountType1Choice_C1 fromCd(ExternalTaxAmountType1Code value)
		{
			return new TaxAmountType1Choice_C1("Cd", value);
		}

		public Max35Text getPrtry()
		{
			return get(Max35Text.class, "Prtry");
		}
		public static TaxAmountType1Choice_C1 fromPrtry(Max35Text value)
		{
			return new TaxAmountType1Choice_C1("Prtry", value);
		}

		public TaxAmountType1Choice_C1()
		{
		}

		/**
		 * Static test the outer class runs before any holder exists. It checks only the namespace
		 * and the two names, not whether the parser allows the child.
		 */
		static boolean matches(ElementParser parser, String namespaceURI, String localName)
		{
			if(parser.isParentUri(namespaceURI))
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
		protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String name) throws SAXException
		{
			if(parser.isParentUri(namespaceURI))
			{
				// Cd and Prtry both use index 0 because only one of them fills the slot;
				// setElement stores the new element under its name.
				if("Cd".equals(localName) && parser.allowChild(0))
				{
					return setElement(localName, new ExternalTaxAmountType1Code());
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

	private TaxAmountType1Choice_C1 choice1;
	public TaxAmountType1Choice_C1 getChoice1()
	{
		return choice1;
	}

	public TaxAmountType1Choice(TaxAmountType1Choice_C1 choice1)
	{
		this.choice1 = choice1;
	}

	public TaxAmountType1Choice()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String name) throws SAXException
	{
		if(TaxAmountType1Choice_C1.matches(parser, namespaceURI, localName) && parser.allowChild(0))
		{
			choice1 = new TaxAmountType1Choice_C1();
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
		// Requires choice1 to have been set, either by the constructor or by parsing, because it
		// is used here without a null check.
		choice1.printValue(writer);
	}
}

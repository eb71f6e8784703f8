/*
 * Reads and writes a choice between an ActiveCurrencyAndAmount under Amt and an Unlimited9Text
 * under NotLtd. The outer element keeps only an AmtOrNotLtdChoice wrapper. When a matching tag
 * arrives and the parser allows slot 0, an empty wrapper is created. The wrapper's createChild
 * then builds the concrete value and records it under its tag name with setElement. Values are
 * built with fromAmt or fromNotLtd and read with getAmt or getNotLtd.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class FixedAmountOrUnlimited1Choice extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	public static class AmtOrNotLtdChoice extends SingleElement
	{
		private static final long serialVersionUID = 1L;
		
		/**
		 * Used by fromAmt and fromNotLtd to pair a tag name with its value.
		 */
		protected AmtOrNotLtdChoice(String name, BaseElement element)
		{
			super(name, element);
		}

		public ActiveCurrencyAndAmount getAmt()
		{
			return get(ActiveCurrencyAndAmount.class, "Amt");
		}

		public static AmtOrNotLtdChoice fromAmt(ActiveCurrencyAndAmount value)
		{
			return new AmtOrNotLtdChoice("Amt", value);
		}

		public Unlimited9Text getNotLtd()
		{
			return get(Unlimited9Text.class, "NotLtd");
		}

		public static AmtOrNotLtdChoice fromNotLtd(Unlimited9Text value)
		{
			return new AmtOrNotLtdChoice("NotLtd", value);
		}

		public AmtOrNotLtdChoice()
		{
		}

		/**
		 * Checks only the namespace and tag name; the outer createChild adds the allowChild(0)
		 * test.
		 */
		static boolean matches(ElementParser parser, String uri, String localName)
		{
			if(parser.isParentUri(uri))
			{
				if("Amt".equals(localName)) return true;
				if("NotLtd".equals(localName)) return true;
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
				// Both alternatives use slot 0, the single slot of the choice.
				if("Amt".equals(localName) && parser.allowChild(0))
				{
					return setElement(localName, new ActiveCurrencyAndAmount());
				}
				if("NotLtd".equals(localName) && parser.allowChild(0))
				{
					return setElement(localName, new Unlimited9Text());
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

	private FixedAmountOrUnlimited1Choice.AmtOrNotLtdChoice choice1;

	public FixedAmountOrUnlimited1Choice.AmtOrNotLtdChoice getChoice1()
	{
		return choice1;
	}

	public FixedAmountOrUnlimited1Choice(FixedAmountOrUnlimited1Choice.AmtOrNotLtdChoice choice1)
	{
		this.choice1 = choice1;
	}

	public FixedAmountOrUnlimited1Choice()
	{
	}

	@Override
	protected BaseElement createChild(	ElementParser parser,
										String uri,
										String localName,
										String name) throws SAXException
	{
		if(FixedAmountOrUnlimited1Choice.AmtOrNotLtdChoice.matches(parser, uri, localName) && parser.allowChild(0))
		{
			// A new wrapper replaces any earlier choice1.
			choice1 = new FixedAmountOrUnlimited1Choice.AmtOrNotLtdChoice();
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
		// Throws NullPointerException if choice1 was never set, as after the no-argument
		// constructor.
		this.choice1.printValue(writer);
	}
}

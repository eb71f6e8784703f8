package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Holds exactly one alternative, InstdAmt or EqvtAmt, in choice1. The outer element only
 * recognises the tag and delegates printing.
 */
public class AmountType4Choice extends BaseElement
{
	private static final long serialVersionUID = 1L;
	public static class AmountType4Choice_C1 extends SingleElement
	{
		private static final long serialVersionUID = 1L;
		protected AmountType4Choice_C1(String name, BaseElement value)
		{
			super(name, value);
		}
		
		/**
		 * InstdAmt carries a currency amount and EqvtAmt an EquivalentAmount2. The factory fixes
		 * the tag that is written.
		 */
		public ActiveOrHistoricCurrencyAndAmount getInstdAmt() { return get(ActiveOrHistoricCurrencyAndAmount.class, "InstdAmt"); }
		public static AmountType4Choice_C1 fromInstdAmt(final ActiveOrHistoricCurrencyAndAmount pInstdAmt) { return new AmountType4Choice_C1("InstdAmt",pInstdAmt); }
		public EquivalentAmount2 getEqvtAmt() { return get(EquivalentAmount2.class, "EqvtAmt"); }
		public static AmountType4Choice_C1 fromEqvtAmt(final EquivalentAmount2 pEqvtAmt) { return new AmountType4Choice_C1("EqvtAmt",pEqvtAmt); }
		
		public AmountType4Choice_C1()
		{ }
		/**
		 * The outer createChild uses this before creating the holder, so these names must match
		 * createChild below.
		 */
		static boolean matches(ElementParser parser, String namespace, String name)
		{
			if (!parser.isParentUri(namespace)) return false;
			if ("InstdAmt".equals(name)) return true;
			else if ("EqvtAmt".equals(name)) return true;
			return false;
		}
		
		@Override
		protected boolean isSubSequence()
		{
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String namespace, String name, String qname) throws SAXException
		{
			if (!parser.isParentUri(namespace)) return null;
			if ("InstdAmt".equals(name) && parser.allowChild(0))
			{
				return setElement(name, new ActiveOrHistoricCurrencyAndAmount());
			}
			else if ("EqvtAmt".equals(name) && parser.allowChild(0))
			{
				return setElement(name, new EquivalentAmount2());
			}
			return null;
		}
		
		@Override
		protected void endElement(ElementParser parser) throws SAXException
		{
			parser.checkLastMandatory(0);
		}
	}
	
	private AmountType4Choice_C1 choice1;
	
	public AmountType4Choice_C1 getChoice1() { return choice1; }
	
	public AmountType4Choice(final AmountType4Choice_C1 pChoice1)
	{
		choice1 = pChoice1;
	}
	
	public AmountType4Choice()
	{ }
	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespace, String name, String qname) throws SAXException
	{
		// The parsed alternative reaches choice1 only through this assignment; the default
		// constructor leaves it null.
		if (AmountType4Choice_C1.matches(parser, namespace, name) && parser.allowChild(0)) return choice1 = new AmountType4Choice_C1();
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
		// choice1 must be non-null here, or printing throws NullPointerException.
		choice1.printValue(writer);
	}
}

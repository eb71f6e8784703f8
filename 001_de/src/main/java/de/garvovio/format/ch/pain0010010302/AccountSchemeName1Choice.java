package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Holds exactly one alternative, Cd or Prtry, in choice1. The outer element only recognises the
 * tag and delegates printing to the holder.
 */
public class AccountSchemeName1Choice extends BaseElement
{
	private static final long serialVersionUID = 1L;
	public static class AccountSchemeName1Choice_C1 extends SingleElement
	{
		private static final long serialVersionUID = 1L;
		protected AccountSchemeName1Choice_C1(String name, BaseElement value)
		{
			super(name, value);
		}
		
		public ExternalAccountIdentification1Code getCd() { return get(ExternalAccountIdentification1Code.class, "Cd"); }
		/**
		 * Cd carries an ExternalAccountIdentification1Code and Prtry a Max35Text. The factory
		 * fixes which tag is written.
		 */
		public static AccountSchemeName1Choice_C1 fromCd(final ExternalAccountIdentification1Code pCd) { return new AccountSchemeName1Choice_C1("Cd",pCd); }
		public Max35Text getPrtry() { return get(Max35Text.class, "Prtry"); }
		public static AccountSchemeName1Choice_C1 fromPrtry(final Max35Text pPrtry) { return new AccountSchemeName1Choice_C1("Prtry",pPrtry); }
		
		public AccountSchemeName1Choice_C1()
		{ }
		/**
		 * The outer createChild uses this before creating the holder, so these names must match
		 * createChild below.
		 */
		static boolean matches(ElementParser parser, String namespace, String name)
		{
			if (!parser.isParentUri(namespace)) return false;
			if ("Cd".equals(name)) return true;
			else if ("Prtry".equals(name)) return true;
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
			if ("Cd".equals(name) && parser.allowChild(0))
			{
				return setElement(name, new ExternalAccountIdentification1Code());
			}
			else if ("Prtry".equals(name) && parser.allowChild(0))
			{
				return setElement(name, new Max35Text());
			}
			return null;
		}
		
		@Override
		protected void endElement(ElementParser parser) throws SAXException
		{
			parser.checkLastMandatory(0);
		}
	}
	
	private AccountSchemeName1Choice_C1 choice1;
	
	public AccountSchemeName1Choice_C1 getChoice1() { return choice1; }
	
	public AccountSchemeName1Choice(final AccountSchemeName1Choice_C1 pChoice1)
	{
		choice1 = pChoice1;
	}
	
	public AccountSchemeName1Choice()
	{ }
	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespace, String name, String qname) throws SAXException
	{
		// The parsed alternative reaches choice1 only through this assignment; the default
		// constructor leaves it null.
		if (AccountSchemeName1Choice_C1.matches(parser, namespace, name) && parser.allowChild(0)) return choice1 = new AccountSchemeName1Choice_C1();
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

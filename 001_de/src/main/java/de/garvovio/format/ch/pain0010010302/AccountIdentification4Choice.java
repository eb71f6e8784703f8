package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Holds exactly one alternative, IBAN or Othr, in choice1. The outer element only recognises the
 * tag and delegates printing to the holder.
 */
public class AccountIdentification4Choice extends BaseElement
{
	private static final long serialVersionUID = 1L;
	public static class AccountIdentification4Choice_C1 extends SingleElement
	{
		private static final long serialVersionUID = 1L;
		protected AccountIdentification4Choice_C1(String name, BaseElement value)
		{
			super(name, value);
		}
		
		public IBAN2007Identifier getIBAN() { return get(IBAN2007Identifier.class, "IBAN"); }
		/**
		 * Each factory fixes the element name to its own tag. That tag must be one of the names
		 * accepted in matches and createChild.
		 */
		public static AccountIdentification4Choice_C1 fromIBAN(final IBAN2007Identifier pIBAN) { return new AccountIdentification4Choice_C1("IBAN",pIBAN); }
		public GenericAccountIdentification1 getOthr() { return get(GenericAccountIdentification1.class, "Othr"); }
		public static AccountIdentification4Choice_C1 fromOthr(final GenericAccountIdentification1 pOthr) { return new AccountIdentification4Choice_C1("Othr",pOthr); }
		
		public AccountIdentification4Choice_C1()
		{ }
		/**
		 * The outer createChild calls this before it creates the holder, so these names must stay
		 * in step with createChild below.
		 */
		static boolean matches(ElementParser parser, String namespace, String name)
		{
			if (!parser.isParentUri(namespace)) return false;
			if ("IBAN".equals(name)) return true;
			else if ("Othr".equals(name)) return true;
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
			if ("IBAN".equals(name) && parser.allowChild(0))
			{
				return setElement(name, new IBAN2007Identifier());
			}
			else if ("Othr".equals(name) && parser.allowChild(0))
			{
				return setElement(name, new GenericAccountIdentification1());
			}
			return null;
		}
		
		@Override
		protected void endElement(ElementParser parser) throws SAXException
		{
			parser.checkLastMandatory(0);
		}
	}
	
	private AccountIdentification4Choice_C1 choice1;
	
	public AccountIdentification4Choice_C1 getChoice1() { return choice1; }
	
	public AccountIdentification4Choice(final AccountIdentification4Choice_C1 pChoice1)
	{
		choice1 = pChoice1;
	}
	
	public AccountIdentification4Choice()
	{ }
	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespace, String name, String qname) throws SAXException
	{
		// The parsed alternative reaches choice1 only through this assignment; the default
		// constructor leaves it null.
		if (AccountIdentification4Choice_C1.matches(parser, namespace, name) && parser.allowChild(0)) return choice1 = new AccountIdentification4Choice_C1();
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
		// choice1 must be non-null here. An instance built with no arguments that never parsed a
		// child would throw NullPointerException.
		choice1.printValue(writer);
	}
}

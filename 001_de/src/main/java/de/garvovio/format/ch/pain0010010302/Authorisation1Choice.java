package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Holds exactly one alternative, Cd or Prtry, in choice1. The outer element only recognises the
 * tag and delegates printing.
 */
public class Authorisation1Choice extends BaseElement
{
	private static final long serialVersionUID = 1L;
	public static class Authorisation1Choice_C1 extends SingleElement
	{
		private static final long serialVersionUID = 1L;
		protected Authorisation1Choice_C1(String name, BaseElement value)
		{
			super(name, value);
		}
		
		/**
		 * Cd carries an Authorisation1Code and Prtry a Max128Text. The factory fixes the tag that
		 * is written.
		 */
		public Authorisation1Code getCd() { return get(Authorisation1Code.class, "Cd"); }
		public static Authorisation1Choice_C1 fromCd(final Authorisation1Code pCd) { return new Authorisation1Choice_C1("Cd",pCd); }
		public Max128Text getPrtry() { return get(Max128Text.class, "Prtry"); }
		public static Authorisation1Choice_C1 fromPrtry(final Max128Text pPrtry) { return new Authorisation1Choice_C1("Prtry",pPrtry); }
		
		public Authorisation1Choice_C1()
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
				return setElement(name, new Authorisation1Code());
			}
			else if ("Prtry".equals(name) && parser.allowChild(0))
			{
				return setElement(name, new Max128Text());
			}
			return null;
		}
		
		@Override
		protected void endElement(ElementParser parser) throws SAXException
		{
			parser.checkLastMandatory(0);
		}
	}
	
	private Authorisation1Choice_C1 choice1;
	
	public Authorisation1Choice_C1 getChoice1() { return choice1; }
	
	public Authorisation1Choice(final Authorisation1Choice_C1 pChoice1)
	{
		choice1 = pChoice1;
	}
	
	public Authorisation1Choice()
	{ }
	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespace, String name, String qname) throws SAXException
	{
		// The parsed alternative reaches choice1 only through this assignment; the default
		// constructor leaves it null.
		if (Authorisation1Choice_C1.matches(parser, namespace, name) && parser.allowChild(0)) return choice1 = new Authorisation1Choice_C1();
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

/*
 * Models an account scheme name given as either a Cd code (ExternalAccountIdentification1Code) or
 * a Prtry text (Max35Text). The inner SchemeNameChoice stores whichever alternative was parsed or
 * passed to a factory under its element name. The outer class creates the choice when a child name
 * matches one of the two alternatives. On output it delegates to the choice, adding no wrapper of
 * its own around the chosen child.
 */
package de.garvovio.format.iso20022.acmt01700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AccountSchemeName1Choice extends BaseElement
{
	private static final long serialVersionUID = 1L;
	public static class SchemeNameChoice extends SingleElement
	{
		private static final long serialVersionUID = 1L;
		protected SchemeNameChoice(String name, BaseElement value)
		{
			super(name, value);
		}
		public ExternalAccountIdentification1Code getCd() { return get(ExternalAccountIdentification1Code.class, "Cd"); }
		/**
		 * The factories fix the stored name, so getCd and getPrtry each return the value only when
		 * it was stored under their own name.
		 */
		public static SchemeNameChoice fromCd(ExternalAccountIdentification1Code value) { return new SchemeNameChoice("Cd", value); }
		public Max35Text getPrtry() { return get(Max35Text.class, "Prtry"); }
		public static SchemeNameChoice fromPrtry(Max35Text value) { return new SchemeNameChoice("Prtry", value); }
		public SchemeNameChoice() {}
		/**
		 * Lets the outer createChild decide on a name before any choice object exists, using the
		 * same names and namespace rule as createChild below.
		 */
		static boolean matches(ElementParser parser, String uri, String localName)
		{
			if (parser.isParentUri(uri))
			{
				if ("Cd".equals(localName)) return true;
				if ("Prtry".equals(localName)) return true;
			}
			return false;
		}
		@Override
		protected boolean isSubSequence()
		{
			return true;
		}
		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
		{
			if (parser.isParentUri(uri))
			{
				if ("Cd".equals(localName))
				{
					if (parser.allowChild(0))
					{
						return setElement(localName, new ExternalAccountIdentification1Code());
					}
				}
				else if ("Prtry".equals(localName))
				{
					// Cd and Prtry both take position 0, so only one slot exists for the two
					// alternatives.
					if (parser.allowChild(0))
					{
						return setElement(localName, new Max35Text());
					}
				}
			}
			return null;
		}
		@Override
		protected void endElement(ElementParser parser) throws SAXException
		{
			// Checked once the closing tag is read, against position 0, the one slot both
			// alternatives share.
			parser.checkLastMandatory(0);
		}
	}
	private SchemeNameChoice choice1;
	public SchemeNameChoice getChoice1() { return choice1; }
	public AccountSchemeName1Choice(SchemeNameChoice choice1)
	{
		this.choice1 = choice1;
	}
	public AccountSchemeName1Choice() {}
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		if (SchemeNameChoice.matches(parser, uri, localName))
		{
			if (parser.allowChild(0))
			{
				// Creates an empty choice; the alternative is filled in later through setElement
				// in the choice's own createChild.
				return choice1 = new SchemeNameChoice();
			}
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
		// choice1 is dereferenced without a null check, so it must be set by a constructor or by
		// parsing before writing.
		choice1.printValue(writer);
	}
}

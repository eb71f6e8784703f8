/*
 * Identifies a clearing system either by an external code or by proprietary text, with the choice
 * kept in the nested ClearingSystemChoice. Parsing goes outer createChild, then
 * ClearingSystemChoice.matches, then a new wrapper, and the wrapper's createChild stores the value
 * through setElement under its element name. Writing delegates from the outer printValue to the
 * wrapper, so only the selected Cd or Prtry element appears.
 */
package de.garvovio.format.iso20022.acmt01700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ClearingSystemIdentification2Choice extends BaseElement
{
	private static final long serialVersionUID = 1L;

	/**
	 * Holds exactly one named alternative. fromCd and fromPrtry fix the name, and getCd or
	 * getPrtry fetch the value by the expected class and that name.
	 */
	public static class ClearingSystemChoice extends SingleElement {
		
		private static final long serialVersionUID = 1L;
		
		protected ClearingSystemChoice(String name, BaseElement value) {
			super(name, value);
		}

		public ExternalClearingSystemIdentification1Code getCd()
		{
			return get(ExternalClearingSystemIdentification1Code.class, "Cd");
		}
		
		public static ClearingSystemChoice fromCd(ExternalClearingSystemIdentification1Code message)
		{
			return new ClearingSystemChoice("Cd", message);
		}
		
		public Max35Text getPrtry()
		{
			return get(Max35Text.class, "Prtry");
		}

		public static ClearingSystemChoice fromPrtry(Max35Text message)
		{
			return new ClearingSystemChoice("Prtry", message);
		}
		
		public ClearingSystemChoice()
		{
		}
		
		/**
		 * Recognises the two alternative names in the parent's namespace without touching the
		 * parser's position state, so the outer class can call it before creating the wrapper.
		 */
		static boolean matches(ElementParser parser, String uri, String localName)
		{
			if (parser.isParentUri(uri))
			{
				if ("Cd".equals(localName))
				{
					return true;
				}
				if ("Prtry".equals(localName))
				{
					return true;
				}
			}
			return false;
		}

		/**
		 * Returning true marks the wrapper as a sub-sequence, which lets its children be parsed as
		 * if they belonged directly to the enclosing element.
		 */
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
				// Cd and Prtry share position 0 because only one of them fills the choice.
				if ("Cd".equals(localName) && parser.allowChild(0))
				{
					return setElement(localName, new ExternalClearingSystemIdentification1Code());
				}
				if ("Prtry".equals(localName) && parser.allowChild(0))
				{
					return setElement(localName, new Max35Text());
				}
			}
			// Returns null for any other name or namespace.
			return null;
		}

		@Override
		protected void endElement(ElementParser parser)
				throws SAXException
		{
			// Position 0, the single choice slot, is passed to the closing check.
			parser.checkLastMandatory(0);
		}
	}

	private ClearingSystemChoice choice1;

	public ClearingSystemChoice getChoice1()
	{
		return choice1;
	}

	public ClearingSystemIdentification2Choice(
			ClearingSystemChoice choice1)
	{
		this.choice1 = choice1;
	}

	public ClearingSystemIdentification2Choice()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		// Both the name test and allowChild must pass before the wrapper is created and stored in
		// choice1.
		if (ClearingSystemChoice.matches(parser, uri, localName) && parser.allowChild(0))
		{
			return choice1 = new ClearingSystemChoice();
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
		// Output contains only the wrapper's chosen element, named by the name given to setElement
		// or to the factory.
		choice1.printValue(writer);
	}
}

/*
 * Models a channel given either as a communication method code or as proprietary text, with the
 * choice held by the nested ChannelChoice. While parsing, the outer createChild asks
 * ChannelChoice.matches whether the element name belongs to the choice, then creates the wrapper,
 * and the wrapper's own createChild builds the actual value. When writing, the outer printValue
 * hands off to the wrapper, so the chosen element appears directly under the parent.
 */
package de.garvovio.format.iso20022.acmt01700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class Channel2Choice extends BaseElement
{
	private static final long serialVersionUID = 1L;

	/**
	 * Keeps one named element, either Cd or Prtry, through SingleElement. The static factories
	 * pick the name, and the getters look the value up by class and name.
	 */
	public static class ChannelChoice extends SingleElement {
		
		private static final long serialVersionUID = 1L;
		
		protected ChannelChoice(String name, BaseElement value) {
			super(name, value);
		}

		public CommunicationMethod3Code getCd()
		{
			return get(CommunicationMethod3Code.class, "Cd");
		}
		
		public static ChannelChoice fromCd(CommunicationMethod3Code message)
		{
			return new ChannelChoice("Cd", message);
		}
		
		public Max35Text getPrtry()
		{
			return get(Max35Text.class, "Prtry");
		}

		public static ChannelChoice fromPrtry(Max35Text message)
		{
			return new ChannelChoice("Prtry", message);
		}
		
		public ChannelChoice()
		{
		}
		
		/**
		 * Uses the same names as createChild below but does not call allowChild, so the outer
		 * class can test an element before any wrapper exists.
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
		 * Returns true so the parent's parser treats this wrapper as part of its own child
		 * sequence rather than as a separate element.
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
				// Both alternatives are checked at position 0 because they fill the same slot.
				// setElement records the name and returns the new value for the parser.
				if ("Cd".equals(localName) && parser.allowChild(0))
				{
					return setElement(localName, new CommunicationMethod3Code());
				}
				if ("Prtry".equals(localName) && parser.allowChild(0))
				{
					return setElement(localName, new Max35Text());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser)
				throws SAXException
		{
			parser.checkLastMandatory(0);
		}
	}

	private ChannelChoice choice1;

	public ChannelChoice getChoice1()
	{
		return choice1;
	}

	public Channel2Choice(
			ChannelChoice choice1)
	{
		this.choice1 = choice1;
	}

	public Channel2Choice()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		if (ChannelChoice.matches(parser, uri, localName) && parser.allowChild(0))
		{
			// The first matching child creates the wrapper, which then receives the same element
			// through its own createChild.
			return choice1 = new ChannelChoice();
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
		// No Channel element name is written here; the wrapper writes the chosen child itself.
		choice1.printValue(writer);
	}
}

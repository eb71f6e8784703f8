/*
 * Models a purpose choice that, in this form, has only one branch: a Cd element holding an
 * external purpose code. The outer createChild recognizes a Cd tag through
 * PurposeCodeChoice.matches and stores a new, empty holder in choice1. The holder then creates the
 * code value via setElement in its own createChild. Values built by hand go through fromCd and the
 * one-argument constructor, and printing is delegated to the holder.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class Purpose2Choice extends BaseElement
{
	private static final long serialVersionUID = 1L;

	public static class PurposeCodeChoice extends SingleElement
	{
		private static final long serialVersionUID = 1L;

		protected PurposeCodeChoice(String name, BaseElement value)
		{
			super(name, value);
		}


		public ExternalPurpose1Code getCd()
		{
			return get(ExternalPurpose1Code.class, "Cd");
		}

		public static PurposeCodeChoice fromCd(ExternalPurpose1Code v)
		{
			return new PurposeCodeChoice("Cd", v);
		}

		public PurposeCodeChoice()
		{
		}

		/**
		 * Recognizes only Cd in the parent's namespace, since it is the sole branch here. Any
		 * other tag returns false, and the outer createChild then returns null.
		 */
		static boolean matches(ElementParser parser, String uri, String localName)
		{
			if (parser.isParentUri(uri))
			{
				if ("Cd".equals(localName))
					return true;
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
				// Uses slot 0, the only slot this choice has.
				if ("Cd".equals(localName) && parser.allowChild(0))
					return setElement(localName, new ExternalPurpose1Code());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException
		{
			parser.checkLastMandatory(0);
		}
	}

    private PurposeCodeChoice choice1;
    
    
    public PurposeCodeChoice getChoice1() {
		return choice1;
	}

	public Purpose2Choice(PurposeCodeChoice choice1)
	{
		this.choice1 = choice1;
	}
	public Purpose2Choice()
	{
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		// Stores the empty holder in choice1 and returns it, so the Cd value is attached to that
		// holder rather than to this element.
		if (PurposeCodeChoice.matches(parser, uri, localName) && parser.allowChild(0))
		{
			return this.choice1 = new PurposeCodeChoice();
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
		// choice1 must already be set, either by the one-argument constructor or by parsing.
		choice1.printValue(writer);
	}

}

/*
 * Models a reversal reason choice that allows only one branch: a Cd element holding an external
 * reversal reason code. The outer createChild recognizes the tag through
 * ReversalReasonCodeChoice.matches and stores a new, empty holder in choice1. The holder creates
 * the code value with setElement in its own createChild. To build a value by hand, use fromCd and
 * pass the result to the constructor; printing is delegated to the holder.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ReversalReason4Choice_SDD_Reversal extends BaseElement
{
	private static final long serialVersionUID = 1L;

	public static class ReversalReasonCodeChoice extends SingleElement
	{
		private static final long serialVersionUID = 1L;

		protected ReversalReasonCodeChoice(String name, BaseElement value)
		{
			super(name, value);
		}


		public ExternalReversalReason1Code getCd()
		{
			return get(ExternalReversalReason1Code.class, "Cd");
		}

		public static ReversalReasonCodeChoice fromCd(ExternalReversalReason1Code v)
		{
			return new ReversalReasonCodeChoice("Cd", v);
		}

		public ReversalReasonCodeChoice()
		{
		}

		/**
		 * Only Cd in the parent's namespace opens this choice. Any other tag returns false, so the
		 * outer createChild returns null for it.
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
				// Cd fills the single slot, index 0.
				if ("Cd".equals(localName) && parser.allowChild(0))
					return setElement(localName, new ExternalReversalReason1Code());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException
		{
			parser.checkLastMandatory(0);
		}
	}

    private ReversalReasonCodeChoice choice1;
    
    
    public ReversalReasonCodeChoice getChoice1() {
		return choice1;
	}

	public ReversalReason4Choice_SDD_Reversal(ReversalReasonCodeChoice choice1)
	{
		this.choice1 = choice1;
	}
	public ReversalReason4Choice_SDD_Reversal()
	{
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		// The holder is stored in choice1 and returned empty. Its code value arrives through its
		// own createChild.
		if (ReversalReasonCodeChoice.matches(parser, uri, localName) && parser.allowChild(0))
		{
			return this.choice1 = new ReversalReasonCodeChoice();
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
		// Requires choice1 to be non-null: set by the constructor or by a parsed Cd.
		choice1.printValue(writer);
	}

}

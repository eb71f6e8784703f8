/*
 * Models a service level choice that allows only one branch: a Cd element whose value type is the
 * reversal-specific service level code. The outer createChild recognizes the tag through
 * ServiceLevelCodeChoice.matches and stores a new, empty holder in choice1. The holder then
 * creates the ExternalServiceLevel1Code_SDD_Reversal value in its own createChild. Values built by
 * hand go through fromCd and the one-argument constructor, and printing goes through the holder.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ServiceLevel8Choice_SDD_Reversal extends BaseElement
{
	private static final long serialVersionUID = 1L;

	public static class ServiceLevelCodeChoice extends SingleElement
	{
		private static final long serialVersionUID = 1L;

		protected ServiceLevelCodeChoice(String name, BaseElement value)
		{
			super(name, value);
		}

		public ExternalServiceLevel1Code_SDD_Reversal getCd()
		{
			return get(ExternalServiceLevel1Code_SDD_Reversal.class, "Cd");
		}

		public static ServiceLevelCodeChoice fromCd(ExternalServiceLevel1Code_SDD_Reversal v)
		{
			return new ServiceLevelCodeChoice("Cd", v);
		}

		public ServiceLevelCodeChoice()
		{
		}

		/**
		 * Accepts only Cd in the parent's namespace. Any other local name returns false, so the
		 * outer element creates nothing.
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
				// Cd fills the single slot, index 0, with the reversal-specific code type.
				if ("Cd".equals(localName) && parser.allowChild(0))
					return setElement(localName, new ExternalServiceLevel1Code_SDD_Reversal());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException
		{
			parser.checkLastMandatory(0);
		}
	}

    private ServiceLevelCodeChoice choice1;
    
    
    public ServiceLevelCodeChoice getChoice1() {
		return choice1;
	}

	public ServiceLevel8Choice_SDD_Reversal(ServiceLevelCodeChoice choice1)
	{
		this.choice1 = choice1;
	}
	public ServiceLevel8Choice_SDD_Reversal()
	{
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		// Stores the empty holder in choice1 and returns it. The Cd value is attached to the
		// holder, not to this element.
		if (ServiceLevelCodeChoice.matches(parser, uri, localName) && parser.allowChild(0))
		{
			return this.choice1 = new ServiceLevelCodeChoice();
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
		// choice1 must be set before printing, either by the constructor or by a parsed Cd.
		choice1.printValue(writer);
	}

}

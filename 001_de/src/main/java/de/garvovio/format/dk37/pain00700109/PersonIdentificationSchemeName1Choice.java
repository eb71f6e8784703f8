/*
 * Models a choice element that holds one child: either a code element Cd or a free-text element
 * Prtry. It reads and writes that child through the shared ebics element framework. While parsing,
 * the outer createChild tests the tag with the nested class's static matches and stores a new,
 * empty CodeOrProprietary in choice1. That holder then creates the actual Cd or Prtry value in its
 * own createChild. To build an instance by hand, wrap a value with fromCd or fromPrtry and pass
 * the result to the outer constructor; printing goes through the holder.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PersonIdentificationSchemeName1Choice extends BaseElement
{
	private static final long serialVersionUID = 1L;

	public static class CodeOrProprietary extends SingleElement
	{
		private static final long serialVersionUID = 1L;

		protected CodeOrProprietary(String name, BaseElement value)
		{
			super(name, value);
		}


		public ExternalPersonIdentification1Code getCd()
		{
			return get(ExternalPersonIdentification1Code.class, "Cd");
		}

		public static CodeOrProprietary fromCd(ExternalPersonIdentification1Code v)
		{
			return new CodeOrProprietary("Cd", v);
		}

		public Max35Text getPrtry()
		{
			return get(Max35Text.class, "Prtry");
		}

		public static CodeOrProprietary fromPrtry(Max35Text v)
		{
			return new CodeOrProprietary("Prtry", v);
		}

		public CodeOrProprietary()
		{
		}

		/**
		 * Both the outer class and the holder use this check, so they agree on which tags open the
		 * choice. It returns false for any other local name, or when the parser does not accept
		 * the namespace as the parent's.
		 */
		static boolean matches(ElementParser parser, String uri, String localName)
		{
			if (parser.isParentUri(uri))
			{
				if ("Cd".equals(localName))
					return true;
				if ("Prtry".equals(localName))
					return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence()
		{
			return true;
		}

		/**
		 * Both branches pass index 0 to allowChild, because Cd and Prtry are alternatives for one
		 * slot, not two positions in a sequence.
		 */
		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
		{
			if (parser.isParentUri(uri))
			{
				if ("Cd".equals(localName) && parser.allowChild(0))
					return setElement(localName, new ExternalPersonIdentification1Code());
				if ("Prtry".equals(localName) && parser.allowChild(0))
					return setElement(localName, new Max35Text());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException
		{
			parser.checkLastMandatory(0);
		}
	}

    private CodeOrProprietary choice1;
    
    
    public CodeOrProprietary getChoice1() {
		return choice1;
	}

	public PersonIdentificationSchemeName1Choice(CodeOrProprietary choice1)
	{
		this.choice1 = choice1;
	}
	public PersonIdentificationSchemeName1Choice()
	{
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		// The new holder is stored in choice1 and also returned. It starts empty and gets its Cd
		// or Prtry value only through its own createChild.
		if (CodeOrProprietary.matches(parser, uri, localName) && parser.allowChild(0))
		{
			return this.choice1 = new CodeOrProprietary();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		parser.checkLastMandatory(0);
	}

	/**
	 * Writes only what the holder writes, so choice1 must be set first, either by the one-argument
	 * constructor or by parsing.
	 */
	@Override
	protected void printValue(XmlWriter writer)
	{
		choice1.printValue(writer);
	}

}

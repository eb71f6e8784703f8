/*
 * Models a choice between a Cd child holding an ExternalClearingSystemIdentification1Code and a
 * Prtry child holding a Max35Text. The outer class holds one wrapper, choice1, which the outer
 * createChild creates and stores when the wrapper's matches test accepts a tag. The wrapper's own
 * createChild then builds the typed child under that tag. Built in code, a value comes from fromCd
 * or fromPrtry passed to the outer constructor, and printValue forwards to the wrapper.
 */
package de.garvovio.format.iso20022.pain00100108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ClearingSystemIdentification2Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	private ClearingSystemIdentification2Choice_C1 choice1;
	public ClearingSystemIdentification2Choice_C1 getChoice1()
	{
		return choice1;
	}
	public ClearingSystemIdentification2Choice(ClearingSystemIdentification2Choice_C1 choice1)
	{
		this.choice1 = choice1;
	}
	
	public ClearingSystemIdentification2Choice() {}	

	@Override
	protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException
	{
		// Assigns and returns the new wrapper in one step. Returns null for tags outside the
		// choice or when parser.allowChild(0) refuses.
		if (ClearingSystemIdentification2Choice_C1.matches(parser, nsUri, localName) && parser.allowChild(0)) return choice1 = new ClearingSystemIdentification2Choice_C1();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter out)
	{
		// The wrapper is dereferenced directly, so choice1 must be set before output.
		choice1.printValue(out);
	}
	
	public static class ClearingSystemIdentification2Choice_C1 extends SingleElement {
		
		private static final long serialVersionUID = 1L;

		protected ClearingSystemIdentification2Choice_C1(String name, BaseElement element)
		{
			super(name, element);
		}
		
		public ExternalClearingSystemIdentification1Code getCd()
		{
			return get(ExternalClearingSystemIdentification1Code.class, "Cd");
		}
		
		/**
		 * Stores "Cd" with the value, and getCd reads the child back under that name.
		 */
		public static ClearingSystemIdentification2Choice_C1 fromCd(ExternalClearingSystemIdentification1Code value)
		{
			return new ClearingSystemIdentification2Choice_C1("Cd", value);
		}
		
		public Max35Text getPrtry()
		{
			return get(Max35Text.class, "Prtry");
		}
		
		public static ClearingSystemIdentification2Choice_C1 fromPrtry(Max35Text value)
		{
			return new ClearingSystemIdentification2Choice_C1("Prtry", value);
		}
		
		public ClearingSystemIdentification2Choice_C1() {}

		/**
		 * Returns true only for Cd or Prtry in the parent's namespace.
		 */
		static boolean matches(ElementParser parser, String nsUri, String localName)
		{
			if (parser.isParentUri(nsUri))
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
		protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException
		{
			// Builds an empty ExternalClearingSystemIdentification1Code or Max35Text for the tag
			// found and returns it to be filled. Returns null when nothing matches.
			if (parser.isParentUri(nsUri))
			{
			if ("Cd".equals(localName)&& parser.allowChild(0)) return setElement(localName, new ExternalClearingSystemIdentification1Code());
				if ("Prtry".equals(localName)&& parser.allowChild(0)) return setElement(localName, new Max35Text());
}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException
		{
			parser.checkLastMandatory(0);
		}
	}
}

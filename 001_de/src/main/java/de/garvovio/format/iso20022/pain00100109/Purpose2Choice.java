/*
 * Models an XML choice that carries one of two alternatives, Cd (an ExternalPurpose1Code) or Prtry
 * (a Max35Text). During parsing, the outer createChild uses the static matches test to decide
 * whether a child name belongs to the choice. If it does, it creates an empty Purpose2Choice_C1,
 * and that wrapper's own createChild records the chosen alternative through setElement. To build
 * one by hand, make the wrapper with fromCd or fromPrtry and pass it to the constructor;
 * printValue hands writing straight to it, so choice1 must be non-null before printing.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class Purpose2Choice extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Holds the chosen alternative under its element name; the static factories pair the name "Cd"
	 * or "Prtry" with a value of the matching type.
	 */
	public static class Purpose2Choice_C1 extends SingleElement
	{
		private static final long serialVersionUID = 1L;
		protected Purpose2Choice_C1(String name, BaseElement value) { super(name, value); }
		public ExternalPurpose1Code getCd() { return get(ExternalPurpose1Code.class, "Cd"); }
		public static Purpose2Choice_C1 fromCd(ExternalPurpose1Code code) { Purpose2Choice_C1 r = new Purpose2Choice_C1("Cd", code); return r; }
		public Max35Text getPrtry() { return get(Max35Text.class, "Prtry"); }
		public static Purpose2Choice_C1 fromPrtry(Max35Text text) { Purpose2Choice_C1 r = new Purpose2Choice_C1("Prtry", text); return r; }
		
		public Purpose2Choice_C1() { }
		
		/**
		 * Must accept the same names as createChild below, since the outer element creates a
		 * wrapper only for names this test accepts and the wrapper then has to take that child
		 * itself.
		 */
		static boolean matches(ElementParser parser, String uri, String name)
		{
			if (!parser.isParentUri(uri)) return false;
			if ("Cd".equals(name)) return true;
			if ("Prtry".equals(name)) return true;
			return false;
		}
		
		@Override
		protected boolean isSubSequence() { return true; }
		
		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException
		{
			if (!parser.isParentUri(uri)) return null;
			// Both alternatives pass position 0 because they compete for the single slot of the
			// choice.
			if ("Cd".equals(name) && parser.allowChild(0)) return setElement(name, new ExternalPurpose1Code());
			if ("Prtry".equals(name) && parser.allowChild(0)) return setElement(name, new Max35Text());
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException
		{
			parser.checkLastMandatory(0);
		}
	}
	private Purpose2Choice_C1 choice1;
	public Purpose2Choice_C1 getChoice1() { return choice1; }
	
	public Purpose2Choice(Purpose2Choice_C1 choice1)
	{
		this.choice1 = choice1;
	}
	
	public Purpose2Choice() { }
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException
	{
		// The assignment keeps the new wrapper in choice1 and also returns it, so the parser fills
		// the same object that getChoice1 later exposes.
		if ((Purpose2Choice_C1.matches(parser, uri, name) && parser.allowChild(0))) return choice1 = new Purpose2Choice_C1();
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
		choice1.printValue(writer);
	}
}

/*
 * Models a choice whose holder carries either a Cd code from the CashAccountType4Code set or a
 * Prtry text. During parsing, the outer createChild creates the holder when Cd or Prtry is seen.
 * The holder's createChild then creates the concrete child and stores it with setElement. To build
 * the element in code, call fromCd or fromPrtry and pass the result to the constructor. printValue
 * then hands writing to the holder.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CashAccountType2 extends BaseElement {
	private static final long serialVersionUID = 1L;

	public static class CashAccountType2_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected CashAccountType2_C1(String localName, BaseElement value) {super(localName, value);}

		/**
		 * get receives both the class and the element name, so each getter reads the alternative
		 * stored under its own name.
		 */
		public CashAccountType4Code getCd() {return this.get(CashAccountType4Code.class, "Cd");}
		public static CashAccountType2_C1 fromCd(CashAccountType4Code value) {return new CashAccountType2_C1("Cd", value);}

		public Max35Text getPrtry() {return this.get(Max35Text.class, "Prtry");}
		public static CashAccountType2_C1 fromPrtry(Max35Text value) {return new CashAccountType2_C1("Prtry", value);}

		public CashAccountType2_C1() {}

		static boolean matches(ElementParser parser, String uri, String localName) {
			if (!parser.isParentUri(uri)) return false;
			if ("Cd".equals(localName)) return true;
			if ("Prtry".equals(localName)) return true;
			return false;
		}

		@Override protected boolean isSubSequence() {return true;}

		@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if (!parser.isParentUri(uri)) return null;
			if ("Cd".equals(localName) && parser.allowChild(0)) return this.setElement(localName, new CashAccountType4Code());
			if ("Prtry".equals(localName) && parser.allowChild(0)) return this.setElement(localName, new Max35Text());
			return null;
		}

		@Override protected void endElement(ElementParser parser) throws SAXException {parser.checkLastMandatory(0);}
	}

	private CashAccountType2_C1 choice1;

	public CashAccountType2_C1 getChoice1() {return choice1;}
	public CashAccountType2(CashAccountType2_C1 choice1) {this.choice1 = choice1;}

	public CashAccountType2() {}

	@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// The assignment both stores the holder and returns it, so the parser fills the same
		// object that getChoice1 later returns.
		if (CashAccountType2_C1.matches(parser, uri, localName) && parser.allowChild(0)) return this.choice1 = new CashAccountType2_C1();
		return null;
	}

	@Override protected void endElement(ElementParser parser) throws SAXException {parser.checkLastMandatory(0);}
	
	@Override protected void printValue(XmlWriter writer) {
		// choice1 must be non-null here, or this call throws NullPointerException.
		choice1.printValue(writer);
	}
	
}

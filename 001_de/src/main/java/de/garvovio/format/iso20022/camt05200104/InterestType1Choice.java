/*
 * Models an interest type given either as a code (Cd) or as free text (Prtry), for XML reading and
 * writing through the BaseElement framework. The outer element keeps one nested choice. During
 * parsing, its createChild makes that choice when matches accepts the child name. The choice's own
 * createChild then builds an InterestType1Code or a Max35Text and stores it under that name with
 * setElement. To build one in code, pass the result of fromCd or fromPrtry to the constructor;
 * printValue hands writing on to the nested choice.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class InterestType1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Choice options of InterestType1Choice
	 */
	public static class InterestType1Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		/**
		 * Pairs the option name with its element; from outside, use fromCd or fromPrtry.
		 */
		protected InterestType1Choice_C1(String name,
				BaseElement element) {
			super(name, element);
		}

		/**
		 * Cd : interest type code.
		 */
		public InterestType1Code getCd() {
			return get(InterestType1Code.class, "Cd");
		}

		/**
		 * Cd : interest type code.
		 */
		public static InterestType1Choice_C1 fromCd(InterestType1Code cd) {
			return new InterestType1Choice_C1("Cd", cd);
		}		
		
		/**
		 * Choice option Prtry : proprietary interest type.
		 */
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		/**
		 * Choice option Prtry : proprietary interest type.
		 */
		public static InterestType1Choice_C1 fromPrtry(Max35Text prtry) {
			return new InterestType1Choice_C1("Prtry", prtry);
		}		

		public InterestType1Choice_C1() {
		}

		/**
		 * Must accept the same two names that createChild below handles, or an accepted child
		 * would find no element to build.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName)) {
					return true;
				}
				if ("Prtry".equals(localName)) {
					return true;
				}
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		/**
		 * Returns null for a foreign namespace, an unknown name or a false allowChild(0).
		 */
		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {			
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new InterestType1Code());
				}
				if ("Prtry".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new Max35Text());
				}
			}
			return null;
		}
		
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

private InterestType1Choice_C1 choice1;

public InterestType1Choice_C1
		getChoice1() {
	return choice1;
}

public InterestType1Choice(
		InterestType1Choice_C1 choice1) {
	this.choice1 = choice1;
}

public InterestType1Choice() {
}

	/**
	 * The new choice is stored in choice1 and also returned to the parser.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if (InterestType1Choice_C1.matches(parser, uri, localName)) {
			if (parser.allowChild(0))
				return choice1 = new InterestType1Choice_C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter xmlWriter) {
		choice1.printValue(xmlWriter);
	}

}

/*
 * Holds either a code or a proprietary text as the single choice of an interest type. Parsing
 * first passes the tag name through matches in the outer createChild, which stores a new empty C1.
 * C1's createChild then builds an InterestType1Code for Cd or a Max35Text for Prtry and keeps it
 * with setElement. Writing delegates to choice1.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class InterestType1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * One stored element under its tag name: fromCd and fromPrtry build it directly, and getCd and
	 * getPrtry read it back by name and type.
	 */
	public static class InterestType1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected InterestType1Choice_C1(String elementName, BaseElement element) {
			super(elementName, element);
		}

		public InterestType1Code getCd() {
			return get(InterestType1Code.class, "Cd");
		}

		public static InterestType1Choice_C1 fromCd(InterestType1Code cd) {
			return new InterestType1Choice_C1("Cd", cd);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static InterestType1Choice_C1 fromPrtry(Max35Text prtry) {
			return new InterestType1Choice_C1("Prtry", prtry);
		}

		public InterestType1Choice_C1() {
		}

		/**
		 * Must list the same two names as createChild below, or a valid tag is never given to C1.
		 */
		static boolean matches(ElementParser parser, String namespaceUri, String localName) {
			if (parser.isParentUri(namespaceUri)) {
				if ("Cd".equals(localName))
					return true;
				if ("Prtry".equals(localName))
					return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException {
			if (parser.isParentUri(namespaceUri)) {
				// Cd and Prtry are alternatives for one position, so both ask allowChild for slot
				// 0.
				if ("Cd".equals(localName) && parser.allowChild(0))
					return setElement(localName, new InterestType1Code());
				if ("Prtry".equals(localName) && parser.allowChild(0))
					return setElement(localName, new Max35Text());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	private InterestType1Choice_C1 choice1;

	public InterestType1Choice_C1 getChoice1() {
		return choice1;
	}

	public InterestType1Choice(InterestType1Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public InterestType1Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException {
		// Returns null if the name is neither Cd nor Prtry in the parent namespace, or if slot 0
		// is not allowed.
		if (InterestType1Choice_C1.matches(parser, namespaceUri, localName) && parser.allowChild(0))
			return this.choice1 = new InterestType1Choice_C1();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Throws NullPointerException if choice1 was never set by the constructor or by parsing.
		this.choice1.printValue(writer);
	}

}

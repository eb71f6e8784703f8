/*
 * Models a choice between a balance type code and a proprietary text. The outer element owns one
 * BalanceType5Choice_C1 wrapper. While parsing, the outer createChild calls the wrapper's static
 * matches test for Cd or Prtry, creates the empty wrapper, and the wrapper's createChild builds
 * the chosen value through setElement. Printing is handed to the wrapper, which writes its element
 * without an enclosing tag.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class BalanceType5Choice extends BaseElement {
	private static final long	serialVersionUID	= 1L;

	/**
	 * Stores a single alternative under its element name. A wrapper built by fromCd answers getCd,
	 * and getPrtry looks under the other name.
	 */
	public static class BalanceType5Choice_C1 extends SingleElement {
		private static final long	serialVersionUID	= 1L;

		protected BalanceType5Choice_C1(String elementName, BaseElement baseElement) {
			super(elementName, baseElement);
		}

		/**
		 * The Cd alternative uses BalanceType12Code, so a parsed code is checked against that
		 * class's fixed list when its element ends.
		 */
		public static BalanceType5Choice_C1 fromCd(BalanceType12Code cd) {
			return new BalanceType5Choice_C1("Cd", cd);
		}

		public static BalanceType5Choice_C1 fromPrtry(Max35Text prtry) {
			return new BalanceType5Choice_C1("Prtry", prtry);
		}

		
		public BalanceType12Code getCd() {
			return get(BalanceType12Code.class, "Cd");
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public BalanceType5Choice_C1() {}
		
		/**
		 * Checked by the outer class before creating a wrapper. An element named Cd in a different
		 * namespace does not match.
		 */
		static boolean matches(ElementParser parser, String namespaceURI, String localName) {
			return parser.isParentUri(namespaceURI) && ("Cd".equals(localName) || "Prtry".equals(localName));
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
			throws SAXException
		{
			// Both alternatives use position 0, so the parser can accept at most one of them in
			// this wrapper.
			if (parser.isParentUri(namespaceURI) && "Cd".equals(localName)
				&& parser.allowChild(0))
			return setElement(localName, new BalanceType12Code());
			if (parser.isParentUri(namespaceURI) && "Prtry".equals(localName)
				&& parser.allowChild(0))
			return setElement(localName, new Max35Text());
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}


	/**
	 * Must be non-null when printValue runs, because the call there goes through it directly.
	 */
	private BalanceType5Choice_C1	choice1;
	public BalanceType5Choice_C1 getChoice1() { return this.choice1; }

	public BalanceType5Choice(BalanceType5Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public BalanceType5Choice() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
		throws SAXException
	{
		// The wrapper is created only when both the name test and the position check for slot 0
		// succeed. Otherwise null is returned.
		if (BalanceType5Choice_C1.matches(parser, namespaceURI, localName) && parser.allowChild(0))
			return this.choice1 = new BalanceType5Choice_C1();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter xmlWriter) {
		// Output comes entirely from the wrapper, so this element adds no tag of its own around Cd
		// or Prtry.
		this.choice1.printValue(xmlWriter);
	}
}

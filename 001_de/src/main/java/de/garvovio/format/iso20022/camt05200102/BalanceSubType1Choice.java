/*
 * Models a choice between a code and a proprietary text for a balance sub-type. The outer element
 * keeps one BalanceSubType1Choice_C1 wrapper. While parsing, the outer createChild uses the
 * wrapper's matches test to spot a Cd or Prtry element and creates the wrapper. The wrapper's own
 * createChild then builds the chosen value and stores it under its element name through
 * setElement. Printing is delegated wholly to the wrapper.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class BalanceSubType1Choice extends BaseElement {
	private static final long	serialVersionUID	= 1L;

	/**
	 * Holds exactly one of the two alternatives, keyed by the element name Cd or Prtry. The typed
	 * getters look it up by that same name.
	 */
	public static class BalanceSubType1Choice_C1 extends SingleElement {
		private static final long	serialVersionUID	= 1L;

		protected BalanceSubType1Choice_C1(String elementName, BaseElement baseElement) {
			super(elementName, baseElement);
		}

		/**
		 * The string passed here must equal the name used by getCd and by createChild, or the
		 * value would be stored under a key those lookups never ask for.
		 */
		public static BalanceSubType1Choice_C1 fromCd(ExternalBalanceSubType1Code cd) {
			return new BalanceSubType1Choice_C1("Cd", cd);
		}

		public static BalanceSubType1Choice_C1 fromPrtry(Max35Text prtry) {
			return new BalanceSubType1Choice_C1("Prtry", prtry);
		}

		
		public ExternalBalanceSubType1Code getCd() {
			return get(ExternalBalanceSubType1Code.class, "Cd");
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public BalanceSubType1Choice_C1() {}
		
		/**
		 * Static so that the outer class can test an element name before any wrapper exists. Both
		 * alternative names share one namespace check.
		 */
		static boolean matches(ElementParser parser, String namespaceURI, String localName) {
			return parser.isParentUri(namespaceURI) && ("Cd".equals(localName) || "Prtry".equals(localName));
		}

		/**
		 * Returns true, marking the wrapper as a sub-sequence whose children appear directly
		 * inside the outer element rather than under a tag of its own.
		 */
		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
			throws SAXException
		{
			// Cd and Prtry both ask for position 0, so they compete for the same single slot and
			// only one of them is accepted.
			if (parser.isParentUri(namespaceURI) && "Cd".equals(localName)
				&& parser.allowChild(0))
			return setElement(localName, new ExternalBalanceSubType1Code());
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
	 * This field must be set before printValue runs, because printValue dereferences it without a
	 * null check.
	 */
	private BalanceSubType1Choice_C1	choice1;
	public BalanceSubType1Choice_C1 getChoice1() { return this.choice1; }

	public BalanceSubType1Choice(BalanceSubType1Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public BalanceSubType1Choice() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
		throws SAXException
	{
		// Returns a fresh empty wrapper rather than the Cd or Prtry value. The wrapper's
		// createChild creates that value.
		if (BalanceSubType1Choice_C1.matches(parser, namespaceURI, localName) && parser.allowChild(0))
			return this.choice1 = new BalanceSubType1Choice_C1();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter xmlWriter) {
		// No wrapper tag is written. The wrapper prints its chosen element straight into this
		// element's output.
		this.choice1.printValue(xmlWriter);
	}
}

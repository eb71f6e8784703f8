/*
 * Models a balance type given either as a Cd code or as a Prtry text, with the chosen alternative
 * held in a nested BalanceType5Choice_C1 wrapper. While parsing, the outer createChild recognizes
 * a Cd or Prtry element through BalanceType5Choice_C1.matches, creates an empty wrapper and
 * returns it as the child. The wrapper declares itself a sub-sequence and builds the actual value
 * in its own createChild. For output, the outer printValue hands straight over to the wrapper.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BalanceType5Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Holds one alternative as an element name plus value through SingleElement, built either by
	 * the parser or by the fromCd and fromPrtry factories.
	 */
	public static class BalanceType5Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected BalanceType5Choice_C1(String elementName, BaseElement value) {
			super(elementName, value);
		}
		
		/**
		 * Delegates to SingleElement's get with the expected class and the name Cd; getPrtry does
		 * the same for Prtry.
		 */
		public BalanceType12Code getCd() {
			return get(BalanceType12Code.class, "Cd");
		}

		public static BalanceType5Choice_C1 fromCd(BalanceType12Code value) {
			return new BalanceType5Choice_C1("Cd", value);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static BalanceType5Choice_C1 fromPrtry(Max35Text value) {
			return new BalanceType5Choice_C1("Prtry", value);
		}

		public BalanceType5Choice_C1() {
		}

		/**
		 * Must accept exactly the names createChild below handles, because the outer class creates
		 * a wrapper only when this returns true; adding an alternative means changing both places.
		 */
		static boolean matches(ElementParser parser, String uri,
				String localName) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName))
					return true;
				if ("Prtry".equals(localName))
					return true;
			}
			return false;
		}

		/**
		 * Returning true marks the wrapper as a sub-sequence.
		 */
		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri,
				String localName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				// Both alternatives ask allowChild for the same slot 0, since they stand for one
				// position in the sequence.
				if ("Cd".equals(localName) && parser.allowChild(0))
					return setElement(localName, new BalanceType12Code());
				if ("Prtry".equals(localName) && parser.allowChild(0))
					return setElement(localName, new Max35Text());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// Slot 0 is the only slot here, so the mandatory check names it.
			parser.checkLastMandatory(0);
		}
	}
	
	/**
	 * Stays null on a default-constructed instance until the parser or the one-argument
	 * constructor sets it.
	 */
	private BalanceType5Choice_C1 choice1;

	public BalanceType5Choice_C1 getChoice1() {
		return choice1;
	}
	
	public BalanceType5Choice(BalanceType5Choice_C1 choice1) {
		this.choice1 = choice1;
	}
	
	public BalanceType5Choice() {
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		// The wrapper is created from the name of its own first child, Cd or Prtry, rather than
		// from a wrapper element.
		if (BalanceType5Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			choice1 = new BalanceType5Choice_C1();
			return choice1;
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 is dereferenced without a check, so it must be set before printing; the wrapper
		// prints its own content, with no enclosing element added here.
		choice1.printValue(writer);
	}
}

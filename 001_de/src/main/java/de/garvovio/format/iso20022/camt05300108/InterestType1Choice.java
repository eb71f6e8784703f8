/*
 * Models an interest type given either as a listed code or as text of up to 35 characters, with
 * the two alternatives kept in one nested holder. During parsing, the outer createChild uses
 * matches to spot a Cd or Prtry tag, then creates and returns an empty holder. The holder's own
 * createChild builds the value object and records it under the tag name with setElement. For
 * output, printValue writes no tag of its own and hands the writer straight to the holder.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class InterestType1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Holds one of the two alternatives, keyed by its tag name. fromCd and fromPrtry build a
	 * holder for writing, and getCd and getPrtry read the value back by that name.
	 */
	public static class InterestType1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected InterestType1Choice_C1(String name, BaseElement element) {
			super(name, element);
		}

		// <Cd>
		public InterestType1Code getCd() {
			return get(InterestType1Code.class, "Cd");
		}

		public static InterestType1Choice_C1 fromCd(InterestType1Code value) {
			return new InterestType1Choice_C1("Cd", value);
		}

		// <Prtry>
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static InterestType1Choice_C1 fromPrtry(Max35Text value) {
			return new InterestType1Choice_C1("Prtry", value);
		}

		public InterestType1Choice_C1() {
		}

		/**
		 * Lets the outer class test a tag before any holder exists, so it has to accept the same
		 * two names as the holder's createChild below.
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

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
				throws SAXException {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName)) {
					if (parser.allowChild(0)) {
						return setElement(localName, new InterestType1Code());
					}
				}
				if ("Prtry".equals(localName)) {
					// Both alternatives ask allowChild for slot 0, so they share a single position
					// in the sequence instead of being two separate children.
					if (parser.allowChild(0)) {
						return setElement(localName, new Max35Text());
					}
				}
			}

			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	// <Choice>
	private InterestType1Choice_C1 choice1;

	public InterestType1Choice_C1 getChoice1() {
		return this.choice1;
	}

	public InterestType1Choice(InterestType1Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public InterestType1Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (InterestType1Choice_C1.matches(parser, uri, localName)) {
			if (parser.allowChild(0)) {
				return this.choice1 = new InterestType1Choice_C1();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		this.choice1.printValue(writer);
	}
}

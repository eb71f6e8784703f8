/*
 * Models a choice between a Cd code and a Prtry text. The outer element opens a single C1 holder
 * when the parser meets either name. C1 then creates the chosen child and stores it under the name
 * it arrived with, so C1's getters look it up by that name. Printing hands off to C1 without
 * writing a tag of its own.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BalanceSubType1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	public static class BalanceSubType1Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected BalanceSubType1Choice_C1(String name, BaseElement element) {
			super(name, element);
		}

		public ExternalBalanceSubType1Code getCd() {
			return get(ExternalBalanceSubType1Code.class, "Cd");
		}

		/**
		 * Builds a C1 that holds value under the name Cd; fromPrtry does the same for Prtry, so a
		 * choice built in code carries exactly one alternative.
		 */
		public static BalanceSubType1Choice_C1 fromCd(ExternalBalanceSubType1Code value) {
			return new BalanceSubType1Choice_C1("Cd", value);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static BalanceSubType1Choice_C1 fromPrtry(Max35Text value) {
			return new BalanceSubType1Choice_C1("Prtry", value);
		}

		public BalanceSubType1Choice_C1() {
		}

		/**
		 * Checks only the name and namespace, without calling allowChild, so the outer createChild
		 * can test the name before creating C1.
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
				if ("Cd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new ExternalBalanceSubType1Code());
				}
				// Both alternatives use index 0, so they compete for one slot.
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

	private BalanceSubType1Choice_C1 choice1;

	public BalanceSubType1Choice_C1 getChoice1() {
		return choice1;
	}

	public BalanceSubType1Choice(BalanceSubType1Choice_C1 value1) {
		this.choice1 = value1;
	}

	public BalanceSubType1Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (BalanceSubType1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			return choice1 = new BalanceSubType1Choice_C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 must be set, by the constructor or by parsing, because it is dereferenced here
		// without a check.
		choice1.printValue(writer);
	}

}

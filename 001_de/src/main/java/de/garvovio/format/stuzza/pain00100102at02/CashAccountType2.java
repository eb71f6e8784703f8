/*
 * Models an account type given either as a code from CashAccountType4Code or as proprietary free
 * text of at most 35 characters. During parsing, the outer element asks the static matches method
 * whether a tag is Cd or Prtry. Only then does it create the CashAccountType2_C1 holder, which
 * creates the matching value and stores it by name through setElement. The holder is built from
 * code through fromCd or fromPrtry, and the outer printValue delegates to it without writing a tag
 * of its own.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CashAccountType2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	public static class CashAccountType2_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected CashAccountType2_C1(String name, BaseElement value) {
			super(name, value);
		}

		public CashAccountType4Code getCd() {
			return get(CashAccountType4Code.class, "Cd");
		}

		public static CashAccountType2_C1 fromCd(CashAccountType4Code value) {
			return new CashAccountType2_C1("Cd", value);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static CashAccountType2_C1 fromPrtry(Max35Text value) {
			return new CashAccountType2_C1("Prtry", value);
		}

		public CashAccountType2_C1() {
			super();
		}

		/**
		 * Recognises both alternatives so that the outer createChild can create the holder before
		 * the actual value tag is handled.
		 */
		static boolean matches(ElementParser parser, String uri,
				String localName) {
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
		protected BaseElement createChild(ElementParser parser, String uri,
				String localName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				// Cd and Prtry both ask for slot 0, so the two tags compete for the same position.
				// After one alternative has taken the slot, the other is passed to allowChild for
				// that same position.
				if ("Cd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new CashAccountType4Code());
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

	private CashAccountType2_C1 choice1;

	public CashAccountType2_C1 getChoice1() {
		return choice1;
	}

	public CashAccountType2(CashAccountType2_C1 choice1) {
		this.choice1 = choice1;
	}

	public CashAccountType2() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		// The holder is created empty, and the same tag then reaches the holder's createChild,
		// which decides between Cd and Prtry.
		if (CashAccountType2_C1.matches(parser, uri, localName)) {
			if (parser.allowChild(0)) {
				return (choice1 = new CashAccountType2_C1());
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
		// Requires choice1 to be set, either through the constructor or by parsing.
		choice1.printValue(writer);
	}
}

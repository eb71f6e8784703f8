/*
 * Models a choice between a code ("Cd") and a proprietary text ("Prtry") for a cash account type.
 * Parsing goes from the outer createChild, which recognises either tag through matches and
 * installs one CashAccountType2Choice_C1, to that holder's own createChild, which builds the value
 * with setElement. Writing goes back the same way: the outer printValue passes the writer straight
 * to the holder, so the holder writes no tag of its own.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CashAccountType2Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds one of the two alternatives under its element name. Code builds one through fromCd or
	 * fromPrtry, because the two-argument constructor is protected.
	 */
	public static class CashAccountType2Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected CashAccountType2Choice_C1(String name, BaseElement value) {
			super(name, value);
		}

		public ExternalCashAccountType1Code getCd() {
			return get(ExternalCashAccountType1Code.class, "Cd");
		}
		public static CashAccountType2Choice_C1 fromCd(ExternalCashAccountType1Code element) {
			return new CashAccountType2Choice_C1("Cd", element);
		}
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}
		public static CashAccountType2Choice_C1 fromPrtry(Max35Text element) {
			return new CashAccountType2Choice_C1("Prtry", element);
		}

		public CashAccountType2Choice_C1() {
		}

		/**
		 * Static test that the outer class runs before any holder exists. It accepts only Cd or
		 * Prtry in the parent's namespace.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if(parser.isParentUri(uri)) {
				if("Cd".equals(localName)) {
					return true;
				}
				else if("Prtry".equals(localName)) {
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
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if(parser.isParentUri(uri)) {
				// Both alternatives pass the same index 0 because they compete for the same single
				// position.
				if("Cd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new ExternalCashAccountType1Code());
				}
				else if("Prtry".equals(localName) && parser.allowChild(0)) {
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

	private CashAccountType2Choice_C1 choice1;

	public CashAccountType2Choice_C1 getChoice1() {
		return choice1;
	}

	public CashAccountType2Choice(CashAccountType2Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public CashAccountType2Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(CashAccountType2Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			return choice1 = new CashAccountType2Choice_C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 must be non-null here. An instance made with the no-argument constructor and
		// never parsed cannot be printed.
		choice1.printValue(writer);
	}

}

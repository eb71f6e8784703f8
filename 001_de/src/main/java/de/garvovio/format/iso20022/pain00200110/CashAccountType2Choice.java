/*
 * Wraps a choice between a coded account type (Cd) and a proprietary text (Prtry), which the
 * nested class holds as a single element stored under its tag name. During parsing, the outer
 * element creates the nested holder when a Cd or Prtry tag appears in the parent's namespace. The
 * holder then creates the concrete child and records it under that name through setElement. For
 * output, the outer element passes the writer straight to the holder, which prints whichever
 * option it holds.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Specifies the nature or use of the account.
 * 
 */
public class CashAccountType2Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	public static class CashAccountType2Choice_C1 extends SingleElement {
		
		private static final long serialVersionUID = 1L;

		protected CashAccountType2Choice_C1(String name, BaseElement element) {
			super(name, element);
		}

		/** Nature or use of the account in a coded form. */
		public ExternalCashAccountType1Code getCd() {
			return get(ExternalCashAccountType1Code.class, "Cd");
		}

		/**
		 * Builds a holder that already names Cd, for code that builds the choice directly instead
		 * of parsing it.
		 */
		public static CashAccountType2Choice_C1 fromCd(ExternalCashAccountType1Code f) {
			return new CashAccountType2Choice_C1("Cd", f);
		}

		/** Nature or use of the account in a proprietary form. */
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static CashAccountType2Choice_C1 fromPrtry(Max35Text f) {
			return new CashAccountType2Choice_C1("Prtry", f);
		}

		public CashAccountType2Choice_C1() {
		}

		/**
		 * The outer createChild calls this before any holder exists, so it must list the same two
		 * names that the holder's createChild accepts. A new option has to be added in both
		 * places.
		 */
		static boolean matches(ElementParser parser, String namespaceUri, String localName) {
			if (parser.isParentUri(namespaceUri)) {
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
		protected BaseElement createChild(ElementParser p, String namespaceUri, String localName, String rawName) throws SAXException {
			if (p.isParentUri(namespaceUri)) {
				// Both options use index 0, the same slot that endElement checks, so they share
				// one position.
				if ("Cd".equals(localName) && p.allowChild(0)) {
					return setElement(localName, new ExternalCashAccountType1Code());
				}
				if ("Prtry".equals(localName) && p.allowChild(0)) {
					return setElement(localName, new Max35Text());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser p) throws SAXException {
			p.checkLastMandatory(0);
		}
	}
	
	private CashAccountType2Choice_C1 choice1;

	public CashAccountType2Choice_C1 getChoice1() {
		return choice1;
	}


	@Override
	protected void endElement(ElementParser p) throws SAXException {
		p.checkLastMandatory(0);
	}


	public CashAccountType2Choice(CashAccountType2Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}


	public CashAccountType2Choice() {
	}


	@Override
	protected BaseElement createChild(ElementParser p, String namespaceUri, String localName, String rawName)
			throws SAXException {
		if (CashAccountType2Choice_C1.matches(p, namespaceUri, localName) && p.allowChild(0)) {
			return this.choice1 = new CashAccountType2Choice_C1();
		}
		return null;
	}


	@Override
	protected void printValue(XmlWriter xs) {
		this.choice1.printValue(xs);
	}
}

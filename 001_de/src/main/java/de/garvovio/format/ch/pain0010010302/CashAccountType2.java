/*
 * Choice element for a cash account type that holds either a code (Cd) or a proprietary text
 * (Prtry). The outer element keeps only one CashAccountType2_C1 holder. While parsing, createChild
 * asks the holder's static matches whether the child is Cd or Prtry in the parent namespace and
 * creates the holder if allowChild(0) agrees. The holder's own createChild builds the code or text
 * value and stores it with setElement. When writing, printValue hands the work to the holder.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

@SuppressWarnings("all")
public class CashAccountType2 extends NamespacedElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Holder for one of the two alternatives, stored through SingleElement as a name plus its
	 * value; fromCd and fromPrtry build it for writing, and getCd and getPrtry read it back by
	 * name.
	 */
	public static class CashAccountType2_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected CashAccountType2_C1(String name, BaseElement value) {
			super(name, value);
		}

		public CashAccountType4Code getCd() {
			return get(CashAccountType4Code.class, "Cd");
		}

		public static CashAccountType2_C1 fromCd(CashAccountType4Code cd) {
			return new CashAccountType2_C1("Cd", cd);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static CashAccountType2_C1 fromPrtry(Max35Text prtry) {
			return new CashAccountType2_C1("Prtry", prtry);
		}

		public CashAccountType2_C1() {
		}

		/**
		 * Static, so the outer createChild can test a name before any holder exists; it returns
		 * false for other namespaces and other names.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (!parser.isParentUri(uri))
				return false;
			if ("Cd".equals(localName))
				return true;
			if ("Prtry".equals(localName))
				return true;
			return false;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
				throws SAXException {
			if (!parser.isParentUri(uri))
				return null;
			// Both alternatives use slot 0 in allowChild, the same slot that checkLastMandatory(0)
			// checks when the element ends.
			if ("Cd".equals(localName) && parser.allowChild(0))
				return setElement(localName, new CashAccountType4Code());
			if ("Prtry".equals(localName) && parser.allowChild(0))
				return setElement(localName, new Max35Text());
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	@Override
	public String name() {
		return "CashAccountType2";
	}

	/**
	 * Left empty, so this element adds no namespace declarations of its own when it is written.
	 */
	@Override
	protected void addNamespaceDecls(XmlWriter writer) {
	}

	private CashAccountType2_C1 choice1;

	public CashAccountType2_C1 getChoice1() {
		return choice1;
	}

	public CashAccountType2(CashAccountType2_C1 choice1) {
		this.choice1 = choice1;
	}

	public CashAccountType2() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (CashAccountType2_C1.matches(parser, uri, localName)) {
			if (parser.allowChild(0))
				return choice1 = new CashAccountType2_C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	/**
	 * choice1 must be set before printing, either by the constructor or by parsing.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		choice1.printValue(writer);
	}
}

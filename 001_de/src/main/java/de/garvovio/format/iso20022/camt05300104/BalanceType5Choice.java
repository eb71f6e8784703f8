package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Holds exactly one choice group in choice1, and that group carries either a Cd or a Prtry child.
 */
public class BalanceType5Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	private BalanceType5Choice_C1 choice1;

	public static class BalanceType5Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		/**
		 * The name must be "Cd" or "Prtry", because it is the key the getters below look up;
		 * fromCd and fromPrtry build values that keep name and type consistent.
		 */
		protected BalanceType5Choice_C1(String name, BaseElement value) {
			super(name, value);
		}

		/** Indicates the nature, or use, of the amount of money defined for the balance.<br />Choice: 2..2*/
		public BalanceType12Code getCd() {
			return get(BalanceType12Code.class, "Cd");
		}
		/** Indicates the nature, or use, of the amount of money defined for the balance.<br />Choice: 2..2*/
		public static BalanceType5Choice_C1 fromCd(BalanceType12Code value) {
			return new BalanceType5Choice_C1("Cd", value);
		}

		/** Default balance type used between a bank and a specific customer.<br />Choice: 2..2*/
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}
		/** Default balance type used between a bank and a specific customer.<br />Choice: 2..2*/
		public static BalanceType5Choice_C1 fromPrtry(Max35Text value) {
			return new BalanceType5Choice_C1("Prtry", value);
		}

		public BalanceType5Choice_C1() {
			super();
		}

		/**
		 * Lets the enclosing element decide whether a child belongs to this group. Only Cd and
		 * Prtry in the parent's namespace match.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName)) return true;
				if ("Prtry".equals(localName)) return true;
			}
			return false;
		}

		@Override protected boolean isSubSequence() { return true; }

		@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException {
			if (parser.isParentUri(uri)) {
				// Both alternatives are checked against the same position 0, since only one of
				// them fills that slot.
				if ("Cd".equals(localName) && parser.allowChild(0)) return setElement(localName, new BalanceType12Code());
				if ("Prtry".equals(localName) && parser.allowChild(0)) return setElement(localName, new Max35Text());
			}

			return null;
		}

		@Override protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	/** Choice: 1..1*/
	public BalanceType5Choice_C1 getChoice1() { return choice1; }

	public BalanceType5Choice(BalanceType5Choice_C1 choice1) {
		super();

		this.choice1 = choice1;
	}

	public BalanceType5Choice() {
		super();
	}

	@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException {
		// The group wrapper is created only when matches accepts the element, and any earlier
		// choice1 is replaced.
		if (BalanceType5Choice_C1.matches(parser, uri, localName)  && parser.allowChild(0)) return choice1 = new BalanceType5Choice_C1();
		return null;
	}

	@Override protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override protected void printValue(XmlWriter writer) {
		// All output comes from choice1; this element writes nothing of its own.
		choice1.printValue(writer);
	}
}

package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Amount of the payment instruction.
 * 
 */
public class AmountType4Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds exactly one of InstdAmt or EqvtAmt under its element name. matches, createChild and
	 * the from factories must list the same names, because the getters look the value up by that
	 * string.
	 */
	public static class AmountType4Choice_C1 extends SingleElement {
		
		private static final long serialVersionUID = 1L;

		protected AmountType4Choice_C1(String name, BaseElement element) {
			super(name, element);
		}

		/** Amount of money to be moved between the debtor and creditor, before deduction of charges, expressed in the currency as ordered by the initiating party. */
		public ActiveOrHistoricCurrencyAndAmount getInstdAmt() {
			return get(ActiveOrHistoricCurrencyAndAmount.class, "InstdAmt");
		}

		/**
		 * The name given here is the key getInstdAmt later looks up, so it must read "InstdAmt"
		 * exactly.
		 */
		public static AmountType4Choice_C1 fromInstdAmt(ActiveOrHistoricCurrencyAndAmount f) {
			return new AmountType4Choice_C1("InstdAmt", f);
		}

		/** Amount of money to be moved between the debtor and creditor, before deduction of charges, expressed in the currency as agreed between the initiating party and the debtor agent. */
		public EquivalentAmount2 getEqvtAmt() {
			return get(EquivalentAmount2.class, "EqvtAmt");
		}

		public static AmountType4Choice_C1 fromEqvtAmt(EquivalentAmount2 f) {
			return new AmountType4Choice_C1("EqvtAmt", f);
		}

		public AmountType4Choice_C1() {
		}

		static boolean matches(ElementParser parser, String namespaceUri, String localName) {
			if (parser.isParentUri(namespaceUri)) {
				if ("InstdAmt".equals(localName)) {
					return true;
				}
				if ("EqvtAmt".equals(localName)) {
					return true;
				}
			}
			return false;
		}

		/**
		 * Returns true. The outer createChild hands out this object for the InstdAmt or EqvtAmt
		 * tag itself, and createChild below matches those same names again.
		 */
		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser p, String namespaceUri, String localName, String rawName) throws SAXException {
			if (p.isParentUri(namespaceUri)) {
				// Both alternatives check position 0 because they fill the one slot that
				// setElement holds.
				if ("InstdAmt".equals(localName) && p.allowChild(0)) {
					return setElement(localName, new ActiveOrHistoricCurrencyAndAmount());
				}
				if ("EqvtAmt".equals(localName) && p.allowChild(0)) {
					return setElement(localName, new EquivalentAmount2());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser p) throws SAXException {
			p.checkLastMandatory(0);
		}
	}
	
	private AmountType4Choice_C1 choice1;

	public AmountType4Choice_C1 getChoice1() {
		return choice1;
	}

	@Override
	protected void endElement(ElementParser p) throws SAXException {
		p.checkLastMandatory(0);
	}

	public AmountType4Choice(AmountType4Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	public AmountType4Choice() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser p, String namespaceUri, String localName, String rawName)
			throws SAXException {
		// Because of &&, allowChild is only asked after matches has accepted the name.
		if (AmountType4Choice_C1.matches(p, namespaceUri, localName) && p.allowChild(0)) {
			return this.choice1 = new AmountType4Choice_C1();
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter xs) {
		// choice1 must be set, by the constructor or by parsing, before printing. It is
		// dereferenced without a null check.
		this.choice1.printValue(xs);
	}
}

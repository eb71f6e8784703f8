/*
 * Parses and writes an amount given as exactly one of two alternatives, an instructed amount or an
 * equivalent amount. The outer element tests each start tag with the nested holder's static
 * matches and then creates the holder. The holder's createChild builds the concrete child under
 * the same name. Printing is handed to the holder, which writes whichever alternative it carries.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Specifies the amount of money.
 */
public class AmountType2Choice extends NamespacedElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Specifies the amount of money.
	 */
	public static class AmountType2Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		public CurrencyAndAmount getInstdAmt() {
			return get(CurrencyAndAmount.class, "InstdAmt");
		}

		/**
		 * Factories and getters pair by element name: an object built by fromInstdAmt holds its
		 * child under "InstdAmt", which is the name getInstdAmt asks for.
		 */
		public static AmountType2Choice_C1 fromInstdAmt(CurrencyAndAmount instdAmt) {
			return new AmountType2Choice_C1("InstdAmt", instdAmt);
		}

		public EquivalentAmount getEqvtAmt() {
			return get(EquivalentAmount.class, "EqvtAmt");
		}

		public static AmountType2Choice_C1 fromEqvtAmt(EquivalentAmount eqvtAmt) {
			return new AmountType2Choice_C1("EqvtAmt", eqvtAmt);
		}

		protected AmountType2Choice_C1(String name, BaseElement child) {
			super(name, child);
		}

		public AmountType2Choice_C1() {
			// empty constructor
		}


		/**
		 * Static so the outer createChild can test a tag before any holder exists; it accepts the
		 * same two names as createChild below, which keeps the two in agreement.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("InstdAmt".equals(localName)) return true;
				if ("EqvtAmt".equals(localName)) return true;
			}
			return false;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				// Both alternatives ask for index 0, so they compete for one slot.
				if ("InstdAmt".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new CurrencyAndAmount());
				}
				if ("EqvtAmt".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new EquivalentAmount());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}


	@Override
	public String name() {
		return "AmountType2Choice";
	}

	@Override
	protected void addNamespaceDecls(XmlWriter writer) {
		// nothing to do here
	}

	/**
	 * Specifies the amount of money.
	 */
	private AmountType2Choice_C1 choice1;

	public AmountType2Choice_C1 getChoice1() {
		return choice1;
	}

	public AmountType2Choice(AmountType2Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public AmountType2Choice() {
		// empty constructor
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (AmountType2Choice_C1.matches(parser, uri, localName)
				&& parser.allowChild(0)) {
			// Assigns and returns in one step, so the field keeps the holder and printValue can
			// reach it after parsing.
			return choice1 = new AmountType2Choice_C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		choice1.printValue(writer);
	}
}

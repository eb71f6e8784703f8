/*
 * Models an amount choice whose only alternative is InstdAmt, a currency amount capped at
 * 999999999.99. While parsing, the outer element first asks the static matches method whether the
 * tag belongs to the choice. Only then does it create the AmountType2Choice_C1 holder, which
 * creates the amount itself and stores it by name through setElement. On output, the outer element
 * writes no tag of its own and delegates straight to the holder.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class AmountType2Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds exactly one named alternative. Built either by the parser or through fromInstdAmt, and
	 * read back through getInstdAmt by class and tag name.
	 */
	public static class AmountType2Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		public static class AmountType2Choice_C1_L1 extends RB32_CurrencyAndAmount {

			private static final long serialVersionUID = 1L;

			public AmountType2Choice_C1_L1(BigDecimal value, RB32_CurrencyCode ccy) {
				super(value, ccy);
			}

			public AmountType2Choice_C1_L1() {
				super();
			}

			/**
			 * The cap is checked after super.endElement, so 1000000000.00 is rejected and
			 * 999999999.99 is accepted.
			 */
			private static final BigDecimal MAX_INCLUSIVE = new BigDecimal("999999999.99");

			@Override
			protected void endElement(ElementParser parser) throws SAXException {
				super.endElement(parser);
				checkMaxInclusive(MAX_INCLUSIVE);
			}
		}

		protected AmountType2Choice_C1(String name, BaseElement value) {
			super(name, value);
		}

		public AmountType2Choice_C1_L1 getInstdAmt() {
			return get(AmountType2Choice_C1_L1.class, "InstdAmt");
		}

		public static AmountType2Choice_C1 fromInstdAmt(AmountType2Choice_C1_L1 value) {
			return new AmountType2Choice_C1("InstdAmt", value);
		}

		public AmountType2Choice_C1() {
			super();
		}

		/**
		 * Static so that the outer createChild can test the tag before allocating a holder. It
		 * returns false for a foreign namespace even when the local name is InstdAmt.
		 */
		static boolean matches(ElementParser parser, String uri,
				String localName) {
			if (parser.isParentUri(uri) && "InstdAmt".equals(localName)) {
				return true;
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
			if (parser.isParentUri(uri) && "InstdAmt".equals(localName)) {
				if (parser.allowChild(0)) {
					return setElement(localName, new AmountType2Choice_C1_L1());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	private AmountType2Choice_C1 choice1;

	public AmountType2Choice_C1 getChoice1() {
		return choice1;
	}

	public AmountType2Choice(AmountType2Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public AmountType2Choice() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		// On a match the holder is created empty; the parser then routes the same InstdAmt tag
		// into the holder's own createChild.
		if (AmountType2Choice_C1.matches(parser, uri, localName)) {
			if (parser.allowChild(0)) {
				return (choice1 = new AmountType2Choice_C1());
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
		// Requires choice1 to be set, either through the constructor or by parsing; a
		// default-constructed instance has no choice to print.
		choice1.printValue(writer);
	}
}

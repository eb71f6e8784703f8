/*
 * Wraps a choice between an aggregated and an individual card transaction. Parsing goes in two
 * steps: the outer createChild checks the name with CardTransaction1Choice_C1.matches and creates
 * an empty holder. The holder's own createChild then builds the chosen element and stores it under
 * its name with setElement. Printing delegates to the holder, so choice1 must be set first.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CardTransaction1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds one alternative, Aggtd or Indv, as a name with its element; fromAggtd and fromIndv
	 * build it for writing.
	 */
	public static class CardTransaction1Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected CardTransaction1Choice_C1(String name, BaseElement value) {
			super(name, value);
		}

		public CardAggregated1 getAggtd() {
			return get(CardAggregated1.class, "Aggtd");
		}
		public static CardTransaction1Choice_C1 fromAggtd(CardAggregated1 element) {
			return new CardTransaction1Choice_C1("Aggtd", element);
		}
		public CardIndividualTransaction1 getIndv() {
			return get(CardIndividualTransaction1.class, "Indv");
		}
		public static CardTransaction1Choice_C1 fromIndv(CardIndividualTransaction1 element) {
			return new CardTransaction1Choice_C1("Indv", element);
		}

		public CardTransaction1Choice_C1() {
		}

		/**
		 * Checks only the namespace and the name, without calling allowChild, so the outer
		 * createChild can decide whether to open the holder before any child exists.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if(parser.isParentUri(uri)) {
				if("Aggtd".equals(localName)) {
					return true;
				}
				else if("Indv".equals(localName)) {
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
				// Both alternatives pass index 0, since either one takes the same single position.
				if("Aggtd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new CardAggregated1());
				}
				else if("Indv".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new CardIndividualTransaction1());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}

	}

	private CardTransaction1Choice_C1 choice1;

	public CardTransaction1Choice_C1 getChoice1() {
		return choice1;
	}

	public CardTransaction1Choice(CardTransaction1Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public CardTransaction1Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(CardTransaction1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			return choice1 = new CardTransaction1Choice_C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Throws NullPointerException if choice1 was never set, either by the constructor or by
		// parsing.
		choice1.printValue(writer);
	}

}

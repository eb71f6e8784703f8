/*
 * Represents a choice between aggregated (Aggtd) and individual (Indv) card transaction data. The
 * outer element keeps one CardTransaction3Choice_C1, a SingleElement that holds exactly one named
 * child. The static matches method lets the outer createChild recognise either alternative by name
 * before creating the holder. The C1's own createChild stores the child through setElement.
 * Printing delegates straight to the holder, so no wrapper element of its own is written.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <strong>CardTransaction3Choice</strong>
 * ISO20022 element name: CardTransaction3Choice
 */
public class CardTransaction3Choice extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * The from* factories build a holder already bound to a name and value, and get* asks the
	 * SingleElement for the child under that name and type.
	 */
	public static class CardTransaction3Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		
		public CardAggregated2 getAggtd() {
			return get(CardAggregated2.class, "Aggtd");
		}
		public static CardTransaction3Choice_C1 fromAggtd(CardAggregated2 Aggtd) {
			return new CardTransaction3Choice_C1("Aggtd", Aggtd);
		}
		public CardIndividualTransaction2 getIndv() {
			return get(CardIndividualTransaction2.class, "Indv");
		}
		public static CardTransaction3Choice_C1 fromIndv(CardIndividualTransaction2 Indv) {
			return new CardTransaction3Choice_C1("Indv", Indv);
		}
		
		protected CardTransaction3Choice_C1(String name, BaseElement value) {
			super(name, value);
		}
		public CardTransaction3Choice_C1() {
			super();
		}
		
		/**
		 * Only checks the namespace and the name, and creates nothing. For example, "Indv" in the
		 * parent's namespace returns true, while "Card" returns false.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("Aggtd".equals(localName)) return true;
				if ("Indv".equals(localName)) return true;
			}
			return false;
		}
		
		@Override
		protected boolean isSubSequence() {
			return true;
		}
		
		/**
		 * Both alternatives use allowChild(0) because they share one position. The element name
		 * picks the concrete type passed to setElement.
		 */
		@Override
		protected BaseElement createChild(ElementParser parser, String uri,
				String localName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				if ("Aggtd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new CardAggregated2());
				}
				if ("Indv".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new CardIndividualTransaction2());
				}
			}
			return null;
		}
		
		/**
		 * checkLastMandatory(0) asks the parser to confirm that the single alternative appeared.
		 */
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	private CardTransaction3Choice_C1 choice1;
	
	public CardTransaction3Choice_C1 getChoice1() {
		return choice1;
	}
	
	public CardTransaction3Choice(CardTransaction3Choice_C1 choice1) {
	    this.choice1 = choice1;
    }
	public CardTransaction3Choice() {super();}
	
	/**
	 * Any name accepted by matches creates a fresh, empty holder, which is stored in choice1 and
	 * returned. Other names return null.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if (CardTransaction3Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			return choice1 = new CardTransaction3Choice_C1();
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	/**
	 * choice1 must be set before printing, because with null this call throws a
	 * NullPointerException.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		choice1.printValue(writer);
	}
}

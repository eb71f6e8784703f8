/*
 * Models a choice between an aggregated and an individual card transaction. The outer class keeps
 * a single holder, created when the parser meets either Aggtd or Indv. The nested holder then
 * creates the chosen child and records it under its element name through setElement. The getters
 * read the child back by name and class, the static factories build a filled holder for code that
 * writes rather than parses, and printValue delegates entirely to the holder.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/*
 * <ComplexType name="CardTransaction1Choice">
 * 		<Choice>
 */
public class CardTransaction1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	private CardTransaction1Choice_C1 choice1;
	
	public static class CardTransaction1Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;
		
		/**
		 * Kept protected so that outside code goes through fromAggtd or fromIndv, which fix the
		 * element name.
		 */
		protected CardTransaction1Choice_C1(String name, BaseElement value) {
			super(name, value);
		}
		
		public CardAggregated1 getAggtd() {
			return get(CardAggregated1.class, "Aggtd");
		}

		/**
		 * The name given here is the same key that getAggtd passes to get, so the two strings must
		 * stay identical.
		 */
		public static CardTransaction1Choice_C1 fromAggtd(final CardAggregated1 value) {
			return new CardTransaction1Choice_C1("Aggtd", value);
		}

		public CardIndividualTransaction1 getIndv() {
			return get(CardIndividualTransaction1.class, "Indv");
		}

		public static CardTransaction1Choice_C1 fromIndv(final CardIndividualTransaction1 value) {
			return new CardTransaction1Choice_C1("Indv", value);
		}

		public CardTransaction1Choice_C1() {
		}
		
		/**
		 * Lets the outer class test a tag before creating the holder. It accepts the same two
		 * names as createChild below, and both lists have to change together.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("Aggtd".equals(localName))
					return true;
				if ("Indv".equals(localName))
					return true;
			}
			return false;
		}
		
		@Override
		protected boolean isSubSequence() {
			return true;
		}
		
		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				// Both alternatives use position 0 because only one of them fills the single slot
				// of the choice.
				if ("Aggtd".equals(localName) && parser.allowChild(0))
					return setElement(localName, new CardAggregated1());
				if ("Indv".equals(localName) && parser.allowChild(0))
					return setElement(localName, new CardIndividualTransaction1());
			}
			return null;
		}
		
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// Passes position 0, the choice's only slot, to the parser's mandatory check.
			parser.checkLastMandatory(0);
		}
	}
	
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
		// The holder is returned empty; its own createChild builds the chosen alternative.
		if (CardTransaction1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0))
			return choice1 = new CardTransaction1Choice_C1();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 must already be set, by parsing or by the one-argument constructor, because it
		// is dereferenced without a null check. No wrapper element is written here, only the
		// holder's content.
		choice1.printValue(writer);
	}

}

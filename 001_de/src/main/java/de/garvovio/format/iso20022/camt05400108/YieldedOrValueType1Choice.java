/*
 * Models a choice between two alternatives, a yes/no indicator named Yldd or a price value type
 * code named ValTp. During parsing, the outer element uses the static matches test to recognise
 * either tag and creates an empty holder. The holder's createChild then stores the actual value
 * under the tag name. When writing, the outer element delegates printing to the holder.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Provides yielded or value type choice
 */
public class YieldedOrValueType1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Choice holder class
	 */
	public static class YieldedOrValueType1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		/**
		 * The holder records the chosen tag name together with its value; the typed getters look
		 * the value up again by that same name.
		 */
		protected YieldedOrValueType1Choice_C1(String name, BaseElement parent) {
			super(name, parent);
		}

		public YesNoIndicator getYldd() { return get(YesNoIndicator.class, "Yldd"); }
		/**
		 * Each static factory builds a holder directly from a value, for code that builds the
		 * structure itself instead of parsing it.
		 */
		public static YieldedOrValueType1Choice_C1 fromYldd(YesNoIndicator yldd) { return new YieldedOrValueType1Choice_C1("Yldd", yldd); }

		public PriceValueType1Code getValTp() { return get(PriceValueType1Code.class, "ValTp"); }
		public static YieldedOrValueType1Choice_C1 fromValTp(PriceValueType1Code valTp) { return new YieldedOrValueType1Choice_C1("ValTp", valTp); }


		public YieldedOrValueType1Choice_C1() {
		}


		/**
		 * check if element matches any choice child
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			// matches only tests the namespace and the two tag names; whether the tag is allowed
			// at this position is left to the caller's allowChild check.
			if (parser.isParentUri(uri)) {
				if ("Yldd".equals(localName))
					return true;
	
				if ("ValTp".equals(localName))
					return true;
			}

			return false;
		}
		
		@Override
		protected boolean isSubSequence() { return true; }

		
		/**
		 * parser actions: child elements in this element
		 */
		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				// Both alternatives share position 0, so only one of Yldd and ValTp is stored for
				// a holder.
				if ("Yldd".equals(localName) && parser.allowChild(0))
					return setElement(localName, new YesNoIndicator());

				if ("ValTp".equals(localName) && parser.allowChild(0))
					return setElement(localName, new PriceValueType1Code());
			}
			return null;
		}


		/**
		 * checks element occurrence
		 */
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// Passes the same position index, 0, that createChild uses for both alternatives.
			parser.checkLastMandatory(0);
		}
	}

	/**
	 * choices
	 */
	private YieldedOrValueType1Choice_C1 choice1;
	public YieldedOrValueType1Choice_C1 getChoice1() { return choice1; }
	/**
	 * This constructor supplies a holder built by one of the static factories.
	 */
	public YieldedOrValueType1Choice(YieldedOrValueType1Choice_C1 choice1) { this.choice1 = choice1; }


	public YieldedOrValueType1Choice() { }


	/**
	 * parser actions: child elements in this element
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// choice
		if (YieldedOrValueType1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0))
			return choice1 = new YieldedOrValueType1Choice_C1();

		return null;
	}


	/**
	 * checks element occurrence
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	/**
	 * write element value
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 is dereferenced without a check, so it must have been set by parsing or by the
		// constructor before printValue runs.
		choice1.printValue(writer);
	}
}

/*
 * Holds an XML element whose content is exactly one of two ways to name a discount type: a code
 * under Cd or proprietary text under Prtry. During parsing, the outer createChild uses the nested
 * holder's matches test to recognise either name and opens a holder. The holder's createChild then
 * builds an ExternalDiscountAmountType1Code or a Max35Text and records it under the element name
 * with setElement. Built in code, the holder comes from fromCd or fromPrtry and is passed to the
 * outer constructor, and printValue hands all writing to it.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DiscountAmountType1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Wraps one chosen value with the element name it was stored under, and getCd and getPrtry ask
	 * the wrapper for the value by type and name.
	 */
	public static class DiscountAmountType1Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected DiscountAmountType1Choice_C1(String name, BaseElement wrapped) {
			super(name, wrapped);
		}

		public ExternalDiscountAmountType1Code getCd() {
			return get(ExternalDiscountAmountType1Code.class, "Cd");
		}

		public static DiscountAmountType1Choice_C1 fromCd(
				ExternalDiscountAmountType1Code value) {
			return new DiscountAmountType1Choice_C1("Cd", value);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static DiscountAmountType1Choice_C1 fromPrtry(Max35Text value) {
			return new DiscountAmountType1Choice_C1("Prtry", value);
		}

		public DiscountAmountType1Choice_C1() {
			super();
		}

		/**
		 * Repeats the name test of createChild without building anything, so the enclosing element
		 * can open a holder first; Cd or Prtry from a different namespace than the parent's never
		 * matches.
		 */
		static boolean matches(final ElementParser parser,
				final String namespaceURI, final String localName) {
			if (parser.isParentUri(namespaceURI)) {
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
		protected BaseElement createChild(final ElementParser parser,
				final String namespaceURI, final String localName,
				final String qName) throws SAXException {
			if (parser.isParentUri(namespaceURI)) {
				// Cd and Prtry check the same index 0 because they are alternatives for one slot.
				if ("Cd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName,
							new ExternalDiscountAmountType1Code());
				}

				if ("Prtry".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new Max35Text());
				}
			}
			return null;
		}

		@Override
		protected void endElement(final ElementParser parser)
				throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	// instance part
	private DiscountAmountType1Choice_C1 choice1;

	public DiscountAmountType1Choice_C1 getChoice1() {
		return choice1;
	}

	public DiscountAmountType1Choice(final DiscountAmountType1Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	public DiscountAmountType1Choice() {
		super();
	}

	@Override
	protected BaseElement createChild(final ElementParser parser,
			final String namespaceURI, final String localName,
			final String qName) throws SAXException {
		if (DiscountAmountType1Choice_C1.matches(parser, namespaceURI,
				localName) && parser.allowChild(0)) {
			return choice1 = new DiscountAmountType1Choice_C1();
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter p) {
		choice1.printValue(p);
	}
}

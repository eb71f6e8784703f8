/*
 * Represents a choice between a Cd code and a Prtry text, kept as one named element inside the
 * nested BalanceSubType1Choice_C1. The outer createChild asks matches whether the incoming name
 * belongs to the choice and, if so, creates the wrapper. The wrapper then creates the actual Cd or
 * Prtry child through setElement. printValue delegates straight to the wrapper, so no extra tag is
 * written for the wrapper itself.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BalanceSubType1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Stores the chosen child together with its element name. fromCd and fromPrtry build it for
	 * writing, while the no-argument constructor serves parsing.
	 */
	public static class BalanceSubType1Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected BalanceSubType1Choice_C1(final String name,
			final BaseElement element) {
			super(name, element);
		}

		public ExternalBalanceSubType1Code getCd() {
			return get(ExternalBalanceSubType1Code.class, "Cd");
		}

		public static BalanceSubType1Choice_C1 fromCd(
			final ExternalBalanceSubType1Code pCd) {
			return new BalanceSubType1Choice_C1("Cd", pCd);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static BalanceSubType1Choice_C1 fromPrtry(
			final Max35Text pPrtry) {
			return new BalanceSubType1Choice_C1("Prtry", pPrtry);
		}

		public BalanceSubType1Choice_C1() {
		}

		/**
		 * Tells the outer element, before any wrapper exists, whether a name in the parent
		 * namespace is Cd or Prtry; any other name or namespace gives false.
		 */
		static boolean matches(final ElementParser parser, final String uri,
			final String localName) {
			boolean result = false;

			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName)) {
					result = true;
				}

				if ("Prtry".equals(localName)) {
					result = true;
				}
			}

			return result;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(final ElementParser parser,
			final String uri, final String localName, final String qName)
			throws SAXException {
			BaseElement result = null;
			if (parser.isParentUri(uri)) {
				// Both alternatives pass position 0 because they compete for the same single slot.
				if ("Cd".equals(localName) && parser.allowChild(0)) {
					result =
						setElement(localName,
							new ExternalBalanceSubType1Code());
				}

				if ("Prtry".equals(localName) && parser.allowChild(0)) {
					result = setElement(localName, new Max35Text());
				}
			}
			return result;
		}

		@Override
		protected void endElement(final ElementParser parser)
			throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	private BalanceSubType1Choice_C1 choice1;

	public BalanceSubType1Choice_C1 getChoice1() {
		return choice1;
	}

	public BalanceSubType1Choice(final BalanceSubType1Choice_C1 pChoice1) {
		choice1 = pChoice1;
	}

	public BalanceSubType1Choice() {
	}

	@Override
	protected BaseElement createChild(final ElementParser parser,
		final String uri, final String localName, final String qName)
		throws SAXException {
		BaseElement result = null;
		if (BalanceSubType1Choice_C1.matches(parser, uri, localName)
			&& parser.allowChild(0)) {
			result = choice1 = new BalanceSubType1Choice_C1();
		}
		return result;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		// choice1 must be set before printing, since its printValue is called directly with no
		// null check.
		choice1.printValue(writer);
	}
}

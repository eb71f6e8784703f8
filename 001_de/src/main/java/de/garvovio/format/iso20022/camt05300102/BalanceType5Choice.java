/*
 * Wraps the choice between a BalanceType12Code Cd and a Max35Text Prtry. Parsing runs in two
 * steps: createChild uses the static matches test to create an empty BalanceType5Choice_C1, and
 * that wrapper's own createChild then builds the chosen child and records its name with
 * setElement. Writing goes only through choice1.printValue, so the chosen child appears directly
 * under this element.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BalanceType5Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	public static class BalanceType5Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected BalanceType5Choice_C1(final String name,
			final BaseElement element) {
			super(name, element);
		}

		/**
		 * Looks up the stored child by class and by the name Cd through the SingleElement base.
		 */
		public BalanceType12Code getCd() {
			return get(BalanceType12Code.class, "Cd");
		}

		public static BalanceType5Choice_C1 fromCd(
			final BalanceType12Code pCd) {
			return new BalanceType5Choice_C1("Cd", pCd);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static BalanceType5Choice_C1 fromPrtry(final Max35Text pPrtry) {
			return new BalanceType5Choice_C1("Prtry", pPrtry);
		}

		public BalanceType5Choice_C1() {
		}

		static boolean matches(final ElementParser parser, final String uri,
			final String localName) {
			boolean result = false;

			// A name outside the parent namespace never matches, even if it reads Cd or Prtry.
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
				if ("Cd".equals(localName) && parser.allowChild(0)) {
					// The Cd child is a BalanceType12Code, so its allowed-value check runs when
					// this child closes.
					result = setElement(localName, new BalanceType12Code());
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
			// Position 0 is the single slot that both alternatives share.
			parser.checkLastMandatory(0);
		}
	}

	private BalanceType5Choice_C1 choice1;

	public BalanceType5Choice_C1 getChoice1() {
		return choice1;
	}

	public BalanceType5Choice(final BalanceType5Choice_C1 pChoice1) {
		choice1 = pChoice1;
	}

	public BalanceType5Choice() {
	}

	@Override
	protected BaseElement createChild(final ElementParser parser,
		final String uri, final String localName, final String qName)
		throws SAXException {
		BaseElement result = null;
		if (BalanceType5Choice_C1.matches(parser, uri, localName)
			&& parser.allowChild(0)) {
			result = choice1 = new BalanceType5Choice_C1();
		}
		return result;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		// choice1 has to be set, either by the constructor or by parsing, before this runs, since
		// it is called without a null check.
		choice1.printValue(writer);
	}
}

/*
 * Wraps a two-way choice between Cd, holding an ExternalReturnReason1Code, and Prtry, holding
 * Max35Text. The outer element keeps one ReturnReason5Choice_C1, and that wrapper keeps the actual
 * alternative. Parsing passes through both layers: the outer createChild checks the tag name with
 * the static matches, makes an empty wrapper and returns it. The wrapper's createChild then
 * creates the alternative and stores it with setElement under the tag name. printValue on the
 * outer element just delegates to the wrapper.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReturnReason5Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * The static factories build a filled wrapper for code that constructs messages. getCd and
	 * getPrtry look up the stored child by class and tag name.
	 */
	public static class ReturnReason5Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected ReturnReason5Choice_C1(final String name, final BaseElement element) {
			super(name, element);
		}

		public ExternalReturnReason1Code getCd() {
			return get(ExternalReturnReason1Code.class, "Cd");
		}
		public static ReturnReason5Choice_C1 fromCd(final ExternalReturnReason1Code cd) {
			return new ReturnReason5Choice_C1("Cd", cd);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}
		public static ReturnReason5Choice_C1 fromPrtry(final Max35Text prtry) {
			return new ReturnReason5Choice_C1("Prtry", prtry);
		}

		public ReturnReason5Choice_C1() {
		}

		/**
		 * Lists the same two names the wrapper's createChild handles, so the outer element and the
		 * wrapper agree on what counts as this choice.
		 */
		static boolean matches(final ElementParser parser, final String parentUri, final String localName) {
			if (parser.isParentUri(parentUri)) {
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

		/**
		 * Cd and Prtry share position 0, since either one occupies the single slot.
		 */
		@Override
		protected BaseElement createChild(final ElementParser parser, final String parentUri, final String localName, final String qName) throws SAXException {
			if (parser.isParentUri(parentUri)) {
				if ("Cd".equals(localName)) {
					if (parser.allowChild(0)) {
						return setElement(localName, new ExternalReturnReason1Code());
					}
				} else
				if ("Prtry".equals(localName)) {
					if (parser.allowChild(0)) {
						return setElement(localName, new Max35Text());
					}
				}
			}
			return null;
		}

		@Override
		protected void endElement(final ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	private ReturnReason5Choice_C1 choice1;
	public ReturnReason5Choice_C1 getChoice1() { return choice1; }


	/**
	 * Expects a wrapper made with fromCd or fromPrtry.
	 */
	public ReturnReason5Choice(final ReturnReason5Choice_C1 choice1) {
		this.choice1 = choice1;
	}
	public ReturnReason5Choice() {
	}

	@Override
	protected BaseElement createChild(final ElementParser parser, final String parentUri, final String localName, final String qName) throws SAXException {
		if (ReturnReason5Choice_C1.matches(parser, parentUri, localName)) {
			if (parser.allowChild(0)) {
				choice1 = new ReturnReason5Choice_C1();
				return choice1;
			}
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		choice1.printValue(writer);
	}
}

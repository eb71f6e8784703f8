/*
 * Models a choice between a purpose code (Cd) and a proprietary text (Prtry). The outer element
 * owns one Purpose2Choice_C1 holder. When a Cd or Prtry tag arrives, matches lets the outer
 * createChild create the holder, and the holder's own createChild stores the actual value under
 * its name through setElement. On output the holder's printValue is called directly, not through
 * writeNamespacedElement, so no extra element name is written for the holder.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Zweck, angegeben als Code oder proprietäre Angabe.
 *
 */

public class Purpose2Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Holder for the chosen alternative; fromCd and fromPrtry build one already filled, passing
	 * the element name along with the value, and getCd and getPrtry look the value up by class and
	 * that same name.
	 */
	public static class Purpose2Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected Purpose2Choice_C1(String name, BaseElement parent) {
			super(name, parent);
		}

		public ExternalPurpose1Code getCd() {
			return get(ExternalPurpose1Code.class, "Cd");
		}

		public static Purpose2Choice_C1 fromCd(final ExternalPurpose1Code cd) {
			return new Purpose2Choice_C1("Cd", cd);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static Purpose2Choice_C1 fromPrtry(final Max35Text prtry) {
			return new Purpose2Choice_C1("Prtry", prtry);
		}

		public Purpose2Choice_C1() {
		}

		/* package */ static boolean matches(final ElementParser parser, final String namespaceUri, final String localname) {
			// Used by the outer class to decide whether a child tag belongs to this choice: only
			// Cd or Prtry in the parent's namespace match, and nothing is created here.
			if (!parser.isParentUri(namespaceUri)) {
				return false;
			}
			if ("Cd".equals(localname)) {
				return true;
			}
			if ("Prtry".equals(localname)) {
				return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(final ElementParser parser,
				final String namespaceUri, final String localname, final String qName) throws SAXException {

			if (!parser.isParentUri(namespaceUri)) {
				return null;
			}

			// Both alternatives ask for position 0, so they compete for the same slot.
			if ("Cd".equals(localname)) {
				if (parser.allowChild(0)) {
					return setElement(localname, new ExternalPurpose1Code());
				}
				return null;
			}

			if ("Prtry".equals(localname)) {
				if (parser.allowChild(0)) {
					return setElement(localname, new Max35Text());
				}
				return null;
			}

			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// When the holder closes, position 0, the slot both alternatives share, is handed to
			// checkLastMandatory.
			parser.checkLastMandatory(0);
		}

	}

	/**
	 * Auswahl zwischen externem Zweckcode und proprietärer Zweckangabe.
	 */
	private Purpose2Choice_C1 choice1;

	public Purpose2Choice_C1 getChoice1() {
		return choice1;
	}

	public Purpose2Choice(final Purpose2Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	public Purpose2Choice() {
	}

	@Override
	protected BaseElement createChild(final ElementParser parser,
			final String namespaceUri, final String localname, final String qName) throws SAXException {

		// The holder is created only for a Cd or Prtry tag in the right namespace and only if the
		// parser allows position 0; any other tag gets null.
		if (Purpose2Choice_C1.matches(parser, namespaceUri, localname)) {
			if (parser.allowChild(0)) {
				choice1 = new Purpose2Choice_C1();
				return choice1;
			}
			return null;
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter writer) {

		// choice1 must be set before printing, since it is used without a null check; delegating
		// writes Cd or Prtry at this level.
		choice1.printValue(writer);

	}

}

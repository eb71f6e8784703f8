/*
 * Wraps a mandatory choice between a Cd code and a Prtry text, held in a nested single-element
 * holder. While parsing, the outer createChild creates the holder only for a tag that the holder's
 * matches accepts, and the holder then stores the child it receives under that tag name. When
 * writing, the outer element delegates straight to the holder, so the chosen child appears
 * directly inside the parent with no extra wrapper tag.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

// Choice1             [1..1] - Sequence1

public class Purpose2Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Holds one named child; the static factories build a holder directly from a code or a text,
	 * and the getters look the value up by the same tag name the factory used.
	 */
	public static class Purpose2Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected Purpose2Choice_C1(final String name, final BaseElement value) {
			super(name, value);
		}

		// Cd           - Code
		public ExternalPurpose1Code getCd() {
			return get(ExternalPurpose1Code.class, "Cd");
		}
		// Cd           - Code
		public static Purpose2Choice_C1 fromCd(final ExternalPurpose1Code cd) {
			return new Purpose2Choice_C1("Cd", cd);
		}

		// Prtry        - Proprietary
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}
		// Prtry        - Proprietary
		public static Purpose2Choice_C1 fromPrtry(final Max35Text prtry) {
			return new Purpose2Choice_C1("Prtry", prtry);
		}


		public Purpose2Choice_C1() {
		}
		/**
		 * Accepts exactly the two names that createChild handles, so the outer class creates a
		 * holder only for a tag the holder can take.
		 */
		static boolean matches(final ElementParser parser, final String uri, final String localName) {
			if(!parser.isParentUri(uri)) return false;
			if("Cd".equals(localName)) return true;
			if("Prtry".equals(localName)) return true;
			return false;
		}
		@Override
		protected boolean isSubSequence() {
			return true;
		}
		@Override
		protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
			if(!parser.isParentUri(uri)) return null;

			if ("Cd".equals(localName) && parser.allowChild(0)) {
				return setElement(localName, new ExternalPurpose1Code());
			}

			if ("Prtry".equals(localName) && parser.allowChild(0)) {
				return setElement(localName, new Max35Text());
			}

			return null;
		}
		@Override
		protected void endElement(final ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	// Choice1             [1..1] - Sequence1
	private Purpose2Choice_C1 choice1; // mandatory

	public Purpose2Choice_C1 getChoice1() {
		return choice1;
	}
	public Purpose2Choice(final Purpose2Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public Purpose2Choice() {
	}
	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
		if(Purpose2Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			choice1 = new Purpose2Choice_C1();
			return choice1;
		}
		return null;
	}
	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	/**
	 * choice1 must be set before printing; after the no-argument constructor with no parse it is
	 * null, and this call throws NullPointerException.
	 */
	@Override
	protected void printValue(final XmlWriter writer) {
		choice1.printValue(writer);
	}
}

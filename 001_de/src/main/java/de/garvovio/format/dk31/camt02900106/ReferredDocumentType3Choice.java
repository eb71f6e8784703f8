/*
 * Holds the mandatory code-or-proprietary part of a referred document type, either a Cd code or a
 * Prtry text, stored in the nested holder. Parsing runs from this class's createChild, which
 * accepts a tag only when the holder's matches test passes, to the holder's createChild, which
 * keeps the child under its tag name. Writing delegates to the holder, so Cd or Prtry is written
 * without a wrapper of its own.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

// Choice1             [1..1] - Sequence1

public class ReferredDocumentType3Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * The factories fromCd and fromPrtry give a filled holder without parsing; each pairs the
	 * value with its tag name, and getCd and getPrtry fetch by that name and the expected class.
	 */
	public static class ReferredDocumentType3Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected ReferredDocumentType3Choice_C1(final String name, final BaseElement value) {
			super(name, value);
		}

		// Cd           - Code
		public DocumentType6Code getCd() {
			return get(DocumentType6Code.class, "Cd");
		}
		// Cd           - Code
		public static ReferredDocumentType3Choice_C1 fromCd(final DocumentType6Code cd) {
			return new ReferredDocumentType3Choice_C1("Cd", cd);
		}

		// Prtry        - Proprietary
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}
		// Prtry        - Proprietary
		public static ReferredDocumentType3Choice_C1 fromPrtry(final Max35Text prtry) {
			return new ReferredDocumentType3Choice_C1("Prtry", prtry);
		}


		public ReferredDocumentType3Choice_C1() {
		}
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
		/**
		 * Tags from another namespace are rejected before any name is checked; both names are
		 * checked against index 0, since either one fills the same position.
		 */
		@Override
		protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
			if(!parser.isParentUri(uri)) return null;

			if ("Cd".equals(localName) && parser.allowChild(0)) {
				return setElement(localName, new DocumentType6Code());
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
	private ReferredDocumentType3Choice_C1 choice1; // mandatory

	public ReferredDocumentType3Choice_C1 getChoice1() {
		return choice1;
	}
	public ReferredDocumentType3Choice(final ReferredDocumentType3Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public ReferredDocumentType3Choice() {
	}
	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
		if(ReferredDocumentType3Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			choice1 = new ReferredDocumentType3Choice_C1();
			return choice1;
		}
		return null;
	}
	/**
	 * Index 0 is passed because the holder is this element's only child.
	 */
	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		choice1.printValue(writer);
	}
}

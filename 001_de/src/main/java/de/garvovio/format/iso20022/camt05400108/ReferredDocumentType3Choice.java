/*
 * Represents a document type given either as a code (Cd, a DocumentType6Code) or as proprietary
 * text (Prtry). Parsing first runs the nested holder's static matches method from the outer
 * createChild, saves a new holder in choice1 when it succeeds, and lets that holder build the
 * chosen child. Code that assembles a message by hand gets the holder from fromCd or fromPrtry and
 * hands it to the constructor. Output comes from choice1.printValue, so the holder must be in
 * place before writing.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ReferredDocumentType3Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Wraps one named value; the name given by the factory or by setElement is the key that getCd
	 * and getPrtry look up.
	 */
	public static class ReferredDocumentType3Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected ReferredDocumentType3Choice_C1(String name, BaseElement value) {
			super(name, value);
		}

		/**
		 * Returns whatever the base class holds under Cd, typed as DocumentType6Code; getPrtry
		 * reads Prtry as Max35Text.
		 */
		public DocumentType6Code getCd() {
			return get(DocumentType6Code.class, "Cd");
		}

		public static ReferredDocumentType3Choice_C1 fromCd(DocumentType6Code value) {
			return new ReferredDocumentType3Choice_C1("Cd", value);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static ReferredDocumentType3Choice_C1 fromPrtry(Max35Text value) {
			return new ReferredDocumentType3Choice_C1("Prtry", value);
		}

		public ReferredDocumentType3Choice_C1() {

		}

		/**
		 * Static so it can run before a holder exists; it returns true only for Cd or Prtry in the
		 * parent's namespace.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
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
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
				throws SAXException {
			if (parser.isParentUri(uri)) {
				// Each alternative is checked against the same index 0, because the two exclude
				// each other.
				if ("Cd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new DocumentType6Code());
				}
				if ("Prtry".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new Max35Text());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	private ReferredDocumentType3Choice_C1 choice1;

	public ReferredDocumentType3Choice_C1 getChoice1() {
		return choice1;
	}

	public ReferredDocumentType3Choice(ReferredDocumentType3Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public ReferredDocumentType3Choice() {

	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		// On a match the new holder is stored in choice1 and returned, so it receives the
		// alternative's content.
		if (ReferredDocumentType3Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			return choice1 = new ReferredDocumentType3Choice_C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter out) {
		choice1.printValue(out);
	}
}

/*
 * Models a document type given as exactly one of a DocumentType6Code under Cd or a Max35Text under
 * Prtry. The outer element owns a single nested wrapper, which createChild creates when either
 * name appears. The wrapper stores the value under its tag name, and printValue on the outer
 * element forwards to it. Values can also be built by hand with fromCd or fromPrtry and passed to
 * the constructor.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReferredDocumentType3Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	public static class ReferredDocumentType3Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		/**
		 * Called by fromCd and fromPrtry with the matching name, so getCd or getPrtry finds the
		 * value under the same key.
		 */
		protected ReferredDocumentType3Choice_C1(String name, BaseElement e) {
			super(name, e);
		}

		public DocumentType6Code getCd() {
			return get(DocumentType6Code.class, "Cd");
		}

		public static ReferredDocumentType3Choice_C1 fromCd(DocumentType6Code codeValue) {
			return new ReferredDocumentType3Choice_C1("Cd", codeValue);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static ReferredDocumentType3Choice_C1 fromPrtry(Max35Text prtryValue) {
			return new ReferredDocumentType3Choice_C1("Prtry", prtryValue);
		}

		public ReferredDocumentType3Choice_C1() {
		}

		/**
		 * Static so the outer class can test a tag before any wrapper exists; true only for Cd or
		 * Prtry in the parent's namespace.
		 */
		static boolean matches(ElementParser parser, String uri, String local) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(local)) {
					return true;
				}
				if ("Prtry".equals(local)) {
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
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			// Both alternatives ask allowChild for slot 0, sharing one position rather than
			// forming a sequence; setElement records the value under localName and its result goes
			// back to the parser.
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName)) {
					if (parser.allowChild(0)) {
						return setElement(localName, new DocumentType6Code());
					}
				}

				if ("Prtry".equals(localName)) {
					if (parser.allowChild(0)) {
						return setElement(localName, new Max35Text());
					}
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// Passes 0, the slot index both alternatives were given in createChild.
			parser.checkLastMandatory(0);
		}

	}

	/**
	 * Stays null after the no-argument constructor until a matching tag arrives during parsing.
	 */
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
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (ReferredDocumentType3Choice_C1.matches(parser, uri, localName)) {
			if (parser.allowChild(0)) {
				return choice1 = new ReferredDocumentType3Choice_C1();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		choice1.printValue(writer);
	}

}

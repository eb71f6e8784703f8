/*
 * Models a choice between a document type code under Cd and a proprietary text under Prtry. The
 * nested C1 class keeps whichever alternative is set, either through its factories or through its
 * createChild while parsing. The outer class only detects a matching tag, creates the C1 and
 * stores it in choice1, then hands writing to it.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReferredDocumentType1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	public static class ReferredDocumentType1Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		/**
		 * Used only by the two factories, which pass the tag name together with the value to
		 * store.
		 */
		protected ReferredDocumentType1Choice_C1(String tagName, BaseElement parent) {
			super(tagName, parent);
		}

		/**
		 * Looks up the stored alternative by its class and the tag name Cd; getPrtry does the same
		 * with Max35Text and Prtry.
		 */
		public DocumentType5Code getCd() {
			return get(DocumentType5Code.class, "Cd");
		}

		public static ReferredDocumentType1Choice_C1 fromCd(DocumentType5Code value) {
			return new ReferredDocumentType1Choice_C1("Cd", value);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static ReferredDocumentType1Choice_C1 fromPrtry(Max35Text value) {
			return new ReferredDocumentType1Choice_C1("Prtry", value);
		}

		public ReferredDocumentType1Choice_C1() {
			super();
		}

		/**
		 * Lets the outer class decide, without creating anything, whether a tag belongs to this
		 * choice. Only Cd and Prtry in the parent's namespace return true.
		 */
		static boolean matches(ElementParser parser, String namespace, String localName) {
			if (parser.isParentUri(namespace)) {
				if ("Cd".equals(localName)) return true;
				if ("Prtry".equals(localName)) return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String namespace, String localName, String name) throws SAXException {
			if (parser.isParentUri(namespace)) {
				// Cd and Prtry share index 0, since only one of them fills the single slot;
				// setElement records the new value under the tag name it arrived with.
				if ("Cd".equals(localName) && parser.allowChild(0)) return setElement(localName, new DocumentType5Code());
				if ("Prtry".equals(localName) && parser.allowChild(0)) return setElement(localName, new Max35Text());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// Runs when the element closes, checking the mandatory slot 0 that Cd or Prtry should
			// have filled.
			parser.checkLastMandatory(0);
		}

	}

	private ReferredDocumentType1Choice_C1 choice1;

	public ReferredDocumentType1Choice_C1 getChoice1() {
		return choice1;
	}

	public ReferredDocumentType1Choice(ReferredDocumentType1Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	public ReferredDocumentType1Choice() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespace, String localName, String name) throws SAXException {
		// The matches test guards the allowChild call, so the parser is asked only about Cd or
		// Prtry, and any other tag gives null.
		if (ReferredDocumentType1Choice_C1.matches(parser, namespace, localName) && parser.allowChild(0)) return choice1 = new ReferredDocumentType1Choice_C1();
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

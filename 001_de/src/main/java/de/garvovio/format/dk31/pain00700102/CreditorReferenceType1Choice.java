/*
 * Holds the coded type of a creditor reference as a choice with a single alternative, Cd, whose
 * value is a DocumentType3Code. The outer element uses the nested holder's matches method to
 * recognise the tag and creates an empty holder. The holder's createChild stores the code through
 * setElement. Printing is delegated to the holder, so the code appears directly inside the
 * enclosing element.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Choice holding the {@link #choice1 code} of a creditor reference type.
 */
public class CreditorReferenceType1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;
	/**
	 * Choice of (sequence of) elements.<p>
	 * {@link #getChoice1()}
	 */
	private CreditorReferenceType1Choice_C1 choice1;

	/**
	 * Choice of (sequence of) elements.
	 */
 	public static class CreditorReferenceType1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected CreditorReferenceType1Choice_C1(String localName, BaseElement elem) {
			super(localName, elem);
		}

		/**
		 * Document type, coded.
		 */
		public DocumentType3Code getCd() {
			return get(DocumentType3Code.class, "Cd");
		}

		/**
		 * Document type, coded.
		 */
		public static CreditorReferenceType1Choice_C1 fromCd(DocumentType3Code value) {
			// Builds a holder that already carries a code, for composing a message rather than
			// parsing one.
			return new CreditorReferenceType1Choice_C1("Cd", value);
		}

		public CreditorReferenceType1Choice_C1() {
		}

		/**
		 * Only Cd in the parent's namespace counts as part of this choice; Prtry, for instance,
		 * returns false.
		 */
		static boolean matches(ElementParser parser, String namespaceURI, String localName) {
			if (parser.isParentUri(namespaceURI)) {
				if ("Cd".equals(localName)) {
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
		protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
				throws SAXException {
			if (parser.isParentUri(namespaceURI)) {
				if ("Cd".equals(localName)) {
					// The one alternative occupies slot 0, the same index that endElement checks.
					if (parser.allowChild(0)) {
						return setElement(localName, new DocumentType3Code());
					}
				} 
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	public CreditorReferenceType1Choice_C1 getChoice1() {
		return choice1;
	}

	public CreditorReferenceType1Choice(CreditorReferenceType1Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public CreditorReferenceType1Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
			throws SAXException {
		// An empty holder is made here; the code itself is attached only when the holder's
		// createChild sees Cd.
		if (CreditorReferenceType1Choice_C1.matches(parser, namespaceURI, localName)) {
			if (parser.allowChild(0)) {
				choice1 = new CreditorReferenceType1Choice_C1();
				return choice1;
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

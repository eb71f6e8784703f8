/*
 * Represents a choice between a Cd code and a Prtry text, held by an inner SingleElement that
 * stores the chosen alternative under its element name. While parsing, the outer createChild first
 * asks the static matches method whether the tag is Cd or Prtry. It then creates an empty
 * DocumentLineType1Choice_C1, whose own createChild builds the value and records it with
 * setElement. To build one by hand, fromCd or fromPrtry give a filled inner object for the outer
 * constructor. printValue delegates entirely to the inner object and writes nothing itself.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DocumentLineType1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;
	/**
	 * The constructor takes one name and one value, so an instance carries a single alternative.
	 */
	public static class DocumentLineType1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		protected DocumentLineType1Choice_C1(String name, BaseElement value) {
			super(name, value);
		}

		public ExternalDocumentLineType1Code getCd() {
			// Reads the stored value by the name Cd, the name given either by fromCd or by
			// setElement while parsing.
			return get(ExternalDocumentLineType1Code.class, "Cd");
		}

		public static DocumentLineType1Choice_C1 fromCd(ExternalDocumentLineType1Code cd) {
			return new DocumentLineType1Choice_C1("Cd", cd);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static DocumentLineType1Choice_C1 fromPrtry(Max35Text prtry) {
			return new DocumentLineType1Choice_C1("Prtry", prtry);
		}

		public DocumentLineType1Choice_C1() {
			super();
		}
		/**
		 * Static so that the outer element can test a tag before any inner object exists. It
		 * checks only the namespace and the name and leaves the index check to the caller.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName)) { return true; }
				if ("Prtry".equals(localName)) { return true; }
			}
			return false;
		}
		@Override
		protected boolean isSubSequence() {
			return true;
		}
		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				// Both alternatives are checked against the same index 0, since they fill the one
				// slot of the choice.
				if ("Cd".equals(localName) && parser.allowChild(0)) {
					// setElement stores the new value under the tag's local name, which getCd and
					// getPrtry later look up.
					return setElement(localName, new ExternalDocumentLineType1Code());
				} else if ("Prtry".equals(localName) && parser.allowChild(0)) {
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
	private DocumentLineType1Choice_C1 choice1;
	public DocumentLineType1Choice_C1 getChoice1() {
		return choice1;
	}
	public DocumentLineType1Choice(DocumentLineType1Choice_C1 choice1) {
		super();
		this.choice1=choice1;
	}
	public DocumentLineType1Choice() {
		super();
	}
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (DocumentLineType1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			return choice1=new DocumentLineType1Choice_C1();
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

/*
 * Holds one document line type that is either a code (Cd) or a proprietary text (Prtry), parsed
 * through ElementParser callbacks and printed through XmlWriter. The outer element only tests the
 * child name with DocumentLineType1Choice_C1.matches and then creates an empty holder, which
 * builds the matching value and stores it under that name. printValue delegates to the holder, so
 * choice1 must be set by the constructor or by parsing before output.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DocumentLineType1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Stores the chosen child under its element name through setElement, and the getters read it
	 * back by type and name; fromCd and fromPrtry build a filled holder when writing.
	 */
	public static class DocumentLineType1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected DocumentLineType1Choice_C1(String name, BaseElement element) {
			super(name, element);
		}
		
		public ExternalDocumentLineType1Code getCd() { return get(ExternalDocumentLineType1Code.class, "Cd"); }
		public static DocumentLineType1Choice_C1 fromCd(ExternalDocumentLineType1Code element) { return new DocumentLineType1Choice_C1("Cd", element); }
		public Max35Text getPrtry() { return get(Max35Text.class, "Prtry"); }
		public static DocumentLineType1Choice_C1 fromPrtry(Max35Text element) { return new DocumentLineType1Choice_C1("Prtry", element); }
		
		public DocumentLineType1Choice_C1() {
		}
		
		/**
		 * Checks only name and namespace and consults no allowChild state, because the outer
		 * createChild uses it before any holder exists.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName))
					return true;
				if ("Prtry".equals(localName))
					return true;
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
				// Both alternatives pass argument 0 to allowChild; any other name, or one outside
				// the parent namespace, returns null.
				if ("Cd".equals(localName) && parser.allowChild(0))
					return setElement(localName, new ExternalDocumentLineType1Code());
				if ("Prtry".equals(localName) && parser.allowChild(0))
					return setElement(localName, new Max35Text());
			}
			return null;
		}
		
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	private DocumentLineType1Choice_C1 choice1;
	public DocumentLineType1Choice_C1 getChoice1() { return choice1; }
	
	public DocumentLineType1Choice(DocumentLineType1Choice_C1 choice1) {
		this.choice1 = choice1;
	}
	
	public DocumentLineType1Choice() {
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (DocumentLineType1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0))
			return this.choice1 = new DocumentLineType1Choice_C1();
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		this.choice1.printValue(writer);
	}
}

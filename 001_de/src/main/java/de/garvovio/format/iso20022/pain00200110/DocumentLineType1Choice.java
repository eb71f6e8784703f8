/*
 * Models an either-or element whose content is one of Cd or Prtry. The outer class holds a single
 * nested choice object. When parsing, createChild asks the nested matches method whether the
 * incoming name is Cd or Prtry and, if so, creates the nested object. The nested object builds the
 * value through setElement, and the outer printValue delegates to the nested object's printValue.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Specifies the nature, purpose, function of the document.
 *
 */
public class DocumentLineType1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Stores the chosen alternative together with its element name through the SingleElement base.
	 * getCd and getPrtry look the value up by that name and type.
	 */
	public static class DocumentLineType1Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected DocumentLineType1Choice_C1(String name, BaseElement element) {
			super(name, element);
		}

		public ExternalDocumentLineType1Code getCd() { 
			return get(ExternalDocumentLineType1Code.class, "Cd");
		}

		/**
		 * fromCd and fromPrtry pair the value with its fixed element name, so a caller cannot
		 * attach the Prtry name to a code value or the reverse.
		 */
		public static DocumentLineType1Choice_C1 fromCd(ExternalDocumentLineType1Code v) {
			return new DocumentLineType1Choice_C1("Cd", v);
		}

		public Max35Text getPrtry() { 
			return get(Max35Text.class, "Prtry");
		}

		public static DocumentLineType1Choice_C1 fromPrtry(Max35Text v) {
			return new DocumentLineType1Choice_C1("Prtry", v);
		}

		public DocumentLineType1Choice_C1() {
			super();
		}

		/**
		 * Tests if the given namespace and local name match to this choice.
		 */
		static boolean matches(ElementParser parser, String namespaceURI, String localName) {
			if(parser.isParentUri(namespaceURI)) {
				if("Cd".equals(localName)) return true;
				if("Prtry".equals(localName)) return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
			if(parser.isParentUri(namespaceURI)) {
				// Both alternatives use slot 0 in allowChild, so they share one position.
				// setElement records the local name next to the new value.
				if("Cd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new ExternalDocumentLineType1Code());
				} else if("Prtry".equals(localName) && parser.allowChild(0)) {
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

	public DocumentLineType1Choice_C1 getChoice1() { return choice1; }


	public DocumentLineType1Choice(DocumentLineType1Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	public DocumentLineType1Choice() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		// Only names that the nested matches method accepts, Cd or Prtry in the parent namespace,
		// create the nested choice object. Anything else yields null.
		if(DocumentLineType1Choice_C1.matches(parser, namespaceURI, localName) && parser.allowChild(0)) {
			return choice1 = new DocumentLineType1Choice_C1();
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

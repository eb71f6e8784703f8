/*
 * Models a referred document type made of a choice between Cd (DocumentType2Code) and Prtry
 * (Max35Text), followed by an issuer text Issr. Parsing splits between the two parts. Issr is
 * recognised directly in the outer createChild. Cd and Prtry go through
 * ReferredDocumentType1_C1.matches, which leads to a new C1 stored in choice1 that then creates
 * the coded or proprietary value. printValue writes the choice's content first and Issr after it.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReferredDocumentType1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	public static class ReferredDocumentType1_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		public DocumentType2Code getCd() {
			return get(DocumentType2Code.class, "Cd");
		}

		public static ReferredDocumentType1_C1 fromCd(DocumentType2Code cd) {
			return new ReferredDocumentType1_C1("Cd", cd);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static ReferredDocumentType1_C1 fromPrtry(Max35Text prtry) {
			return new ReferredDocumentType1_C1("Prtry", prtry);
		}

		public ReferredDocumentType1_C1() {
		}

		protected ReferredDocumentType1_C1(String name, BaseElement element) {
			super(name, element);
		}

		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName))
					return true;
				else if ("Prtry".equals(localName))
					return true;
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
				if ("Cd".equals(localName) && parser.allowChild(0))
					return setElement(localName, new DocumentType2Code());
				else if ("Prtry".equals(localName) && parser.allowChild(0))
					return setElement(localName, new Max35Text());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}

	}

	private ReferredDocumentType1_C1 choice1;

	public ReferredDocumentType1_C1 getChoice1() {
		return choice1;
	}

	private Max35Text issr;

	public Max35Text getIssr() {
		return issr;
	}

	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}

	public ReferredDocumentType1(ReferredDocumentType1_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	public ReferredDocumentType1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Issr is tested first and passes index 1 to allowChild, after the choice's index 0. A
		// name that matches neither Issr nor the choice returns null.
		if (parser.isParentUri(uri)) {
			if ("Issr".equals(localName) && parser.allowChild(1))
				return issr = new Max35Text();
		}
		if (ReferredDocumentType1_C1.matches(parser, uri, localName) && parser.allowChild(0))
			return choice1 = new ReferredDocumentType1_C1();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Only index 0, the choice, is passed to the mandatory check, not Issr at index 1.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The choice's content is written before Issr, matching the indexes used during parsing.
		choice1.printValue(writer);
		writer.writeElement(null, "Issr", issr);
	}
}

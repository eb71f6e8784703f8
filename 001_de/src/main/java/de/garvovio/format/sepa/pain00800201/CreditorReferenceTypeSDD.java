/*
 * Holds a required Cd code and an optional Issr text. The nested Parser takes the Cd parser from
 * the SCOR constant and the Issr parser from Max35Text. It stores each finished child according to
 * currentChild, and at close requires only slot 0. printValue writes Cd and writes Issr only when
 * it is present.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;
import de.garvovio.format.sepa.Max35Text;

import org.xml.sax.SAXException;

public class CreditorReferenceTypeSDD extends BaseElement {

	private static final long serialVersionUID = 1L;

	private DocumentType3CodeSDD cd;
	private String issr;

	@SuppressWarnings("unused")
	private CreditorReferenceTypeSDD() {
	}

	public CreditorReferenceTypeSDD(DocumentType3CodeSDD cd) {
		super();
		this.cd = cd;
	}

	@Override
	public void printValue(XmlWriter writer) {
		cd.printOut("Cd", writer);
		// Issr is optional, so an element read with only Cd leaves issr null, and nothing is
		// written for it here.
		if (issr != null)
			writer.writeTextElement("Issr", issr);
	}

	public String getIssr() {
		return issr;
	}

	public void setIssr(String issr) {
		this.issr = issr;
	}

	public static class Parser extends ElementParser {

		CreditorReferenceTypeSDD toReturn = new CreditorReferenceTypeSDD();
		final String parentURI;

		public Parser(String parentURI) {
			super(0);
			this.parentURI = parentURI;
		}

		@Override
		protected ElementParser createChild(String uri, String name, String qName) throws SAXException {
			if (parentURI.equals(uri)) {
				if ("Cd".equals(name) && allowChild(0)) {
					// The Cd parser comes from the SCOR instance, not a new object, so the allowed
					// code values are whatever that instance's parser accepts.
					return DocumentType3CodeSDD.SCOR.createParser();
				}
				if ("Issr".equals(name) && allowChild(1)) {
					return new Max35Text.Parser();
				}
			}
			return null;
		}

		@Override
		protected void endChild(BaseElement child) {
			if (currentChild == 0) {
				toReturn.cd = (DocumentType3CodeSDD) child;
			}
			if (currentChild == 1) {
				toReturn.issr = ((Max35Text) child).getValue();
			}
		}

		@Override
		protected BaseElement endElement() throws SAXException {
			// Only slot 0 is mandatory; Issr in slot 1 may be absent.
			checkLastMandatory(0);
			return toReturn;
		}
	}

}

/*
 * Models a referred-document type that carries either a code or a proprietary text, plus an
 * optional issuer, and converts it to and from XML. Cd and Prtry are both accepted in slot 0, so
 * whichever one arrives fills the single choice field. printValue then picks the element name
 * again from the runtime type of that field.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ReferredDocumentType1 extends BaseElement {

    private static final long serialVersionUID = 1L;
    private BaseElement choice;
    private String issr;

	private ReferredDocumentType1() {
	}

	public ReferredDocumentType1(DocumentType2Code choice) {
    	this.choice = choice;
    }

	public ReferredDocumentType1(Max35Text choice) {
    	this.choice = choice;
    }

	@Override
	public void printValue(XmlWriter out) {
		// A DocumentType2Code is written as Cd and any other choice as Prtry, which mirrors how
		// the parser accepted them.
		if (choice instanceof DocumentType2Code) choice.printOut("Cd", out);
		else choice.printOut("Prtry", out);
		if (issr != null) out.writeTextElement("Issr", issr);
	}

	public static class Parser  extends ElementParser {
		ReferredDocumentType1 toReturn = new ReferredDocumentType1();

		public Parser() {
            super(0);
		}

		@Override
		protected ElementParser createChild(String uri, String localName, String qName) throws SAXException {
			if ("urn:sepade:xsd:pain.001.001.02".equals(uri)) {
				// CINV here only serves as the receiver of the createParser call; the parsed child
				// is stored in choice as it arrives.
				if ("Cd".equals(localName) && allowChild(0)) return DocumentType2Code.CINV.createParser();
				if ("Prtry".equals(localName) && allowChild(0)) return new Max35Text.Parser();
				if ("Issr".equals(localName) && allowChild(1)) return new Max35Text.Parser();
			}

			return null;
		}

		@SuppressWarnings("incomplete-switch")
		@Override
		protected void endChild(BaseElement choice) {
			switch (currentChild) {
			case 0:
				toReturn.choice = choice;
				break;
			case 1:
				toReturn.issr = ((Max35Text) choice).getValue();
				break;
			}
		}

		@Override
		protected BaseElement endElement() throws SAXException {
			checkLastMandatory(0);
			return toReturn;
		}
	}
}

/*
 * Holds remittance information as exactly one of an unstructured text or a structured block and
 * reads and writes it as XML. Each kind has a getter that returns null when the other kind is
 * held. The parser takes its namespace from the caller and accepts Ustrd or Strd in the same slot
 * 0, storing whichever arrives in the single choice field.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class RemittanceInformation3 extends BaseElement {

    private static final long serialVersionUID = 1L;
    private BaseElement choice;

	private RemittanceInformation3() {

	}

    public RemittanceInformation3(Max140Text choice) {
    	this.choice = choice;
    }

    public RemittanceInformation3(StructuredRemittanceInformation6 choice) {
    	this.choice = choice;
    }

    public Max140Text getUstrd() {
    	if (choice instanceof Max140Text) return (Max140Text) choice;
    	else return null;
    }

    public StructuredRemittanceInformation6 getStrd() {
    	if (choice instanceof StructuredRemittanceInformation6) return (StructuredRemittanceInformation6) choice;
    	else return null;
    }

	@Override
	public void printValue(XmlWriter out) {
		if (choice instanceof Max140Text) choice.printOut("Ustrd", out);
		else choice.printOut("Strd", out);
	}

	public static class Parser  extends ElementParser {
		private RemittanceInformation3 toReturn = new RemittanceInformation3();
		/**
		 * Child elements are only recognised in this namespace; anything else gets no child
		 * parser.
		 */
		private final String URI;

        public Parser(String uri) {
            super(0);
			URI = uri;
        }

		@Override
		protected ElementParser createChild (String uri, String localName, String qName) throws SAXException {
			if (URI.equals(uri)) {
				if ("Ustrd".equals(localName) && allowChild(0)) return new Max140Text.Parser();
				if ("Strd".equals(localName) && allowChild(0)) return new StructuredRemittanceInformation6.Parser();
			}

			return null;
		}

		@Override
		protected void endChild(BaseElement choice) {
			// Every finished child is stored without checking the slot, since only the two slot-0
			// alternatives can be created.
			toReturn.choice = choice;
		}

		@Override
		protected BaseElement endElement() throws SAXException {
			checkLastMandatory(0);
			return toReturn;
		}
	}
}

/*
 * Identifies a financial institution by its BIC alone. It writes the BIC as a text element and
 * reads it back through a package-private Parser that accepts only that one child and stores its
 * text.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class FinancialInstitutionIdentificationSDD1 extends BaseElement {
    private static final long serialVersionUID = 1L;

    private String bic;

    private FinancialInstitutionIdentificationSDD1() { }

    public FinancialInstitutionIdentificationSDD1(String bic) {
        this.bic = bic;
    }

    public String getBic() {
        return bic;
    }

    @Override
    public void printValue(XmlWriter writer) {
        writer.writeTextElement("BIC", bic);
    }

    static class Parser extends ElementParser {
        final FinancialInstitutionIdentificationSDD1 toReturn = new FinancialInstitutionIdentificationSDD1();
        final String parentURI;

        Parser(String parentURI) {
            super(0);
            this.parentURI = parentURI;
        }

        @Override
        protected ElementParser createChild(String uri, String localName, String qName) throws SAXException {
            if (!parentURI.equals(uri))
                return null;
            if ("BIC".equals(localName) && allowChild(0))
                return new TextValue().createParser();
            return null;
        }

        @Override
        protected void endChild(BaseElement element) {
            // No switch on currentChild is needed, because BIC is the only child createChild ever
            // accepts.
            toReturn.bic = ((TextValue) element).getValue();
        }

        @Override
        protected BaseElement endElement() throws SAXException {
            // Slot 0 is the BIC, so the single child is also the last mandatory one.
            checkLastMandatory(0);
            return toReturn;
        }
    }
}

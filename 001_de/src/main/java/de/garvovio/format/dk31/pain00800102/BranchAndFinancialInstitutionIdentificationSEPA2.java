/*
 * Wraps a financial institution identification as the single FinInstnId child, created during
 * parsing and written back under the same element name.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BranchAndFinancialInstitutionIdentificationSEPA2 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private FinancialInstitutionIdentificationSEPA2 finInstnId;

    public FinancialInstitutionIdentificationSEPA2 getFinInstnId() {
        return finInstnId;
    }

    public BranchAndFinancialInstitutionIdentificationSEPA2(FinancialInstitutionIdentificationSEPA2 finInstnId) {
        this.finInstnId = finInstnId;
    }

    public BranchAndFinancialInstitutionIdentificationSEPA2() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("FinInstnId".equals(localName)) {
                // Only a FinInstnId element in the parent namespace creates the child, at position
                // 0; any other element gets null.
                if (parser.allowChild(0)) return (finInstnId = new FinancialInstitutionIdentificationSEPA2());
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Closing the element passes position 0, the only child position, to checkLastMandatory.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "FinInstnId", finInstnId);
    }

}

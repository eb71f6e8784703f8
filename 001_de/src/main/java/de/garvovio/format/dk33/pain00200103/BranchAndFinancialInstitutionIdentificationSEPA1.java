/*
 * Wraps a single FinInstnId child of type FinancialInstitutionIdentificationSEPA1. The
 * one-argument constructor sets the child for writing. For reading, the no-argument constructor is
 * used, createChild builds the child, and endElement runs the closing check with index 0.
 * printValue writes the child under the FinInstnId tag.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class BranchAndFinancialInstitutionIdentificationSEPA1 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private FinancialInstitutionIdentificationSEPA1 finInstnId;

    public FinancialInstitutionIdentificationSEPA1 getFinInstnId() {
        return finInstnId;
    }

    // standard constructor

    public BranchAndFinancialInstitutionIdentificationSEPA1(FinancialInstitutionIdentificationSEPA1 finInstnId) {
        this.finInstnId = finInstnId;
    }

    // deserialisation support

    public BranchAndFinancialInstitutionIdentificationSEPA1() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        // A FinInstnId tag in the parent's namespace that allowChild accepts at position 0 gets a
        // fresh child, which is stored in the field and returned. Every other tag returns null.
        if (parser.isParentUri(uri) && "FinInstnId".equals(localName) && parser.allowChild(0)) {
            return finInstnId = new FinancialInstitutionIdentificationSEPA1();
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "FinInstnId", finInstnId);
    }

}

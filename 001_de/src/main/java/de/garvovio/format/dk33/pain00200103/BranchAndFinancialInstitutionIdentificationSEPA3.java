/*
 * Wraps one FinInstnId child of type FinancialInstitutionIdentificationSEPA3. It can be filled
 * through the constructor or, while parsing, by createChild, after which endElement runs its check
 * with index 0. On output, printValue writes the child as FinInstnId.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class BranchAndFinancialInstitutionIdentificationSEPA3 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private FinancialInstitutionIdentificationSEPA3 finInstnId;

    public FinancialInstitutionIdentificationSEPA3 getFinInstnId() {
        return finInstnId;
    }

    // standard constructor

    public BranchAndFinancialInstitutionIdentificationSEPA3(FinancialInstitutionIdentificationSEPA3 finInstnId) {
        this.finInstnId = finInstnId;
    }

    // deserialisation support

    public BranchAndFinancialInstitutionIdentificationSEPA3() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        // A matching FinInstnId tag in the parent's namespace, accepted by allowChild at position
        // 0, replaces the field with a new empty child and returns it. Any other tag gets null.
        if (parser.isParentUri(uri) && "FinInstnId".equals(localName) && parser.allowChild(0)) {
            return finInstnId = new FinancialInstitutionIdentificationSEPA3();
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

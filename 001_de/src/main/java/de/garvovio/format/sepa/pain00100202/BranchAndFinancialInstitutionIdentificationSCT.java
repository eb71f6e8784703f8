/*
 * Wraps the financial institution identification that names an agent, such as the creditor agent
 * of a transaction. During parsing, createChild creates a FinancialInstitutionIdentificationSCT
 * for a FinInstnId tag in the parent's namespace and keeps it in finInstnId. endElement checks
 * position 0, the only child. printValue writes the child back under FinInstnId.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class BranchAndFinancialInstitutionIdentificationSCT extends BaseElement {

    private static final long serialVersionUID = 1L;

    private FinancialInstitutionIdentificationSCT finInstnId;

    public BranchAndFinancialInstitutionIdentificationSCT() {
    }

    public FinancialInstitutionIdentificationSCT getFinInstnId() {
        return finInstnId;
    }

    public BranchAndFinancialInstitutionIdentificationSCT(FinancialInstitutionIdentificationSCT finInstnId) {
        this.finInstnId = finInstnId;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            // Any other tag or namespace falls through to the null return.
            if ("FinInstnId".equals(localName) && parser.allowChild(0)) {
                return (finInstnId = new FinancialInstitutionIdentificationSCT());
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter printer) {
        printer.writeNamespacedElement(null, "FinInstnId", finInstnId);
    }

}

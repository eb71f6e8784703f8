/*
 * Wraps a financial institution identification as a single FinInstnId child, like the plain branch
 * identification. Here the child is the FinancialInstitutionIdentification7_GBIC variant, both
 * when built in code and when parsed.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class BranchAndFinancialInstitutionIdentification4_GBIC extends BaseElement {
    private static final long serialVersionUID = 1L;
    /**
     * Stays null until the constructor sets it or a FinInstnId child is parsed.
     */
    private FinancialInstitutionIdentification7_GBIC finInstnId;

    public FinancialInstitutionIdentification7_GBIC getFinInstnId() {
        return finInstnId;
    }

    public BranchAndFinancialInstitutionIdentification4_GBIC(FinancialInstitutionIdentification7_GBIC finInstnId) {
        this.finInstnId = finInstnId;
    }

    /**
     * For Parser internal use
     */
    public BranchAndFinancialInstitutionIdentification4_GBIC() {
    }

    @Override
    protected BaseElement createChild(ElementParser par, String namespaceURI, String localName, String qName) throws SAXException {
        // A refused allowChild breaks out of the labeled block and ends in null, as an
        // unrecognized child does.
        k:
        if (par.isParentUri(namespaceURI)) {
            if ("FinInstnId".equals(localName)) {
                if (!par.allowChild(0)) {
                    break k;
                }
                finInstnId = new FinancialInstitutionIdentification7_GBIC();
                return finInstnId;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser par) throws SAXException {
        // Index 0 names FinInstnId, the one position, for the parser's end check.
        par.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // The written name must stay "FinInstnId" to match createChild when reading back.
        writer.writeNamespacedElement(null, "FinInstnId", finInstnId);
    }

}

/*
 * Identifies a financial institution, with a possible branch, as a two-part sequence: FinInstnId
 * at position 0 and BrnchId at position 1. The institution part has no setter, so it comes only
 * from the constructor or from parsing. When the element ends, endElement passes position 0 to
 * parser.checkLastMandatory.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/*
 * <p>Java class for BranchAndFinancialInstitutionIdentification5 complex type.
 */

public class BranchAndFinancialInstitutionIdentification5 extends BaseElement {
    private static final long serialVersionUID = 1L;

    private FinancialInstitutionIdentification8 finInstnId;
    private BranchData2 brnchId;

    public FinancialInstitutionIdentification8 getFinInstnId() {
        return finInstnId;
    }

    public BranchData2 getBrnchId() {
        return brnchId;
    }

    public void setBrnchId(BranchData2 brnchId) {
        this.brnchId = brnchId;
    }

    /**
     * Sets the institution part, which has no setter. The branch part can be added later with
     * setBrnchId.
     */
    public BranchAndFinancialInstitutionIdentification5(FinancialInstitutionIdentification8 finInstnId) {
        this.finInstnId = finInstnId;
    }

    /**
     * Leaves both parts null so that parsing can fill them.
     */
    public BranchAndFinancialInstitutionIdentification5() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
            throws SAXException {
        if (parser.isParentUri(uri))
        {
            if (("FinInstnId").equals(localName)) {
                if (parser.allowChild(0)) {
                    finInstnId = new FinancialInstitutionIdentification8();
                    return finInstnId;
                }
            }
            if (("BrnchId").equals(localName)) {
                if (parser.allowChild(1)) {
                    brnchId = new BranchData2();
                    return brnchId;
                }
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    /**
     * Writes FinInstnId before BrnchId, the same order as the positions 0 and 1 used in
     * createChild.
     */
    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "FinInstnId", finInstnId);
        writer.writeNamespacedElement(null, "BrnchId", brnchId);
    }
}

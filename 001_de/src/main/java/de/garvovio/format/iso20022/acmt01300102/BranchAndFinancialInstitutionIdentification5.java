/*
 * Identifies a financial institution, with an optional branch. createChild stores FinInstnId at
 * index 0 and BrnchId at index 1. printValue writes them in that order.
 */
package de.garvovio.format.iso20022.acmt01300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Class model for 'BranchAndFinancialInstitutionIdentification5'
 */
public class BranchAndFinancialInstitutionIdentification5 extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * 1..1
     */
    private FinancialInstitutionIdentification8 finInstnId;

    public FinancialInstitutionIdentification8 getFinInstnId() {
        return finInstnId;
    }

    /**
     * 0..1
     */
    private BranchData2 brnchId;

    public BranchData2 getBrnchId() {
        return brnchId;
    }

    /**
     * Only the optional branch has a setter; the institution comes from the constructor or from
     * parsing.
     */
    public void setBrnchId(BranchData2 brnchId) {
        this.brnchId = brnchId;
    }

    /**
     * Constructor
     */
    public BranchAndFinancialInstitutionIdentification5(FinancialInstitutionIdentification8 finInstnId) {
        this.finInstnId = finInstnId;
    }

    /**
     * Zero constructor
     */
    public BranchAndFinancialInstitutionIdentification5() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        // pos is 0 for "FinInstnId" and 1 for "BrnchId". Unknown names, foreign namespaces or a
        // refusal from allowChild all return null.
        if (parser.isParentUri(uri)) {
            int pos = 0;
            if ("FinInstnId".equals(localName)) {
                if (parser.allowChild(pos)) {
                    this.finInstnId = new FinancialInstitutionIdentification8();
                    return this.finInstnId;
                } else return null;
            }
            pos++;
            if ("BrnchId".equals(localName)) {
                if (parser.allowChild(pos)) {
                    this.brnchId = new BranchData2();
                    return this.brnchId;
                } else return null;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // The 0 passed here is FinInstnId's index, the only required field.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "FinInstnId", this.finInstnId);
        writer.writeNamespacedElement(null, "BrnchId", this.brnchId);
    }
}

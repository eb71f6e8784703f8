/*
 * Maps an XML element holding a required FinInstnId child and an optional BrnchId child onto two
 * fields, for both reading and writing. While parsing, createChild creates and stores a fresh
 * object for each recognised child name, and endElement then checks the required slot. printValue
 * writes the two children back in the same order, FinInstnId before BrnchId.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Financial institution acting as an account servicer.
 */
public class BranchAndFinancialInstitutionIdentification4 extends BaseElement
{
    private static final long serialVersionUID = 1L;
	// Unique and unambiguous identification of a financial institution.
    private FinancialInstitutionIdentification7 finInstnId; // FinancialInstitutionIdentification7
    /**
     * No setter exists, so this field is set only by the one-argument constructor or by parsing.
     */
    public FinancialInstitutionIdentification7 getFinInstnId() { return finInstnId; }

    // Identifies a specific branch of a financial institution.
    private BranchData2 brnchId; // optional
    public BranchData2 getBrnchId() { return brnchId; }
    public void setBrnchId(BranchData2 brnchId) { this.brnchId = brnchId; }

    /**
     * @param finInstnId <code>FinInstnId</code>: Unique and unambiguous identification of a financial institution.
     */
    public BranchAndFinancialInstitutionIdentification4(FinancialInstitutionIdentification7 finInstnId)
    {
        this.finInstnId = finInstnId;
	}

    public BranchAndFinancialInstitutionIdentification4()
    {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
	throws SAXException
    {
        if(parser.isParentUri(uri))
        {
            if("FinInstnId".equals(localName) && parser.allowChild(0))
            {
                    // The new instance is stored and returned as one object, so whatever is later
                    // filled into the returned child shows through getFinInstnId.
                    return finInstnId = new FinancialInstitutionIdentification7();
            }
            else if("BrnchId".equals(localName) && parser.allowChild(1))
            {
                    return brnchId = new BranchData2();
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        writer.writeNamespacedElement(null, "FinInstnId", finInstnId);
        writer.writeNamespacedElement(null, "BrnchId", brnchId);
    }
}

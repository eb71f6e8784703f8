/*
 * Identifies a bank by a single BIC child, which is both the only accepted child and the one
 * checked as mandatory when the element ends; printing writes it under the BIC name.
 */
package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Bankidentifikation.
 * 
 */
public class FinancialInstitutionIdentificationSEPA1 extends BaseElement {

    private static final long serialVersionUID = 1L;
    
    private BICIdentifier bIC;

    public BICIdentifier getBIC() {
        return bIC;
    }

    public FinancialInstitutionIdentificationSEPA1(BICIdentifier bIC) {
        this.bIC = bIC;
    }

    public FinancialInstitutionIdentificationSEPA1() {
        // Empty.
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException {
        // Namespace, name and position are tested in one condition; any other child yields null,
        // and a BIC element replaces whatever bIC held.
        if (parser.isParentUri(parentUri) && "BIC".equals(localName) && parser.allowChild(0)) {
            return bIC = new BICIdentifier();
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }
    
    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "BIC", bIC);
    }
}

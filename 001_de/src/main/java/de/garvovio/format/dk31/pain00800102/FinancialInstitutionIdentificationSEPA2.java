/*
 * Models an element with one child, BIC, holding a BICIdentifier. createChild builds and stores
 * that child when parsing meets a BIC tag in the parent's namespace. endElement then hands index 0
 * to checkLastMandatory, and printValue writes the child back under the same tag.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class FinancialInstitutionIdentificationSEPA2 extends BaseElement {
    private static final long serialVersionUID = 1L;

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if(parser.isParentUri(uri)) {
            // Any other tag, a foreign namespace or a refusal from allowChild(0) gives null, and
            // bIC is assigned only when a child is returned.
            if (("BIC".equals(localName)) && parser.allowChild(0)) {
                return (this.bIC = new BICIdentifier());
            }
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

              
    private BICIdentifier bIC;
    public BICIdentifier getBIC() {
        return this.bIC;
    }
    
    public FinancialInstitutionIdentificationSEPA2(BICIdentifier bIC) {
        super();
        this.bIC = bIC;
    }
    
    public FinancialInstitutionIdentificationSEPA2() {
        super();
    }
}

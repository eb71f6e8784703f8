/*
 * Wraps a single BIC child of type BICIdentifier. The parser fills it through createChild,
 * endElement runs the parser's check with index 0, and printValue writes it back as BIC.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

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
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        // Here the namespace test and the name test share one condition, and allowChild(0) is
        // checked only after both match.
        if (parser.isParentUri(uri) && "BIC".equals(localName)) {
            if (parser.allowChild(0)) {
                bIC = new BICIdentifier();
                // Each accepted BIC replaces the earlier bIC value.
                return bIC;
            }
        }

        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Index 0 is the allowChild index used for BIC.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "BIC", bIC);
    }
    
}

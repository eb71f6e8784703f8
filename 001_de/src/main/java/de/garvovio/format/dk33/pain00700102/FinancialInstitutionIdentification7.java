/*
 * Models an institution identification with a BIC and an Othr child, set through setters or
 * created by createChild while parsing, and written by printValue in that order. It overrides no
 * endElement, so it makes no checkLastMandatory call, and it has only the implicit no-argument
 * constructor.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class FinancialInstitutionIdentification7 extends BaseElement {

    private static final long serialVersionUID = 1L;
    
    private BICIdentifier bIC;

    public BICIdentifier getBIC() {
        return bIC;
    }

    public void setBIC(BICIdentifier identifier) {
        bIC = identifier;
    }
    
    private GenericFinancialIdentification1 othr;

    public GenericFinancialIdentification1 getOthr() {
        return othr;
    }

    public void setOthr(GenericFinancialIdentification1 othr) {
        this.othr = othr;
    }
    
    @Override
    protected BaseElement createChild(ElementParser parser, final String uri, final String name, final String qName) throws SAXException {
        if (parser.isParentUri( uri )) {
            if ( "BIC".equals( name ) && parser.allowChild(0)) {
                return (bIC = new BICIdentifier());
            } else if (  "Othr".equals( name ) && parser.allowChild(-1, 1)) {
                return (othr = new GenericFinancialIdentification1());
            } else {
                // Any other name or position returns null.
                return null;
            }
        } else {
            return null;
        }
    }
    
    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "BIC", bIC);
        writer.writeNamespacedElement(null, "Othr", othr);
    }
    
}

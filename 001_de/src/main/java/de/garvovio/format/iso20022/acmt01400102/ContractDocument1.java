/*
 * Describes a contract document by a mandatory reference (Ref), an optional sign-off date
 * (SgnOffDt) and an optional version (Vrsn). Parsing assigns each field as its tag arrives,
 * passing the field's slot to the parser, and checks the mandatory Ref slot at the closing tag;
 * printValue writes the three in schema order.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ContractDocument1 extends BaseElement {
    private static final long serialVersionUID = 1L;

    private Max35Text ref;
    private ISODate sgnOffDt;
    private Max6Text vrsn;
    
    public Max35Text getRef() {
        return ref;
    }

    
    public ISODate getSgnOffDt() {
        return sgnOffDt;
    }

    
    public void setSgnOffDt(ISODate sgnOffDt) {
        this.sgnOffDt = sgnOffDt;
    }

    
    public Max6Text getVrsn() {
        return vrsn;
    }

    
    public void setVrsn(Max6Text vrsn) {
        this.vrsn = vrsn;
    }

    
    /**
     * Ref is the required field, so it is the only constructor argument and has no setter; the
     * other two are set afterwards.
     */
    public ContractDocument1(Max35Text ref) {
        this.ref = ref;
    }

    
    public ContractDocument1() {
    }

    
    @Override
    protected BaseElement createChild (ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("Ref".equals(localName) && parser.allowChild(0)) {
                ref = new Max35Text();
                return ref;
            }
            // Slot 1 places SgnOffDt after Ref at 0; Vrsn follows with position 2 in its call.
            if ("SgnOffDt".equals(localName) && parser.allowChild(1)) {
                sgnOffDt = new ISODate();
                return sgnOffDt;
            }
            if ("Vrsn".equals(localName) && parser.allowChild(0, 2)) {
                vrsn = new Max6Text();
                return vrsn;
            }
        }
        return null;
    }
    
    @Override
    protected void endElement (ElementParser parser) throws SAXException {
        // Checks slot 0, the index under which Ref, the mandatory field, is accepted.
        parser.checkLastMandatory(0);
    }
    
    @Override
    protected void printValue (XmlWriter out) {
        out.writeNamespacedElement(null, "Ref", ref);
        out.writeNamespacedElement(null, "SgnOffDt", sgnOffDt);
        out.writeNamespacedElement(null, "Vrsn", vrsn);
    }
}

/*
 * Holds remittance information as an unstructured Max140Text line and a structured
 * StructuredRemittanceInformation7 block. createChild creates and stores an object for Ustrd or
 * Strd as each is read, and printValue writes Ustrd before Strd.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class RemittanceInformation5_CH extends BaseElement {

    private static final long serialVersionUID = 1L;

    private Max140Text ustrd;

    private StructuredRemittanceInformation7 strd;

    public Max140Text getUstrd() {
        return ustrd;
    }

    public void setUstrd(Max140Text ustrd) {
        this.ustrd = ustrd;
    }

    public StructuredRemittanceInformation7 getStrd() {
        return strd;
    }

    public void setStrd(StructuredRemittanceInformation7 strd) {
        this.strd = strd;
    }

    /**
     * Ustrd takes index 0 and Strd takes -1, 1. Both are single fields, so a second accepted Ustrd
     * or Strd replaces the stored object instead of adding one.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String lName, String qName) throws SAXException {
        if (parser.isParentUri(namespaceURI)) {
            if ("Ustrd".equals(lName) && parser.allowChild(0)) {
                ustrd = new Max140Text();
                return ustrd;
            }
            if ("Strd".equals(lName) && parser.allowChild(-1, 1)) {
                strd = new StructuredRemittanceInformation7();
                return strd;
            }
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // Ustrd
        writer.writeNamespacedElement(null, "Ustrd", ustrd);

        // Strd
        writer.writeNamespacedElement(null, "Strd", strd);
    }

}

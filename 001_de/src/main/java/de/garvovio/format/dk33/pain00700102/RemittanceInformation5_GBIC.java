/*
 * Holds unstructured Ustrd text and a structured Strd block. createChild creates and stores
 * whichever of the two arrives in the parent namespace, each gated by its own allowChild
 * arguments. printValue writes Ustrd before Strd.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class RemittanceInformation5_GBIC
    extends BaseElement
{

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

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String name, String qname)
        throws SAXException
    {
        if (parser.isParentUri(uri)) {
            if ("Ustrd".equals(name)&&parser.allowChild(0)) {
                return ustrd = new Max140Text();
            }
            // If the parser lets a second Strd through, it replaces the first, because only a
            // single reference is kept.
            if ("Strd".equals(name)&&parser.allowChild(-1, 1)) {
                return strd = new StructuredRemittanceInformation7();
            }
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeElement(null, "Ustrd", ustrd);
        writer.writeElement(null, "Strd", strd);
    }

}

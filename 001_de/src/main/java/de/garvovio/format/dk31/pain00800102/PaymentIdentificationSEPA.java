/*
 * Holds InstrId, which has a setter, and EndToEndId, which the constructor takes, both of type
 * RestrictedIdentificationSEPA1. Parsing assigns each by tag name, and printValue writes InstrId
 * before EndToEndId.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PaymentIdentificationSEPA extends BaseElement
{
    private static final long serialVersionUID = 1L;
    private RestrictedIdentificationSEPA1 instrId;
    public RestrictedIdentificationSEPA1 getInstrId() {
        return instrId;
    }
    public void setInstrId(RestrictedIdentificationSEPA1 instrId) {
        this.instrId = instrId;
    }
    private RestrictedIdentificationSEPA1 endToEndId;
    public RestrictedIdentificationSEPA1 getEndToEndId() {
        return endToEndId;
    }
    public PaymentIdentificationSEPA(RestrictedIdentificationSEPA1 endToEndId) {
        this.endToEndId = endToEndId;
    }
    public PaymentIdentificationSEPA() {}
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName,
        String qName) throws SAXException
    {
        if (parser.isParentUri(uri))
        {
            if ("InstrId".equals(localName) && parser.allowChild(0))
                return instrId = new RestrictedIdentificationSEPA1();
            // EndToEndId passes allowChild the pair (-1,1), its second value being its position
            // after InstrId at 0.
            if ("EndToEndId".equals(localName) && parser.allowChild(-1,1))
                return endToEndId = new RestrictedIdentificationSEPA1();
        }
        return null;
    }
    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // Index 1 is passed here, the EndToEndId position, whereas the single-child classes in
        // this package pass 0; this lines up with EndToEndId being the constructor's one argument.
        parser.checkLastMandatory(1);
        
    }
    @Override
    protected void printValue(XmlWriter writer)
    {
        writer.writeNamespacedElement(null, "InstrId", instrId);
        writer.writeNamespacedElement(null, "EndToEndId", endToEndId);
    }
}

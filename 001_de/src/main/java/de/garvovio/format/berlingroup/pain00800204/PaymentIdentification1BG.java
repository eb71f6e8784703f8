/*
 * Payment identification with an optional InstrId followed by a required EndToEndId, both of type
 * Max35TextSWIFT. The one-argument constructor sets only the required EndToEndId, and InstrId is
 * added through its setter. During parsing, createChild fills both fields by tag, and endElement
 * checks the required one.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PaymentIdentification1BG extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * Tag used to uniquely identify the Element:
     * InstrId
     * OPTIONAL
     */
    private Max35TextSWIFT instrId;

    public Max35TextSWIFT getInstrId()
    {
        return instrId;
    }

    public void setInstrId(final Max35TextSWIFT value)
    {
        this.instrId = value;
    }

    /**
     * Tag used to uniquely identify the Element:
     * EndToEndId
     * Required
     */
    private Max35TextSWIFT endToEndId;

    public Max35TextSWIFT getEndToEndId()
    {
        return endToEndId;
    }

    public PaymentIdentification1BG(final Max35TextSWIFT endToEndId) {
        this.endToEndId = endToEndId;
    }

    public PaymentIdentification1BG() {
        // nothing to initialize
    }

    @Override
    protected BaseElement createChild(final ElementParser ctx, final String namespaceURI, final String localName,
            final String qName) throws SAXException {
        if (ctx.isParentUri(namespaceURI)) {
            if ("InstrId".equals(localName) && ctx.allowChild(0)) {
                return instrId = new Max35TextSWIFT();
            } else
            if ("EndToEndId".equals(localName) && ctx.allowChild(-1, 1)) {
                return endToEndId = new Max35TextSWIFT();
            }
        }
        return null;
    }

    @Override
    protected void endElement(final ElementParser ctx)
            throws SAXException {
        // Passes 1 because EndToEndId is the last required child, even though index 0 is optional.
        ctx.checkLastMandatory(1);
    }

    @Override
    protected void printValue(final XmlWriter pw) {
        pw.printElement(null, "InstrId", instrId);
        // InstrId is written before EndToEndId, matching indices 0 and 1.
        pw.printElement(null, "EndToEndId", endToEndId);
    }

}

/*
 * Wraps the creditor scheme identifier as one required Id child of type Party11ChoicePriv. The
 * child is created during parsing or passed to the constructor, and is written back out as an Id
 * element.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentification43CdtrSchmeId extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * Tag used to uniquely identify the Element:
     * Id
     * Required
     */
    private Party11ChoicePriv id;

    public Party11ChoicePriv getId()
    {
        return id;
    }

    public PartyIdentification43CdtrSchmeId(final Party11ChoicePriv id) {
        this.id = id;
    }

    public PartyIdentification43CdtrSchmeId() {
        // nothing to initialize
    }

    @Override
    protected BaseElement createChild(final ElementParser ctx, final String namespaceURI, final String localName,
            final String qName) throws SAXException {
        if (ctx.isParentUri(namespaceURI)) {
            if ("Id".equals(localName) && ctx.allowChild(0)) {
                // Id is accepted only in the parent's namespace and at position 0; for any other
                // tag this method returns null.
                return id = new Party11ChoicePriv();
            }
        }
        return null;
    }

    @Override
    protected void endElement(final ElementParser ctx)
            throws SAXException {
        // Index 0 is the only child and it is required.
        ctx.checkLastMandatory(0);
    }

    @Override
    protected void printValue(final XmlWriter pw) {
        pw.printElement(null, "Id", id);
    }

}

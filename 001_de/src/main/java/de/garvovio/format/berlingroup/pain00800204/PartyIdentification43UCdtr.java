/*
 * Ultimate creditor with required Nm and Id children, where Id is a Party11ChoiceUCdtr carrying an
 * OrgId. The two-argument constructor is for building in code and createChild fills the fields
 * during parsing. endElement checks the required children, and printValue writes Nm then Id.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentification43UCdtr extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * Tag used to uniquely identify the Element:
     * Nm
     * Required
     */
    private Max70TextNotAllWhitespace nm;

    public Max70TextNotAllWhitespace getNm()
    {
        return nm;
    }

    /**
     * Tag used to uniquely identify the Element:
     * Id
     * Required
     */
    private Party11ChoiceUCdtr id;

    public Party11ChoiceUCdtr getId()
    {
        return id;
    }

    public PartyIdentification43UCdtr(final Max70TextNotAllWhitespace nm, final Party11ChoiceUCdtr id) {
        this.nm = nm;
        this.id = id;
    }

    public PartyIdentification43UCdtr() {
        // nothing to initialize
    }

    @Override
    protected BaseElement createChild(final ElementParser ctx, final String namespaceURI, final String localName,
            final String qName) throws SAXException {
        if (ctx.isParentUri(namespaceURI)) {
            if ("Nm".equals(localName) && ctx.allowChild(0)) {
                return nm = new Max70TextNotAllWhitespace();
            } else
            if ("Id".equals(localName) && ctx.allowChild(1)) {
                // Id is at index 1, right after the required Nm, so the single-index form of
                // allowChild is used.
                return id = new Party11ChoiceUCdtr();
            }
        }
        return null;
    }

    @Override
    protected void endElement(final ElementParser ctx)
            throws SAXException {
        // Passes 1 because Id is the last required child.
        ctx.checkLastMandatory(1);
    }

    @Override
    protected void printValue(final XmlWriter pw) {
        pw.printElement(null, "Nm", nm);
        pw.printElement(null, "Id", id);
    }

}

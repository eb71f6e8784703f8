/*
 * Ultimate debtor whose Nm and Id are both optional, with a setter for each and no endElement
 * check. Id is a Party11ChoiceUDbtr, which holds either an OrgId or a PrvtId. createChild fills
 * the fields while parsing, and printValue writes them in index order.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentification43UDbtr extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * Tag used to uniquely identify the Element:
     * Nm
     * OPTIONAL
     */
    private Max70TextNotAllWhitespace nm;

    public Max70TextNotAllWhitespace getNm()
    {
        return nm;
    }

    public void setNm(final Max70TextNotAllWhitespace value)
    {
        this.nm = value;
    }

    /**
     * Tag used to uniquely identify the Element:
     * Id
     * OPTIONAL
     */
    private Party11ChoiceUDbtr id;

    public Party11ChoiceUDbtr getId()
    {
        return id;
    }

    public void setId(final Party11ChoiceUDbtr value)
    {
        this.id = value;
    }

    public PartyIdentification43UDbtr() {
        // nothing to initialize
    }

    @Override
    protected BaseElement createChild(final ElementParser ctx, final String namespaceURI, final String localName,
            final String qName) throws SAXException {
        if (ctx.isParentUri(namespaceURI)) {
            if ("Nm".equals(localName) && ctx.allowChild(0)) {
                return nm = new Max70TextNotAllWhitespace();
            } else
            if ("Id".equals(localName) && ctx.allowChild(-1, 1)) {
                return id = new Party11ChoiceUDbtr();
            }
        }
        return null;
    }

    @Override
    protected void printValue(final XmlWriter pw) {
        pw.printElement(null, "Nm", nm);
        // Written in the order Nm then Id, matching indices 0 and 1 in createChild.
        pw.printElement(null, "Id", id);
    }

}

/*
 * Holds a securities account with a mandatory Id and optional Tp and Nm fields. It is filled
 * either by parsing through createChild or in code through the Id constructor and the two setters.
 * printValue writes the fields back in the order Id, Tp, Nm.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class SecuritiesAccount13
extends BaseElement
{
    private static final long serialVersionUID = 1L;

    /**
     * Has no setter, so it is assigned only by the constructor or during parsing.
     */
    private Max35Text id;

    public Max35Text getId()
    {
        return id;
    }

    private GenericIdentification20 tp;

    public GenericIdentification20 getTp()
    {
        return tp;
    }

    public void setTp(GenericIdentification20 tp)
    {
        this.tp = tp;
    }

    private Max70Text nm;

    public Max70Text getNm()
    {
        return nm;
    }

    public void setNm(Max70Text nm)
    {
        this.nm = nm;
    }

    public SecuritiesAccount13(Max35Text id)
    {
        this.id = id;
    }

    public SecuritiesAccount13()
    {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
    throws SAXException
    {
        // Each recognised child is stored in its field and also returned, so the parser fills that
        // same object. A foreign namespace or an unknown name returns null.
        if (parser.isParentUri(uri))
        {
            if ("Id".equals(localName) && parser.allowChild(0))
                return id = new Max35Text();
            if ("Tp".equals(localName) && parser.allowChild(1))
                return tp = new GenericIdentification20();
            if ("Nm".equals(localName) && parser.allowChild(0, 2))
                return nm = new Max70Text();
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser)
    throws SAXException
    {
        // Raises an error at close if slot 0, the Id, was never filled.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        // Fields are written in the same order as the slot indices used in createChild: Id, then
        // Tp, then Nm.
        writer.writeNamespacedElement(null, "Id", id);
        writer.writeNamespacedElement(null, "Tp", tp);
        writer.writeNamespacedElement(null, "Nm", nm);
    }

}

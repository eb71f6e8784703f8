/*
 * Models an account with an Id and optional-looking Tp and Nm members. They are parsed child by
 * child from XML and written back in the order Id, Tp, Nm. Id can only be set by the one-argument
 * constructor or by parsing, since it has no setter, while Tp and Nm have setters.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class SecuritiesAccount19 extends BaseElement
{
    private static final long serialVersionUID = 1L;

    private Max35Text id;

    public Max35Text getId()
    {
        return this.id;
    }

    private GenericIdentification30 tp;

    public GenericIdentification30 getTp()
    {
        return this.tp;
    }

    public void setTp(GenericIdentification30 tp)
    {
        this.tp = tp;
    }

    private Max70Text nm;

    public Max70Text getNm()
    {
        return this.nm;
    }

    public void setNm(Max70Text nm)
    {
        this.nm = nm;
    }

    public SecuritiesAccount19(Max35Text id)
    {
        this.id = id;
    }

    public SecuritiesAccount19()
    {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
    {
        if(parser.isParentUri(uri))
        {
            if("Id".equals(localName))
            {
                if(parser.allowChild(0))
                    return id = new Max35Text();
            }
            else if("Tp".equals(localName))
            {
                if(parser.allowChild(1))
                    return tp = new GenericIdentification30();
            }
            else if("Nm".equals(localName))
            {
                // Nm passes two indices, 0 and 2, where Tp passes only 1, so Nm is checked against
                // a different set of positions than its neighbour.
                if(parser.allowChild(0, 2))
                    return nm = new Max70Text();
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // Passes 0, the position of Id, which is the one field the non-default constructor takes.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        // The order of these calls fixes the order of the elements in the output.
        writer.writeNamespacedElement(null, "Id", id);
        writer.writeNamespacedElement(null, "Tp", tp);
        writer.writeNamespacedElement(null, "Nm", nm);
    }
}

/*
 * Holds a tax authorisation with an optional Titl text and an optional Nm text. It is filled by
 * parsing or through the setters. Without an endElement check, both fields may be absent, and
 * printValue writes Titl then Nm.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxAuthorisation1
extends BaseElement
{
    private static final long serialVersionUID = 1L;
    /**
     * Limited by type to Max35Text, while nm uses the wider Max140Text.
     */
    private Max35Text titl;

    public Max35Text getTitl()
    {
        return titl;
    }

    public void setTitl(Max35Text titl)
    {
        this.titl = titl;
    }

    private Max140Text nm;

    public Max140Text getNm()
    {
        return nm;
    }

    public void setNm(Max140Text nm)
    {
        this.nm = nm;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
    throws SAXException
    {
        if (parser.isParentUri(uri))
        {
            // Titl is slot 0 and Nm is slot 1, the same order printValue uses. A foreign namespace
            // or an unknown name returns null.
            if ("Titl".equals(localName) && parser.allowChild(0))
                return titl = new Max35Text();
            if ("Nm".equals(localName) && parser.allowChild(-1, 1))
                return nm = new Max140Text();
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        writer.writeNamespacedElement(null, "Titl", titl);
        writer.writeNamespacedElement(null, "Nm", nm);
    }
}

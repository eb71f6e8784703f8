/*
 * Describes a security by an ISIN, any number of OthrId entries and a Desc. Fields are filled as
 * the matching child elements are parsed and are printed in that order. No constructor takes
 * arguments, and no end-of-element check is overridden.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class SecurityIdentification19 extends BaseElement
{
    private static final long serialVersionUID = 1L;

    private ISINOct2015Identifier iSIN;

    public ISINOct2015Identifier getISIN()
    {
        return this.iSIN;
    }

    public void setISIN(ISINOct2015Identifier iSIN)
    {
        this.iSIN = iSIN;
    }

    /**
     * Starts empty. getOthrIds returns this same list, so callers add entries to it directly, and
     * parsing appends to it as well.
     */
    private List<OtherIdentification1> othrIds = new ArrayList<OtherIdentification1>(0);

    public List<OtherIdentification1> getOthrIds()
    {
        return this.othrIds;
    }

    private Max140Text desc;

    public Max140Text getDesc()
    {
        return this.desc;
    }

    public void setDesc(Max140Text desc)
    {
        this.desc = desc;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
    {
        if(parser.isParentUri(uri))
        {
            if("ISIN".equals(localName))
            {
                if(parser.allowChild(0))
                    return iSIN = new ISINOct2015Identifier();
            }
            else if("OthrId".equals(localName))
            {
                // Each OthrId start creates a fresh OtherIdentification1, appends it and returns
                // it for the parser to fill. Two OthrId elements therefore give a list of size 2,
                // in document order.
                if(parser.allowOrIsChild(-1, 1))
                {
                    OtherIdentification1 tmp = new OtherIdentification1();
                    othrIds.add(tmp);
                    return tmp;
                }
            }
            else if("Desc".equals(localName))
            {
                if(parser.allowChild(-1, 2))
                    return desc = new Max140Text();
            }
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        writer.writeNamespacedElement(null, "ISIN", iSIN);
        // writeElements takes the whole list and writes it under the OthrId name.
        writer.writeElements(null, "OthrId", othrIds);
        writer.writeNamespacedElement(null, "Desc", desc);
    }
}

/*
 * Identifies a security by an optional ISIN, any number of OthrId entries, and an optional Desc.
 * During parsing, each child is created in createChild and either assigned to its field or
 * appended to the list. printValue writes the fields back in the same order. No endElement check
 * is made, so an element with no children is accepted.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class SecurityIdentification14
extends BaseElement
{
    private static final long serialVersionUID = 1L;

    private ISINIdentifier iSIN;

    public ISINIdentifier getISIN()
    {
        return iSIN;
    }

    public void setISIN(ISINIdentifier iSIN)
    {
        this.iSIN = iSIN;
    }

    /**
     * Starts empty and is never replaced. The getter returns this same list, so callers add
     * entries to it directly, and parsing appends to it as well.
     */
    private List<OtherIdentification1> othrIds = new ArrayList<>(0);

    public List<OtherIdentification1> getOthrIds()
    {
        return othrIds;
    }

    private Max140Text desc;

    public Max140Text getDesc()
    {
        return desc;
    }

    public void setDesc(Max140Text desc)
    {
        this.desc = desc;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
    throws SAXException
    {
        if (parser.isParentUri(uri))
        {
            if ("ISIN".equals(localName) && parser.allowChild(0))
                return iSIN = new ISINIdentifier();
            // Each OthrId occurrence appends a new entry, so repeated elements accumulate in
            // document order. For example, three OthrId elements give a list of size 3.
            if ("OthrId".equals(localName) && parser.allowOrIsChild(-1, 1))
            {
                OtherIdentification1 element = new OtherIdentification1();
                othrIds.add(element);
                return element;
            }
            // Slot 2 follows OthrId's slot 1, keeping Desc after the repeated entries.
            if ("Desc".equals(localName) && parser.allowChild(-1, 2))
                return desc = new Max140Text();
        }
        return null;
    }
    @Override
    protected void printValue(XmlWriter writer)
    {
        writer.writeNamespacedElement(null, "ISIN", iSIN);
        // Writes one OthrId element per list entry, between ISIN and Desc.
        writer.writeElements(null, "OthrId", othrIds);
        writer.writeNamespacedElement(null, "Desc", desc);
    }
}

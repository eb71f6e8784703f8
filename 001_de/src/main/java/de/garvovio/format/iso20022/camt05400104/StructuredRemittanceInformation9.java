/*
 * Holds structured remittance data. It has two repeatable parts, RfrdDocInf and AddtlRmtInf, and
 * four single optional parts: RfrdDocAmt, CdtrRefInf, Invcr and Invcee. createChild maps each
 * child name to a slot index from 0 to 5, in the same order printValue writes them. Repeated
 * children are appended to lists, and single ones are assigned to fields. There is no endElement
 * check, so every part may be absent.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class StructuredRemittanceInformation9
extends BaseElement
{
    private static final long serialVersionUID = 1L;

    /**
     * Never reassigned. Parsing appends here, and callers add through the returned list because no
     * setter exists.
     */
    private List<ReferredDocumentInformation3> rfrdDocInfs = new ArrayList<>(0);

    public List<ReferredDocumentInformation3> getRfrdDocInfs()
    {
        return rfrdDocInfs;
    }

    private RemittanceAmount2 rfrdDocAmt;

    public RemittanceAmount2 getRfrdDocAmt()
    {
        return rfrdDocAmt;
    }

    public void setRfrdDocAmt(RemittanceAmount2 rfrdDocAmt)
    {
        this.rfrdDocAmt = rfrdDocAmt;
    }

    private CreditorReferenceInformation2 cdtrRefInf;

    public CreditorReferenceInformation2 getCdtrRefInf()
    {
        return cdtrRefInf;
    }

    public void setCdtrRefInf(CreditorReferenceInformation2 cdtrRefInf)
    {
        this.cdtrRefInf = cdtrRefInf;
    }

    private PartyIdentification43 invcr;

    public PartyIdentification43 getInvcr()
    {
        return invcr;
    }

    public void setInvcr(PartyIdentification43 invcr)
    {
        this.invcr = invcr;
    }

    private PartyIdentification43 invcee;

    public PartyIdentification43 getInvcee()
    {
        return invcee;
    }

    public void setInvcee(PartyIdentification43 invcee)
    {
        this.invcee = invcee;
    }

    /**
     * Like rfrdDocInfs, this list is filled in place and exposed only through its getter.
     */
    private List<Max140Text> addtlRmtInfs = new ArrayList<>(0);

    public List<Max140Text> getAddtlRmtInfs()
    {
        return addtlRmtInfs;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
    throws SAXException
    {
        if (parser.isParentUri(uri))
        {
            // Every RfrdDocInf occurrence creates a new entry at the end of the list. For example,
            // two RfrdDocInf elements followed by Invcr give a list of size 2 and a non-null
            // invcr.
            if ("RfrdDocInf".equals(localName)             && parser.allowOrIsChild(0))
            {
                ReferredDocumentInformation3 element = new ReferredDocumentInformation3();
                rfrdDocInfs.add(element);
                return element;
            }
            // Slots 1 to 4 cover the single-valued parts, in schema order after the referred
            // documents.
            if ("RfrdDocAmt".equals(localName) && parser.allowChild(-1, 1))
                return rfrdDocAmt = new RemittanceAmount2();
            if ("CdtrRefInf".equals(localName) && parser.allowChild(-1, 2))
                return cdtrRefInf = new CreditorReferenceInformation2();
            // Invcr and Invcee use the same PartyIdentification43 type but separate slots and
            // fields, so the element name alone decides which one is set.
            if ("Invcr".equals(localName) && parser.allowChild(-1, 3))
                return invcr = new PartyIdentification43();
            if ("Invcee".equals(localName) && parser.allowChild(-1, 4))
                return invcee = new PartyIdentification43();
            // The last slot, 5, repeats like slot 0, and each occurrence adds one Max140Text.
            if ("AddtlRmtInf".equals(localName) && parser.allowOrIsChild(-1, 5))
            {
                Max140Text element = new Max140Text();
                addtlRmtInfs.add(element);
                return element;
            }
        }
        return null;
    }
    @Override
    protected void printValue(XmlWriter writer)
    {
        // The order here must stay aligned with the slot numbers in createChild. Each list is
        // written as one element per entry.
        writer.writeElements(null, "RfrdDocInf", rfrdDocInfs);
        writer.writeNamespacedElement(null, "RfrdDocAmt", rfrdDocAmt);
        writer.writeNamespacedElement(null, "CdtrRefInf", cdtrRefInf);
        writer.writeNamespacedElement(null, "Invcr", invcr);
        writer.writeNamespacedElement(null, "Invcee", invcee);
        writer.writeElements(null, "AddtlRmtInf", addtlRmtInfs);
    }
}

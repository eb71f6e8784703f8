/*
 * Collects structured remittance details: lists of RfrdDocInf and AddtlRmtInf entries, with six
 * single parts between them. Parsing maps each child element name to a field and to a position
 * index, from 0 for RfrdDocInf up to 7 for AddtlRmtInf. printValue writes the fields back in that
 * same order. The two lists start empty and are exposed directly by their getters, while the
 * single parts have setters. There is no argument constructor and no end-of-element check.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class StructuredRemittanceInformation16 extends BaseElement
{
    private static final long serialVersionUID = 1L;

    /**
     * This is a live list: the getter returns this instance, so entries added by callers or by
     * parsing both end up in the output.
     */
    private List<ReferredDocumentInformation7> rfrdDocInfs = new ArrayList<ReferredDocumentInformation7>(0);

    public List<ReferredDocumentInformation7> getRfrdDocInfs()
    {
        return this.rfrdDocInfs;
    }

    private RemittanceAmount2 rfrdDocAmt;

    public RemittanceAmount2 getRfrdDocAmt()
    {
        return this.rfrdDocAmt;
    }

    public void setRfrdDocAmt(RemittanceAmount2 rfrdDocAmt)
    {
        this.rfrdDocAmt = rfrdDocAmt;
    }

    private CreditorReferenceInformation2 cdtrRefInf;

    public CreditorReferenceInformation2 getCdtrRefInf()
    {
        return this.cdtrRefInf;
    }

    public void setCdtrRefInf(CreditorReferenceInformation2 cdtrRefInf)
    {
        this.cdtrRefInf = cdtrRefInf;
    }

    private PartyIdentification135 invcr;

    public PartyIdentification135 getInvcr()
    {
        return this.invcr;
    }

    public void setInvcr(PartyIdentification135 invcr)
    {
        this.invcr = invcr;
    }

    private PartyIdentification135 invcee;

    public PartyIdentification135 getInvcee()
    {
        return this.invcee;
    }

    public void setInvcee(PartyIdentification135 invcee)
    {
        this.invcee = invcee;
    }

    private TaxInformation7 taxRmt;

    public TaxInformation7 getTaxRmt()
    {
        return this.taxRmt;
    }

    public void setTaxRmt(TaxInformation7 taxRmt)
    {
        this.taxRmt = taxRmt;
    }

    private Garnishment3 grnshmtRmt;

    public Garnishment3 getGrnshmtRmt()
    {
        return this.grnshmtRmt;
    }

    public void setGrnshmtRmt(Garnishment3 grnshmtRmt)
    {
        this.grnshmtRmt = grnshmtRmt;
    }

    private List<Max140Text> addtlRmtInfs = new ArrayList<Max140Text>(0);

    public List<Max140Text> getAddtlRmtInfs()
    {
        return this.addtlRmtInfs;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
    {
        if(parser.isParentUri(uri))
        {
            if("RfrdDocInf".equals(localName))
            {
                // Each RfrdDocInf start appends a new ReferredDocumentInformation7 and returns it
                // for filling, so three such elements give a list of three in document order. Only
                // index 0 is passed here, while every later member passes -1 together with its own
                // index.
                if(parser.allowOrIsChild(0))
                {
                    ReferredDocumentInformation7 tmp = new ReferredDocumentInformation7();
                    rfrdDocInfs.add(tmp);
                    return tmp;
                }
            }
            else if("RfrdDocAmt".equals(localName))
            {
                // The indices 1 to 7 used from here on follow the order in printValue, so moving a
                // member means changing both places.
                if(parser.allowChild(-1, 1))
                    return rfrdDocAmt = new RemittanceAmount2();
            }
            else if("CdtrRefInf".equals(localName))
            {
                if(parser.allowChild(-1, 2))
                    return cdtrRefInf = new CreditorReferenceInformation2();
            }
            else if("Invcr".equals(localName))
            {
                if(parser.allowChild(-1, 3))
                    return invcr = new PartyIdentification135();
            }
            else if("Invcee".equals(localName))
            {
                if(parser.allowChild(-1, 4))
                    return invcee = new PartyIdentification135();
            }
            else if("TaxRmt".equals(localName))
            {
                if(parser.allowChild(-1, 5))
                    return taxRmt = new TaxInformation7();
            }
            else if("GrnshmtRmt".equals(localName))
            {
                if(parser.allowChild(-1, 6))
                    return grnshmtRmt = new Garnishment3();
            }
            else if("AddtlRmtInf".equals(localName))
            {
                // As with RfrdDocInf, allowOrIsChild is used for this repeating member. Each
                // occurrence appends one Max140Text and returns it for filling.
                if(parser.allowOrIsChild(-1, 7))
                {
                    Max140Text tmp = new Max140Text();
                    addtlRmtInfs.add(tmp);
                    return tmp;
                }
            }
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        // The order of these calls is the element order of the written XML and matches the indices
        // used while parsing.
        writer.writeElements(null, "RfrdDocInf", rfrdDocInfs);
        writer.writeNamespacedElement(null, "RfrdDocAmt", rfrdDocAmt);
        writer.writeNamespacedElement(null, "CdtrRefInf", cdtrRefInf);
        writer.writeNamespacedElement(null, "Invcr", invcr);
        writer.writeNamespacedElement(null, "Invcee", invcee);
        writer.writeNamespacedElement(null, "TaxRmt", taxRmt);
        writer.writeNamespacedElement(null, "GrnshmtRmt", grnshmtRmt);
        writer.writeElements(null, "AddtlRmtInf", addtlRmtInfs);
    }
}

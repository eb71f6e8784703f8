/*
 * Represents structured remittance data: referred document details, a related date, a list of
 * document amounts, a creditor reference, the two parties Invcr and Invcee, and a further text.
 * Parsing goes through createChild, which creates and stores one object per accepted child and
 * appends each repeated RfrdDocAmt to rfrdDocAmts. printValue writes the seven parts back in the
 * fixed order that corresponds to the positions 0 to 6 used when parsing. This class overrides no
 * endElement, so it makes no check of its own at the end of the element.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class StructuredRemittanceInformation6
    extends NamespacedElement
{
    private static final long serialVersionUID = 1L;

    private ReferredDocumentInformation1 rfrdDocInf;
    
    private ISODate rfrdDocRltdDt;
    
    /**
     * Repeatable child. It is created empty in the constructor and, in this class, only ever added
     * to, never replaced.
     */
    private List<ReferredDocumentAmount1Choice> rfrdDocAmts;
    
    private CreditorReferenceInformation1 cdtrRefInf;
    
    private PartyIdentification8 invcr;
    
    private PartyIdentification8 invcee;
    
    private Max140Text addtlRmtInf;

    @Override
    public String name() {
        return "StructuredRemittanceInformation6";
    }

    @Override
    protected void addNamespaceDecls(XmlWriter xmlWriter) {
    }

    public ReferredDocumentInformation1 getRfrdDocInf() {
        return rfrdDocInf;
    }

    public void setRfrdDocInf(ReferredDocumentInformation1 rfrdDocInf) {
        this.rfrdDocInf = rfrdDocInf;
    }

    public ISODate getRfrdDocRltdDt() {
        return rfrdDocRltdDt;
    }

    public void setRfrdDocRltdDt(ISODate rfrdDocRltdDt) {
        this.rfrdDocRltdDt = rfrdDocRltdDt;
    }

    /**
     * Returns the live list, so callers add amounts to it directly; there is no setter.
     */
    public List<ReferredDocumentAmount1Choice> getRfrdDocAmts() {
        return rfrdDocAmts;
    }

    public CreditorReferenceInformation1 getCdtrRefInf() {
        return cdtrRefInf;
    }

    public void setCdtrRefInf(CreditorReferenceInformation1 cdtrRefInf) {
        this.cdtrRefInf = cdtrRefInf;
    }

    public PartyIdentification8 getInvcr() {
        return invcr;
    }

    public void setInvcr(PartyIdentification8 invcr) {
        this.invcr = invcr;
    }

    public PartyIdentification8 getInvcee() {
        return invcee;
    }

    public void setInvcee(PartyIdentification8 invcee) {
        this.invcee = invcee;
    }

    public Max140Text getAddtlRmtInf() {
        return addtlRmtInf;
    }

    public void setAddtlRmtInf(Max140Text addtlRmtInf) {
        this.addtlRmtInf = addtlRmtInf;
    }

    public StructuredRemittanceInformation6() {
        rfrdDocAmts = new ArrayList<>(0);
    }

    @Override
    protected BaseElement createChild(
        ElementParser parser, String uri, String localName, String qName)
        throws SAXException
    {
        if(!parser.isParentUri(uri)) {
            return null;
        }
        // RfrdDocInf is checked with position 0 alone. Each later child is checked with -1 plus
        // its own position from 1 to 6, matching the write order in printValue.
        if("RfrdDocInf".equals(localName) && parser.allowChild(0)) {
            rfrdDocInf = new ReferredDocumentInformation1();
            return rfrdDocInf;
        } else if("RfrdDocRltdDt".equals(localName) && parser.allowChild(-1, 1)) {
            rfrdDocRltdDt = new ISODate();
            return rfrdDocRltdDt;
        } else if("RfrdDocAmt".equals(localName)
            && parser.allowOrIsChild(-1, 2))
        {
            // Each accepted RfrdDocAmt becomes a new entry. For example, two such tags give a
            // two-element list in the order they were read.
            ReferredDocumentAmount1Choice rfrdDocAmt =
                new ReferredDocumentAmount1Choice();
            rfrdDocAmts.add(rfrdDocAmt);
            return rfrdDocAmt;
        } else if("CdtrRefInf".equals(localName) && parser.allowChild(-1, 3)) {
            cdtrRefInf = new CreditorReferenceInformation1();
            return cdtrRefInf;
        } else if("Invcr".equals(localName) && parser.allowChild(-1, 4)) {
            invcr = new PartyIdentification8();
            return invcr;
        } else if("Invcee".equals(localName) && parser.allowChild(-1, 5)) {
            invcee = new PartyIdentification8();
            return invcee;
        } else if("AddtlRmtInf".equals(localName) && parser.allowChild(-1, 6)) {
            addtlRmtInf = new Max140Text();
            return addtlRmtInf;
        } else {
            // Any other name is ignored and leaves all fields unchanged.
            return null;
        }
    }
    
    @Override
    protected void printValue(XmlWriter xmlWriter) {
        xmlWriter.writeNamespacedElement(null, "RfrdDocInf", rfrdDocInf);
        xmlWriter.writeNamespacedElement(null, "RfrdDocRltdDt", rfrdDocRltdDt);
        // writeElements receives the whole list, which is empty if no amounts were added or
        // parsed.
        xmlWriter.writeElements(null, "RfrdDocAmt", rfrdDocAmts);
        xmlWriter.writeNamespacedElement(null, "CdtrRefInf", cdtrRefInf);
        xmlWriter.writeNamespacedElement(null, "Invcr", invcr);
        xmlWriter.writeNamespacedElement(null, "Invcee", invcee);
        xmlWriter.writeNamespacedElement(null, "AddtlRmtInf", addtlRmtInf);
    }
}

/*
 * Holds structured remittance data: referred documents with their amounts, a creditor reference,
 * the invoicer and invoicee, and additional text lines, for parsing and writing through the base
 * element framework. createChild assigns positions 0 to 5 and either sets a single field or
 * appends to one of the two lists. printValue writes them back in that same order. With only the
 * implicit constructor and no endElement override, no field is required in code.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class StructuredRemittanceInformation7 extends BaseElement {
    private static final long serialVersionUID = 1L;
    
    /* Sequence */
    
    private List<ReferredDocumentInformation3> rfrdDocInfs = new ArrayList<ReferredDocumentInformation3>(0);
    
    public List<ReferredDocumentInformation3> getRfrdDocInfs() {
        return rfrdDocInfs;
    }
    
    private RemittanceAmount1 rfrdDocAmt;
    
    public RemittanceAmount1 getRfrdDocAmt() {
        return rfrdDocAmt;
    }
    public void setRfrdDocAmt(final RemittanceAmount1 rfrdDocAmt) {
        this.rfrdDocAmt = rfrdDocAmt;
    }
    
    private CreditorReferenceInformation2 cdtrRefInf;
    
    public CreditorReferenceInformation2 getCdtrRefInf() {
        return cdtrRefInf;
    }
    public void setCdtrRefInf(final CreditorReferenceInformation2 cdtrRefInf) {
        this.cdtrRefInf = cdtrRefInf;
    }
    
    private PartyIdentification32 invcr;
    
    public PartyIdentification32 getInvcr() {
        return invcr;
    }
    public void setInvcr(final PartyIdentification32 invcr) {
        this.invcr = invcr;
    }
    
    private PartyIdentification32 invcee;
    
    public PartyIdentification32 getInvcee() {
        return invcee;
    }
    public void setInvcee(final PartyIdentification32 invcee) {
        this.invcee = invcee;
    }
    
    private List<Max140Text> addtlRmtInfs = new ArrayList<Max140Text>(0);
    
    public List<Max140Text> getAddtlRmtInfs() {
        return addtlRmtInfs;
    }
    /*
    
        Create elements
    */
    @Override
    protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            // Position 0 takes the single-argument allowOrIsChild, so RfrdDocInf may repeat at the
            // start. The later calls pass -1 and positions 1 to 5, matching printValue's order.
            if ("RfrdDocInf".equals(localName) && parser.allowOrIsChild(0)) {
                final ReferredDocumentInformation3 rfrdDocInf = new ReferredDocumentInformation3();
                rfrdDocInfs.add(rfrdDocInf);
                return rfrdDocInf;
            }
            if ("RfrdDocAmt".equals(localName) && parser.allowChild(-1, 1)) {
                return (this.rfrdDocAmt = new RemittanceAmount1());
            }
            if ("CdtrRefInf".equals(localName) && parser.allowChild(-1, 2)) {
                return (this.cdtrRefInf = new CreditorReferenceInformation2());
            }
            // Invcr and Invcee are both PartyIdentification32 but have separate positions, 3 and
            // 4, and separate fields.
            if ("Invcr".equals(localName) && parser.allowChild(-1, 3)) {
                return (this.invcr = new PartyIdentification32());
            }
            if ("Invcee".equals(localName) && parser.allowChild(-1, 4)) {
                return (this.invcee = new PartyIdentification32());
            }
            // The last position may repeat; each AddtlRmtInf appends a new Max140Text.
            if ("AddtlRmtInf".equals(localName) && parser.allowOrIsChild(-1, 5)) {
                final Max140Text addtlRmtInf = new Max140Text();
                addtlRmtInfs.add(addtlRmtInf);
                return addtlRmtInf;
            }
        }
        return null;
    }
    
    @Override
    protected void printValue(final XmlWriter writer) {
        
        writer.writeElements(null, "RfrdDocInf", rfrdDocInfs);
        
        writer.writeNamespacedElement(null, "RfrdDocAmt", rfrdDocAmt);
        
        writer.writeNamespacedElement(null, "CdtrRefInf", cdtrRefInf);
        
        writer.writeNamespacedElement(null, "Invcr", invcr);
        
        writer.writeNamespacedElement(null, "Invcee", invcee);
        
        writer.writeElements(null, "AddtlRmtInf", addtlRmtInfs);
        
    }
    
}

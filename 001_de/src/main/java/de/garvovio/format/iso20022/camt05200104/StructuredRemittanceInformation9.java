/*
 * Carries structured remittance details: referred documents, a referred amount, a creditor
 * reference, an invoicer, an invoicee and free-text lines. Parsing goes through createChild, which
 * matches the element name, builds the matching object, stores it in a field or appends it to a
 * list, and returns it to be filled. printValue writes everything back in the same order, with
 * lists going through writeElements and single children through writeNamespacedElement. There is
 * no endElement override, so no child is checked as mandatory.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class StructuredRemittanceInformation9 extends BaseElement {
    private static final long serialVersionUID = 1l;


    /**
     * Repeated RfrdDocInf entries collect here in document order, and the getter hands back this
     * same list for reading or appending.
     */
    private List<ReferredDocumentInformation3> rfrdDocInfs = new ArrayList<ReferredDocumentInformation3>(0);
    private RemittanceAmount2 rfrdDocAmt;
    private CreditorReferenceInformation2 cdtrRefInf;
    private PartyIdentification43 invcr;
    private PartyIdentification43 invcee;


    public List<ReferredDocumentInformation3> getRfrdDocInfs() {
        return rfrdDocInfs;
    }

    public RemittanceAmount2 getRfrdDocAmt() {
        return rfrdDocAmt;
    }

    public void setRfrdDocAmt(RemittanceAmount2 rfrdDocAmt) {
        this.rfrdDocAmt = rfrdDocAmt;
    }

    public CreditorReferenceInformation2 getCdtrRefInf() {
        return cdtrRefInf;
    }

    public void setCdtrRefInf(CreditorReferenceInformation2 cdtrRefInf) {
        this.cdtrRefInf = cdtrRefInf;
    }

    public PartyIdentification43 getInvcr() {
        return invcr;
    }

    public void setInvcr(PartyIdentification43 invcr) {
        this.invcr = invcr;
    }

    public PartyIdentification43 getInvcee() {
        return invcee;
    }

    public void setInvcee(PartyIdentification43 invcee) {
        this.invcee = invcee;
    }

    /**
     * The same rule applies to AddtlRmtInf lines: each one read is appended, and the getter
     * exposes the list itself.
     */
    private List<Max140Text> addtlRmtInfs = new ArrayList<Max140Text>(0);


    public List<Max140Text> getAddtlRmtInfs() {
        return addtlRmtInfs;
    }


    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
        // The integers passed to allowChild and allowOrIsChild run from 0 to 5 in the same order
        // as the field declarations and the printValue calls. Keep all three in step when adding
        // or moving a child.
        if (parser.isParentUri(namespaceURI)) {
            if ("RfrdDocInf".equals(localName) && parser.allowOrIsChild(0)) {
                ReferredDocumentInformation3 m = new ReferredDocumentInformation3();
                rfrdDocInfs.add(m);
                return m;
            }
            if ("RfrdDocAmt".equals(localName) && parser.allowChild(-1,1)) {
                rfrdDocAmt = new RemittanceAmount2();
                return rfrdDocAmt;
            }
            if ("CdtrRefInf".equals(localName) && parser.allowChild(-1,2)) {
                cdtrRefInf = new CreditorReferenceInformation2();
                return cdtrRefInf;
            }
            if ("Invcr".equals(localName) && parser.allowChild(-1,3)) {
                invcr = new PartyIdentification43();
                return invcr;
            }
            if ("Invcee".equals(localName) && parser.allowChild(-1,4)) {
                invcee = new PartyIdentification43();
                return invcee;
            }
            // Each AddtlRmtInf element creates a fresh Max140Text, so three such elements produce
            // a three-entry list rather than one overwritten field.
            if ("AddtlRmtInf".equals(localName) && parser.allowOrIsChild(-1,5)) {
                Max140Text m = new Max140Text();
                addtlRmtInfs.add(m);
                return m;
            }
        }
        return null;
    }



    @Override
    protected void printValue(XmlWriter out) {

        out.writeElements(null, "RfrdDocInf", rfrdDocInfs);
        out.writeNamespacedElement(null, "RfrdDocAmt", rfrdDocAmt);
        out.writeNamespacedElement(null, "CdtrRefInf", cdtrRefInf);
        out.writeNamespacedElement(null, "Invcr", invcr);
        out.writeNamespacedElement(null, "Invcee", invcee);
        out.writeElements(null, "AddtlRmtInf", addtlRmtInfs);

    }

}

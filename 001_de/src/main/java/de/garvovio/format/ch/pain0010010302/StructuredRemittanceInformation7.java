/*
 * Holds structured remittance data: referred documents, their amounts, a creditor reference,
 * invoicer and invoicee parties, and free-text additional lines. createChild builds a new object
 * for each recognised child, appending RfrdDocInf and AddtlRmtInf entries to their lists and
 * storing the others in fields. printValue writes them back in the same sequence. The two lists
 * start empty and have only getters, so callers add to them directly.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class StructuredRemittanceInformation7 extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * Keeps each referred document in reading order. As the first child it is matched with
     * allowOrIsChild(0), not with an index pair like AddtlRmtInf.
     */
    private List<ReferredDocumentInformation3> rfrdDocInfs = new ArrayList<ReferredDocumentInformation3>(0);

    private RemittanceAmount1 rfrdDocAmt;

    private CreditorReferenceInformation2 cdtrRefInf;

    /**
     * Invcr and Invcee share the PartyIdentification32 type and differ only by element name.
     */
    private PartyIdentification32 invcr;

    private PartyIdentification32 invcee;

    public List<ReferredDocumentInformation3> getRfrdDocInfs() {
        return rfrdDocInfs;
    }

    public RemittanceAmount1 getRfrdDocAmt() {
        return rfrdDocAmt;
    }

    public void setRfrdDocAmt(RemittanceAmount1 rfrdDocAmt) {
        this.rfrdDocAmt = rfrdDocAmt;
    }

    public CreditorReferenceInformation2 getCdtrRefInf() {
        return cdtrRefInf;
    }

    public void setCdtrRefInf(CreditorReferenceInformation2 cdtrRefInf) {
        this.cdtrRefInf = cdtrRefInf;
    }

    public PartyIdentification32 getInvcr() {
        return invcr;
    }

    public void setInvcr(PartyIdentification32 invcr) {
        this.invcr = invcr;
    }

    public PartyIdentification32 getInvcee() {
        return invcee;
    }

    public void setInvcee(PartyIdentification32 invcee) {
        this.invcee = invcee;
    }

    private List<Max140Text> addtlRmtInfs = new ArrayList<Max140Text>(0);

    public List<Max140Text> getAddtlRmtInfs() {
        return addtlRmtInfs;
    }

    /**
     * RfrdDocInf takes index 0, and the rest take -1 with 1 to 5 in printValue order. RfrdDocInf
     * and AddtlRmtInf may both repeat, and each accepted occurrence adds a new entry, so two
     * RfrdDocInf elements give a list of two. A single field is overwritten if its name is
     * accepted again. Unknown names or other namespaces return null.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String lName, String qName) throws SAXException {
        if (parser.isParentUri(namespaceURI)) {
            if ("RfrdDocInf".equals(lName) && parser.allowOrIsChild(0)) {
                ReferredDocumentInformation3 r = new ReferredDocumentInformation3();
                rfrdDocInfs.add(r);
                return r;
            }
            if ("RfrdDocAmt".equals(lName) && parser.allowChild(-1, 1)) {
                rfrdDocAmt = new RemittanceAmount1();
                return rfrdDocAmt;
            }
            if ("CdtrRefInf".equals(lName) && parser.allowChild(-1, 2)) {
                cdtrRefInf = new CreditorReferenceInformation2();
                return cdtrRefInf;
            }
            if ("Invcr".equals(lName) && parser.allowChild(-1, 3)) {
                invcr = new PartyIdentification32();
                return invcr;
            }
            if ("Invcee".equals(lName) && parser.allowChild(-1, 4)) {
                invcee = new PartyIdentification32();
                return invcee;
            }
            if ("AddtlRmtInf".equals(lName) && parser.allowOrIsChild(-1, 5)) {
                Max140Text m = new Max140Text();
                addtlRmtInfs.add(m);
                return m;
            }
        }
        return null;
    }

    /**
     * Writes the two lists first and last, with each entry in its own element, and the single
     * fields between them.
     */
    @Override
    protected void printValue(XmlWriter writer) {
        // RfrdDocInf
        writer.writeElements(null, "RfrdDocInf", rfrdDocInfs);

        // RfrdDocAmt
        writer.writeNamespacedElement(null, "RfrdDocAmt", rfrdDocAmt);

        // CdtrRefInf
        writer.writeNamespacedElement(null, "CdtrRefInf", cdtrRefInf);

        // Invcr
        writer.writeNamespacedElement(null, "Invcr", invcr);

        // Invcee
        writer.writeNamespacedElement(null, "Invcee", invcee);

        // AddtlRmtInf
        writer.writeElements(null, "AddtlRmtInf", addtlRmtInfs);
    }

}

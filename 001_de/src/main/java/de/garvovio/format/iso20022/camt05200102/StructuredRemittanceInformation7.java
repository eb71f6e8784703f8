/*
 * Builds structured remittance data: referred documents, the remitted amount, a creditor
 * reference, the invoicer and invoicee parties, and free-text lines. createChild turns each
 * incoming child element into its object, storing single values in fields and appending each
 * RfrdDocInf or AddtlRmtInf occurrence to its list. printValue writes everything back in one fixed
 * sequence, with the referred documents first and the free-text lines last, so the output order
 * never depends on the order in which values were set or parsed.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class StructuredRemittanceInformation7 extends BaseElement
{
    private static final long serialVersionUID = 1L;

    /** Provides the data from the referred document to match the transaction. [0-n] ReferredDocumentInformation3 */
    private List<ReferredDocumentInformation3> rfrdDocInfs = new ArrayList<ReferredDocumentInformation3>(0);

    /** Amount of money remitted. [0-1] RemittanceAmount1 */
    private RemittanceAmount1 rfrdDocAmt;

    /**
     * Reference information provided by the creditor to allow the identification of the underlying
     * documents. [0-1] CreditorReferenceInformation2
     */
    private CreditorReferenceInformation2 cdtrRefInf;

    /** Unambiguous identification of the party who invoiced the creditor. [0-1] PartyIdentification32 */
    private PartyIdentification32 invcr;

    /** Unambiguous identification of the party to whom an invoice was issued. [0-1] PartyIdentification32 */
    private PartyIdentification32 invcee;

    /**
     * Returns the list field itself, not a copy; there is no setter, so entries added here are
     * exactly what printValue writes.
     */
    public List<ReferredDocumentInformation3> getRfrdDocInfs()
    {
        return rfrdDocInfs;
    }

    public RemittanceAmount1 getRfrdDocAmt()
    {
        return rfrdDocAmt;
    }

    public void setRfrdDocAmt(RemittanceAmount1 rfrdDocAmt)
    {
        this.rfrdDocAmt = rfrdDocAmt;
    }

    public CreditorReferenceInformation2 getCdtrRefInf()
    {
        return cdtrRefInf;
    }

    public void setCdtrRefInf(CreditorReferenceInformation2 cdtrRefInf)
    {
        this.cdtrRefInf = cdtrRefInf;
    }

    public PartyIdentification32 getInvcr()
    {
        return invcr;
    }

    public void setInvcr(PartyIdentification32 invcr)
    {
        this.invcr = invcr;
    }

    public PartyIdentification32 getInvcee()
    {
        return invcee;
    }

    public void setInvcee(PartyIdentification32 invcee)
    {
        this.invcee = invcee;
    }

    /** Additional information, in free form, about the remittance. [0-n] Max140Text */
    private List<Max140Text> addtlRmtInfs = new ArrayList<Max140Text>(0);

    /**
     * Like rfrdDocInfs, this list starts empty, is never replaced, and is filled by adding to the
     * returned list.
     */
    public List<Max140Text> getAddtlRmtInfs()
    {
        return addtlRmtInfs;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qname)
            throws SAXException
    {
        // Only children in the parent's namespace are considered, and any other name reaches the
        // null return at the end.
        if (parser.isParentUri(uri))
        {
            // Each RfrdDocInf element creates a new ReferredDocumentInformation3 and appends it,
            // so three such elements give three entries in document order, which writeElements
            // later emits in that same order.
            if ("RfrdDocInf".equals(localName) && parser.allowOrIsChild(0))
            {
                ReferredDocumentInformation3 infInf = new ReferredDocumentInformation3();
                rfrdDocInfs.add(infInf);
                return infInf;
            }
            // The four single children pass indices 1 to 4 to allowChild, matching their place
            // between RfrdDocInf and AddtlRmtInf in printValue; if allowChild admits a repeat, the
            // assignment simply replaces the earlier value.
            if ("RfrdDocAmt".equals(localName) && parser.allowChild(-1, 1))
                return rfrdDocAmt = new RemittanceAmount1();
            if ("CdtrRefInf".equals(localName) && parser.allowChild(-1, 2))
                return cdtrRefInf = new CreditorReferenceInformation2();
            // Invcr and Invcee share the PartyIdentification32 type, so the element name alone
            // decides which field receives the new party.
            if ("Invcr".equals(localName) && parser.allowChild(-1, 3))
                return invcr = new PartyIdentification32();
            if ("Invcee".equals(localName) && parser.allowChild(-1, 4))
                return invcee = new PartyIdentification32();
            // AddtlRmtInf follows the same append pattern as RfrdDocInf, with index 5 as the last
            // position.
            if ("AddtlRmtInf".equals(localName) && parser.allowOrIsChild(-1, 5))
            {
                Max140Text rmtInf = new Max140Text();
                addtlRmtInfs.add(rmtInf);
                return rmtInf;
            }
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        writer.writeElements(null, "RfrdDocInf", rfrdDocInfs);
        writer.writeNamespacedElement(null, "RfrdDocAmt", rfrdDocAmt);
        writer.writeNamespacedElement(null, "CdtrRefInf", cdtrRefInf);
        writer.writeNamespacedElement(null, "Invcr", invcr);
        writer.writeNamespacedElement(null, "Invcee", invcee);
        writer.writeElements(null, "AddtlRmtInf", addtlRmtInfs);
    }
}

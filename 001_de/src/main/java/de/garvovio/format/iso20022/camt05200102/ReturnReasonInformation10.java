/*
 * Builds the return details of a transaction: the original bank transaction code, the originator
 * party, a reason choice, and any number of text lines. As each child element is read, createChild
 * creates the matching object, storing single values in fields and appending each AddtlInf to
 * addtlInfs. printValue writes the children back in the fixed order OrgnlBkTxCd, Orgtr, Rsn,
 * AddtlInf, whatever order the setters were called in.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class ReturnReasonInformation10 extends BaseElement
{
    private static final long serialVersionUID = 1L;

    /** Bank transaction code of the original transaction. [0-1] BankTransactionCodeStructure4 */
    private de.garvovio.format.iso20022.camt05200102.BankTransactionCodeStructure4 orgnlBkTxCd;

    /** Party that issued the return. [0-1] PartyIdentification32 */
    private de.garvovio.format.iso20022.camt05200102.PartyIdentification32 orgtr;

    /** Code explaining the reason for the return. [0-1] ReturnReason5Choice */
    private de.garvovio.format.iso20022.camt05200102.ReturnReason5Choice rsn;

    public de.garvovio.format.iso20022.camt05200102.BankTransactionCodeStructure4 getOrgnlBkTxCd()
    {
        return orgnlBkTxCd;
    }

    public void setOrgnlBkTxCd(de.garvovio.format.iso20022.camt05200102.BankTransactionCodeStructure4 orgnlBkTxCd)
    {
        this.orgnlBkTxCd = orgnlBkTxCd;
    }

    public de.garvovio.format.iso20022.camt05200102.PartyIdentification32 getOrgtr()
    {
        return orgtr;
    }

    public void setOrgtr(de.garvovio.format.iso20022.camt05200102.PartyIdentification32 orgtr)
    {
        this.orgtr = orgtr;
    }

    public de.garvovio.format.iso20022.camt05200102.ReturnReason5Choice getRsn()
    {
        return rsn;
    }

    public void setRsn(de.garvovio.format.iso20022.camt05200102.ReturnReason5Choice rsn)
    {
        this.rsn = rsn;
    }

    /** Additional textual information on the return reason. [0-n] Max105Text */
    private List<Max105Text> addtlInfs = new ArrayList<Max105Text>(0);

    /**
     * Returns the list field itself, which starts empty and is never replaced, and there is no
     * setter, so callers add lines to this list and printValue writes those same entries.
     */
    public List<Max105Text> getAddtlInfs()
    {
        return addtlInfs;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qname)
            throws SAXException
    {
        if (parser.isParentUri(uri))
        {
            // The index given to allowChild rises 0, 1, 2, 3 in the same order in which printValue
            // writes these children.
            if ("OrgnlBkTxCd".equals(localName) && parser.allowChild(0))
                return orgnlBkTxCd = new de.garvovio.format.iso20022.camt05200102.BankTransactionCodeStructure4();

            if ("Orgtr".equals(localName) && parser.allowChild(-1, 1))
                return orgtr = new de.garvovio.format.iso20022.camt05200102.PartyIdentification32();

            if ("Rsn".equals(localName) && parser.allowChild(-1, 2))
                return rsn = new de.garvovio.format.iso20022.camt05200102.ReturnReason5Choice();

            // Each AddtlInf element appends a fresh Max105Text, so two such elements yield a list
            // of two in document order; allowOrIsChild is used here, as it is for the repeating
            // children elsewhere.
            if ("AddtlInf".equals(localName) && parser.allowOrIsChild(-1, 3))
            {
                Max105Text addtlInf = new Max105Text();
                addtlInfs.add(addtlInf);
                return addtlInf;
            }
        }
        // A name outside the parent's namespace, or one not handled above, gives null.
        return null;
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        writer.writeNamespacedElement(null, "OrgnlBkTxCd", orgnlBkTxCd);
        writer.writeNamespacedElement(null, "Orgtr", orgtr);
        writer.writeNamespacedElement(null, "Rsn", rsn);
        writer.writeElements(null, "AddtlInf", addtlInfs);
    }

}

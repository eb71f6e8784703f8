/*
 * Payment information block made of thirteen single-valued children at indices 0 to 12, followed
 * by a list of DrctDbtTxInf entries at index 13. The nine-argument constructor takes every
 * required single child, the four optional ones get setters, and transactions are added through
 * the list returned by getDrctDbtTxInfs. During parsing, createChild maps each tag to a new object
 * at its index. endElement checks required children through index 13, and printValue writes
 * everything back in the same index order.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PaymentInstruction10BG extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * Tag used to uniquely identify the Element:
     * PmtInfId
     * Required
     */
    private Max35TextSWIFT pmtInfId;

    public Max35TextSWIFT getPmtInfId()
    {
        return pmtInfId;
    }

    /**
     * Tag used to uniquely identify the Element:
     * PmtMtd
     * Required
     */
    private PaymentMethod2Code pmtMtd;

    public PaymentMethod2Code getPmtMtd()
    {
        return pmtMtd;
    }

    /**
     * Tag used to uniquely identify the Element:
     * BtchBookg
     * OPTIONAL
     */
    private BatchBookingIndicator btchBookg;

    public BatchBookingIndicator getBtchBookg()
    {
        return btchBookg;
    }

    public void setBtchBookg(final BatchBookingIndicator value)
    {
        this.btchBookg = value;
    }

    /**
     * Tag used to uniquely identify the Element:
     * NbOfTxs
     * OPTIONAL
     */
    private Max15NumericText nbOfTxs;

    public Max15NumericText getNbOfTxs()
    {
        return nbOfTxs;
    }

    public void setNbOfTxs(final Max15NumericText value)
    {
        this.nbOfTxs = value;
    }

    /**
     * Tag used to uniquely identify the Element:
     * CtrlSum
     * OPTIONAL
     */
    private DecimalNumber ctrlSum;

    public DecimalNumber getCtrlSum()
    {
        return ctrlSum;
    }

    public void setCtrlSum(final DecimalNumber value)
    {
        this.ctrlSum = value;
    }

    /**
     * Tag used to uniquely identify the Element:
     * PmtTpInf
     * Required
     */
    private PaymentTypeInformation24BG pmtTpInf;

    public PaymentTypeInformation24BG getPmtTpInf()
    {
        return pmtTpInf;
    }

    /**
     * Tag used to uniquely identify the Element:
     * ReqdColltnDt
     * Required
     */
    private ISODate reqdColltnDt;

    public ISODate getReqdColltnDt()
    {
        return reqdColltnDt;
    }

    /**
     * Tag used to uniquely identify the Element:
     * Cdtr
     * Required
     */
    private PartyIdentification43Cdtr cdtr;

    public PartyIdentification43Cdtr getCdtr()
    {
        return cdtr;
    }

    /**
     * Tag used to uniquely identify the Element:
     * CdtrAcct
     * Required
     */
    private CashAccountIBANOnly cdtrAcct;

    public CashAccountIBANOnly getCdtrAcct()
    {
        return cdtrAcct;
    }

    /**
     * Tag used to uniquely identify the Element:
     * CdtrAgt
     * Required
     */
    private BranchAndFinancialInstitutionIdentification5BICFIOrOther cdtrAgt;

    public BranchAndFinancialInstitutionIdentification5BICFIOrOther getCdtrAgt()
    {
        return cdtrAgt;
    }

    /**
     * Tag used to uniquely identify the Element:
     * UltmtCdtr
     * OPTIONAL
     */
    private PartyIdentification43UCdtr ultmtCdtr;

    public PartyIdentification43UCdtr getUltmtCdtr()
    {
        return ultmtCdtr;
    }

    public void setUltmtCdtr(final PartyIdentification43UCdtr value)
    {
        this.ultmtCdtr = value;
    }

    /**
     * Tag used to uniquely identify the Element:
     * ChrgBr
     * Required
     */
    private ChargeBearerType1CodeSLEV chrgBr;

    public ChargeBearerType1CodeSLEV getChrgBr()
    {
        return chrgBr;
    }

    /**
     * Tag used to uniquely identify the Element:
     * CdtrSchmeId
     * Required
     */
    private PartyIdentification43CdtrSchmeId cdtrSchmeId;

    public PartyIdentification43CdtrSchmeId getCdtrSchmeId()
    {
        return cdtrSchmeId;
    }

    /**
     * Tag used to uniquely identify the Element:
     * DrctDbtTxInf
     * Required
     */
    private List<DirectDebitTransactionInformation13BG> drctDbtTxInfs = new ArrayList<>(1);

    /**
     * Returns the list itself, so callers add transactions by changing it. The field starts as an
     * empty list with capacity 1 and is never reassigned, so it is not null.
     */
    public List<DirectDebitTransactionInformation13BG> getDrctDbtTxInfs()
    {
        return drctDbtTxInfs;
    }

    /**
     * Takes the nine required single children. The optional BtchBookg, NbOfTxs, CtrlSum and
     * UltmtCdtr stay null until their setters are called, and the transaction list starts empty
     * for callers to fill.
     */
    public PaymentInstruction10BG(final Max35TextSWIFT pmtInfId, final PaymentMethod2Code pmtMtd, final PaymentTypeInformation24BG pmtTpInf, final ISODate reqdColltnDt, final PartyIdentification43Cdtr cdtr, final CashAccountIBANOnly cdtrAcct, final BranchAndFinancialInstitutionIdentification5BICFIOrOther cdtrAgt, final ChargeBearerType1CodeSLEV chrgBr, final PartyIdentification43CdtrSchmeId cdtrSchmeId) {
        this.pmtInfId = pmtInfId;
        this.pmtMtd = pmtMtd;
        this.pmtTpInf = pmtTpInf;
        this.reqdColltnDt = reqdColltnDt;
        this.cdtr = cdtr;
        this.cdtrAcct = cdtrAcct;
        this.cdtrAgt = cdtrAgt;
        this.chrgBr = chrgBr;
        this.cdtrSchmeId = cdtrSchmeId;
    }

    public PaymentInstruction10BG() {
        // nothing to initialize
    }

    @Override
    protected BaseElement createChild(final ElementParser ctx, final String namespaceURI, final String localName,
            final String qName) throws SAXException {
        if (ctx.isParentUri(namespaceURI)) {
            // Single children use indices 0 to 12 in schema order. The optional ones are BtchBookg
            // at 2, NbOfTxs at 3, CtrlSum at 4 and UltmtCdtr at 10; the rest are required.
            if ("PmtInfId".equals(localName) && ctx.allowChild(0)) {
                return pmtInfId = new Max35TextSWIFT();
            } else
            if ("PmtMtd".equals(localName) && ctx.allowChild(1)) {
                return pmtMtd = new PaymentMethod2Code();
            } else
            if ("BtchBookg".equals(localName) && ctx.allowChild(2)) {
                return btchBookg = new BatchBookingIndicator();
            } else
            if ("NbOfTxs".equals(localName) && ctx.allowChild(1, 3)) {
                return nbOfTxs = new Max15NumericText();
            } else
            if ("CtrlSum".equals(localName) && ctx.allowChild(1, 4)) {
                return ctrlSum = new DecimalNumber();
            } else
            if ("PmtTpInf".equals(localName) && ctx.allowChild(1, 5)) {
                return pmtTpInf = new PaymentTypeInformation24BG();
            } else
            if ("ReqdColltnDt".equals(localName) && ctx.allowChild(6)) {
                return reqdColltnDt = new ISODate();
            } else
            if ("Cdtr".equals(localName) && ctx.allowChild(7)) {
                return cdtr = new PartyIdentification43Cdtr();
            } else
            if ("CdtrAcct".equals(localName) && ctx.allowChild(8)) {
                return cdtrAcct = new CashAccountIBANOnly();
            } else
            if ("CdtrAgt".equals(localName) && ctx.allowChild(9)) {
                return cdtrAgt = new BranchAndFinancialInstitutionIdentification5BICFIOrOther();
            } else
            if ("UltmtCdtr".equals(localName) && ctx.allowChild(10)) {
                // UltmtCdtr at 10 directly follows the required CdtrAgt, so it needs only its own
                // index.
                return ultmtCdtr = new PartyIdentification43UCdtr();
            } else
            if ("ChrgBr".equals(localName) && ctx.allowChild(9, 11)) {
                // 9 is CdtrAgt, the nearest earlier required child, because UltmtCdtr at 10 is
                // optional.
                return chrgBr = new ChargeBearerType1CodeSLEV();
            } else
            if ("CdtrSchmeId".equals(localName) && ctx.allowChild(12)) {
                return cdtrSchmeId = new PartyIdentification43CdtrSchmeId();
            } else
            if ("DrctDbtTxInf".equals(localName) && ctx.allowOrIsChild(13)) {
                final DirectDebitTransactionInformation13BG newChild = new DirectDebitTransactionInformation13BG();
                drctDbtTxInfs.add(newChild);
                return newChild;
            }
        }
        return null;
    }

    @Override
    protected void endElement(final ElementParser ctx)
            throws SAXException {
        // Passes 13, the index of the transaction list, which is the last child marked Required.
        ctx.checkLastMandatory(13);
    }

    @Override
    protected void printValue(final XmlWriter pw) {
        pw.printElement(null, "PmtInfId", pmtInfId);
        pw.printElement(null, "PmtMtd", pmtMtd);
        pw.printElement(null, "BtchBookg", btchBookg);
        pw.printElement(null, "NbOfTxs", nbOfTxs);
        pw.printElement(null, "CtrlSum", ctrlSum);
        pw.printElement(null, "PmtTpInf", pmtTpInf);
        pw.printElement(null, "ReqdColltnDt", reqdColltnDt);
        pw.printElement(null, "Cdtr", cdtr);
        pw.printElement(null, "CdtrAcct", cdtrAcct);
        pw.printElement(null, "CdtrAgt", cdtrAgt);
        pw.printElement(null, "UltmtCdtr", ultmtCdtr);
        pw.printElement(null, "ChrgBr", chrgBr);
        pw.printElement(null, "CdtrSchmeId", cdtrSchmeId);
        // The list is written last through printElementList, matching index 13; the single
        // children above it follow the index order 0 to 12 used by createChild.
        pw.printElementList(null, "DrctDbtTxInf", drctDbtTxInfs);
    }

}

/*
 * Models one direct-debit transaction of a SEPA pain.008.002.01 batch, writes it to XML and reads
 * it back. Mandatory parts come through the public constructor and optional ones through setters.
 * printValue emits the children in a fixed element order and skips the optional ones when they are
 * null. The nested Parser fills a private empty instance: createChild picks a child parser by
 * local name and position, and endChild stores each finished child in the field that matches
 * currentChild. endElement then calls checkLastMandatory with the slot of DbtrAcct before
 * returning the instance.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.format.sepa.PaymentIdentification1;

import org.xml.sax.SAXException;

public class DirectDebitTransactionInformationSDD extends BaseElement {
    private static final long serialVersionUID = 1L;

    private PaymentIdentification1 pmtId;
    private CurrencyAndAmountSDD instdAmt;
    private ChargeBearerTypeSDDCode chrgBr;
    private DirectDebitTransactionSDD drctDbtTx;
    private PartyIdentificationSDD1 ultmtCdtr;
    private BranchAndFinancialInstitutionIdentificationSDD1 dbtrAgt;
    private PartyIdentificationSDD3 dbtr;
    private CashAccountSDD2 dbtrAcct;
    private PartyIdentificationSDD1 ultmtDbtr;
    private PurposeSDD purp;

    private RemittanceInformationSDDChoice rmtInf;

    /**
     * Used only by Parser, which fills the fields one child at a time as their elements close.
     */
    private DirectDebitTransactionInformationSDD() { }

    /**
     * ChrgBr, UltmtCdtr, UltmtDbtr and Purp are not taken here; they start as null and are set
     * through their setters.
     */
    public DirectDebitTransactionInformationSDD(PaymentIdentification1 pmtId,
                                                CurrencyAndAmountSDD instdAmt, DirectDebitTransactionSDD drctDbtTx,
                                                BranchAndFinancialInstitutionIdentificationSDD1 dbtrAgt, PartyIdentificationSDD3 dbtr,
                                                CashAccountSDD2 dbtrAcct, RemittanceInformationSDDChoice rmtInf) {
        this.pmtId = pmtId;
        this.instdAmt = instdAmt;
        this.drctDbtTx = drctDbtTx;
        this.dbtrAgt = dbtrAgt;
        this.dbtr = dbtr;
        this.dbtrAcct = dbtrAcct;
        this.rmtInf = rmtInf;
    }

    public PaymentIdentification1 getPmtId() {
        return pmtId;
    }

    public CurrencyAndAmountSDD getInstdAmt() {
        return instdAmt;
    }

    public DirectDebitTransactionSDD getDrctDbtTx() {
        return drctDbtTx;
    }

    public PartyIdentificationSDD3 getDbtr() {
        return dbtr;
    }

    public CashAccountSDD2 getDbtrAcct() {
        return dbtrAcct;
    }

    public BranchAndFinancialInstitutionIdentificationSDD1 getDbtrAgt() {
        return dbtrAgt;
    }

    public PartyIdentificationSDD1 getUltmtDbtr() {
        return ultmtDbtr;
    }

    public RemittanceInformationSDDChoice getRmtInf() {
        return rmtInf;
    }

    public void setRmtInf(RemittanceInformationSDDChoice rmtInf) {
        this.rmtInf = rmtInf;
    }

    public void setUltmtDbtr(PartyIdentificationSDD1 ultmtDbtr) {
        this.ultmtDbtr = ultmtDbtr;
    }

    public ChargeBearerTypeSDDCode getChrgBr() {
        return chrgBr;
    }

    public void setChrgBr(ChargeBearerTypeSDDCode chrgBr) {
        this.chrgBr = chrgBr;
    }

    public PartyIdentificationSDD1 getUltmtCdtr() {
        return ultmtCdtr;
    }

    public void setUltmtCdtr(PartyIdentificationSDD1 ultmtCdtr) {
        this.ultmtCdtr = ultmtCdtr;
    }

    public PurposeSDD getPurp() {
        return purp;
    }

    public void setPurp(PurposeSDD purp) {
        this.purp = purp;
    }

    /**
     * pmtId, instdAmt, drctDbtTx, dbtrAgt, dbtr and dbtrAcct are dereferenced without a null
     * check, so a null in any of them throws NullPointerException here.
     */
    @Override
    public void printValue(XmlWriter writer) {
        pmtId.printOut("PmtId", writer);
        instdAmt.printOut("InstdAmt", writer);
        writer.writeChild("ChrgBr", chrgBr);
        drctDbtTx.printOut("DrctDbtTx", writer);
        if (ultmtCdtr != null)
            ultmtCdtr.printOut("UltmtCdtr", writer);
        dbtrAgt.printOut("DbtrAgt", writer);
        dbtr.printOut("Dbtr", writer);
        dbtrAcct.printOut("DbtrAcct", writer);
        if (ultmtDbtr != null)
            ultmtDbtr.printOut("UltmtDbtr", writer);
        if (purp != null)
            purp.printOut("Purp", writer);
        if (rmtInf != null)
            rmtInf.printOut("RmtInf", writer);
    }

    /**
     * Parses one transaction element; only child elements in the namespace given as parentUri get
     * a child parser.
     */
    public static class Parser extends ElementParser {
        final String parentUri;
        final DirectDebitTransactionInformationSDD toReturn = new DirectDebitTransactionInformationSDD();

        public Parser(String parentUri) {
            super(0);
            this.parentUri = parentUri;
        }

        @Override
        protected ElementParser createChild(String uri, String localName, String qName) throws SAXException {
            // A child in another namespace gets null, the same result as an unknown local name.
            if (!parentUri.equals(uri))
                return null;
            // The number given to allowChild is the slot that endChild later reads from
            // currentChild, for example 0 for PmtId and 10 for RmtInf.
            if ("PmtId".equals(localName) && allowChild(0))
                return new PaymentIdentification1.Parser(uri);
            if ("InstdAmt".equals(localName) && allowChild(1))
                return new CurrencyAndAmountSDD().createParser();
            // The SLEV constant only supplies the parser; the code that is actually read is what
            // endChild stores in chrgBr.
            if ("ChrgBr".equals(localName) && allowChild(2))
                return ChargeBearerTypeSDDCode.SLEV.createParser();
            // Several names pass two numbers to allowChild; the second one is the slot that
            // endChild uses, here 3 for DrctDbtTx.
            if ("DrctDbtTx".equals(localName) && allowChild(1, 3))
                return new DirectDebitTransactionSDD.Parser(uri);
            if ("UltmtCdtr".equals(localName) && allowChild(4))
                return new PartyIdentificationSDD1.Parser(uri);
            if ("DbtrAgt".equals(localName) && allowChild(3, 5))
                return new BranchAndFinancialInstitutionIdentificationSDD1.Parser(uri);
            if ("Dbtr".equals(localName) && allowChild(6))
                return new PartyIdentificationSDD3.Parser(uri);
            if ("DbtrAcct".equals(localName) && allowChild(7))
                return new CashAccountSDD2.Parser(uri);
            if ("UltmtDbtr".equals(localName) && allowChild(8))
                return new PartyIdentificationSDD1.Parser(uri);
            if ("Purp".equals(localName) && allowChild(7, 9))
                return new PurposeSDD.Parser(uri);
            if ("RmtInf".equals(localName) && allowChild(7, 10))
                return new RemittanceInformationSDDChoice.Parser(uri);
            return null;
        }


        /**
         * Runs after each child element closes; a currentChild value outside 0 to 10 matches no
         * case, and the element is dropped.
         */
        @Override
        protected void endChild(BaseElement element) {
            switch (currentChild) {
            case 0:
                toReturn.pmtId = (PaymentIdentification1) element;
                break;
            case 1:
                toReturn.instdAmt = (CurrencyAndAmountSDD) element;
                break;
            case 2:
                toReturn.chrgBr = (ChargeBearerTypeSDDCode) element;
                break;
            case 3:
                toReturn.drctDbtTx = (DirectDebitTransactionSDD) element;
                break;
            case 4:
                toReturn.ultmtCdtr = (PartyIdentificationSDD1) element;
                break;
            case 5:
                toReturn.dbtrAgt = (BranchAndFinancialInstitutionIdentificationSDD1) element;
                break;
            case 6:
                toReturn.dbtr = (PartyIdentificationSDD3) element;
                break;
            case 7:
                toReturn.dbtrAcct = (CashAccountSDD2) element;
                break;
            case 8:
                toReturn.ultmtDbtr = (PartyIdentificationSDD1) element;
                break;
            case 9:
                toReturn.purp = (PurposeSDD) element;
                break;
            case 10:
                toReturn.rmtInf = (RemittanceInformationSDDChoice) element;
                break;
            }
        }

        @Override
        protected BaseElement endElement() throws SAXException {
            // 7 is the slot of DbtrAcct, the last child that printValue writes unconditionally.
            checkLastMandatory(7);
            return toReturn;
        }
    }
}

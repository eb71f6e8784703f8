/*
 * Represents one payment-information block of a credit-transfer message in the pain.001.001.02.grp
 * namespace. It holds a debtor side (party, account and bank), a requested execution date,
 * optional payment-type and charge settings, and a list of transactions. printValue writes the
 * block and the nested Parser rebuilds it. The Parser walks the children as slots 0 to 8 and keeps
 * their values in a private instance. It hands each finished CdtTrfTxInf either to a
 * Pain00100102GrpListener, when one is given, or to the instance's list.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.XmlDateValue;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Transaktionssammler
 * Zusammenfassung von Transaktionen mit diversen GueltigkeitsAttributen.
 *
 */
public class PaymentInstructionInformation3 extends BaseElement {
	
	private static final long serialVersionUID = 1L;
	
	/** Identifikation */
	private String pmtInfId; //opt
	
	/** Zahlungsart */
	private PaymentTypeInformation7 pmtTpInf; //opt
	
	/** Gewünschtes Ausführungsdatum/Valuta */
	XmlDateValue reqdExctnDt;
	
	/** Auftraggeber */
	private PartyIdentification21 dbtr;
	
	/** Kontoinfos Auftraggeber */
	private CashAccount8 dbtrAcct;
	
	/** Bankinfos Auftraggeber */
	private FinancialInstitution2 dbtrAgt;

	/** Kosten  */
	private ChargeBearerType2Code chrgBr; //opt
	
	/** Liste der Zahlungen */
	private List<CreditTransferTransactionInformation5> cdtTrfTxInfs;
	
	/** Used by the parser only */
	private PaymentInstructionInformation3() {
	    super();
	    // The list is created here so the Parser can add transactions to it when it has no
	    // listener; with a listener the list stays empty.
	    cdtTrfTxInfs = new ArrayList<CreditTransferTransactionInformation5>();
	}
	
	/**
	 * Keeps the caller's transaction list itself rather than a copy, so later changes to it show
	 * up in printValue; pmtTpInf and chrgBr start null and are set through their setters.
	 */
	public PaymentInstructionInformation3(String pmtInfId, XmlDateValue reqdExctnDt, PartyIdentification21 dbtr,
            CashAccount8 dbtrAcct, FinancialInstitution2 dbtrAgt,
            List<CreditTransferTransactionInformation5> cdtTrfTxInfs) {
	    this.pmtInfId = pmtInfId;
		this.reqdExctnDt = reqdExctnDt;
		this.dbtr = dbtr;
		this.dbtrAcct = dbtrAcct;
		this.dbtrAgt = dbtrAgt;
		this.cdtTrfTxInfs = cdtTrfTxInfs;
	}
	    
    public XmlDateValue getReqdExctnDt() {
        return reqdExctnDt;
    }

    public PartyIdentification21 getDbtr() {
        return dbtr;
    }

    public CashAccount8 getDbtrAcct() {
        return dbtrAcct;
    }

    public FinancialInstitution2 getDbtrAgt() {
        return dbtrAgt;
    }

    public String getPmtInfId() {
        return pmtInfId;
    }

    public PaymentTypeInformation7 getPmtTpInf() {
        return pmtTpInf;
    }

    public void setPmtTpInf(PaymentTypeInformation7 pmtTpInf) {
        this.pmtTpInf = pmtTpInf;
    }

    public void setChrgBr(ChargeBearerType2Code chrgBr) {
        this.chrgBr = chrgBr;
    }

    public ChargeBearerType2Code getChrgBr() {
        return chrgBr;
    }
    
    public List<CreditTransferTransactionInformation5> getCdtTrfTxInfs() {
        return cdtTrfTxInfs;
    }

    @Override
    public void printValue(XmlWriter writer) {
        if (pmtInfId!= null) writer.writeTextElement("PmtInfId", pmtInfId);
        // PmtMtd is always written as TRF; no field backs it, and a parsed PmtMtd value is not
        // stored.
        PaymentMethod5Code.TRF.printOut("PmtMtd", writer);
        // The optional pmtTpInf and chrgBr go through writeChild, while the required fields call
        // printOut on their own value directly and therefore must be set.
        writer.writeChild("PmtTpInf", pmtTpInf);
        reqdExctnDt.printOut("ReqdExctnDt", writer);
        dbtr.printOut("Dbtr", writer);
        dbtrAcct.printOut("DbtrAcct", writer);
        dbtrAgt.printOut("DbtrAgt", writer);
        writer.writeChild("ChrgBr", chrgBr);
        // Transactions come last, one CdtTrfTxInf element each, in list order.
        for (CreditTransferTransactionInformation5 cti : this.cdtTrfTxInfs) {
            cti.printOut("CdtTrfTxInf", writer);
        }
    }

    static class Parser extends ElementParser {
        
        PaymentInstructionInformation3 toReturn = new PaymentInstructionInformation3();
        
        /**
         * May be null; endChild checks it to choose between passing each transaction on and
         * collecting it in the list.
         */
        final Pain00100102GrpListener listener;

        public Parser(Pain00100102GrpListener listener){
            super(0);
            this.listener = listener;
        }
        
        @Override
        protected ElementParser createChild(String namespaceUri, String localName, String qName)
                throws SAXException {
            // Only elements in exactly this namespace are matched, and the nested parsers for
            // PmtTpInf, Dbtr, DbtrAcct and DbtrAgt receive it as their URI argument.
            if ("urn:sepade:xsd:pain.001.001.02.grp".equals(namespaceUri)){
                // Slots follow printValue's element order, from 0 for PmtInfId through 8 for
                // CdtTrfTxInf. PmtMtd and ReqdExctnDt give their slots 1 and 3 as the second
                // argument of allowChild. CdtTrfTxInf is also accepted whenever currentChild is
                // already 8, so later transactions get a parser without another allowChild call.
                if ("PmtInfId".equals(localName) && allowChild(0)) return new Max35Text.Parser();
                else if ("PmtMtd".equals(localName) && allowChild(-1, 1)) return PaymentMethod5Code.TRF.createParser();
                else if ("PmtTpInf".equals(localName) && allowChild(2)) return new PaymentTypeInformation7.Parser(namespaceUri);
                else if ("ReqdExctnDt".equals(localName) && allowChild(1, 3)) return new XmlDateValue().createParser();
                else if ("Dbtr".equals(localName) && allowChild(4)) return new PartyIdentification21.Parser(namespaceUri);
                else if ("DbtrAcct".equals(localName) && allowChild(5)) return new CashAccount8.Parser(namespaceUri);
                else if ("DbtrAgt".equals(localName) && allowChild(6)) return new FinancialInstitution2.Parser(namespaceUri);
                else if ("ChrgBr".equals(localName) && allowChild(7)) return ChargeBearerType2Code.SLEV.createParser();
                else if ("CdtTrfTxInf".equals(localName) && (currentChild == 8 || allowChild(6, 8))) return new CreditTransferTransactionInformation5.Parser();
            }
            // Any other element, or one outside the namespace, gets null.
            return null;
        }
        
        @Override
        protected void endChild(BaseElement child) {
            // Slot 1, PmtMtd, has no case, so its parsed value is dropped and printValue writes
            // TRF in its place.
            switch(currentChild){
            case 0: toReturn.pmtInfId = ((TextValue) child).getValue(); break;
            case 2: toReturn.pmtTpInf = (PaymentTypeInformation7) child; break;
            case 3: toReturn.reqdExctnDt = (XmlDateValue) child; break;
            case 4: toReturn.dbtr = (PartyIdentification21) child; break;
            case 5: toReturn.dbtrAcct = (CashAccount8) child; break;
            case 6: toReturn.dbtrAgt = (FinancialInstitution2) child; break;
            case 7: toReturn.chrgBr = (ChargeBearerType2Code) child; break;
            case 8:
                // With a listener, each transaction is passed on as soon as it is parsed and not
                // kept, so the returned object's list stays empty; without one it is appended in
                // document order.
                if (listener != null) listener.handleTransaction((CreditTransferTransactionInformation5) child);
                else toReturn.cdtTrfTxInfs.add((CreditTransferTransactionInformation5) child);
                break;
            }
        }
        
        @Override
        protected BaseElement endElement() throws SAXException {
            // CdtTrfTxInf, slot 8, is named as the last required child.
            checkLastMandatory(8);
            return toReturn;
        }
        
    }

}

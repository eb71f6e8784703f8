/*
 * Represents a payment-information block for the pain.001.001.02 namespace, like
 * PaymentInstructionInformation3 but with the payment type and charge bearer fixed. getPmtTpInf
 * and getChrgBr return the SEPA and SLEV constants, and printValue writes those constants whatever
 * the input held. The Parser still accepts PmtTpInf and ChrgBr elements in their slots but keeps
 * nothing from them. It collects the other values in a private instance and sends each CdtTrfTxInf
 * to a Pain00100102Listener or, without one, to the instance's list.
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
public class PaymentInstructionInformation4 extends BaseElement {
	
	private static final long serialVersionUID = 1L;
	
	/** Identifikation */
	private String pmtInfId; //opt
	
	/** Gewünschtes Ausführungsdatum/Valuta */
	XmlDateValue reqdExctnDt;
	
	/** Auftraggeber */
	private PartyIdentification23 dbtr;
	
	/** Kontoinfos Auftraggeber */
	private CashAccount8 dbtrAcct;
	
	/** Bankinfos Auftraggeber */
	private FinancialInstitution2 dbtrAgt;

	/** Liste der Zahlungen */
	private List<CreditTransferTransactionInformation2> cdtTrfTxInfs;
	
	/** Used by the parser only */
    private PaymentInstructionInformation4() {
        // Unlike PaymentInstructionInformation3, no list is created here; the Parser creates it
        // only when it has no listener.
        super();
    }
	
    /**
     * There is no pmtInfId parameter and no setter for it, so an object built this way has a null
     * pmtInfId and prints no PmtInfId; only parsed objects can carry one.
     */
    public PaymentInstructionInformation4(XmlDateValue reqdExctnDt, PartyIdentification23 dbtr,
            CashAccount8 dbtrAcct, FinancialInstitution2 dbtrAgt, List<CreditTransferTransactionInformation2> cdtTrfTxInfs) {
		this.reqdExctnDt = reqdExctnDt;
		this.dbtr = dbtr;
		this.dbtrAcct = dbtrAcct;
		this.dbtrAgt = dbtrAgt;
		this.cdtTrfTxInfs = cdtTrfTxInfs;
	}

    public XmlDateValue getReqdExctnDt() {
        return reqdExctnDt;
    }

    public List<CreditTransferTransactionInformation2> getCdtTrfTxInfs() {
        return cdtTrfTxInfs;
    }

    public PaymentTypeInformation7 getPmtTpInf() {
        // Always the shared SEPA constant, whatever PmtTpInf the parsed input held.
        return PaymentTypeInformation7.SEPA;
    }

    public PartyIdentification23 getDbtr() {
        return dbtr;
    }

    public CashAccount8 getDbtrAcct() {
        return dbtrAcct;
    }

    public FinancialInstitution2 getDbtrAgt() {
        return dbtrAgt;
    }
    
    public ChargeBearerType2Code getChrgBr() {
        // Always SLEV; no field backs it, and a parsed ChrgBr is not kept.
        return ChargeBearerType2Code.SLEV;
    }

    public String getPmtInfId() {
        return pmtInfId;
    }

    @Override
    public void printValue(XmlWriter writer) {
        if (pmtInfId!= null) writer.writeTextElement("PmtInfId", pmtInfId);
        PaymentMethod5Code.TRF.printOut("PmtMtd", writer);
        // PmtTpInf and ChrgBr are written from constants, so every output carries the SEPA type
        // and the SLEV charge bearer.
        PaymentTypeInformation7.SEPA.printOut("PmtTpInf", writer);
        reqdExctnDt.printOut("ReqdExctnDt", writer);
        dbtr.printOut("Dbtr", writer);
        dbtrAcct.printOut("DbtrAcct", writer);
        dbtrAgt.printOut("DbtrAgt", writer);
        ChargeBearerType2Code.SLEV.printOut("ChrgBr", writer);
        for (CreditTransferTransactionInformation2 cti : this.cdtTrfTxInfs) {
            cti.printOut("CdtTrfTxInf", writer);
        }
    }

    static class Parser extends ElementParser {
        
        PaymentInstructionInformation4 toReturn = new PaymentInstructionInformation4();
        
        final Pain00100102Listener listener;

        public Parser(Pain00100102Listener listener){
            super(0);
            this.listener = listener;
            // The list exists only when there is no listener; with a listener, cdtTrfTxInfs stays
            // null on the returned object and getCdtTrfTxInfs returns null.
            if (listener == null) toReturn.cdtTrfTxInfs = new ArrayList<CreditTransferTransactionInformation2>();
        }
        
        @Override
        protected ElementParser createChild(String namespaceUri, String localName, String qName)
                throws SAXException {
            // Matches only this namespace, without the .grp suffix that
            // PaymentInstructionInformation3 checks for.
            if ("urn:sepade:xsd:pain.001.001.02".equals(namespaceUri)){
                // PmtInfId is read by a plain TextValue parser as slot 0. ReqdExctnDt uses
                // allowChild(3) here, where PaymentInstructionInformation3 uses allowChild(1, 3),
                // and CdtTrfTxInf uses allowChild(8) rather than allowChild(6, 8). While
                // currentChild is 8, further CdtTrfTxInf elements get a parser without another
                // allowChild call.
                if ("PmtInfId".equals(localName) && allowChild(0)) return new TextValue().createParser();
                else if ("PmtMtd".equals(localName) && allowChild(-1, 1)) return PaymentMethod5Code.TRF.createParser();
                else if ("PmtTpInf".equals(localName) && allowChild(2)) return new PaymentTypeInformation7.Parser(namespaceUri);
                else if ("ReqdExctnDt".equals(localName) && allowChild(3)) return new XmlDateValue().createParser();
                else if ("Dbtr".equals(localName) && allowChild(4)) return new PartyIdentification23.Parser(namespaceUri);
                else if ("DbtrAcct".equals(localName) && allowChild(5)) return new CashAccount8.Parser(namespaceUri);
                else if ("DbtrAgt".equals(localName) && allowChild(6)) return new FinancialInstitution2.Parser(namespaceUri);
                else if ("ChrgBr".equals(localName) && allowChild(7)) return ChargeBearerType2Code.SLEV.createParser();
                else if ("CdtTrfTxInf".equals(localName) && (currentChild == 8 || allowChild(8))) return new CreditTransferTransactionInformation2.Parser();
            }
            return null;
        }
        
        @Override
        protected void endChild(BaseElement child) {
            // Slots 1, 2 and 7 (PmtMtd, PmtTpInf and ChrgBr) have no case, so those elements are
            // parsed and then discarded, since the output uses fixed values for them.
            switch(currentChild){
            case 0: toReturn.pmtInfId = ((TextValue) child).getValue(); break;
            case 3: toReturn.reqdExctnDt = (XmlDateValue) child; break;
            case 4: toReturn.dbtr = (PartyIdentification23) child; break;
            case 5: toReturn.dbtrAcct = (CashAccount8) child; break;
            case 6: toReturn.dbtrAgt = (FinancialInstitution2) child; break;
            case 8:
                // A listener receives each transaction as it finishes and the object keeps none;
                // otherwise the transaction is appended to the list made in the constructor.
                if (listener != null) listener.handleTransaction((CreditTransferTransactionInformation2) child);
                else toReturn.cdtTrfTxInfs.add((CreditTransferTransactionInformation2) child);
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

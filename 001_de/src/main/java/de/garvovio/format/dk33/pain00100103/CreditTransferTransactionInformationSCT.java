package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * One transaction inside a payment instruction. Children are read and written in a fixed order:
 * positions 0 to 10 run from PmtId to RmtInf, in the order of printValue.
 */
public class CreditTransferTransactionInformationSCT extends BaseElement
{
	private static final long serialVersionUID = 1L;

	// Payment identification of the transaction.
	// (Information provided by the initiating party to identify the transfer payments)
	// Mandatory.
	private PaymentIdentificationSEPA pmtId;
	public PaymentIdentificationSEPA getPmtId() { return pmtId; }

	// Additional payment information
	// (Specifies details of a type of payment transaction)
	// Optional.
	private PaymentTypeInformationSCT2 pmtTpInf;
	public PaymentTypeInformationSCT2 getPmtTpInf() { return pmtTpInf; }
	public void setPmtTpInf(PaymentTypeInformationSCT2 value) { this.pmtTpInf = value; }

	// Transaction amount
	// (Amount of money to be moved between the debtor and creditor)
	// Mandatory.
	private AmountTypeSEPA amt;
	public AmountTypeSEPA getAmt() { return amt; }

	// Charge bearer
	// (Specifies which party(ies) will bear the charges associated with the processing of the
	// payment transaction)
	// Optional.
	private ChargeBearerTypeSEPACode chrgBr;
	public ChargeBearerTypeSEPACode getChrgBr() { return chrgBr; }
	public void setChrgBr(ChargeBearerTypeSEPACode value) { this.chrgBr = value; }
    
	// Ultimate debtor 
	// (Ultimate party that owes an amount of money to the (ultimate) creditor)
	// Optional.
	private PartyIdentificationSEPA1 ultmtDbtr;
	public PartyIdentificationSEPA1 getUltmtDbtr() { return ultmtDbtr; }
	public void setUltmtDbtr(PartyIdentificationSEPA1 value) { this.ultmtDbtr = value; }
    
	// Creditor agent
	// (Specifies the client of the creditor's bank)
	// Optional.
	private BranchAndFinancialInstitutionIdentificationSEPA1 cdtrAgt;
	public BranchAndFinancialInstitutionIdentificationSEPA1 getCdtrAgt() { return cdtrAgt; }
	public void setCdtrAgt(BranchAndFinancialInstitutionIdentificationSEPA1 value) { this.cdtrAgt = value; }
    
	// Creditor
	// (Specifies the recipient of the payment)
	// Mandatory.
	private PartyIdentificationSEPA2 cdtr;
	public PartyIdentificationSEPA2 getCdtr() { return cdtr; }
    
	// Creditor account 
	// (Specifies the recipient's account details)
	// Mandatory.
	private CashAccountSEPA2 cdtrAcct;
	public CashAccountSEPA2 getCdtrAcct() { return cdtrAcct; }
	
	// Ultimate creditor
	// (Specifies the ultimate recipient of the payment)
	// Optional.
	private PartyIdentificationSEPA1 ultmtCdtr;
	public PartyIdentificationSEPA1 getUltmtCdtr() { return ultmtCdtr; }
	public void setUltmtCdtr(PartyIdentificationSEPA1 value) { this.ultmtCdtr = value; }
	
	// Purpose
	// (Set of elements used to provide information on the purpose of the credit transfer)
	// Optional.
	private PurposeSEPA purp;
	public PurposeSEPA getPurp() { return purp; }
	public void setPurp(PurposeSEPA value) { this.purp = value; }
	
	// Remittance information
	// (Set of elements used to provide information on the remittance advice)
	// Optional.
	private RemittanceInformationSEPA1Choice rmtInf;
	public RemittanceInformationSEPA1Choice getRmtInf() { return rmtInf; }
	public void setRmtInf(RemittanceInformationSEPA1Choice value) { this.rmtInf = value; }
	
    /**
     * Builds a transaction information.
     * @param pmtId Payment identification (mandatory)
     * @param amt Amount (mandatory)
     * @param cdtr Creditor (mandatory)
     * @param cdtrAcct Creditor account (mandatory)
     */
    public CreditTransferTransactionInformationSCT( //
    		PaymentIdentificationSEPA pmtId, //
    		AmountTypeSEPA amt, //
    		PartyIdentificationSEPA2 cdtr, //
    		CashAccountSEPA2 cdtrAcct) {
        // Arguments are stored as given, with no null check. The optional parts are added later
        // through the setters.
        this.pmtId = pmtId;
        this.amt = amt;
        this.cdtr = cdtr;
        this.cdtrAcct = cdtrAcct;
    }

    /**
	 * Constructor used to instantiate an element by the parser.
	 */
	public CreditTransferTransactionInformationSCT() {
    }

    @Override
	protected BaseElement createChild( ElementParser parser, String namespaceUri, String localName, String qName )
			throws SAXException {
    	// A child from another namespace, or with a name not listed here, gets no object and
    	// leaves every field unchanged.
    	if(parser.isParentUri(namespaceUri)) {
    		// The last number passed to allowChild is the element's position: PmtId is 0, PmtTpInf
    		// is 1, and so on up to RmtInf at 10.
    		if( "PmtId".equals(localName) && parser.allowChild(0) )
    			return pmtId = new PaymentIdentificationSEPA();
    		if( "PmtTpInf".equals(localName) && parser.allowChild(1) )
    			return pmtTpInf = new PaymentTypeInformationSCT2();
    		// With two arguments, the first is the position of the nearest mandatory element
    		// before this one. Amt at 2 names PmtId at 0, so the optional PmtTpInf at 1 lies
    		// between them.
    		if( "Amt".equals(localName) && parser.allowChild(0,2) )
    			return amt = new AmountTypeSEPA();
    		if( "ChrgBr".equals(localName) && parser.allowChild(3) )
    			return chrgBr = new ChargeBearerTypeSEPACode();
    		if( "UltmtDbtr".equals(localName) && parser.allowChild(2,4) )
    			return ultmtDbtr = new PartyIdentificationSEPA1();
    		if( "CdtrAgt".equals(localName) && parser.allowChild(2, 5) )
    			return cdtrAgt = new BranchAndFinancialInstitutionIdentificationSEPA1();
    		if( "Cdtr".equals(localName) && parser.allowChild(2, 6) )
    			return cdtr = new PartyIdentificationSEPA2();
    		// CdtrAcct at 7 comes straight after the mandatory Cdtr at 6, so it takes one
    		// argument. The later optional elements name 7 as their mandatory predecessor.
    		if( "CdtrAcct".equals(localName) && parser.allowChild(7) )
    			return cdtrAcct = new CashAccountSEPA2();
    		if( "UltmtCdtr".equals(localName) && parser.allowChild(8) )
    			return ultmtCdtr = new PartyIdentificationSEPA1();
    		if( "Purp".equals(localName) && parser.allowChild(7, 9) )
    			return purp = new PurposeSEPA();
    		if( "RmtInf".equals(localName) && parser.allowChild(7,10) )
    			return rmtInf = new RemittanceInformationSEPA1Choice();
    	}
    	return null;
	}

	@Override
	protected void endElement( ElementParser parser ) throws SAXException {
		// 7 is the position of CdtrAcct, the last mandatory child.
		parser.checkLastMandatory(7); // Requires: Amt, Cdtr, CdtrAcct
	}

	@Override
	protected void printValue( XmlWriter xmlWriter ) {
    	// The write order must match the positions used in createChild. A new element needs both a
    	// position there and a place in this list.
    	xmlWriter.writeNamespacedElement( null, "PmtId",     pmtId );
    	xmlWriter.writeNamespacedElement( null, "PmtTpInf",  pmtTpInf );
    	xmlWriter.writeNamespacedElement( null, "Amt",       amt );
    	xmlWriter.writeNamespacedElement( null, "ChrgBr",    chrgBr );
    	xmlWriter.writeNamespacedElement( null, "UltmtDbtr", ultmtDbtr );
    	xmlWriter.writeNamespacedElement( null, "CdtrAgt",   cdtrAgt );
    	xmlWriter.writeNamespacedElement( null, "Cdtr",      cdtr );
    	xmlWriter.writeNamespacedElement( null, "CdtrAcct",  cdtrAcct );
    	xmlWriter.writeNamespacedElement( null, "UltmtCdtr", ultmtCdtr );
    	xmlWriter.writeNamespacedElement( null, "Purp",      purp );
    	xmlWriter.writeNamespacedElement( null, "RmtInf",    rmtInf );
	}
}

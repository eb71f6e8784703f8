package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Like CreditTransferTransactionInformation2, but it also carries an optional payment type and
 * charge bearer. Its parser accepts the pain.001.001.02.grp namespace.
 */
public class CreditTransferTransactionInformation5 extends BaseElement {
    private static final long serialVersionUID = 1L;

    private PaymentIdentification1_Ebics23 pmtId;
    private PaymentTypeInformation7 pmtTpInf;
    private AmountType3 amt;
    private ChargeBearerType2Code chrgBr;
    private FinancialInstitution2 cdtrAgt;
    private PartyIdentification21 cdtr;
    private CashAccount8 cdtrAcct;
    private RemittanceInformation3 rmtInf;
    
    // used by the parser
    private CreditTransferTransactionInformation5() {}

    /**
     * Instantiates a payment with the mandatory fields.
     * @param paymentId the SEPA transaction id
     * @param amount the payment amount
     * @param bic the SWIFT address of the creditor
     * @param creditorName the name of the creditor
     * @param iban the IBAN of the creditor
     * @param remittance the explanatory text
     */
    public CreditTransferTransactionInformation5(PaymentIdentification1_Ebics23 paymentId, AmountType3 amount, FinancialInstitution2 bic, PartyIdentification21 creditorName, CashAccount8 iban, RemittanceInformation3 remittance) {
        // pmtTpInf and chrgBr stay null here. Use the setters to fill them.
        this.pmtId = paymentId;
        this.amt = amount;
        this.cdtrAgt = bic;
        this.cdtr = creditorName;
        this.cdtrAcct = iban;
        this.rmtInf = remittance;
        }

    /**
     * Gets the payment amount.
     * @return the amount
     */
    public AmountType3 getAmt() {
        return this.amt;
        }

    /**
     * Gets the creditor's IBAN.
     * @return the IBAN
     */
    public CashAccount8 getCdtrAcct() {
        return this.cdtrAcct;
        }

    /**
     * Gets the creditor's BIC.
     * @return the BIC
     */
    public FinancialInstitution2 getCdtrAgt() {
        return this.cdtrAgt;
        }

    /**
     * Gets the additional remittance information.
     * @return the additional remittance information
     */
    public RemittanceInformation3 getRmtInf() {
        return this.rmtInf;
        }
    
    /**
     * Sets the additional remittance information.
     * @param remittance the remittance information to set
     */
    public void setRmtInf(RemittanceInformation3 remittance) {
    	this.rmtInf = remittance;
    	}


    /**
     * Gets the name of the creditor.
     * @return the name
     */
    public PartyIdentification21 getCdtr() {
        return this.cdtr;
        }

    /**
     * Gets the SEPA transaction id.
     * @return the id
     */
    public PaymentIdentification1_Ebics23 getPmtId() {
        return this.pmtId;
        }
    
    /**
     * Gets the SEPA payment type information.
     * @return the payment type information
     */
    public PaymentTypeInformation7 getPmtTpInf() {
        return this.pmtTpInf;
        }
    
    /**
     * Set the SEPA payment type information.
     * @param paymentTypeInformation the payment type information
     */
    public void setPmtTpInf(PaymentTypeInformation7 paymentTypeInformation) {
    	this.pmtTpInf = paymentTypeInformation;
    	}
    
    public ChargeBearerType2Code getChrgBr() {
		return chrgBr;
	}
    
    public void setChrgBr(ChargeBearerType2Code chrgBr) {
		this.chrgBr = chrgBr;
	}

    @Override
    public void printValue(XmlWriter w) {
	    this.pmtId.printOut("PmtId", w);
	    // PmtTpInf and ChrgBr are not set by the public constructor, so they may be null at this
	    // point. They go through writeChild rather than printOut.
	    w.writeChild("PmtTpInf", this.pmtTpInf);
	    this.amt.printOut("Amt", w);
	    w.writeChild("ChrgBr", this.chrgBr);
	    this.cdtrAgt.printOut("CdtrAgt", w);
	    this.cdtr.printOut("Cdtr", w);
	    this.cdtrAcct.printOut("CdtrAcct", w);
	    
	    if(this.rmtInf != null) {
	        this.rmtInf.printOut("RmtInf", w);
	        }
        }

    public static class Parser extends ElementParser {
	final CreditTransferTransactionInformation5 toReturn;
	
        public Parser() {
            super(0);
            this.toReturn = new CreditTransferTransactionInformation5();
            }

	@Override
	protected ElementParser createChild(String uri, String name, String qName) throws SAXException {
	    // This namespace differs from the one in CreditTransferTransactionInformation2, so the two
	    // parsers do not accept each other's elements.
	    if("urn:sepade:xsd:pain.001.001.02.grp".equals(uri)){
	        if("PmtId".equals(name) && this.allowChild(0)) {
	            return new PaymentIdentification1_Ebics23.Parser(uri);
	            }
	        else if("PmtTpInf".equals(name) && this.allowChild(1)) {
	            return new PaymentTypeInformation7.Parser(uri);
	            }
	        else if("Amt".equals(name) && this.allowChild(0, 2)) {
	            return new AmountType3.Parser(uri);
	            }
	        else if("ChrgBr".equals(name) && this.allowChild(3)) {
	            // The parser comes from the SLEV constant. endChild casts its result to
	            // ChargeBearerType2Code at position 3.
	            return ChargeBearerType2Code.SLEV.createParser();
	            }
	        else if("CdtrAgt".equals(name) && this.allowChild(2, 4)) {
	            return new FinancialInstitution2.Parser(uri);
	            }
	        else if("Cdtr".equals(name) && this.allowChild(5)) {
	            return new PartyIdentification21.Parser(uri);
	            }
	        else if("CdtrAcct".equals(name) && this.allowChild(6)) {
	            return new CashAccount8.Parser(uri);
	            }
	        else if("RmtInf".equals(name) && this.allowChild(7)) {
	            return new RemittanceInformation3.Parser(uri);
	            }
            }
	    
	    return null;
	        
        }

	@Override
	protected void endChild(BaseElement child) {
            // The case numbers must match the allowChild positions in createChild.
            switch (this.currentChild) {
                case 0:
                     this.toReturn.pmtId = (PaymentIdentification1_Ebics23) child;
                     break;
    		case 1:
    		     this.toReturn.pmtTpInf = (PaymentTypeInformation7) child;
    		     break;
                case 2:
                    this.toReturn.amt = (AmountType3) child;
                    break;
    		case 3:
    		     this.toReturn.chrgBr = (ChargeBearerType2Code) child;
    		     break;
                case 4:
                     this.toReturn.cdtrAgt = (FinancialInstitution2) child;
                     break;
                case 5:
                     this.toReturn.cdtr = (PartyIdentification21) child;
                     break;
                case 6:
                     this.toReturn.cdtrAcct = (CashAccount8) child;
                     break;
                case 7:
                     this.toReturn.rmtInf = (RemittanceInformation3) child;
                default:
            }
        }
	    
	@Override
	protected BaseElement endElement() throws SAXException {
	    // Position 6, CdtrAcct, is the last mandatory child. RmtInf at position 7 may be absent.
	    this.checkLastMandatory(6);
	    return this.toReturn;
	    }
        }
    }

package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Represents the information reported for a single credit transfer transaction.
 */
public class CreditTransferTransactionInformation2 extends BaseElement {
    private static final long serialVersionUID = 1L;

    private PaymentIdentification1_Ebics23 pmtId;
    
    private AmountType3 amt;
    
    private FinancialInstitution2 cdtrAgt;
    
    private PartyIdentification21 cdtr;
    
    private CashAccount8 cdtrAcct;
    
    private RemittanceInformation3 rmtInf;
    
    // used by the parser
    private CreditTransferTransactionInformation2() {
	}

    /**
     * Instantiates a payment with the mandatory fields.
     * @param paymentId the SEPA transaction id
     * @param amount the payment amount
     * @param bic the SWIFT address of the creditor
     * @param creditorName the name of the creditor
     * @param iban the IBAN of the creditor
     */
    public CreditTransferTransactionInformation2(PaymentIdentification1_Ebics23 paymentId, AmountType3 amount, FinancialInstitution2 bic, PartyIdentification21 creditorName, CashAccount8 iban) {
	this.pmtId = paymentId;
	this.amt = amount; 
	this.cdtrAgt = bic; 
	this.cdtr = creditorName;
	this.cdtrAcct = iban;
	}

    /**
     * Gets the payment amount.
     * @return the amount
     */
    public AmountType3 getAmt() {
        return amt;
        }

    /**
     * Gets the creditor's IBAN.
     * @return the IBAN
     */
    public CashAccount8 getCdtrAcct() {
        return cdtrAcct;
        }

    /**
     * Gets the creditor's BIC.
     * @return the BIC
     */
    public FinancialInstitution2 getCdtrAgt() {
        return cdtrAgt;
        }

    /**
     * Gets the additional remittance information.
     * @return the additional remittance or <code>null</code>
     */
    public RemittanceInformation3 getRmtInf() {
        return rmtInf;
        }

    /**
     * Sets the additional remittance information.
     * @param rmtInf the remittance information to set
     */
    public void setRmtInf(RemittanceInformation3 rmtInf) {
        this.rmtInf = rmtInf;
        }

    /**
     * Gets the name of the creditor.
     * @return the name
     */
    public PartyIdentification21 getCdtr() {
        return cdtr;
        }

    /**
     * Gets the SEPA transaction id.
     * @return the id
     */
    public PaymentIdentification1_Ebics23 getPmtId() {
        return pmtId;
        }

    /**
     * All five fields except rmtInf must be non-null here. The output order matches the child
     * positions the parser expects, so both must be changed together.
     */
    @Override
    public void printValue(XmlWriter w) {
	this.pmtId.printOut("PmtId", w);
	this.amt.printOut("Amt", w);
	this.cdtrAgt.printOut("CdtrAgt", w);
	this.cdtr.printOut("Cdtr", w);
	this.cdtrAcct.printOut("CdtrAcct", w);
	
	if(this.rmtInf != null) {
	    this.rmtInf.printOut("RmtInf", w);
	    }
	}

    public static class Parser extends ElementParser {
	final CreditTransferTransactionInformation2 toReturn;
	
        public Parser() {
            super(0);
            this.toReturn = new CreditTransferTransactionInformation2();
            }

	@Override
	protected ElementParser createChild(String uri, String name, String qName) throws SAXException {
	    // Only children in the pain.001.001.02 namespace are recognised. Any other element gets
	    // null.
	    if("urn:sepade:xsd:pain.001.001.02".equals(uri)){
	        // The position passed to allowChild is the value endChild later switches on, so these
	        // numbers must stay in step with the cases there.
	        if("PmtId".equals(name) && this.allowChild(0)) {
	            return new PaymentIdentification1_Ebics23.Parser(uri);
	            }
	        else if("Amt".equals(name) && this.allowChild(1)) {
	            return new AmountType3.Parser(uri);
	            }
	        else if("CdtrAgt".equals(name) && this.allowChild(2)) {
	            return new FinancialInstitution2.Parser(uri);
	            }
	        else if("Cdtr".equals(name) && this.allowChild(3)) {
	            return new PartyIdentification21.Parser(uri);
	            }
	        else if("CdtrAcct".equals(name) && this.allowChild(4)) {
	            return new CashAccount8.Parser(uri);
	            }
	        else if("RmtInf".equals(name) && this.allowChild(5)) {
	            return new RemittanceInformation3.Parser(uri);
	            }
	        }

	    return null;
	    }

	@Override
	protected void endChild(BaseElement child) {
	    // The cases mirror the allowChild positions in createChild. Position 5, RmtInf, is the
	    // only optional child.
	    switch (this.currentChild) {
		case 0:
		     this.toReturn.pmtId = (PaymentIdentification1_Ebics23) child;
		     break;
		case 1:
		     this.toReturn.amt = (AmountType3) child;
		     break;
		case 2:
		     this.toReturn.cdtrAgt = (FinancialInstitution2) child;
		     break;
		case 3:
		     this.toReturn.cdtr = (PartyIdentification21) child;
		     break;
		case 4:
		     this.toReturn.cdtrAcct = (CashAccount8) child;
		     break;
		case 5:
		     this.toReturn.rmtInf = (RemittanceInformation3) child;
		     break;
		default:
		    break;
		}
	    }
	
	@Override
	protected BaseElement endElement() throws SAXException {
	    // Position 4, CdtrAcct, is the last mandatory child. RmtInf after it may be absent.
	    this.checkLastMandatory(4);
	    return this.toReturn;
	    }
	}
    }

/*
 * Parses an Austrian pain.001.001.02 credit-transfer XML document into a Pain00100103Ticket as a
 * SAX handler. It also checks currencies, transaction counts and control sums, and records whether
 * any category purpose is a salary code. Each @Callback names one of the static Path constants, so
 * a method runs when the parser reaches that element. The message object is created at
 * GrpHdr/MsgId and a payment instruction at each PmtInf, and the later callbacks write into
 * whichever of these is current. Header totals are checked in endDocument, and every validation
 * error goes through the error override, which can suppress one kind of error.
 */
package de.garvovio.format.ticket;

import de.garvovio.bankrechner.SystemProperties;
import de.garvovio.util.xml.SmartDefaultHandler;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.HashSet;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

// CSOFF:
public class AT112CCTDisplayMessageGenerator extends SmartDefaultHandler 
	implements DisplayMessageGenerator {

	/**
	 * Each constant is built in the static block below from a parent Path and an element name, so
	 * every one is rooted at the Document element of the Austrian namespace.
	 */
	public static final Path P112_AT_MSG_ID;
    public static final Path P112_AT_CRE_DT_TM;
    public static final Path P112_AT_HDR_NB_OF_TXS;
    public static final Path P112_AT_HDR_CTRL_SUM;
    // Payment information
    public static final Path P112_AT_PMT_INF;
    public static final Path P112_AT_PMT_TP_INF;
    public static final Path P112_AT_PMT_SVC_LVL;
    public static final Path P112_AT_PMT_CTGY_PURP;
    public static final Path P112_AT_PMT_INF_ID;
    public static final Path P112_AT_PMT_REQD_EXCTN_DT;
    public static final Path P112_AT_DBTR_NM;
    public static final Path P112_AT_DBTR_ACCT_IBAN;
    public static final Path P112_AT_DBTR_AGT_BIC;
    public static final Path P112_AT_DBTR_AGT_CLR_SYS_MMB_ID_ID;
    public static final Path P112_AT_DBTR_AGT_CLR_SYS_MMB_ID_PRTRY;
    public static final Path P112_AT_DBTR_AGT_NM;
    public static final Path P112_AT_TX_PMT_TP_INF;
    public static final Path P112_AT_TX_SVC_LVL;
    public static final Path P112_AT_TX_CTGY_PURP;
    public static final Path P112_AT_INSTD_AMT;
    public static final Path P112_AT_EQVT_AMT;
    public static final Path P112_AT_DBTR_ACCT_CCY;

	static {
        // The root Path has a null parent and carries the namespace URI, so P112_AT_MSG_ID
        // resolves to Document/pain.001.001.02/GrpHdr/MsgId.
        Path p = new Path(null, "APC:STUZZA:payments:ISO:pain:001:001:02:austrian:002", "Document");
        p = new Path(p, "pain.001.001.02");
        {
            Path grpHdr = new Path(p, "GrpHdr");
            {
                P112_AT_MSG_ID = new Path(grpHdr, "MsgId");
                P112_AT_CRE_DT_TM = new Path(grpHdr, "CreDtTm");
                P112_AT_HDR_NB_OF_TXS = new Path(grpHdr, "NbOfTxs");
                P112_AT_HDR_CTRL_SUM = new Path(grpHdr, "CtrlSum");
            }
            // Serves both as a callback key and as the parent of all batch-level paths below it.
            P112_AT_PMT_INF = new Path(p, "PmtInf");
            P112_AT_PMT_INF_ID = new Path(P112_AT_PMT_INF, "PmtInfId");
            P112_AT_PMT_TP_INF = new Path(P112_AT_PMT_INF, "PmtTpInf");
            {
                Path svcLvl = new Path(P112_AT_PMT_TP_INF, "SvcLvl");
                P112_AT_PMT_SVC_LVL = new Path(svcLvl, "Cd");
				P112_AT_PMT_CTGY_PURP = new Path(P112_AT_PMT_TP_INF, "CtgyPurp");
            }
            P112_AT_PMT_REQD_EXCTN_DT = new Path(P112_AT_PMT_INF, "ReqdExctnDt");
            Path dbtr = new Path(P112_AT_PMT_INF, "Dbtr");
            {
                P112_AT_DBTR_NM = new Path(dbtr, "Nm");
            }
            Path dbtrAcct = new Path(P112_AT_PMT_INF, "DbtrAcct");
            {
                Path id = new Path(dbtrAcct, "Id");
                {
                	P112_AT_DBTR_ACCT_IBAN = new Path(id, "IBAN");
                }
                
                P112_AT_DBTR_ACCT_CCY = new Path(dbtrAcct, "Ccy");
            }
            Path dbtrAgt = new Path(P112_AT_PMT_INF, "DbtrAgt"); 
            {
                Path finInstnId = new Path(dbtrAgt, "FinInstnId"); 
                {
                    P112_AT_DBTR_AGT_BIC = new Path(finInstnId, "BIC");
                }
                {
	                Path clrSysMmbId = new Path(finInstnId, "ClrSysMmbId");
	                {
	                	P112_AT_DBTR_AGT_CLR_SYS_MMB_ID_ID = new Path(clrSysMmbId, "Id");
	                	P112_AT_DBTR_AGT_CLR_SYS_MMB_ID_PRTRY = new Path(clrSysMmbId, "Prtry");
	                }	
                }
                Path nmAndAdr = new Path(finInstnId, "NmAndAdr"); 
                {
                    P112_AT_DBTR_AGT_NM = new Path(nmAndAdr, "Nm");
                }
            }
            Path cdtTrfTxInf = new Path(P112_AT_PMT_INF, "CdtTrfTxInf");
            {
                // The transaction-level PmtTpInf gets its own constant so handleTxPmtTpInf can
                // tell it apart from the batch-level one.
                Path txPmtTpInf = new Path(cdtTrfTxInf, "PmtTpInf");
                P112_AT_TX_PMT_TP_INF = txPmtTpInf;
                {
                    Path txSvcLvl = new Path(txPmtTpInf, "SvcLvl");
                    P112_AT_TX_SVC_LVL = new Path(txSvcLvl, "Cd");
                    P112_AT_TX_CTGY_PURP = new Path(txPmtTpInf, "CtgyPurp");
                }
                {
                    Path amt = new Path(cdtTrfTxInf, "Amt");
                    {
                        P112_AT_INSTD_AMT = new Path(amt, "InstdAmt");
                    }
                    {
                        Path eqvtAmt = new Path(amt, "EqvtAmt");
                        {
                            P112_AT_EQVT_AMT = new Path(eqvtAmt, "Amt");
                        }
                    }
                }
            }
        }
    }

	/**
	 * When true, addNamespace contributes the bundled XSD as the schema location.
	 */
	private boolean validateScheme;
	private Pain00100103Ticket p113Message;
	private Pain00100103PaymentInstruction p113Payment;
	private String namespace;
	protected boolean salary;
	private boolean bundesbank;
	/**
	 * Reset to null at every PmtInf, and endPmtInf compares them only when they are non-null.
	 */
	private Integer pmtNbOfTxs;
	/**
	 * A value of zero means no header count was read, and endDocument then skips the count check.
	 */
	private long hdrNbOfTxs;
	private BigDecimal hdrCtrlSum, pmtCtrlSum;
	
	public void setValidateScheme(boolean validateScheme) {
		this.validateScheme = validateScheme;
	}
	
	public boolean containsSalary() {
		return salary;
	}
	
	/**
	 * Set once the end of the document has been reached.
	 */
	private boolean success = false;

	public boolean isSuccess() {
	    return success;
    }

	public void setBundesbank(boolean bundesbank) {
		this.bundesbank = bundesbank;
	}
	
	public String getNamespace() {
		return namespace;
	}
	
	@Override
	protected String getNamespaceSchemaLocations() {
        StringBuilder sb = new StringBuilder();
		addNamespace(sb);
		return finishNamespaceSchemaLocations(sb);
	}
	
	protected void addNamespace(StringBuilder sb) {
		// When validateScheme is false nothing is appended, so finishNamespaceSchemaLocations
		// receives an empty builder.
		if (validateScheme)
			appendNamespaceSchemaLocation(sb, 
					"APC:STUZZA:payments:ISO:pain:001:001:02:austrian:002",
					"/de/garvovio/format/stuzza/pain00100102at02/ISO.pain.001.001.02.austrian.002a.xsd"
					);
	}

	public Pain00100103Ticket getMessage() {
		return p113Message;
	}
	
	@Override
	public Pain00100103Ticket getMessage(InputStream in) throws IOException, SAXException {
		// parse drives all the callbacks, and the result is whatever they built, which is null if
		// no MsgId element was reached.
		parse(in);
		return p113Message;
	}
	
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		// Resetting here lets the same handler parse several documents without carrying over the
		// salary flag or the header totals.
		this.success = false;
		this.salary = false;
		this.hdrNbOfTxs = 0;
		this.hdrCtrlSum = null;
	}
	
	@Callback("P112_AT_MSG_ID")
	public void setP113MsgId() {
		namespace = getPath().getUri();
		// Every later callback dereferences p113Message, so MsgId must be reached before any other
		// mapped element; GrpHdr precedes PmtInf in the document.
		p113Message = new Pain00100103Ticket();
		p113Message.messageIdentification = getString();
	}

	@Callback("P112_AT_CRE_DT_TM")
	public void setP113CreDtTm() throws SAXParseException {
		p113Message.creationDateTime = getDateTime();
	}
	
	@Callback("P112_AT_PMT_INF")
	public void startP112PmtInf(Attributes attributes) {
		pmtNbOfTxs = null;
		pmtCtrlSum = null;
		// Each PmtInf appends a fresh instruction, and all payment-level callbacks until the next
		// PmtInf write into it.
		p113Payment = new Pain00100103PaymentInstruction();
		p113Message.payments.add(p113Payment);
		// Resetting per batch means a transaction-level PmtTpInf is flagged only when its own
		// batch declared PmtTpInf.
		pmtTpInfSeen = false;
	}
	
	@Callback("P112_AT_PMT_INF_ID")
	public void setP112PmtInfId() {
		p113Payment.pmtInfId = getString();
	}
	
	private boolean pmtTpInfSeen = false;
	
	@Callback("P112_AT_PMT_TP_INF")
	public void handlePmtTpInf() {
		pmtTpInfSeen = true;
	}
	
	@Callback({"P112_AT_PMT_SVC_LVL", "P112_AT_TX_SVC_LVL"})
	public void handleServiceLevel() {
		// A null serviceLevel stays null because this block is skipped, an empty one takes the
		// first code, and a differing code makes it null: if it starts empty, "SEPA" then "SEPA"
		// stays "SEPA", but "SEPA" then "URGP" becomes null.
		if (p113Message.serviceLevel != null) {
			String serviceLevel = getString();
			if (p113Message.serviceLevel.length() == 0)
				p113Message.serviceLevel = serviceLevel;
			else if (!serviceLevel.equals(p113Message.serviceLevel)) 
				p113Message.serviceLevel = null;
		}
	}
	
	protected final static HashSet<String> salariesCodes;
	static {
		salariesCodes = new HashSet<String>(3);
		salariesCodes.add("BONU");
		salariesCodes.add("PENS");
		salariesCodes.add("SALA");
	}
	
	@Callback({"P112_AT_TX_CTGY_PURP", "P112_AT_PMT_CTGY_PURP"})
	public void handleCtgyPurp() {
		String ctgyPurp = getString();
		// Uses |= so that a single BONU, PENS or SALA code anywhere in the document keeps salary
		// true until the next startDocument.
		salary |= salariesCodes.contains(ctgyPurp);
	}
	
	@Callback("P112_AT_DBTR_ACCT_CCY")
    public void setDbtrAcctCcy() {
        p113Payment.debitorAccountCcy = getString();
    }
	
	@Callback("P112_AT_PMT_REQD_EXCTN_DT")
	public void setP113PmtReqdExtnDt() throws SAXException {
		p113Payment.reqdExctnDt = getDate();
	}
	
	@Callback("P112_AT_TX_PMT_TP_INF")
	public void handleTxPmtTpInf() throws SAXException {
		// Reported through error, so whether this stops parsing depends on the system property
		// checked in the error override.
		if (pmtTpInfSeen) {
			error(new MltplPmtTpInfException("Element 'PmtTpInf' already defined at batch level.", locator));
		}
	}
	
	@Callback("P112_AT_DBTR_NM")
	public void setP113PmtDbtrNm() {
		p113Payment.dbtrNm = getString();
	}
	
	@Callback("P112_AT_DBTR_ACCT_IBAN")
	public void setP113PmtDbtrIban() {
		p113Payment.dbtrAcct = getString();
		// Bit 0x1 of dbtrFlags records that an IBAN was given, and setP113PmtDbtrBic sets bit 0x10
		// for the BIC.
		p113Payment.dbtrFlags |= 1;
	}
	
	@Callback("P112_AT_DBTR_AGT_BIC")
	public void setP113PmtDbtrBic() {
		p113Payment.dbtrAgt = getString();
		p113Payment.dbtrFlags |= 0x10;
	}

	/**
	 * Uses the clearing system member id as debtor agent only if no BIC was given before.
	 */
	@Callback({"P112_AT_DBTR_AGT_CLR_SYS_MMB_ID_ID", "P112_AT_DBTR_AGT_CLR_SYS_MMB_ID_PRTRY"})
	public void setP113PmtDbtrAgt() {		
		// Because Id and Prtry both map here, the first value read wins. A BIC met later still
		// overwrites it, since setP113PmtDbtrBic assigns unconditionally.
		if (p113Payment.dbtrAgt == null) {
			p113Payment.dbtrAgt = getString();
		}
	}

	@Callback("P112_AT_DBTR_AGT_NM")
	public void setP113PmtDbtrAgtNm() {
		p113Payment.dbtrAgtNm = getString();
	}

	private String ccy;
	@Callback("P112_AT_INSTD_AMT")	
	public void startInstdAmtAT(Attributes attributes) throws SAXException {
		// Kept for setInstdAmt, which adds the amount under this currency whenever error returns
		// instead of throwing.
		ccy = attributes.getValue("Ccy");
		if (!"EUR".equals(ccy)) {
			error(new CcyException("Wrong Currency! Only 'EUR' allowed!", locator));
		}
	}

	@Callback("P112_AT_INSTD_AMT")
	public void setInstdAmt() throws SAXParseException {
		p113Payment.add(ccy, getDecimal()); 
	}
	
	private String eqvtCcy;
	@Callback("P112_AT_EQVT_AMT")
    public void startEqvtAmt(Attributes attributes) {
        eqvtCcy = attributes.getValue("Ccy");
    }

    @Callback("P112_AT_EQVT_AMT")
    public void setEqvtAmt() throws SAXParseException {
        // An EqvtAmt without a Ccy attribute is counted as EUR.
        if (eqvtCcy == null) {
        	eqvtCcy = "EUR";
        }
        p113Payment.add(eqvtCcy, getDecimal()); 
    }
    
    @Callback("P112_AT_HDR_NB_OF_TXS")
    public void setHdrNbOfTxs() throws SAXParseException {
    	hdrNbOfTxs = getLong();
    }
    
    @Callback("P112_AT_HDR_CTRL_SUM")
    public void setHdrCtrlSum() throws SAXParseException {
    	hdrCtrlSum = getDecimal();
    }
    
    @Callback("P112_AT_PMT_INF")
    public void endPmtInf() throws SAXException {
    	// Compares the declared batch count, when present, with the number of transactions added
    	// to this instruction.
    	if (pmtNbOfTxs != null && p113Payment.numberOfPayments != pmtNbOfTxs) {
    		error(new NbOfTxsException("Wrong number of payments (expected " + p113Payment.numberOfPayments + ")", locator));
    	}
    	if (pmtCtrlSum != null && pmtCtrlSum.compareTo(p113Payment.ctrlSum) != 0) {
    		error(new CtrlSumException("Wrong control sum (expected " + p113Payment.ctrlSum + ")", locator));
    	}
    }
    
    @Override
    public void endDocument() throws SAXException {
    	// Set before the checks, so it is already true when either header check below reports an
    	// error.
    	success = true;
    	// A zero header count skips this check. Otherwise, for example, NbOfTxs 3 with two parsed
    	// transactions raises NbOfTxsException naming 2.
    	if (p113Message.getTotalNumberOfPayments() != hdrNbOfTxs && hdrNbOfTxs != 0) {
    		error(new NbOfTxsException("Wrong number of payments (expected " + p113Message.getTotalNumberOfPayments() + ")", locator));
    	}
    	// compareTo ignores scale, so a header sum of 10.0 matches a computed 10.00.
    	if (hdrCtrlSum != null && hdrCtrlSum.compareTo(p113Message.getTotalAmount()) != 0) {
    		error(new CtrlSumException("Wrong control sum (expected " + p113Message.getTotalAmount() + ")", locator));
    	}
    }
    
    @Override
    public void error(SAXParseException e) throws SAXParseException {
    	// Only MltplPmtTpInfException is filtered: it is passed on only when the system property
    	// is false. Every other error always goes to the superclass.
    	boolean isPropertyTrue = SystemProperties.isCustomerCreditMultiplePaymentTypeInformation();
    	boolean isMltplPmtTpInfException = e instanceof MltplPmtTpInfException;
    	if (isMltplPmtTpInfException) {
    		if (!isPropertyTrue) {
    			super.error(e);
    		}
    	} else {
    		super.error(e);
    	}
    }

}
// CSON:

/*
 * Parses a Croatian credit-transfer initiation in either of two schema versions with SAX and turns
 * it into a CCTTicket that holds one single ticket per payment instruction. Static Path constants
 * describe where each element sits in both versions, and each @Callback method names the constants
 * it handles. The callbacks fill a shared Pain00100103Ticket and its current
 * Pain00100103PaymentInstruction. Counts and control sums are checked at the end of each PmtInf
 * block and again at the end of the document. endDocument then copies the collected data into the
 * ticket that getMessage(InputStream) returns, and a flag records whether any purpose code marks
 * salary payments.
 */
package de.garvovio.format.ticket;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.format.ptk2.DisplayMessage;
import de.garvovio.util.xml.SmartDefaultHandler;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.HashSet;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Erstellt aus einer kroatischen pain.001-Nachricht (pain.001.001.03 oder
 * pain.001.001.09) ein Ticket mit Einzeltickets.
 */
public class CRCCTDisplayMessageGenerator extends SmartDefaultHandler implements DisplayMessageGenerator
{
	public static final Path CR_P113_PURP;
	public static final Path CR_P113_INITG_NM;
	public static final Path CR_P113_INITG_ID;
	public static final Path CR_P113_DBTR_ACCT_CCY;
	public static final Path CR_P113_TX_SVC_LVL;
	public static final Path CR_P113_TX_CTGY_PURP;
	public static final Path CR_P113_MSG_ID;
	public static final Path CR_P113_CRE_DT_TM;
	public static final Path CR_P113_HDR_NB_OF_TXS;
	public static final Path CR_P113_HDR_CTRL_SUM;
	public static final Path CR_P113_PMT_INF;
	public static final Path CR_P113_PMT_INF_ID;
	public static final Path CR_P113_PMT_NB_OF_TXS;
	public static final Path CR_P113_PMT_CTRL_SUM;
	public static final Path CR_P113_PMT_REQD_EXCTN_DT;
	public static final Path CR_P113_PMT_SVC_LVL;
	public static final Path CR_P113_PMT_CTGY_PURP;
	public static final Path CR_P113_DBTR_NM;
	public static final Path CR_P113_DBTR_ACCT_IBAN;
	public static final Path CR_P113_DBTR_AGT_BIC;
	public static final Path CR_P113_DBTR_AGT_OTHR_ID;
	public static final Path CR_P113_INSTD_AMT;

	/**
	 * The same element positions for pain.001.001.09, which differs in the requested execution
	 * date (wrapped in Dt) and the agent element (BICFI instead of BIC).
	 */
	public static final Path CR_P119_PURP;
	public static final Path CR_P119_INITG_NM;
	public static final Path CR_P119_INITG_ID;
	public static final Path CR_P119_DBTR_ACCT_CCY;
	public static final Path CR_P119_TX_SVC_LVL;
	public static final Path CR_P119_TX_CTGY_PURP;
	public static final Path CR_P119_MSG_ID;
	public static final Path CR_P119_CRE_DT_TM;
	public static final Path CR_P119_HDR_NB_OF_TXS;
	public static final Path CR_P119_HDR_CTRL_SUM;
	public static final Path CR_P119_PMT_INF;
	public static final Path CR_P119_PMT_INF_ID;
	public static final Path CR_P119_PMT_NB_OF_TXS;
	public static final Path CR_P119_PMT_CTRL_SUM;
	public static final Path CR_P119_PMT_REQD_EXCTN_DT;
	public static final Path CR_P119_PMT_SVC_LVL;
	public static final Path CR_P119_PMT_CTGY_PURP;
	public static final Path CR_P119_DBTR_NM;
	public static final Path CR_P119_DBTR_ACCT_IBAN;
	public static final Path CR_P119_DBTR_AGT_BICFI;
	public static final Path CR_P119_DBTR_AGT_OTHR_ID;
	public static final Path CR_P119_INSTD_AMT;

	/**
	 * Codes that set the salary flag when any purpose or category-purpose element, at payment or
	 * transaction level, carries one of them.
	 */
	protected final static HashSet<String> salariesCodes;
	
	static
	{
		// pain.001.001.03
		Path document113 = new Path(null,"urn:iso:std:iso:20022:tech:xsd:scthr:pain.001.001.03","Document");
		Path cstmrCdtTrfInitn113 = new Path(document113,"CstmrCdtTrfInitn");
		Path grpHdr113 = new Path(cstmrCdtTrfInitn113,"GrpHdr");
		CR_P113_MSG_ID = new Path(grpHdr113,"MsgId");
		CR_P113_CRE_DT_TM = new Path(grpHdr113,"CreDtTm");
		CR_P113_HDR_NB_OF_TXS = new Path(grpHdr113,"NbOfTxs");
		CR_P113_HDR_CTRL_SUM = new Path(grpHdr113,"CtrlSum");
		Path initgPty113 = new Path(grpHdr113,"InitgPty");
		CR_P113_INITG_NM = new Path(initgPty113,"Nm");
		Path initgId113 = new Path(initgPty113,"Id");
		Path orgId113 = new Path(initgId113,"OrgId");
		Path othr113 = new Path(orgId113,"Othr");
		CR_P113_INITG_ID = new Path(othr113,"Id");
		CR_P113_PMT_INF = new Path(cstmrCdtTrfInitn113,"PmtInf");
		CR_P113_PMT_INF_ID = new Path(CR_P113_PMT_INF,"PmtInfId");
		CR_P113_PMT_NB_OF_TXS = new Path(CR_P113_PMT_INF,"NbOfTxs");
		CR_P113_PMT_CTRL_SUM = new Path(CR_P113_PMT_INF,"CtrlSum");
		Path pmtTpInf113 = new Path(CR_P113_PMT_INF,"PmtTpInf");
		Path svcLvl113 = new Path(pmtTpInf113,"SvcLvl");
		CR_P113_PMT_SVC_LVL = new Path(svcLvl113,"Cd");
		Path ctgyPurp113 = new Path(pmtTpInf113,"CtgyPurp");
		CR_P113_PMT_CTGY_PURP = new Path(ctgyPurp113,"Cd");
		// In the .03 layout ReqdExctnDt carries the date directly, so the path ends at that
		// element.
		CR_P113_PMT_REQD_EXCTN_DT = new Path(CR_P113_PMT_INF,"ReqdExctnDt");
		Path dbtr113 = new Path(CR_P113_PMT_INF,"Dbtr");
		CR_P113_DBTR_NM = new Path(dbtr113,"Nm");
		Path dbtrAcct113 = new Path(CR_P113_PMT_INF,"DbtrAcct");
		Path dbtrAcctId113 = new Path(dbtrAcct113,"Id");
		CR_P113_DBTR_ACCT_IBAN = new Path(dbtrAcctId113,"IBAN");
		// Ccy is a child of DbtrAcct itself, not of its Id, unlike the IBAN above.
		CR_P113_DBTR_ACCT_CCY = new Path(dbtrAcct113,"Ccy");
		Path dbtrAgt113 = new Path(CR_P113_PMT_INF,"DbtrAgt");
		Path finInstnId113 = new Path(dbtrAgt113,"FinInstnId");
		// BIC and Othr/Id are both under FinInstnId; the callbacks for the two paths decide which
		// one ends up as the debtor agent.
		CR_P113_DBTR_AGT_BIC = new Path(finInstnId113,"BIC");
		Path othr113Agt = new Path(finInstnId113,"Othr");
		CR_P113_DBTR_AGT_OTHR_ID = new Path(othr113Agt,"Id");
		Path cdtTrfTxInf113 = new Path(CR_P113_PMT_INF,"CdtTrfTxInf");
		Path txPmtTpInf113 = new Path(cdtTrfTxInf113,"PmtTpInf");
		Path txSvcLvl113 = new Path(txPmtTpInf113,"SvcLvl");
		CR_P113_TX_SVC_LVL = new Path(txSvcLvl113,"Cd");
		Path txCtgyPurp113 = new Path(txPmtTpInf113,"CtgyPurp");
		CR_P113_TX_CTGY_PURP = new Path(txCtgyPurp113,"Cd");
		Path amt113 = new Path(cdtTrfTxInf113,"Amt");
		CR_P113_INSTD_AMT = new Path(amt113,"InstdAmt");
		Path purp113 = new Path(cdtTrfTxInf113,"Purp");
		CR_P113_PURP = new Path(purp113,"Cd");
		// pain.001.001.09
		Path document119 = new Path(null,"urn:iso:std:iso:20022:tech:xsd:scthr:pain.001.001.09","Document");
		Path cstmrCdtTrfInitn119 = new Path(document119,"CstmrCdtTrfInitn");
		Path grpHdr119 = new Path(cstmrCdtTrfInitn119,"GrpHdr");
		CR_P119_MSG_ID = new Path(grpHdr119,"MsgId");
		CR_P119_CRE_DT_TM = new Path(grpHdr119,"CreDtTm");
		CR_P119_HDR_NB_OF_TXS = new Path(grpHdr119,"NbOfTxs");
		CR_P119_HDR_CTRL_SUM = new Path(grpHdr119,"CtrlSum");
		Path initgPty119 = new Path(grpHdr119,"InitgPty");
		CR_P119_INITG_NM = new Path(initgPty119,"Nm");
		Path initgId119 = new Path(initgPty119,"Id");
		Path orgId119 = new Path(initgId119,"OrgId");
		Path othr119 = new Path(orgId119,"Othr");
		CR_P119_INITG_ID = new Path(othr119,"Id");
		CR_P119_PMT_INF = new Path(cstmrCdtTrfInitn119,"PmtInf");
		CR_P119_PMT_INF_ID = new Path(CR_P119_PMT_INF,"PmtInfId");
		CR_P119_PMT_NB_OF_TXS = new Path(CR_P119_PMT_INF,"NbOfTxs");
		CR_P119_PMT_CTRL_SUM = new Path(CR_P119_PMT_INF,"CtrlSum");
		Path pmtTpInf119 = new Path(CR_P119_PMT_INF,"PmtTpInf");
		Path svcLvl119 = new Path(pmtTpInf119,"SvcLvl");
		CR_P119_PMT_SVC_LVL = new Path(svcLvl119,"Cd");
		Path ctgyPurp119 = new Path(pmtTpInf119,"CtgyPurp");
		CR_P119_PMT_CTGY_PURP = new Path(ctgyPurp119,"Cd");
		Path reqdExctnDt119 = new Path(CR_P119_PMT_INF,"ReqdExctnDt");
		// The .09 layout wraps the date in a Dt child, so this path goes one level deeper than its
		// .03 counterpart.
		CR_P119_PMT_REQD_EXCTN_DT = new Path(reqdExctnDt119,"Dt");
		Path dbtr119 = new Path(CR_P119_PMT_INF,"Dbtr");
		CR_P119_DBTR_NM = new Path(dbtr119,"Nm");
		Path dbtrAcct119 = new Path(CR_P119_PMT_INF,"DbtrAcct");
		Path dbtrAcctId119 = new Path(dbtrAcct119,"Id");
		CR_P119_DBTR_ACCT_IBAN = new Path(dbtrAcctId119,"IBAN");
		CR_P119_DBTR_ACCT_CCY = new Path(dbtrAcct119,"Ccy");
		Path dbtrAgt119 = new Path(CR_P119_PMT_INF,"DbtrAgt");
		Path finInstnId119 = new Path(dbtrAgt119,"FinInstnId");
		// Handled by the same callback as the .03 BIC path.
		CR_P119_DBTR_AGT_BICFI = new Path(finInstnId119,"BICFI");
		Path othr119Agt = new Path(finInstnId119,"Othr");
		CR_P119_DBTR_AGT_OTHR_ID = new Path(othr119Agt,"Id");
		Path cdtTrfTxInf119 = new Path(CR_P119_PMT_INF,"CdtTrfTxInf");
		Path txPmtTpInf119 = new Path(cdtTrfTxInf119,"PmtTpInf");
		Path txSvcLvl119 = new Path(txPmtTpInf119,"SvcLvl");
		CR_P119_TX_SVC_LVL = new Path(txSvcLvl119,"Cd");
		Path txCtgyPurp119 = new Path(txPmtTpInf119,"CtgyPurp");
		CR_P119_TX_CTGY_PURP = new Path(txCtgyPurp119,"Cd");
		Path amt119 = new Path(cdtTrfTxInf119,"Amt");
		CR_P119_INSTD_AMT = new Path(amt119,"InstdAmt");
		Path purp119 = new Path(cdtTrfTxInf119,"Purp");
		CR_P119_PURP = new Path(purp119,"Cd");
	
		salariesCodes = new HashSet<String>(3);
		salariesCodes.add("BONU");
		salariesCodes.add("PENS");
		salariesCodes.add("SALA");	
	}
	
	/**
	 * Chooses which .03 schema is registered for validation; the element paths are the same for
	 * both modes.
	 */
	public static enum P113MODE { HR2015, HR2019 }
	private P113MODE mode = P113MODE.HR2015;
	/**
	 * When false, the .09 schema is not registered in getNamespaceSchemaLocations.
	 */
	private boolean p119 = true; 
	
	/**
	 * Set to the raw message as soon as a MsgId is read, so getMessage() returns it in preference
	 * to ticket.
	 */
	protected DisplayMessage toReturn;
	private Pain00100103Ticket p113Message;
	private Pain00100103PaymentInstruction p113Payment;
	protected CCTTicket ticket;
	private CCTSingleTicket currentTicket;
	/**
	 * Nullable, so that the per-block count check in end113PmtInf runs only once a value has been
	 * read.
	 */
	private Integer pmtNbOfTxs;
	/**
	 * Zero turns off the header count check in endDocument, whether NbOfTxs was absent or really
	 * zero.
	 */
	private long hdrNbOfTxs;
	private BigDecimal hdrCtrlSum;
	private BigDecimal pmtCtrlSum;
	/**
	 * Only ever ORed to true while parsing; startDocument sets it back to false.
	 */
	protected boolean salary;
	private String namespace;
	/**
	 * Currency of the InstdAmt element being read, taken from its Ccy attribute.
	 */
	private String ccy;
	private boolean success = false;

	public boolean containsSalary()
	{
		return salary;
	}

	public boolean isSuccess()
	{
		return success;
	}

	public P113MODE getMode()
	{
		return mode;
	}

	public void setMode(P113MODE mode)
	{
		this.mode = mode;
	}

	public boolean isP119()
	{
		return p119;
	}

	public void setP119(boolean p119)
	{
		this.p119 = p119;
	}

	public DisplayMessage getMessage()
	{
		// Before any MsgId has been parsed this falls back to ticket, which stays null until
		// endDocument has built it.
		if(toReturn != null)
		{
			return toReturn;
		}
		return ticket;
	}
	
	public String getNamespace()
	{
		return namespace;
	}

	@Override
	protected String getNamespaceSchemaLocations()
	{
		StringBuilder sb = new StringBuilder();
		// Calling equals on the constant means a null mode registers no .03 schema instead of
		// throwing.
		if(P113MODE.HR2015.equals(mode))
		{
			appendNamespaceSchemaLocation(sb,"urn:iso:std:iso:20022:tech:xsd:scthr:pain.001.001.03","/de/garvovio/format/cr/sepa.hr.pain.001.001.03_07052015.xsd");			
		}
		else if(P113MODE.HR2019.equals(mode))
		{
			appendNamespaceSchemaLocation(sb,"urn:iso:std:iso:20022:tech:xsd:scthr:pain.001.001.03","/de/garvovio/format/cr/sepa.hr.pain.001.001.03.NOVA.xsd");			
		}
		// The .09 schema is added alongside the .03 one, so one handler can validate either
		// version.
		if(p119)
		{
			appendNamespaceSchemaLocation(sb,"urn:iso:std:iso:20022:tech:xsd:scthr:pain.001.001.09","/de/garvovio/format/cr/sepa.hr.pain.001.001.09_11_2023_2.xsd");
		}
		return finishNamespaceSchemaLocations(sb);
	}

	@Override
	public DisplayMessage getMessage(InputStream inputStream) throws IOException, SAXException
	{
        // parse drives all callbacks and endDocument; a failed check surfaces here as a
        // SAXParseException, and ticket is only built when endDocument gets past its checks.
        parse(inputStream);
        return this.ticket; 
	}
	
    @Override
    public void startDocument() throws SAXException 
    {
    	super.startDocument();
    	// Only these fields and the salary flag are reset per document; the others are overwritten
    	// by the callbacks as their elements are read.
    	success = false;
        currentTicket = null;
        salary = false;
        hdrNbOfTxs = 0;
        hdrCtrlSum = null;
    }
    
	@Callback({"CR_P113_MSG_ID","CR_P119_MSG_ID"})
	public void setP113MsgId()
	{
		namespace = getPath().getUri();
		// Every header and payment callback writes into p113Message, so MsgId, the first element
		// of GrpHdr, must be read before any of them.
		toReturn = p113Message = new Pain00100103Ticket();
		p113Message.messageIdentification = getString();
	}

	@Callback({"CR_P113_CRE_DT_TM","CR_P119_CRE_DT_TM"})
	public void setP113CreDtTm() throws SAXParseException
	{
		p113Message.creationDateTime = getDateTime();
	}
	
	@Callback({"CR_P113_PMT_INF_ID","CR_P119_PMT_INF_ID"})
	public void setP113PmtInfId()
	{
		// The payment-level callbacks write into p113Payment, so they rely on PmtInfId, the first
		// child of PmtInf, opening the instruction before them.
		p113Payment = new Pain00100103PaymentInstruction();
		p113Payment.pmtInfId = getString();
		p113Message.payments.add(p113Payment);
	}
	
	@Callback({"CR_P113_INITG_NM","CR_P119_INITG_NM"})
	public void setP113InitiatorName()
	{
		p113Message.initiatorName = getString();
	}

	@Callback({"CR_P113_INITG_ID","CR_P119_INITG_ID"})
	public void setP113InitiatorId()
	{
		p113Message.initiatorId = getString();
	}
	
	@Callback({"CR_P113_PMT_SVC_LVL","CR_P113_TX_SVC_LVL","CR_P119_PMT_SVC_LVL","CR_P119_TX_SVC_LVL"})
	public void handleServiceLevel()
	{
		// Null marks levels that already conflicted, and a zero-length value means none has been
		// recorded yet. For example, SEPA then SEPA keeps SEPA, but SEPA then URGP sets null, and
		// null is never replaced again.
		if(p113Message.serviceLevel != null)
		{
			String value = getString();
			if(p113Message.serviceLevel.length() == 0)
			{
				p113Message.serviceLevel = value;
			}
			else if(!value.equals(p113Message.serviceLevel))
			{
				p113Message.serviceLevel = null;
			}
		}
	}

	@Callback({"CR_P113_PMT_CTGY_PURP","CR_P113_PURP","CR_P113_TX_CTGY_PURP","CR_P119_PMT_CTGY_PURP","CR_P119_PURP","CR_P119_TX_CTGY_PURP"})
	public void handleCtgyPurp()
	{
		String value = getString();
		// The OR keeps the flag true once any element in the document has carried a salary code.
		salary |= salariesCodes.contains(value);
	}

	@Callback({"CR_P113_DBTR_ACCT_CCY","CR_P119_DBTR_ACCT_CCY"})
	public void setDbtrAcctCcy()
	{
		p113Payment.debitorAccountCcy = getString();
	}

	@Callback({"CR_P113_PMT_REQD_EXCTN_DT","CR_P119_PMT_REQD_EXCTN_DT"})
	public void setP113PmtReqdExtnDt() throws SAXException
	{
		p113Payment.reqdExctnDt = getDate();
	}

	@Callback({"CR_P113_DBTR_NM","CR_P119_DBTR_NM"})
	public void setP113PmtDbtrNm()
	{
		p113Payment.dbtrNm = getString();
	}

	@Callback({"CR_P113_DBTR_ACCT_IBAN","CR_P119_DBTR_ACCT_IBAN"})
	public void setP113PmtDbtrIban()
	{
		p113Payment.dbtrAcct = getString();
		// Bit 1 records that the debtor account was given as an IBAN.
		p113Payment.dbtrFlags |= 1;
	}

	@Callback({"CR_P113_DBTR_AGT_OTHR_ID","CR_P119_DBTR_AGT_OTHR_ID"})
	public void setP113PmtDbtrAgt()
	{
		// Othr/Id only fills an empty agent, while the BIC callback overwrites it. So with Othr
		// before BIC the BIC wins, and with BIC first the Othr value is ignored.
		if(p113Payment.dbtrAgt == null)
		{
			p113Payment.dbtrAgt = getString();
		}
	}

	@Callback({"CR_P113_DBTR_AGT_BIC","CR_P119_DBTR_AGT_BICFI"})
	public void setP113PmtDbtrBic()
	{
		p113Payment.dbtrAgt = getString();
		// Bit 0x10 records that the debtor agent was given as a BIC.
		p113Payment.dbtrFlags |= 0x10;
	}

	@Callback({"CR_P113_INSTD_AMT","CR_P119_INSTD_AMT"})
	public void startInstdAmt(Attributes attributes)
	{
	    // getValue returns null when the attribute is absent, so a Ccy from an earlier amount is
	    // never carried over. This start callback must run before the text callback below, which
	    // reads the value.
	    ccy = attributes.getValue("Ccy");
	}

	@Callback({"CR_P113_INSTD_AMT","CR_P119_INSTD_AMT"})
	public void setP113InstdAmt() throws SAXParseException
	{
	    if(ccy == null)
	    {
	        // Amounts without a Ccy attribute are booked as EUR.
	        ccy = "EUR";
	    }
		// The amount is handed to the instruction together with its currency; the count and sum
		// checked in end113PmtInf are those of the instruction.
		p113Payment.add(ccy, getDecimal());
	}

	@Callback({"CR_P113_PMT_NB_OF_TXS","CR_P119_PMT_NB_OF_TXS"})
	public void setPmtNbOfTxs() throws SAXParseException
	{
		pmtNbOfTxs = getInt();
	}

	@Callback({"CR_P113_PMT_CTRL_SUM","CR_P119_PMT_CTRL_SUM"})
	public void setPmtCtrlSum() throws SAXParseException
	{
		pmtCtrlSum = getDecimal();
	}
	
	@Callback({"CR_P113_HDR_NB_OF_TXS","CR_P119_HDR_NB_OF_TXS"})
	public void setHdrNbOfTxs() throws SAXParseException
	{
		hdrNbOfTxs = getLong();
	}

	@Callback({"CR_P113_HDR_CTRL_SUM","CR_P119_HDR_CTRL_SUM"})
	public void setHdrCtrlSum() throws SAXParseException
	{
		hdrCtrlSum = getDecimal();
	}
	
	@Callback({"CR_P113_PMT_INF","CR_P119_PMT_INF"})
	public void end113PmtInf() throws SAXParseException
	{
		if(pmtNbOfTxs != null)
		{
			// The exception text shows the count held by the instruction. A declared NbOfTxs of 3
			// with 2 transactions reports expected 2.
			if(p113Payment.numberOfPayments != pmtNbOfTxs.intValue())
			{
				throw new SAXParseException("Wrong number of payments (expected " + p113Payment.numberOfPayments + ")",locator);
			}
		}
		if(pmtCtrlSum != null)
		{
			// compareTo ignores scale, so a declared 150.5 matches a computed 150.50, which equals
			// would reject.
			if(pmtCtrlSum.compareTo(p113Payment.ctrlSum) != 0)
			{
				throw new SAXParseException("Wrong control sum (expected " + p113Payment.ctrlSum + ")",locator);	
			}
		}
	}

	@Override
	public void endDocument() throws SAXParseException
	{
		success = true;
		// A header NbOfTxs of 5 over instructions totalling 4 throws and reports expected 4.
		if(p113Message.getTotalNumberOfPayments() != hdrNbOfTxs && hdrNbOfTxs != 0)
		{
			throw new SAXParseException("Wrong number of payments (expected " + p113Message.getTotalNumberOfPayments() + ")",locator);
		}
		if(hdrCtrlSum != null)
		{
			if(hdrCtrlSum.compareTo(p113Message.getTotalAmount()) != 0)
			{
				throw new SAXParseException("Wrong control sum (expected " + p113Message.getTotalAmount() + ")",locator);	
			}
		}
		// The ticket is only built after both header checks have passed.
		ticket = new CCTTicket();
		ticket.initiatorName = p113Message.initiatorName;
		ticket.initiatorId = p113Message.initiatorId;
		ticket.creationDateTime = p113Message.getCreationDateTime();
		ticket.messageIdentification = p113Message.messageIdentification;
		ticket.serviceLevel = p113Message.serviceLevel;
		
		for(Pain00100103PaymentInstruction p: p113Message.payments)
		{
			// One single ticket per payment instruction, copied field by field in document order.
			currentTicket = new CCTSingleTicket();
			currentTicket.ctrlSum = p.ctrlSum;
			currentTicket.debitorAccount = p.dbtrAcct;
			currentTicket.debitorAccountCcy = p.debitorAccountCcy;
			currentTicket.debitorBIC = p.dbtrAgt;
			currentTicket.debitorName = p.dbtrNm;
			currentTicket.numberOfPayments = p.numberOfPayments;
			currentTicket.paymentInformationIdentification = p.pmtInfId;
			currentTicket.requestedExecutionDate = (YYMMDD)p.reqdExctnDt;
			ticket.singleTickets.add(currentTicket);
		}
		// The message is dropped after the copy; toReturn still refers to it for getMessage().
		p113Message = null;
	}

	protected CCTTicket mkTicket()
	{
		return new CCTTicket();
	}

	public String getModeAsString()
	{
		// A null mode reports HR2015, the default value of the mode field.
		if(mode != null)
		{
			return mode.name();
		}
		return P113MODE.HR2015.name();
	}
}

/*
 * Parses a pain.001.zzv.05 credit-transfer XML document into a flat list of XZVElement
 * transactions, each pointing at the XZVHeader of the payment block it came from. The static block
 * builds a tree of Path constants from the Document root down to each leaf of interest, and each
 * @Callback method names one or two of those constants; values are read through getString, getDate
 * or getDecimal. Parsing keeps state: a header is started when PmtInfId is handled and a
 * transaction when EndToEndId is handled, and every later callback writes into whichever of the
 * two is current. After parsing, getElements returns the accumulated list.
 */
package de.garvovio.banking.transfer;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.util.xml.SmartDefaultHandler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class XZVParser extends SmartDefaultHandler {

	/**
	 * Debtor-side data for one PmtInf block; every transaction of that block holds the same
	 * instance.
	 */
	public static class XZVHeader {
		public String originatorName;
		public String account;
		public String bankcode;
		public YYMMDD executionDate;
	}
	
	/**
	 * One credit transfer; header is a shared reference, so a change to it shows in every sibling
	 * transaction of the same block.
	 */
	public static class XZVElement {
		public XZVHeader header;
		public String recipient;
		public String street;
		public String postCode;
		public String town;
		public BigDecimal amount;
		public String currency;
		public String reference;
		public String purpose;
	}
	
	public static final Path P115_PMT_INF_ID;
	public static final Path P115_PMT_REQD_EXCTN_DT;
	public static final Path P115_DBTR_NM;
	public static final Path P115_DBTR_ACCT_IBAN;
	public static final Path P115_DBTR_ACCT_OTHR;
	public static final Path P115_DBTR_AGT_BICFI;
	public static final Path P115_END_TO_END_ID;
	public static final Path P115_CDTR_NM;
	public static final Path P115_CDTR_PSTLADR_STRTNM;
	public static final Path P115_CDTR_PSTLADR_PSTCD;
	public static final Path P115_CDTR_PSTLADR_TWNNM;
	public static final Path P115_INSTD_AMT;
	public static final Path P115_EQVT_AMT;
	public static final Path P115_USTRD;
	
	static {
		// Only the root carries the namespace, and every other path is built from its parent and a
		// local name, so each constant encodes the full element chain, e.g. P115_DBTR_NM is
		// Document/CstmrCdtTrfInitn/PmtInf/Dbtr/Nm.
		Path p115Document 		= new Path(null, "urn:iso:std:iso:20022:tech:xsd:pain.001.zzv.05", "Document");
		Path p115CstmrCdtTrfInitn 	= new Path(p115Document,		"CstmrCdtTrfInitn");
		Path p115PmtInf 		= new Path(p115CstmrCdtTrfInitn,	"PmtInf");
		
		P115_PMT_INF_ID						= new Path(p115PmtInf, 		"PmtInfId");
		P115_PMT_REQD_EXCTN_DT					= new Path(p115PmtInf,		"ReqdExctnDt");
		
		Path p115Dbtr						= new Path(p115PmtInf, 		"Dbtr");
		P115_DBTR_NM						= new Path(p115Dbtr,		"Nm");
		
		Path p115DbtrAcct					= new Path(p115PmtInf, 		"DbtrAcct");
		
		Path p115DbtrAcctId					= new Path(p115DbtrAcct, 	"Id");
		P115_DBTR_ACCT_IBAN					= new Path(p115DbtrAcctId, 	"IBAN");
		
		Path p115DbtrAcctIdOthr					= new Path(p115DbtrAcctId, 	"Othr");
		P115_DBTR_ACCT_OTHR					= new Path(p115DbtrAcctIdOthr, 	"Id");
		
		Path p115DbtrAgt					= new Path(p115PmtInf, 		"DbtrAgt");
		Path p115DbtrAgtFinInstnId				= new Path(p115DbtrAgt, 	"FinInstnId");
		P115_DBTR_AGT_BICFI					= new Path(p115DbtrAgtFinInstnId, 	"BICFI");
		
		Path p115CdtTrfTxInf					= new Path(p115PmtInf, 		"CdtTrfTxInf");
		
		Path p115PmtId						= new Path(p115CdtTrfTxInf, 	"PmtId");
		P115_END_TO_END_ID					= new Path(p115PmtId, 		"EndToEndId");
		
		Path p115Amt						= new Path(p115CdtTrfTxInf, 	"Amt");
		P115_INSTD_AMT						= new Path(p115Amt, 		"InstdAmt");
		
		Path p115EqvtAmt					= new Path(p115Amt, 		"EqvtAmt");
		// The equivalent amount sits one level deeper, under Amt/EqvtAmt/Amt, and is handled by
		// the same callbacks as InstdAmt.
		P115_EQVT_AMT						= new Path(p115EqvtAmt, 	"Amt");
		
		Path p115RmtInf						= new Path(p115CdtTrfTxInf, 	"RmtInf");
		P115_USTRD						= new Path(p115RmtInf, 		"Ustrd");
		
		Path p115Cdtr						= new Path(p115CdtTrfTxInf, 	"Cdtr");
		P115_CDTR_NM						= new Path(p115Cdtr, 		"Nm");
		
		Path p115CdtrPstlAdr					= new Path(p115Cdtr, 		"PstlAdr");
		P115_CDTR_PSTLADR_STRTNM				= new Path(p115CdtrPstlAdr,	"StrtNm");
		
		P115_CDTR_PSTLADR_PSTCD					= new Path(p115CdtrPstlAdr,	"PstCd");
		P115_CDTR_PSTLADR_TWNNM					= new Path(p115CdtrPstlAdr,	"TwnNm");
		
	}
	
	/**
	 * Transactions in document order; getElements returns this list itself.
	 */
	private ArrayList<XZVElement> elements = new ArrayList<XZVElement>();
	/**
	 * Header callbacks need currentHeader set and transaction callbacks need currentElement set;
	 * otherwise they throw NullPointerException.
	 */
	private XZVHeader currentHeader;
	private XZVElement currentElement;
	
	@Callback("P115_PMT_INF_ID")
	public void setP115PmtInfId() {
		// A new header per PmtInfId starts a new payment block, while transactions already added
		// keep the previous header.
		currentHeader = new XZVHeader();
	}
	
	@Callback("P115_PMT_REQD_EXCTN_DT")
	public void setP115PmtReqdExtnDt() throws SAXException {
		currentHeader.executionDate = getDate();
	}
	
	@Callback("P115_DBTR_NM")
	public void setP115PmtDbtrNm() {
		currentHeader.originatorName = getString();
	}
	
	@Callback("P115_DBTR_ACCT_IBAN")
	public void setP115PmtDbtrIban() {
		currentHeader.account = getString();
	}
	
	/**
	 * Writes the same field as the IBAN callback, so if both were present the one handled later
	 * wins.
	 */
	@Callback("P115_DBTR_ACCT_OTHR")
	public void setP115PmtDbtrAcctOthr() {
		currentHeader.account = getString();
	}
	
	@Callback("P115_DBTR_AGT_BICFI")
	public void setP115PmtDbtrBic() {
		currentHeader.bankcode = getString();
	}
	
	@Callback("P115_END_TO_END_ID")
	public void startP115EndtoEndId() {
		// EndToEndId opens the transaction: it is linked to the current header and added to the
		// list at once, so the fields handled afterwards fill an object already in the list.
		currentElement = new XZVElement();
		currentElement.header = currentHeader;
		currentElement.reference = getString();
		elements.add(currentElement);
	}
	
	@Callback("P115_CDTR_NM")
	public void startCdtrNm() {
		currentElement.recipient = getString();
	}
	
	@Callback("P115_CDTR_PSTLADR_STRTNM")
	public void startCdtrPstlAdrStrtNm() {
		currentElement.street = getString();
	}
	
	@Callback("P115_CDTR_PSTLADR_PSTCD")
	public void startCdtrPstlAdrPstCd() {
		currentElement.postCode = getString();
	}
	
	@Callback("P115_CDTR_PSTLADR_TWNNM")
	public void startCdtrPstlAdrTwnNm() {
		currentElement.town = getString();
	}
	
	/**
	 * This variant reads the Ccy attribute, and the no-argument variant below reads the amount
	 * text; since InstdAmt and EqvtAmt share both, whichever is handled later sets currency and
	 * amount.
	 */
	@Callback({"P115_INSTD_AMT", "P115_EQVT_AMT"})
	public void startInstdAmt(Attributes atts) {
		currentElement.currency = atts.getValue("Ccy");
	}
	
	@Callback({"P115_INSTD_AMT", "P115_EQVT_AMT"})
	public void setP115InstdAmt() throws SAXParseException {
		currentElement.amount = getDecimal();
	}
	
	@Callback("P115_USTRD")
	public void startInstdAmt() {
		currentElement.purpose = getString();
	}

	@Override
	protected String getNamespaceSchemaLocations() {
		// Pairs the namespace with the classpath location of its schema, in the
		// namespace-then-location form of schemaLocation.
		return "urn:iso:std:iso:20022:tech:xsd:pain.001.zzv.05 /de/garvovio/format/iso20022/pain.001.zzv.05.xsd";
	}

	public List<XZVElement> getElements() {
		return elements;
	}
	
}

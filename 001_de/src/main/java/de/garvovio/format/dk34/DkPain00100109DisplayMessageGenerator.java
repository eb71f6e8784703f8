/*
 * Validates a pain.001.001.09 XML stream during SAX parsing. Path callbacks capture group-header
 * and payment-information values, each with a copied locator. The values are compared with the
 * totals in p113Message and p113Payment: per payment block in endP119PmtInf and for the whole
 * document in endDocument. Charges-account entries are also collected per document into a set. The
 * dk38 and dk39 flags choose which schema location is declared.
 */
package de.garvovio.format.dk34;

import de.garvovio.format.ticket.OmniscientXmlDisplayMessageGenerator;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.ext.Locator2Impl;

public class DkPain00100109DisplayMessageGenerator extends OmniscientXmlDisplayMessageGenerator {
	/**
	 * These paths are built in the static block from paths in the parent class; the callbacks bind
	 * to them by name.
	 */
	public static final Path
		P119_CTRL_SUM,
		P119_NB_OF_TXS,
		P119_INITG_PTY,
		P119_PMT_INF,
		P119_PMT_NB_OF_TXS,
		P119_PMT_CTRL_SUM,
		P119_CHRGS_ACCT,
		P119_CHRGS_ACCT_IBAN,
		P119_CHRGS_ACCT_OTHR,
		P119_CHRGS_ACCT_CCY;

	/**
	 * Both flags are true by default, which selects the combined schema in
	 * getNamespaceSchemaLocations.
	 */
	private boolean dk38=true,dk39=true;
	private long nbOfTxs;
	/**
	 * Locators are stored as Locator2Impl copies so that a later error still points at the element
	 * where the value was read.
	 */
	private Locator nbOfTxsLocator;
	private BigDecimal ctrlSum;
	private Locator ctrlSumLocator;
	/**
	 * This is boxed so that startP113PmtInf can clear it to null for each payment block.
	 */
	private Long pmtNbOfTxs;
	private Locator pmtNbOfTxsLocator;
	private BigDecimal pmtCtrlSum;
	private Locator pmtCtrlSumLocator;
	private HashSet<ChrgsAcct> chrgsAccts;
	private ChrgsAcct chrgsAcct;

	/**
	 * check {@link #getChrgsAccts()}
	 */
	private FeeAccountCheck fee=FeeAccountCheck.ANY;

	public boolean isDk38() {
		return dk38;
	}

	public void setDk38(boolean dk38) {
		this.dk38=dk38;
	}

	public boolean isDk39() {
		return dk39;
	}

	public void setDk39(boolean dk39) {
		this.dk39=dk39;
	}

	public FeeAccountCheck getFee() {
		return fee;
	}

	public void setFee(FeeAccountCheck fee) {
		this.fee=fee;
	}

	public Set<ChrgsAcct> getChrgsAccts() {
		return chrgsAccts;
	}

	static {
		Path p=P119_MSG_ID.getParent();
		P119_NB_OF_TXS=new Path(p,"NbOfTxs");
		P119_CTRL_SUM=new Path(p,"CtrlSum");
		P119_INITG_PTY=P119_INITG_NM.getParent();
		P119_PMT_INF=P119_PMT_INF_ID.getParent();
		P119_PMT_NB_OF_TXS=new Path(P119_PMT_INF,"NbOfTxs");
		P119_PMT_CTRL_SUM=new Path(P119_PMT_INF,"CtrlSum");
		P119_CHRGS_ACCT=new Path(P119_PMT_INF,"ChrgsAcct");
		p=new Path(P119_CHRGS_ACCT,"Id");
		P119_CHRGS_ACCT_IBAN=new Path(p,"IBAN");
		p=new Path(p,"Othr");
		P119_CHRGS_ACCT_OTHR=new Path(p,"Id");
		P119_CHRGS_ACCT_CCY=new Path(P119_CHRGS_ACCT,"Ccy");
	}

	/**
	 * With NONE, startChrgsAcct rejects any charges account; with ANY, it lets them through.
	 */
	public static enum FeeAccountCheck {
		ANY,NONE,CHECK
	}


	public static class ChrgsAcct {
		/**
		 * These are negative markers for which identifier was read; a new entry keeps the default
		 * 0 until one of them is set.
		 */
		public static final byte ACCT_IBAN=-1,ACCT_OTHR=-2;

		public final String agt;
		/**
		 * These fields are mutable but take part in hashCode, so they must be final before the
		 * entry goes into chrgsAccts.
		 */
		public String acct,ccy;
		public byte type;

		ChrgsAcct(String agt) {
			this.agt=agt;
		}

		/**
		 * Combines the four fields with multiplier 31, with null counted as 0. For example, if all
		 * strings are null and type is -1, the result is 31^4 - 1 = 923520.
		 */
		@Override
		public int hashCode() {
			final int prime=31;
			int result=1;
			result=prime*result+((acct==null)?0:acct.hashCode());
			result=prime*result+((agt==null)?0:agt.hashCode());
			result=prime*result+((ccy==null)?0:ccy.hashCode());
			result=prime*result+type;
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if(this==obj)
				return true;
			if(obj==null)
				return false;
			if(getClass()!=obj.getClass())
				return false;
			ChrgsAcct other=(ChrgsAcct)obj;
			if(acct==null) {
				if(other.acct!=null)
					return false;
			} else if(!acct.equals(other.acct))
				return false;
			if(agt==null) {
				if(other.agt!=null)
					return false;
			} else if(!agt.equals(other.agt))
				return false;
			if(ccy==null) {
				if(other.ccy!=null)
					return false;
			} else if(!ccy.equals(other.ccy))
				return false;
			if(type!=other.type)
				return false;
			return true;
		}
	}


	@Override
	protected String getNamespaceSchemaLocations() {
		// dk38 with dk39 chooses GBIC_45, dk38 alone chooses GBIC_4, and dk39 alone chooses
		// GBIC_5. With neither flag set, nothing is appended before
		// finishNamespaceSchemaLocations.
		StringBuilder sb=new StringBuilder();
		if(dk38) {
			if(dk39) {
				appendNamespaceSchemaLocation(sb,"urn:iso:std:iso:20022:tech:xsd:pain.001.001.09","/de/garvovio/format/dk39/pain.001.001.09_AXZ_GBIC_45.xsd");
			} else {
				appendNamespaceSchemaLocation(sb,"urn:iso:std:iso:20022:tech:xsd:pain.001.001.09","/de/garvovio/format/dk38/pain.001.001.09_AXZ_GBIC_4.xsd");
			}
		} else if(dk39) {
			appendNamespaceSchemaLocation(sb,"urn:iso:std:iso:20022:tech:xsd:pain.001.001.09","/de/garvovio/format/dk39/pain.001.001.09_AXZ_GBIC_5.xsd");
		}
		return finishNamespaceSchemaLocations(sb);
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();

		// The control sum is cleared so that startP119InitgPty can tell whether CtrlSum appeared
		// in this document. Each document also gets a fresh charges-account set.
		ctrlSum=null;
		chrgsAccts=new HashSet<ChrgsAcct>();
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();

		// The group totals are compared once the whole stream is parsed. compareTo ignores scale,
		// so a CtrlSum of 10.0 matches a total of 10.00.
		if(nbOfTxs!=p113Message.getTotalNumberOfPayments())
			throw new SAXParseException("Number of transactions must be "+p113Message.getTotalNumberOfPayments(),nbOfTxsLocator);
		if(ctrlSum!=null && ctrlSum.compareTo(p113Message.getTotalAmount())!=0)
			throw new SAXParseException("Control sum must be "+p113Message.getTotalAmount(),ctrlSumLocator);
	}

	@Callback("P119_NB_OF_TXS")
	public void setP119NbOfTxs() throws SAXParseException {
		nbOfTxs=getLong();
		nbOfTxsLocator=new Locator2Impl(locator);
	}

	@Callback("P119_CTRL_SUM")
	public void setP119CtrlSum() throws SAXParseException {
		ctrlSum=getDecimal();
		ctrlSumLocator=new Locator2Impl(locator);
	}

	@Callback("P119_INITG_PTY")
	public void startP119InitgPty(Attributes atts) throws SAXParseException {
		// CtrlSum must already have been read when InitgPty starts. Otherwise the field is still
		// null from startDocument and parsing fails here.
		if(ctrlSum==null)
			throw new SAXParseException("Control sum must be used according to \"Data formats\" version 3.4 section 3.1.2",locator);
	}


	@Callback("P119_PMT_INF")
	public void startP113PmtInf(Attributes atts) {
		// Clearing these values keeps a previous block's figures from leaking into this block's
		// check in endP119PmtInf.
		pmtNbOfTxs=null;
		pmtCtrlSum=null;
	}

	@Callback("P119_PMT_NB_OF_TXS")
	public void setP11Pmt9NbOfTxs() throws SAXParseException {
		pmtNbOfTxs=getLong();
		pmtNbOfTxsLocator=new Locator2Impl(locator);
	}

	@Callback("P119_PMT_CTRL_SUM")
	public void setP119PmtCtrlSum() throws SAXParseException {
		pmtCtrlSum=getDecimal();
		pmtCtrlSumLocator=new Locator2Impl(locator);
	}


	@Callback("P119_CHRGS_ACCT")
	public void startChrgsAcct(Attributes atts) throws SAXParseException {
		// The entry is tied to the current payment's debtor agent, and the IBAN, Othr and Ccy
		// callbacks then fill in the rest.
		if(fee==FeeAccountCheck.NONE)
			throw new SAXParseException("Charges accounts prohibited by configuration",locator);

		chrgsAcct=new ChrgsAcct(p113Payment.dbtrAgt);
	}

	@Callback("P119_CHRGS_ACCT_IBAN")
	public void setChrgsAcctIban() {
		chrgsAcct.type=ChrgsAcct.ACCT_IBAN;
		chrgsAcct.acct=getString();
	}

	@Callback("P119_CHRGS_ACCT_OTHR")
	public void setChrgsAcctOthr() {
		chrgsAcct.type=ChrgsAcct.ACCT_OTHR;
		chrgsAcct.acct=getString();
	}

	@Callback("P119_CHRGS_ACCT_CCY")
	public void setChrgsAcctCcy() {
		chrgsAcct.ccy=getString();
	}

	@Callback("P119_CHRGS_ACCT")
	public void endChrgsAcct() throws SAXParseException {
		// Adding here assumes the IBAN, Othr and Ccy callbacks have already filled the entry,
		// because the set hashes on those fields. Entries that are equal in all four fields
		// collapse into one.
		chrgsAccts.add(chrgsAcct);
	}

	@Callback("P119_PMT_INF")
	public void endP119PmtInf() throws SAXParseException {
		// The block's NbOfTxs must equal the number of payments, and its CtrlSum must equal the
		// block sum under compareTo, so 5.00 matches 5.
		if(pmtNbOfTxs.longValue()!=p113Payment.getNumberOfPayments())
			throw new SAXParseException("Number of transactions must be "+p113Payment.getNumberOfPayments(),pmtNbOfTxsLocator);
		if(pmtCtrlSum.compareTo(p113Payment.getCtrlSum())!=0) {
			throw new SAXParseException("Control sum must be "+p113Payment.getCtrlSum(),pmtCtrlSumLocator);
		}
	}
}

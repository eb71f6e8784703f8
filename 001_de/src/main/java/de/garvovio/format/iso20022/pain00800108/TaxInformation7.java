package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Tax details for one payment. Each child element fills one field; only Rcrd may repeat and is
 * kept as a list.
 */
public class TaxInformation7 extends BaseElement {

	private static final long	serialVersionUID	= 1L;


	private TaxParty1 cdtr;

	/**
	 * 
	 * @return	Party to which the tax is owed.
	 */
	public TaxParty1 getCdtr() {
		return cdtr;
	}

	/**
	 * 
	 * @param cdtr	Party to which the tax is owed.
	 * @see #getCdtr()
	 */
	public void setCdtr(TaxParty1 cdtr) {
		this.cdtr = cdtr;
	}

	private TaxParty2 dbtr;

	/**
	 * 
	 * @return	Party that owes the tax.
	 */
	public TaxParty2 getDbtr() {
		return dbtr;
	}

	/**
	 * 
	 * @param dbtr	Party that owes the tax.
	 * @see #getDbtr()
	 */
	public void setDbtr(TaxParty2 dbtr) {
		this.dbtr = dbtr;
	}

	private TaxParty2 ultmtDbtr;

	/**
	 * 
	 * @return	Ultimate party that owes the tax.
	 */
	public TaxParty2 getUltmtDbtr() {
		return ultmtDbtr;
	}

	/**
	 * 
	 * @param ultmtDbtr	Ultimate party that owes the tax.
	 * @see #getUltmtDbtr()
	 */
	public void setUltmtDbtr(TaxParty2 ultmtDbtr) {
		this.ultmtDbtr = ultmtDbtr;
	}

	private Max35Text admstnZone;

	/**
	 * 
	 * @return	Tax authority division to which the tax payment is related.
	 */
	public Max35Text getAdmstnZone() {
		return admstnZone;
	}

	/**
	 * 
	 * @param admstnZone	Tax authority division to which the tax payment is related.
	 * @see #getAdmstnZone()
	 */
	public void setAdmstnZone(Max35Text admstnZone) {
		this.admstnZone = admstnZone;
	}

	private Max140Text refNb;

	/**
	 * 
	 * @return	Reference information provided by the tax paying agent to the tax collection agency.
	 */
	public Max140Text getRefNb() {
		return refNb;
	}

	/**
	 * 
	 * @param refNb	Reference information provided by the tax paying agent to the tax collection agency.
	 * @see #getRefNb()
	 */
	public void setRefNb(Max140Text refNb) {
		this.refNb = refNb;
	}

	private Max35Text mtd;

	/**
	 * 
	 * @return	Method used to indicate the tax payment.
	 */
	public Max35Text getMtd() {
		return mtd;
	}

	/**
	 * 
	 * @param mtd	Method used to indicate the tax payment.
	 * @see #getMtd()
	 */
	public void setMtd(Max35Text mtd) {
		this.mtd = mtd;
	}

	private ActiveOrHistoricCurrencyAndAmount ttlTaxblBaseAmt;

	/**
	 * 
	 * @return	Total amount of money on which the tax is based.
	 */
	public ActiveOrHistoricCurrencyAndAmount getTtlTaxblBaseAmt() {
		return ttlTaxblBaseAmt;
	}

	/**
	 * 
	 * @param ttlTaxblBaseAmt	Total amount of money on which the tax is based.
	 * @see #getTtlTaxblBaseAmt()
	 */
	public void setTtlTaxblBaseAmt(ActiveOrHistoricCurrencyAndAmount ttlTaxblBaseAmt) {
		this.ttlTaxblBaseAmt = ttlTaxblBaseAmt;
	}

	private ActiveOrHistoricCurrencyAndAmount ttlTaxAmt;

	/**
	 * 
	 * @return	Total amount of tax.
	 */
	public ActiveOrHistoricCurrencyAndAmount getTtlTaxAmt() {
		return ttlTaxAmt;
	}

	/**
	 * 
	 * @param ttlTaxAmt	Total amount of tax.
	 * @see #getTtlTaxAmt()
	 */
	public void setTtlTaxAmt(ActiveOrHistoricCurrencyAndAmount ttlTaxAmt) {
		this.ttlTaxAmt = ttlTaxAmt;
	}

	private ISODate dt;

	/**
	 * 
	 * @return	Date by which the tax authority requires the payment to be made.
	 */
	public ISODate getDt() {
		return dt;
	}

	/**
	 * 
	 * @param dt	Date by which the tax authority requires the payment to be made.
	 * @see #getDt()
	 */
	public void setDt(ISODate dt) {
		this.dt = dt;
	}

	private Number seqNb;

	/**
	 * 
	 * @return	Sequence number of the tax report.
	 */
	public Number getSeqNb() {
		return seqNb;
	}

	/**
	 * 
	 * @param seqNb	Sequence number of the tax report.
	 * @see #getSeqNb()
	 */
	public void setSeqNb(Number seqNb) {
		this.seqNb = seqNb;
	}

	private List<TaxRecord2> rcrds;

	/**
	 * 
	 * @return	Result yielded from performing a calculation or other operation on the source data when filling in a tax form.
	 */
	public List<TaxRecord2> getRcrds() {
		// Returns the live list, not a copy, so adding to it changes what printValue writes. There
		// is no setter; the list created in the constructor is the only one.
		return rcrds;
	}



	public TaxInformation7() {
		// Starts empty rather than null, so getRcrds() and printValue can use the list with no
		// null check.
		rcrds = new ArrayList<TaxRecord2>(0);
	}


	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Only children in the parent's namespace are matched. Any other name or namespace falls
		// through to the null at the end.
		if (parser.isParentUri(uri)) {
			// The second argument in the later checks is the child's position: 0 for Cdtr up to 10
			// for Rcrd, in the same order as printValue. Inserting a child means renumbering every
			// child after it.
			if ("Cdtr".equals(localName) && parser.allowChild(0)) {
				// If a single-valued element is accepted again, the field is overwritten and only
				// the last one is kept.
				return cdtr=new TaxParty1();
			}
			if ("Dbtr".equals(localName) && parser.allowChild(-1,1)) {
				return dbtr=new TaxParty2();
			}
			if ("UltmtDbtr".equals(localName) && parser.allowChild(-1,2)) {
				return ultmtDbtr=new TaxParty2();
			}
			if ("AdmstnZone".equals(localName) && parser.allowChild(-1,3)) {
				return admstnZone=new Max35Text();
			}
			if ("RefNb".equals(localName) && parser.allowChild(-1,4)) {
				return refNb=new Max140Text();
			}
			if ("Mtd".equals(localName) && parser.allowChild(-1,5)) {
				return mtd=new Max35Text();
			}
			if ("TtlTaxblBaseAmt".equals(localName) && parser.allowChild(-1,6)) {
				return ttlTaxblBaseAmt=new ActiveOrHistoricCurrencyAndAmount();
			}
			if ("TtlTaxAmt".equals(localName) && parser.allowChild(-1,7)) {
				return ttlTaxAmt=new ActiveOrHistoricCurrencyAndAmount();
			}
			if ("Dt".equals(localName) && parser.allowChild(-1,8)) {
				return dt=new ISODate();
			}
			if ("SeqNb".equals(localName) && parser.allowChild(-1,9)) {
				return seqNb=new Number();
			}
			// Rcrd uses allowOrIsChild and appends, so every record is kept in document order
			// instead of replacing the last.
			if ("Rcrd".equals(localName) && parser.allowOrIsChild(-1,10)) {
				TaxRecord2 rcrdsItem=new TaxRecord2();
				rcrds.add(rcrdsItem);
				return rcrdsItem;
			}
		}
		// No child object is created for an unmatched element.
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Cdtr", cdtr);
		writer.writeNamespacedElement(null, "Dbtr", dbtr);
		writer.writeNamespacedElement(null, "UltmtDbtr", ultmtDbtr);
		writer.writeNamespacedElement(null, "AdmstnZone", admstnZone);
		writer.writeNamespacedElement(null, "RefNb", refNb);
		writer.writeNamespacedElement(null, "Mtd", mtd);
		writer.writeNamespacedElement(null, "TtlTaxblBaseAmt", ttlTaxblBaseAmt);
		writer.writeNamespacedElement(null, "TtlTaxAmt", ttlTaxAmt);
		writer.writeNamespacedElement(null, "Dt", dt);
		writer.writeNamespacedElement(null, "SeqNb", seqNb);
		writer.writeElements(null, "Rcrd", rcrds);
	}

}

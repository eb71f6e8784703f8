package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Tax details: creditor and debtor tax parties, amounts, date and tax records.
 * <rm:TaxInfo>....</rm:TaxInfo>
 */
public class TaxInformation3 extends BaseElement {
	
	private static final long serialVersionUID = 1L;
	private TaxParty1 cdtr;
	private TaxParty2 dbtr;
	private Max35Text admstnZn;
	private Max140Text refNb;
	private Max35Text mtd;
	private ActiveOrHistoricCurrencyAndAmount ttlTaxblBaseAmt;
	private ActiveOrHistoricCurrencyAndAmount ttlTaxAmt;
	private ISODate dt;
	private Number seqNb;

	public TaxParty1 getCdtr() {
		return cdtr;
	}
	
	public void setCdtr(TaxParty1 cdtr) {
		this.cdtr = cdtr;
	}
	
	public TaxParty2 getDbtr() {
		return dbtr;
	}
	
	public void setDbtr(TaxParty2 dbtr) {
		this.dbtr = dbtr;
	}
	
	public Max35Text getAdmstnZn() {
		return admstnZn;
	}
	
	public void setAdmstnZn(Max35Text admstnZn) {
		this.admstnZn = admstnZn;
	}
	
	public Max140Text getRefNb() {
		return refNb;
	}
	
	public void setRefNb(Max140Text refNb) {
		this.refNb = refNb;
	}
	
	public Max35Text getMtd() {
		return mtd;
	}
	
	public void setMtd(Max35Text mtd) {
		this.mtd = mtd;
	}
	
	public ActiveOrHistoricCurrencyAndAmount getTtlTaxblBaseAmt() {
		return ttlTaxblBaseAmt;
	}

	public void setTtlTaxblBaseAmt(ActiveOrHistoricCurrencyAndAmount ttlTaxblBaseAmt) {
		this.ttlTaxblBaseAmt = ttlTaxblBaseAmt;
	}

	public ActiveOrHistoricCurrencyAndAmount getTtlTaxAmt() {
		return ttlTaxAmt;
	}

	public void setTtlTaxAmt(ActiveOrHistoricCurrencyAndAmount ttlTaxAmt) {
		this.ttlTaxAmt = ttlTaxAmt;
	}

	public ISODate getDt() {
		return dt;
	}
	
	public void setDt(ISODate dt) {
		this.dt = dt;
	}
	
	public Number getSeqNb() {
		return seqNb;
	}
	
	public void setSeqNb(Number seqNb) {
		this.seqNb = seqNb;
	}
	
	/**
	 * Returned as a live list with no setter. Records are added through the returned list or by
	 * parsing.
	 */
	private List<TaxRecord1> rcrds = new ArrayList<>(0);

	public List<TaxRecord1> getRcrds() {
		return rcrds;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String elementName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Cdtr is the first child. The single children after it take positions 1 to 8, in the
			// same order printValue writes them.
			if ("Cdtr".equals(elementName) && parser.allowChild(0)) {
				return cdtr = new TaxParty1();
			}
			if ("Dbtr".equals(elementName) && parser.allowChild(-1, 1)) {
				return dbtr = new TaxParty2();
			}
			if ("AdmstnZn".equals(elementName) && parser.allowChild(-1, 2)) {
				return admstnZn = new Max35Text();
			}
			if ("RefNb".equals(elementName) && parser.allowChild(-1, 3)) {
				return refNb = new Max140Text();
			}
			if ("Mtd".equals(elementName) && parser.allowChild(-1, 4)) {
				return mtd = new Max35Text();
			}
			if ("TtlTaxblBaseAmt".equals(elementName) && parser.allowChild(-1, 5)) {
				return ttlTaxblBaseAmt = new ActiveOrHistoricCurrencyAndAmount();
			}
			if ("TtlTaxAmt".equals(elementName) && parser.allowChild(-1, 6)) {
				return ttlTaxAmt = new ActiveOrHistoricCurrencyAndAmount();
			}
			if ("Dt".equals(elementName) && parser.allowChild(-1, 7)) {
				return dt = new ISODate();
			}
			if ("SeqNb".equals(elementName) && parser.allowChild(-1, 8)) {
				return seqNb = new Number();
			}
			// Rcrd comes last, at position 9, and may repeat. Each occurrence appends a new
			// TaxRecord1 instead of replacing one.
			if ("Rcrd".equals(elementName) && parser.allowOrIsChild(-1, 9)) {
				TaxRecord1 result = new TaxRecord1(); rcrds.add(result);
				return result;
			}
		}
		// An element from another namespace, or with a name not listed above, gets no child object
		// here.
		return null;
	}

	@Override
	protected void printValue(XmlWriter xml) {
		// This order must stay in line with positions 0 to 9 in createChild. A child moved in one
		// place but not the other is written out of sequence.
		xml.writeNamespacedElement(null, "Cdtr", cdtr);
		xml.writeNamespacedElement(null, "Dbtr", dbtr);
		xml.writeNamespacedElement(null, "AdmstnZn", admstnZn);
		xml.writeNamespacedElement(null, "RefNb", refNb);
		xml.writeNamespacedElement(null, "Mtd", mtd);
		xml.writeNamespacedElement(null, "TtlTaxblBaseAmt", ttlTaxblBaseAmt);
		xml.writeNamespacedElement(null, "TtlTaxAmt", ttlTaxAmt);
		xml.writeNamespacedElement(null, "Dt", dt);
		xml.writeNamespacedElement(null, "SeqNb", seqNb);
		xml.writeElements(null, "Rcrd", rcrds);
	}

}

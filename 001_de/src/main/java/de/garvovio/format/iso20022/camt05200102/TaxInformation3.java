/*
 * Groups the data of one tax remittance: a creditor and a debtor party, an administration zone, a
 * reference number, a method, two totals, a date, a sequence number and a list of tax records.
 * Parsing and writing mirror each other. createChild maps each child name to a field, or appends
 * to rcrds, and checks each against a fixed position from 0 to 9. printValue emits the same names
 * in that same position order. Nested objects such as TaxParty1, TaxParty2 and TaxRecord1 are
 * filled through their own createChild once returned.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;

import org.xml.sax.SAXException;

public class TaxInformation3 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private TaxParty1	cdtr;
	private TaxParty2	dbtr;
	private Max35Text	admstnZn;
	private Max140Text	refNb;
	private Max35Text	mtd;
	private ActiveOrHistoricCurrencyAndAmount	ttlTaxblBaseAmt;
	private ActiveOrHistoricCurrencyAndAmount	ttlTaxAmt;
	private ISODate	dt;
	private Number	seqNb;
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
	 * The getter hands out this live list, so changes made through it appear in printValue output.
	 * Rcrd entries are appended in document order.
	 */
	private java.util.List<TaxRecord1> rcrds = new ArrayList<TaxRecord1>(0);
	public java.util.List<TaxRecord1> getRcrds() {
		return rcrds;
	}

	
	
	@Override
	protected BaseElement createChild(ElementParser p, String parentUri,
			String localName, String qName)
	throws SAXException {
		if(p.isParentUri(parentUri)) {
			// The position numbers run from 0 for Cdtr to 9 for Rcrd, in the same order as the
			// writes in printValue. Only Rcrd goes through allowOrIsChild, and it adds to the list
			// instead of replacing a field.
			if("Cdtr".equals(localName) && p.allowChild(0))
				return cdtr = new TaxParty1();
			else if("Dbtr".equals(localName) && p.allowChild(-1, 1))
				return dbtr = new TaxParty2();
			else if("AdmstnZn".equals(localName) && p.allowChild(-1, 2))
				return admstnZn = new Max35Text();
			else if("RefNb".equals(localName) && p.allowChild(-1, 3))
				return refNb = new Max140Text();
			else if("Mtd".equals(localName) && p.allowChild(-1, 4))
				return mtd = new Max35Text();
			else if("TtlTaxblBaseAmt".equals(localName) && p.allowChild(-1, 5))
				return ttlTaxblBaseAmt = new ActiveOrHistoricCurrencyAndAmount();
			else if("TtlTaxAmt".equals(localName) && p.allowChild(-1, 6))
				return ttlTaxAmt = new ActiveOrHistoricCurrencyAndAmount();
			else if("Dt".equals(localName) && p.allowChild(-1, 7))
				return dt = new ISODate();
			else if("SeqNb".equals(localName) && p.allowChild(-1, 8))
				return seqNb = new Number();
			else if("Rcrd".equals(localName) && p.allowOrIsChild(-1, 9))
				{TaxRecord1 entry=new TaxRecord1(); rcrds.add(entry); return entry;}
		}
		// Reached for unrecognised names, for children outside this element's namespace, and when
		// the parser's position check fails.
		return null;
	}
	@Override
	protected void printValue(XmlWriter w) {
		// Reordering these lines would make output differ from the positions enforced in
		// createChild. Keep both lists in step when adding a field.
		w.writeNamespacedElement(null, "Cdtr", cdtr);
		w.writeNamespacedElement(null, "Dbtr", dbtr);
		w.writeNamespacedElement(null, "AdmstnZn", admstnZn);
		w.writeNamespacedElement(null, "RefNb", refNb);
		w.writeNamespacedElement(null, "Mtd", mtd);
		w.writeNamespacedElement(null, "TtlTaxblBaseAmt", ttlTaxblBaseAmt);
		w.writeNamespacedElement(null, "TtlTaxAmt", ttlTaxAmt);
		w.writeNamespacedElement(null, "Dt", dt);
		w.writeNamespacedElement(null, "SeqNb", seqNb);
		// Rcrd is written last, through writeElements, because it is the list member.
		w.writeElements(null, "Rcrd", rcrds);
	}

}

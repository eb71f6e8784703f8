/*
 * Models an element with ten single-valued children and a repeatable Rcrd list, filled while an
 * ElementParser walks the input. Each start tag reaches createChild, which matches the local name
 * and asks the parser whether the tag is allowed at that position. It then creates a fresh child
 * object, stores it, and returns it so the parser can fill it. printValue writes the fields back
 * in the same fixed order, followed by one Rcrd element for each entry in the list. Only Rcrd may
 * occur many times; the other tags map to one field each.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxInformation7 extends BaseElement {
	private static final long serialVersionUID = 1;
	private TaxParty1 cdtr;
	private TaxParty2 dbtr;
	private TaxParty2 ultmtDbtr;
	private Max35Text admstnZone;
	private Max140Text refNb;
	private Max35Text mtd;
	private ActiveOrHistoricCurrencyAndAmount ttlTaxblBaseAmt;
	private ActiveOrHistoricCurrencyAndAmount ttlTaxAmt;
	private ISODate dt;
	private Number seqNb;
	public TaxParty1 getCdtr() {return cdtr;}
	public void setCdtr(TaxParty1 cdtr) {this.cdtr = cdtr;}
	public TaxParty2 getDbtr() {return dbtr;}
	public void setDbtr(TaxParty2 dbtr) {this.dbtr = dbtr;}
	public TaxParty2 getUltmtDbtr() {return ultmtDbtr;}
	public void setUltmtDbtr(TaxParty2 ultmtDbtr) {this.ultmtDbtr = ultmtDbtr;}
	public Max35Text getAdmstnZone() {return admstnZone;}
	public void setAdmstnZone(Max35Text admstnZone) {this.admstnZone = admstnZone;}
	public Max140Text getRefNb() {return refNb;}
	public void setRefNb(Max140Text refNb) {this.refNb = refNb;}
	public Max35Text getMtd() {return mtd;}
	public void setMtd(Max35Text mtd) {this.mtd = mtd;}
	public ActiveOrHistoricCurrencyAndAmount getTtlTaxblBaseAmt() {return ttlTaxblBaseAmt;}
	public void setTtlTaxblBaseAmt(ActiveOrHistoricCurrencyAndAmount ttlTaxblBaseAmt) {this.ttlTaxblBaseAmt = ttlTaxblBaseAmt;}
	public ActiveOrHistoricCurrencyAndAmount getTtlTaxAmt() {return ttlTaxAmt;}
	public void setTtlTaxAmt(ActiveOrHistoricCurrencyAndAmount ttlTaxAmt) {this.ttlTaxAmt = ttlTaxAmt;
	}
	public ISODate getDt() {return dt;}
	public void setDt(ISODate dt) {this.dt = dt;}
	public Number getSeqNb() {return seqNb;}
	public void setSeqNb(Number seqNb) {this.seqNb = seqNb;}
		
	/**
	 * Starts empty with capacity 0. getRcrds returns this list object directly, so callers add or
	 * remove records on it; there is no setter.
	 */
	private java.util.List<TaxRecord2> rcrds= new java.util.ArrayList<TaxRecord2>(0);
	public java.util.List<TaxRecord2> getRcrds() {
		return this.rcrds;
	}
		
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException{
		// A tag outside the parent's namespace, or one whose name or position is rejected, falls
		// through to return null, so no child is created here.
		if(parser.isParentUri(namespaceUri)){
			if("Cdtr".equals(localName) && parser.allowChild(0))
				return cdtr=new TaxParty1();
			// From Dbtr on, the second allowChild argument is the child's position in the written
			// order. It runs from 1 for Dbtr up to 9 for SeqNb, with Cdtr at 0 using the
			// one-argument form.
			if("Dbtr".equals(localName) && parser.allowChild(-1, 1))
				return dbtr=new TaxParty2();
			if("UltmtDbtr".equals(localName) && parser.allowChild(-1, 2))
				return ultmtDbtr=new TaxParty2();
			if("AdmstnZone".equals(localName) && parser.allowChild(-1, 3))
				return admstnZone=new Max35Text();
			if("RefNb".equals(localName) && parser.allowChild(-1, 4))
				return refNb=new Max140Text();
			if("Mtd".equals(localName) && parser.allowChild(-1, 5))
				return mtd=new Max35Text();
			if("TtlTaxblBaseAmt".equals(localName) && parser.allowChild(-1, 6))
				return ttlTaxblBaseAmt=new ActiveOrHistoricCurrencyAndAmount();
			if("TtlTaxAmt".equals(localName) && parser.allowChild(-1, 7))
				return ttlTaxAmt=new ActiveOrHistoricCurrencyAndAmount();
			if("Dt".equals(localName) && parser.allowChild(-1, 8))
				return dt=new ISODate();
			if("SeqNb".equals(localName) && parser.allowChild(-1, 9))
				return seqNb=new Number();
			// Rcrd calls allowOrIsChild at position 10 instead of allowChild. Each occurrence
			// appends a new TaxRecord2 rather than overwriting a field, so three Rcrd tags yield a
			// list of three records in document order.
			if("Rcrd".equals(localName) && parser.allowOrIsChild(-1,10)){
				TaxRecord2 temp =new TaxRecord2();
				rcrds.add(temp);
				return temp;
			}
		}
		return null;
	}
		
	@Override
	protected void printValue(XmlWriter xml){
		// The write order must match the positions checked in createChild, so that output parsed
		// back through this class passes the same position checks.
		xml.writeNamespacedElement(null, "Cdtr", cdtr);
		xml.writeNamespacedElement(null, "Dbtr", dbtr);
		xml.writeNamespacedElement(null, "UltmtDbtr", ultmtDbtr);
		xml.writeNamespacedElement(null, "AdmstnZone", admstnZone);
		xml.writeNamespacedElement(null, "RefNb", refNb);
		xml.writeNamespacedElement(null, "Mtd", mtd);
		xml.writeNamespacedElement(null, "TtlTaxblBaseAmt", ttlTaxblBaseAmt);
		xml.writeNamespacedElement(null, "TtlTaxAmt", ttlTaxAmt);
		xml.writeNamespacedElement(null, "Dt", dt);
		xml.writeNamespacedElement(null, "SeqNb", seqNb);

		// Records come last, after SeqNb, matching their position 10 in createChild.
		xml.writeElements(null, "Rcrd", rcrds);
	}
}

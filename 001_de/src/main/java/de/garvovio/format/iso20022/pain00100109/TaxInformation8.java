/*
 * Models an element with nine single-valued children and a repeatable Rcrd list, filled from start
 * tags during parsing and written back in one fixed order. createChild matches each tag's local
 * name and asks the parser whether that name may appear at its position. It then stores a new
 * child object in the matching field, or appends one to the list, and returns it so the parser can
 * fill it. printValue emits the fields in the same order the positions describe, then every
 * record.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxInformation8 extends BaseElement {
	private static final long serialVersionUID = 1;
	private TaxParty1 cdtr;
	private TaxParty2 dbtr;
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
	 * Starts empty with capacity 0. getRcrds returns this list object directly, so callers fill it
	 * by adding to the returned list.
	 */
	private java.util.List<TaxRecord2> rcrds= new java.util.ArrayList<TaxRecord2>(0);
	public java.util.List<TaxRecord2> getRcrds() {
		return this.rcrds;
	}
		
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException{
		// Only tags in the parent's namespace are considered; anything else, or a name the parser
		// does not allow at its position, gives null.
		if(parser.isParentUri(namespaceUri)){
			if("Cdtr".equals(localName) && parser.allowChild(0))
				return cdtr=new TaxParty1();
			// Positions run from 1 for Dbtr to 8 for SeqNb. With no UltmtDbtr child, AdmstnZone
			// sits at 2 and each later child shifts down by one.
			if("Dbtr".equals(localName) && parser.allowChild(-1, 1))
				return dbtr=new TaxParty2();
			if("AdmstnZone".equals(localName) && parser.allowChild(-1, 2))
				return admstnZone=new Max35Text();
			if("RefNb".equals(localName) && parser.allowChild(-1, 3))
				return refNb=new Max140Text();
			if("Mtd".equals(localName) && parser.allowChild(-1, 4))
				return mtd=new Max35Text();
			if("TtlTaxblBaseAmt".equals(localName) && parser.allowChild(-1, 5))
				return ttlTaxblBaseAmt=new ActiveOrHistoricCurrencyAndAmount();
			if("TtlTaxAmt".equals(localName) && parser.allowChild(-1, 6))
				return ttlTaxAmt=new ActiveOrHistoricCurrencyAndAmount();
			if("Dt".equals(localName) && parser.allowChild(-1, 7))
				return dt=new ISODate();
			if("SeqNb".equals(localName) && parser.allowChild(-1, 8))
				return seqNb=new Number();
			// Each accepted Rcrd appends a fresh TaxRecord2, so repeated tags build the list in
			// document order instead of replacing an earlier value.
			if("Rcrd".equals(localName) && parser.allowOrIsChild(-1,9)){
				TaxRecord2 temp =new TaxRecord2();
				rcrds.add(temp);
				return temp;
			}
		}
		return null;
	}
		
	@Override
	protected void printValue(XmlWriter xml){
		// Keep this order in step with the positions in createChild, or output read back by this
		// class would meet different position checks.
		xml.writeNamespacedElement(null, "Cdtr", cdtr);
		xml.writeNamespacedElement(null, "Dbtr", dbtr);
		xml.writeNamespacedElement(null, "AdmstnZone", admstnZone);
		xml.writeNamespacedElement(null, "RefNb", refNb);
		xml.writeNamespacedElement(null, "Mtd", mtd);
		xml.writeNamespacedElement(null, "TtlTaxblBaseAmt", ttlTaxblBaseAmt);
		xml.writeNamespacedElement(null, "TtlTaxAmt", ttlTaxAmt);
		xml.writeNamespacedElement(null, "Dt", dt);
		xml.writeNamespacedElement(null, "SeqNb", seqNb);

		// The record list is written last, after SeqNb, in line with its position 9.
		xml.writeElements(null, "Rcrd", rcrds);
	}
}

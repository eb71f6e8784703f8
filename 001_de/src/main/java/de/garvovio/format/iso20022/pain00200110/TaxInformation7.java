/*
 * Holds Cdtr, Dbtr, UltmtDbtr, AdmstnZone, RefNb, Mtd, two totals, Dt, SeqNb and a list of Rcrd
 * entries. During parsing, createChild walks a fixed set of eleven candidate element names with
 * position indices 0 to 10. For the first one whose name matches and whose position the parser
 * allows, it creates a new object, stores it in the matching field or appends it to the record
 * list, and returns it. printValue writes every field back in the same index order, ending with
 * the records.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class TaxInformation7 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private TaxParty1 cdtr;
	/**
	 * Dbtr and UltmtDbtr use TaxParty2, which adds an Authstn part. Cdtr uses TaxParty1, which has
	 * only the three text fields.
	 */
	private TaxParty2 dbtr;
	private TaxParty2 ultmtDbtr;
	private Max35Text admstnZone;
	private Max140Text refNb;
	private Max35Text mtd;
	private ActiveOrHistoricCurrencyAndAmount ttlTaxblBaseAmt;
	private ActiveOrHistoricCurrencyAndAmount ttlTaxAmt;
	private ISODate dt;
	/**
	 * This Number is a class of this package, not java.lang.Number. java.lang.Number is abstract
	 * and could not be created with new as createChild does.
	 */
	private Number seqNb;
	public TaxParty1 getCdtr() {
		return cdtr;
	}
	public void setCdtr(TaxParty1 value) {
		this.cdtr = value;
	}
	public TaxParty2 getDbtr() {
		return dbtr;
	}
	public void setDbtr(TaxParty2 value) {
		this.dbtr = value;
	}
	public TaxParty2 getUltmtDbtr() {
		return ultmtDbtr;
	}
	public void setUltmtDbtr(TaxParty2 value) {
		this.ultmtDbtr = value;
	}
	public Max35Text getAdmstnZone() {
		return admstnZone;
	}
	public void setAdmstnZone(Max35Text value) {
		this.admstnZone = value;
	}
	public Max140Text getRefNb() {
		return refNb;
	}
	public void setRefNb(Max140Text value) {
		this.refNb = value;
	}
	public Max35Text getMtd() {
		return mtd;
	}
	public void setMtd(Max35Text value) {
		this.mtd = value;
	}
	public ActiveOrHistoricCurrencyAndAmount getTtlTaxblBaseAmt() {
		return ttlTaxblBaseAmt;
	}
	public void setTtlTaxblBaseAmt(ActiveOrHistoricCurrencyAndAmount value) {
		this.ttlTaxblBaseAmt = value;
	}
	public ActiveOrHistoricCurrencyAndAmount getTtlTaxAmt() {
		return ttlTaxAmt;
	}
	public void setTtlTaxAmt(ActiveOrHistoricCurrencyAndAmount value) {
		this.ttlTaxAmt = value;
	}
	public ISODate getDt() {
		return dt;
	}
	public void setDt(ISODate value) {
		this.dt = value;
	}
	public Number getSeqNb() {
		return seqNb;
	}
	public void setSeqNb(Number value) {
		this.seqNb = value;
	}
	
	/**
	 * There is no setter for this list. Parsing appends to this same instance, and changes made
	 * through getRcrds change what printValue writes.
	 */
	private List<TaxRecord2> rcrds =  new ArrayList<TaxRecord2>(0);
	public List<TaxRecord2> getRcrds() {
		return rcrds;
	}
	
	/**
	 * The index given to the parser for each name ties this method to the element order.
	 * printValue writes in the same order, so the two sequences must change together.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String local, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			{
				int c = 0;
				// Only this first candidate calls allowChild with the index alone; every later one
				// also passes -1.
				if ("Cdtr".equals(local) && parser.allowChild(c)) {
					TaxParty1 e = new TaxParty1();
					this.cdtr = e;
					return e;
				}
			}
			{
				int c = 1;
				if ("Dbtr".equals(local) && parser.allowChild(-1, c)) {
					TaxParty2 e = new TaxParty2();
					this.dbtr = e;
					return e;
				}
			}
			{
				int c = 2;
				if ("UltmtDbtr".equals(local) && parser.allowChild(-1, c)) {
					TaxParty2 e = new TaxParty2();
					this.ultmtDbtr = e;
					return e;
				}
			}
			{
				int c = 3;
				if ("AdmstnZone".equals(local) && parser.allowChild(-1, c)) {
					Max35Text e = new Max35Text();
					this.admstnZone = e;
					return e;
				}
			}
			{
				int c = 4;
				if ("RefNb".equals(local) && parser.allowChild(-1, c)) {
					Max140Text e = new Max140Text();
					this.refNb = e;
					return e;
				}
			}
			{
				int c = 5;
				if ("Mtd".equals(local) && parser.allowChild(-1, c)) {
					Max35Text e = new Max35Text();
					this.mtd = e;
					return e;
				}
			}
			{
				int c = 6;
				if ("TtlTaxblBaseAmt".equals(local) && parser.allowChild(-1, c)) {
					ActiveOrHistoricCurrencyAndAmount e = new ActiveOrHistoricCurrencyAndAmount();
					this.ttlTaxblBaseAmt = e;
					return e;
				}
			}
			{
				int c = 7;
				if ("TtlTaxAmt".equals(local) && parser.allowChild(-1, c)) {
					ActiveOrHistoricCurrencyAndAmount e = new ActiveOrHistoricCurrencyAndAmount();
					this.ttlTaxAmt = e;
					return e;
				}
			}
			{
				int c = 8;
				if ("Dt".equals(local) && parser.allowChild(-1, c)) {
					ISODate e = new ISODate();
					this.dt = e;
					return e;
				}
			}
			{
				// Example: an incoming SeqNb fails the name checks for indices 0 to 8 and reaches
				// index 9. If the parser allows position 9, the new object becomes seqNb and
				// replaces any earlier one.
				int c = 9;
				if ("SeqNb".equals(local) && parser.allowChild(-1, c)) {
					Number e = new Number();
					this.seqNb = e;
					return e;
				}
			}
			{
				int c = 10;
				// Each accepted Rcrd creates a fresh TaxRecord2 and appends it to rcrds, so three
				// Rcrd elements give a list of size three, in document order.
				if ("Rcrd".equals(local) && parser.allowOrIsChild(-1, c)) {
					TaxRecord2 e = new TaxRecord2();
					rcrds.add(e);
					return e;
				}
			}
		}

		// Reached for a foreign namespace, an unlisted name, or a name whose position the parser
		// refuses.
		return null;
	}

	/**
	 * This order matches indices 0 to 10 in createChild. The record list goes last, through
	 * writeElements.
	 */
	@Override
	protected void printValue(XmlWriter out) {
		out.writeElement(null, "Cdtr", this.cdtr);
		out.writeElement(null, "Dbtr", this.dbtr);
		out.writeElement(null, "UltmtDbtr", this.ultmtDbtr);
		out.writeElement(null, "AdmstnZone", this.admstnZone);
		out.writeElement(null, "RefNb", this.refNb);
		out.writeElement(null, "Mtd", this.mtd);
		out.writeElement(null, "TtlTaxblBaseAmt", this.ttlTaxblBaseAmt);
		out.writeElement(null, "TtlTaxAmt", this.ttlTaxAmt);
		out.writeElement(null, "Dt", this.dt);
		out.writeElement(null, "SeqNb", this.seqNb);
		out.writeElements(null, "Rcrd", this.rcrds);
	}
}

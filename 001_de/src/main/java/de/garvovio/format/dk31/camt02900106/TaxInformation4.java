/*
 * Holds a tax information block. createChild maps eleven child names to positions 0 through 10,
 * and the last one, Rcrd, appends to the rcrds list. printValue writes the same children back in
 * that order. Dbtr and UltmtDbtr share the TaxParty2 type and several children share text or
 * amount types, so only the tag name decides which field an element fills. This class adds no
 * endElement check.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class TaxInformation4 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private TaxParty1 cdtr;
	public TaxParty1 getCdtr() { return cdtr; }
	public void setCdtr(TaxParty1 cdtr) { this.cdtr = cdtr; }

	private TaxParty2 dbtr;
	public TaxParty2 getDbtr() { return dbtr; }
	public void setDbtr(TaxParty2 dbtr) { this.dbtr = dbtr; }

	/**
	 * Same type as dbtr; the two fields differ only in the tag that fills them, UltmtDbtr at
	 * position 2 and Dbtr at position 1.
	 */
	private TaxParty2 ultmtDbtr;
	public TaxParty2 getUltmtDbtr() { return ultmtDbtr; }
	public void setUltmtDbtr(TaxParty2 ultmtDbtr) { this.ultmtDbtr = ultmtDbtr; }

	private Max35Text admstnZone;
	public Max35Text getAdmstnZone() { return admstnZone; }
	public void setAdmstnZone(Max35Text admstnZone) { this.admstnZone = admstnZone; }

	private Max140Text refNb;
	public Max140Text getRefNb() { return refNb; }
	public void setRefNb(Max140Text refNb) { this.refNb = refNb; }

	private Max35Text mtd;
	public Max35Text getMtd() { return mtd; }
	public void setMtd(Max35Text mtd) { this.mtd = mtd; }

	/**
	 * Both totals use the same amount type, with TtlTaxblBaseAmt at position 6 and TtlTaxAmt at
	 * position 7.
	 */
	private ActiveOrHistoricCurrencyAndAmount ttlTaxblBaseAmt;
	public ActiveOrHistoricCurrencyAndAmount getTtlTaxblBaseAmt() { return ttlTaxblBaseAmt; }
	public void setTtlTaxblBaseAmt(ActiveOrHistoricCurrencyAndAmount ttlTaxblBaseAmt) { this.ttlTaxblBaseAmt = ttlTaxblBaseAmt; }

	private ActiveOrHistoricCurrencyAndAmount ttlTaxAmt;
	public ActiveOrHistoricCurrencyAndAmount getTtlTaxAmt() { return ttlTaxAmt; }
	public void setTtlTaxAmt(ActiveOrHistoricCurrencyAndAmount ttlTaxAmt) { this.ttlTaxAmt = ttlTaxAmt; }

	private ISODate dt;
	public ISODate getDt() { return dt; }
	public void setDt(ISODate dt) { this.dt = dt; }

	/**
	 * Number resolves to the class in this package, not java.lang.Number, because package types
	 * shadow the implicit java.lang import. java.lang.Number is abstract and could not be created
	 * with new, as createChild does.
	 */
	private Number seqNb;
	public Number getSeqNb() { return seqNb; }
	public void setSeqNb(Number seqNb) { this.seqNb = seqNb; }

	/**
	 * Gets one TaxRecord1 per Rcrd element, in arrival order. There is no setter, so callers add
	 * to the returned list.
	 */
	private List<TaxRecord1> rcrds = new ArrayList<TaxRecord1>(0);
	public List<TaxRecord1> getRcrds() { return rcrds; }

	public TaxInformation4() {
	}

	/**
	 * Only elements in the parent's namespace are matched. Positions rise by one per child from
	 * Cdtr at 0 to Rcrd at 10. For example, Dt is offered as position 8 and SeqNb as position 9.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if( parser.isParentUri(uri) ) {
			if( "Cdtr".equals(localName) && parser.allowChild(0) ) {
				return cdtr = new TaxParty1();
			}
			if( "Dbtr".equals(localName) && parser.allowChild(-1,1) ) {
				return dbtr = new TaxParty2();
			}
			if( "UltmtDbtr".equals(localName) && parser.allowChild(-1,2) ) {
				return ultmtDbtr = new TaxParty2();
			}
			if( "AdmstnZone".equals(localName) && parser.allowChild(-1,3) ) {
				return admstnZone = new Max35Text();
			}
			if( "RefNb".equals(localName) && parser.allowChild(-1,4) ) {
				return refNb = new Max140Text();
			}
			if( "Mtd".equals(localName) && parser.allowChild(-1,5) ) {
				return mtd = new Max35Text();
			}
			if( "TtlTaxblBaseAmt".equals(localName) && parser.allowChild(-1,6) ) {
				return ttlTaxblBaseAmt = new ActiveOrHistoricCurrencyAndAmount();
			}
			if( "TtlTaxAmt".equals(localName) && parser.allowChild(-1,7) ) {
				return ttlTaxAmt = new ActiveOrHistoricCurrencyAndAmount();
			}
			if( "Dt".equals(localName) && parser.allowChild(-1,8) ) {
				return dt = new ISODate();
			}
			if( "SeqNb".equals(localName) && parser.allowChild(-1,9) ) {
				return seqNb = new Number();
			}
			// Rcrd is the last position and the only child checked with allowOrIsChild and
			// collected in a list.
			if( "Rcrd".equals(localName) && parser.allowOrIsChild(-1,10) ) {
				TaxRecord1 el = new TaxRecord1();
				rcrds.add(el);
				return el;
			}
		}
		return null;
	}

	/**
	 * The eleven children are written in createChild's position order, with the Rcrd list last.
	 */
	@Override
	protected void printValue(XmlWriter xmlWriter) {
		xmlWriter.writeNamespacedElement(null, "Cdtr", cdtr);
		xmlWriter.writeNamespacedElement(null, "Dbtr", dbtr);
		xmlWriter.writeNamespacedElement(null, "UltmtDbtr", ultmtDbtr);
		xmlWriter.writeNamespacedElement(null, "AdmstnZone", admstnZone);
		xmlWriter.writeNamespacedElement(null, "RefNb", refNb);
		xmlWriter.writeNamespacedElement(null, "Mtd", mtd);
		xmlWriter.writeNamespacedElement(null, "TtlTaxblBaseAmt", ttlTaxblBaseAmt);
		xmlWriter.writeNamespacedElement(null, "TtlTaxAmt", ttlTaxAmt);
		xmlWriter.writeNamespacedElement(null, "Dt", dt);
		xmlWriter.writeNamespacedElement(null, "SeqNb", seqNb);
		xmlWriter.writeElements(null, "Rcrd", rcrds);
	}
}

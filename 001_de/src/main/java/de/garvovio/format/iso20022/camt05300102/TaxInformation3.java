/*
 * Holds the tax information block: Cdtr and Dbtr parties, AdmstnZn, RefNb, Mtd, two total amounts,
 * Dt, SeqNb and a repeating list of TaxRecord1 entries. createChild is called for each child
 * element in the parent's namespace. It creates the object of the matching type, stores it or
 * appends it to rcrds, and returns it. printValue emits the same ten children in the order of the
 * indices 0 to 9 passed to the parser, so a new child needs a matching position in both methods.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class TaxInformation3 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Creditor and debtor use different party types. Only TaxParty2, used for Dbtr, carries an
	 * Authstn child.
	 */
	private TaxParty1 cdtr;
	private TaxParty2 dbtr;
	private Max35Text admstnZn;
	private Max140Text refNb;
	private Max35Text mtd;
	private ActiveOrHistoricCurrencyAndAmount ttlTaxblBaseAmt;
	private ActiveOrHistoricCurrencyAndAmount ttlTaxAmt;
	private ISODate dt;
	/**
	 * Number resolves to the class in this package, which shadows java.lang.Number. The new
	 * Number() call in createChild could not compile against the abstract java.lang type.
	 */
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
	public void setTtlTaxblBaseAmt(
			ActiveOrHistoricCurrencyAndAmount ttlTaxblBaseAmt) {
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
	 * Never null and starts empty. getRcrds hands out this list itself, so adding through it is
	 * the only way to set records outside parsing.
	 */
	private List<TaxRecord1> rcrds = new ArrayList<TaxRecord1>(0);

	public List<TaxRecord1> getRcrds() {
		return rcrds;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("Cdtr".equals(localName) && parser.allowChild(0)) {
				return cdtr = new TaxParty1();
			}
			if ("Dbtr".equals(localName) && parser.allowChild(-1, 1)) {
				return dbtr = new TaxParty2();
			}
			if ("AdmstnZn".equals(localName) && parser.allowChild(-1, 2)) {
				return admstnZn = new Max35Text();
			}
			if ("RefNb".equals(localName) && parser.allowChild(-1, 3)) {
				return refNb = new Max140Text();
			}
			if ("Mtd".equals(localName) && parser.allowChild(-1, 4)) {
				return mtd = new Max35Text();
			}
			if ("TtlTaxblBaseAmt".equals(localName) && parser.allowChild(-1, 5)) {
				return ttlTaxblBaseAmt = new ActiveOrHistoricCurrencyAndAmount();
			}
			if ("TtlTaxAmt".equals(localName) && parser.allowChild(-1, 6)) {
				return ttlTaxAmt = new ActiveOrHistoricCurrencyAndAmount();
			}
			if ("Dt".equals(localName) && parser.allowChild(-1, 7)) {
				return dt = new ISODate();
			}
			if ("SeqNb".equals(localName) && parser.allowChild(-1, 8)) {
				return seqNb = new Number();
			}
			// Rcrd is the only repeating child and uses allowOrIsChild at index 9. Each accepted
			// element appends a new TaxRecord1, which keeps document order.
			if ("Rcrd".equals(localName) && parser.allowOrIsChild(-1, 9)) {
				TaxRecord1 item = new TaxRecord1();
				rcrds.add(item);
				return item;
			}
		}
		// Returned for names outside the ten above, for another namespace, or when the parser's
		// check refuses the child.
		return null;
	}

	@Override
	protected void printValue(XmlWriter xw) {
		xw.writeNamespacedElement(null, "Cdtr", cdtr);
		xw.writeNamespacedElement(null, "Dbtr", dbtr);
		xw.writeNamespacedElement(null, "AdmstnZn", admstnZn);
		xw.writeNamespacedElement(null, "RefNb", refNb);
		xw.writeNamespacedElement(null, "Mtd", mtd);
		xw.writeNamespacedElement(null, "TtlTaxblBaseAmt", ttlTaxblBaseAmt);
		xw.writeNamespacedElement(null, "TtlTaxAmt", ttlTaxAmt);
		xw.writeNamespacedElement(null, "Dt", dt);
		xw.writeNamespacedElement(null, "SeqNb", seqNb);
		// Records are written last, matching index 9 in createChild.
		xw.writeElements(null, "Rcrd", rcrds);
	}
}

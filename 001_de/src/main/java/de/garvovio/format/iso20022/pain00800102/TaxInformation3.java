/*
 * Maps ten child tags, Cdtr through Rcrd, onto fields of matching types: nine single values and
 * one repeatable list of TaxRecord1. createChild walks an if-chain keyed on the tag name and
 * passes the tag's position, 0 to 9, to the parser check. It then creates a new object, stores or
 * appends it, and returns it so the parser can fill it. printValue writes the same ten tags in the
 * same order, so both must be kept in step when a child is added or moved.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class TaxInformation3 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Creditor and debtor use different party types, TaxParty1 and TaxParty2, so one cannot be
	 * assigned where the other is expected.
	 */
	private TaxParty1 cdtr;

	public TaxParty1 getCdtr() {
		return this.cdtr;
	}

	public void setCdtr(TaxParty1 cdtr) {
		this.cdtr = cdtr;
	}

	private TaxParty2 dbtr;

	public TaxParty2 getDbtr() {
		return this.dbtr;
	}

	public void setDbtr(TaxParty2 dbtr) {
		this.dbtr = dbtr;
	}

	private Max35Text admstnZn;

	public Max35Text getAdmstnZn() {
		return this.admstnZn;
	}

	public void setAdmstnZn(Max35Text admstnZn) {
		this.admstnZn = admstnZn;
	}

	private Max140Text refNb;

	public Max140Text getRefNb() {
		return this.refNb;
	}

	public void setRefNb(Max140Text refNb) {
		this.refNb = refNb;
	}

	private Max35Text mtd;

	public Max35Text getMtd() {
		return this.mtd;
	}

	public void setMtd(Max35Text mtd) {
		this.mtd = mtd;
	}

	private ActiveOrHistoricCurrencyAndAmount ttlTaxblBaseAmt;

	public ActiveOrHistoricCurrencyAndAmount getTtlTaxblBaseAmt() {
		return this.ttlTaxblBaseAmt;
	}

	public void setTtlTaxblBaseAmt(ActiveOrHistoricCurrencyAndAmount ttlTaxblBaseAmt) {
		this.ttlTaxblBaseAmt = ttlTaxblBaseAmt;
	}

	private ActiveOrHistoricCurrencyAndAmount ttlTaxAmt;

	public ActiveOrHistoricCurrencyAndAmount getTtlTaxAmt() {
		return this.ttlTaxAmt;
	}

	public void setTtlTaxAmt(ActiveOrHistoricCurrencyAndAmount ttlTaxAmt) {
		this.ttlTaxAmt = ttlTaxAmt;
	}

	private ISODate dt;

	public ISODate getDt() {
		return this.dt;
	}

	public void setDt(ISODate dt) {
		this.dt = dt;
	}

	/**
	 * Number is a type of this package, since it is created with new Number() below; it is not
	 * java.lang.Number, which is abstract.
	 */
	private Number seqNb;

	public Number getSeqNb() {
		return this.seqNb;
	}

	public void setSeqNb(Number seqNb) {
		this.seqNb = seqNb;
	}

	private List<TaxRecord1> rcrds = new ArrayList<TaxRecord1>(0);

	public List<TaxRecord1> getRcrds() {
		return this.rcrds;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			// Cdtr is position 0 and is checked with allowChild(0). Each later single tag passes
			// -1 with its position, for example TtlTaxAmt 6 and SeqNb 8.
			if ("Cdtr".equals(localName) && parser.allowChild(0)) {
				this.cdtr = new TaxParty1();
				return this.cdtr;
			} else if ("Dbtr".equals(localName) && parser.allowChild(-1, 1)) {
				this.dbtr = new TaxParty2();
				return this.dbtr;
			} else if ("AdmstnZn".equals(localName) && parser.allowChild(-1, 2)) {
				this.admstnZn = new Max35Text();
				return this.admstnZn;
			} else if ("RefNb".equals(localName) && parser.allowChild(-1, 3)) {
				this.refNb = new Max140Text();
				return this.refNb;
			} else if ("Mtd".equals(localName) && parser.allowChild(-1, 4)) {
				this.mtd = new Max35Text();
				return this.mtd;
			} else if ("TtlTaxblBaseAmt".equals(localName) && parser.allowChild(-1, 5)) {
				this.ttlTaxblBaseAmt = new ActiveOrHistoricCurrencyAndAmount();
				return this.ttlTaxblBaseAmt;
			} else if ("TtlTaxAmt".equals(localName) && parser.allowChild(-1, 6)) {
				this.ttlTaxAmt = new ActiveOrHistoricCurrencyAndAmount();
				return this.ttlTaxAmt;
			} else if ("Dt".equals(localName) && parser.allowChild(-1, 7)) {
				this.dt = new ISODate();
				return this.dt;
			} else if ("SeqNb".equals(localName) && parser.allowChild(-1, 8)) {
				this.seqNb = new Number();
				return this.seqNb;
			} else if ("Rcrd".equals(localName) && parser.allowOrIsChild(-1, 9)) {
				TaxRecord1 rcrd = new TaxRecord1();
				this.rcrds.add(rcrd);
				return rcrd;
			}
		}
		// Returned for tags of another namespace, unknown names, or a tag the parser check
		// rejects.
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// These writes follow positions 0 to 9, the same order createChild uses, and the Rcrd list
		// comes last.
		writer.writeNamespacedElement(null, "Cdtr", this.cdtr);
		writer.writeNamespacedElement(null, "Dbtr", this.dbtr);
		writer.writeNamespacedElement(null, "AdmstnZn", this.admstnZn);
		writer.writeNamespacedElement(null, "RefNb", this.refNb);
		writer.writeNamespacedElement(null, "Mtd", this.mtd);
		writer.writeNamespacedElement(null, "TtlTaxblBaseAmt", this.ttlTaxblBaseAmt);
		writer.writeNamespacedElement(null, "TtlTaxAmt", this.ttlTaxAmt);
		writer.writeNamespacedElement(null, "Dt", this.dt);
		writer.writeNamespacedElement(null, "SeqNb", this.seqNb);
		writer.writeElements(null, "Rcrd", this.rcrds);
	}
}

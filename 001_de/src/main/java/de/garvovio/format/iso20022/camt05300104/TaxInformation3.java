package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Tax details holding the creditor and debtor parties, the totals, a due date, a sequence number
 * and a repeatable list of tax records. Each is mapped to the XML child element named in
 * createChild and printValue.
 */
public class TaxInformation3 extends de.garvovio.ebics.BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Party to which the tax is paid. 
	 */
	private TaxParty1 cdtr;

	public TaxParty1 getCdtr() {
		return cdtr;
	}

	public void setCdtr(TaxParty1 cdtr) {
		this.cdtr = cdtr;
	}

	/**
	 * Party that owes the tax. 
	 */
	private TaxParty2 dbtr;

	public TaxParty2 getDbtr() {
		return dbtr;
	}

	public void setDbtr(TaxParty2 dbtr) {
		this.dbtr = dbtr;
	}

	/**
	 * Revenue section of the administration that received the payment. 
	 */
	private Max35Text admstnZn;

	public Max35Text getAdmstnZn() {
		return admstnZn;
	}

	public void setAdmstnZn(Max35Text admstnZn) {
		this.admstnZn = admstnZn;
	}

	/**
	 * Reference number provided by the tax authorities (reference, pension number, etc.). 
	 */
	private Max140Text refNb;

	public Max140Text getRefNb() {
		return refNb;
	}

	public void setRefNb(Max140Text refNb) {
		this.refNb = refNb;
	}

	/**
	 * Method used to indicate the underlying business process of the tax amount. 
	 */
	private Max35Text mtd;

	public Max35Text getMtd() {
		return mtd;
	}

	public void setMtd(Max35Text mtd) {
		this.mtd = mtd;
	}

	/**
	 * Total amount of money on which the tax is based for all tax records. 
	 */
	private ActiveOrHistoricCurrencyAndAmount ttlTaxblBaseAmt;

	public ActiveOrHistoricCurrencyAndAmount getTtlTaxblBaseAmt() {
		return ttlTaxblBaseAmt;
	}

	public void setTtlTaxblBaseAmt(ActiveOrHistoricCurrencyAndAmount ttlTaxblBaseAmt) {
		this.ttlTaxblBaseAmt = ttlTaxblBaseAmt;
	}

	/**
	 * Total amount of tax for all tax records. 
	 */
	private ActiveOrHistoricCurrencyAndAmount ttlTaxAmt;

	public ActiveOrHistoricCurrencyAndAmount getTtlTaxAmt() {
		return ttlTaxAmt;
	}

	public void setTtlTaxAmt(ActiveOrHistoricCurrencyAndAmount ttlTaxAmt) {
		this.ttlTaxAmt = ttlTaxAmt;
	}

	/**
	 * Date by which the payment is due. 
	 */
	private ISODate dt;

	public ISODate getDt() {
		return dt;
	}

	public void setDt(ISODate dt) {
		this.dt = dt;
	}

	/**
	 * Used to identify this group of tax data. 
	 */
	private Number seqNb;

	public Number getSeqNb() {
		return seqNb;
	}

	public void setSeqNb(Number seqNb) {
		this.seqNb = seqNb;
	}

	/**
	 * Set of elements used to provide further details on the tax record. 
	 */
	private List<TaxRecord1> rcrds = new ArrayList<TaxRecord1>(0);

	/**
	 * Returns the live list, not a copy. There is no setter, so records are added through this
	 * list, and parsing appends to the same list.
	 */
	public List<TaxRecord1> getRcrds() {
		return rcrds;
	}

	/**
	 * Positions 0 to 9 follow the order in which printValue writes the elements, so a new element
	 * must go into both at the same place. Any other name, or a namespace refused by isParentUri,
	 * produces no child here.
	 */
	@Override
	protected BaseElement createChild(ElementParser p, String namespaceURI, String localName, String qName) throws SAXException {
		if (p.isParentUri(namespaceURI)) {
			/*
			 * Party to which the tax is paid. 
			 */
			if ("Cdtr".equals(localName) && p.allowChild(0)) {
				// Each matching start creates a fresh object and overwrites the field, so a
				// repeated element keeps only its last occurrence.
				cdtr = new TaxParty1();
				return cdtr;
			}
			/*
			 * Party that owes the tax. 
			 */
			if ("Dbtr".equals(localName) && p.allowChild(-1, 1)) {
				dbtr = new TaxParty2();
				return dbtr;
			}
			/*
			 * Revenue section of the administration that received the payment. 
			 */
			if ("AdmstnZn".equals(localName) && p.allowChild(-1, 2)) {
				admstnZn = new Max35Text();
				return admstnZn;
			}
			/*
			 * Reference number provided by the tax authorities (reference, pension number, etc.). 
			 */
			if ("RefNb".equals(localName) && p.allowChild(-1, 3)) {
				refNb = new Max140Text();
				return refNb;
			}
			/*
			 * Method used to indicate the underlying business process of the tax amount. 
			 */
			if ("Mtd".equals(localName) && p.allowChild(-1, 4)) {
				mtd = new Max35Text();
				return mtd;
			}
			/*
			 * Total amount of money on which the tax is based for all tax records. 
			 */
			if ("TtlTaxblBaseAmt".equals(localName) && p.allowChild(-1, 5)) {
				ttlTaxblBaseAmt = new ActiveOrHistoricCurrencyAndAmount();
				return ttlTaxblBaseAmt;
			}
			/*
			 * Total amount of tax for all tax records. 
			 */
			if ("TtlTaxAmt".equals(localName) && p.allowChild(-1, 6)) {
				ttlTaxAmt = new ActiveOrHistoricCurrencyAndAmount();
				return ttlTaxAmt;
			}
			/*
			 * Date by which the payment is due. 
			 */
			if ("Dt".equals(localName) && p.allowChild(-1, 7)) {
				dt = new ISODate();
				return dt;
			}
			/*
			 * Used to identify this group of tax data. 
			 */
			if ("SeqNb".equals(localName) && p.allowChild(-1, 8)) {
				seqNb = new Number();
				return seqNb;
			}
			/*
			 * Set of elements used to provide further details on the tax record. 
			 */
			if ("Rcrd".equals(localName) && p.allowOrIsChild(-1, 9)) {
				// Rcrd is the only repeatable element here. Each occurrence appends a new record,
				// so list order is document order.
				TaxRecord1 child = new TaxRecord1();
				rcrds.add(child);
				return child;
			}
		}
		return null;
	}

	/**
	 * The write order is the element order of the output and matches the positions used when
	 * parsing. Records are written last, in list order.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeElement(null, "Cdtr", cdtr);
		writer.writeElement(null, "Dbtr", dbtr);
		writer.writeElement(null, "AdmstnZn", admstnZn);
		writer.writeElement(null, "RefNb", refNb);
		writer.writeElement(null, "Mtd", mtd);
		writer.writeElement(null, "TtlTaxblBaseAmt", ttlTaxblBaseAmt);
		writer.writeElement(null, "TtlTaxAmt", ttlTaxAmt);
		writer.writeElement(null, "Dt", dt);
		writer.writeElement(null, "SeqNb", seqNb);
		writer.writeElements(null, "Rcrd", rcrds);
	}
}

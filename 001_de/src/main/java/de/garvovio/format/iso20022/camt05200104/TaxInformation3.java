package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Set of elements used to provide information on the tax.
 */
public class TaxInformation3 extends BaseElement {
	/**
	 * Every child here is optional. All but Rcrd are held in single fields; Rcrd repeats and lives
	 * in a list. Parsing and printing both follow the order Cdtr, Dbtr, AdmstnZn, RefNb, Mtd,
	 * TtlTaxblBaseAmt, TtlTaxAmt, Dt, SeqNb, Rcrd.
	 */
	private static final long serialVersionUID = 1L;
	/* 	(0,1)	*/	private TaxParty1 cdtr;
	/* 	(0,1)	*/	private TaxParty2 dbtr;
	/* 	(0,1)	*/	private Max35Text admstnZn;
	/* 	(0,1)	*/	private Max140Text refNb;
	/* 	(0,1)	*/	private Max35Text mtd;
	/* 	(0,1)	*/	private ActiveOrHistoricCurrencyAndAmount ttlTaxblBaseAmt;
	/* 	(0,1)	*/	private ActiveOrHistoricCurrencyAndAmount ttlTaxAmt;
	/* 	(0,1)	*/	private ISODate dt;
	/* 	(0,1)	*/	private Number seqNb;

	//	Getters and Setters
	
	/**
	 * Party that received the tax amount from the debtor.
	 */
	public TaxParty1 getCdtr() {
		return cdtr;
	}
	/**
	 * Party that received the tax amount from the debtor.
	 */
	public void setCdtr(TaxParty1 cdtr) {
		this.cdtr = cdtr;
	}
	/**
	 * Debtor of the tax.
	 */
	public TaxParty2 getDbtr() {
		return dbtr;
	}
	/**
	 * Debtor of the tax.
	 */
	public void setDbtr(TaxParty2 dbtr) {
		this.dbtr = dbtr;
	}
	/**
	 * Tax Administation Zone.
	 */
	public Max35Text getAdmstnZn() {
		return admstnZn;
	}
	/**
	 * Tax Administation Zone.
	 */
	public void setAdmstnZn(Max35Text admstnZn) {
		this.admstnZn = admstnZn;
	}
	/**
	 * Tax reference information that is specific to a taxing agency.
	 */
	public Max140Text getRefNb() {
		return refNb;
	}
	/**
	 * Tax reference information that is specific to a taxing agency.
	 */
	public void setRefNb(Max140Text refNb) {
		this.refNb = refNb;
	}
	/**
	 * Method used to reflect the information provided on the tax report.
	 */
	public Max35Text getMtd() {
		return mtd;
	}
	/**
	 * Method used to reflect the information provided on the tax report.
	 */
	public void setMtd(Max35Text mtd) {
		this.mtd = mtd;
	}
	/**
	 * Total amount of money on which the tax is based.
	 */
	public ActiveOrHistoricCurrencyAndAmount getTtlTaxblBaseAmt() {
		return ttlTaxblBaseAmt;
	}
	/**
	 * Total amount of money on which the tax is based.
	 */
	public void setTtlTaxblBaseAmt(ActiveOrHistoricCurrencyAndAmount ttlTaxblBaseAmt) {
		this.ttlTaxblBaseAmt = ttlTaxblBaseAmt;
	}
	/**
	 * Total amount of money resulting from the calculation of tax rates applied to a taxable base.
	 */
	public ActiveOrHistoricCurrencyAndAmount getTtlTaxAmt() {
		return ttlTaxAmt;
	}
	/**
	 * Total amount of money resulting from the calculation of tax rates applied to a taxable base.
	 */
	public void setTtlTaxAmt(ActiveOrHistoricCurrencyAndAmount ttlTaxAmt) {
		this.ttlTaxAmt = ttlTaxAmt;
	}
	/**
	 * Date by which tax is to be paid.
	 */
	public ISODate getDt() {
		return dt;
	}
	/**
	 * Date by which tax is to be paid.
	 */
	public void setDt(ISODate dt) {
		this.dt = dt;
	}
	/**
	 * 	Sequence number of the tax report.
	 */
	public Number getSeqNb() {
		return seqNb;
	}
	/**
	 * 	Sequence number of the tax report.
	 */
	public void setSeqNb(Number seqNb) {
		this.seqNb = seqNb;
	}
	
	
	/**
	 * Starts empty and is never reassigned, so the getter never returns null. There is no setter,
	 * so records are added through the returned list.
	 */
	private List<TaxRecord1> rcrds = new ArrayList<TaxRecord1>(0);

	/**
	 * Elements used to provide details on the tax record.
	 */
	public List<TaxRecord1> getRcrds() {
		return rcrds;
	}
	
	
	//	XML Handling
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Children from another namespace or with an unknown name fall through to null and set no
		// field.
		if(parser.isParentUri(uri)) {
			// Cdtr is checked with allowChild(0). Each later child passes its position, 1 to 9,
			// and these numbers must stay in step with the write order in printValue.
			if("Cdtr".equals(localName) && parser.allowChild(0))
				return cdtr = new TaxParty1();
			if("Dbtr".equals(localName) && parser.allowChild(-1, 1))
				return dbtr = new TaxParty2();
			if("AdmstnZn".equals(localName) && parser.allowChild(-1, 2))
				return admstnZn = new Max35Text();
			if("RefNb".equals(localName) && parser.allowChild(-1, 3))
				return refNb = new Max140Text();
			if("Mtd".equals(localName) && parser.allowChild(-1, 4))
				return mtd = new Max35Text();
			if("TtlTaxblBaseAmt".equals(localName) && parser.allowChild(-1, 5))
				return ttlTaxblBaseAmt = new ActiveOrHistoricCurrencyAndAmount();
			if("TtlTaxAmt".equals(localName) && parser.allowChild(-1, 6))
				return ttlTaxAmt = new ActiveOrHistoricCurrencyAndAmount();
			if("Dt".equals(localName) && parser.allowChild(-1, 7))
				return dt = new ISODate();
			if("SeqNb".equals(localName) && parser.allowChild(-1, 8))
				return seqNb = new Number();
			// Rcrd uses allowOrIsChild so it can repeat. Each occurrence appends a new record in
			// document order and is returned, so its own children are parsed into it.
			if("Rcrd".equals(localName) && parser.allowOrIsChild(-1, 9)) {
				TaxRecord1 entry = new TaxRecord1();
				rcrds.add(entry);
				return entry;
			}
		}
		return null;
	}

	/**
	 * Writes the single fields in sequence order. The Rcrd list goes last through writeElements,
	 * one element per entry.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Cdtr", cdtr);
		writer.writeNamespacedElement(null, "Dbtr", dbtr);
		writer.writeNamespacedElement(null, "AdmstnZn", admstnZn);
		writer.writeNamespacedElement(null, "RefNb", refNb);
		writer.writeNamespacedElement(null, "Mtd", mtd);
		writer.writeNamespacedElement(null, "TtlTaxblBaseAmt", ttlTaxblBaseAmt);
		writer.writeNamespacedElement(null, "TtlTaxAmt", ttlTaxAmt);
		writer.writeNamespacedElement(null, "Dt", dt);
		writer.writeNamespacedElement(null, "SeqNb", seqNb);
		writer.writeElements(null, "Rcrd", rcrds);
	}
}

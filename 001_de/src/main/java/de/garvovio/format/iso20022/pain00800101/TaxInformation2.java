/*
 * Holds the tax data of a payment as eight optional children and converts it between XML and
 * objects. While a document is read, the parser calls createChild for each child tag, and the
 * matching field gets a fresh value object that the parser then fills; repeated TaxTpInf tags
 * collect in one list. When writing, printValue emits the children in the same fixed order that
 * createChild tests them, so the index in each field comment is also the output position.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class TaxInformation2 extends BaseElement  {
	
	private static final long serialVersionUID = 1L;

	// Name: CdtrTaxId, index: 0
	private Max35Text cdtrTaxId;
	
	public Max35Text getCdtrTaxId() {
		return cdtrTaxId;
	}
	
	public void setCdtrTaxId(Max35Text cdtrTaxId) {
		this.cdtrTaxId = cdtrTaxId;
	}

	// Name: CdtrTaxTp, index: 1
	private Max35Text cdtrTaxTp;
	
	public Max35Text getCdtrTaxTp() {
		return cdtrTaxTp;
	}
	
	public void setCdtrTaxTp(Max35Text cdtrTaxTp) {
		this.cdtrTaxTp = cdtrTaxTp;
	}

	// Name: DbtrTaxId, index: 2
	private Max35Text dbtrTaxId;
	
	public Max35Text getDbtrTaxId() {
		return dbtrTaxId;
	}
	
	public void setDbtrTaxId(Max35Text dbtrTaxId) {
		this.dbtrTaxId = dbtrTaxId;
	}

	// Name: TaxRefNb, index: 3
	private Max140Text taxRefNb;
	
	public Max140Text getTaxRefNb() {
		return taxRefNb;
	}
	
	public void setTaxRefNb(Max140Text taxRefNb) {
		this.taxRefNb = taxRefNb;
	}

	// Name: TtlTaxblBaseAmt, index: 4
	private CurrencyAndAmount ttlTaxblBaseAmt;
	
	public CurrencyAndAmount getTtlTaxblBaseAmt() {
		return ttlTaxblBaseAmt;
	}
	
	public void setTtlTaxblBaseAmt(CurrencyAndAmount ttlTaxblBaseAmt) {
		this.ttlTaxblBaseAmt = ttlTaxblBaseAmt;
	}

	// Name: TtlTaxAmt, index: 5
	private CurrencyAndAmount ttlTaxAmt;
	
	public CurrencyAndAmount getTtlTaxAmt() {
		return ttlTaxAmt;
	}
	
	public void setTtlTaxAmt(CurrencyAndAmount ttlTaxAmt) {
		this.ttlTaxAmt = ttlTaxAmt;
	}

	// Name: TaxDt, index: 6
	private ISODate taxDt;
	
	public ISODate getTaxDt() {
		return taxDt;
	}
	
	public void setTaxDt(ISODate taxDt) {
		this.taxDt = taxDt;
	}

	// Name: TaxTpInf, index: 7
	private List<TaxDetails> taxTpInfs;
	
	public List<TaxDetails> getTaxTpInfs() {
		return taxTpInfs;
	}
	
	public TaxInformation2() {
		super();
		// Starts as an empty list so that createChild can append to it and printValue can pass it
		// on without a null check. There is no setter, so entries added outside parsing go through
		// the list that getTaxTpInfs returns.
		taxTpInfs = new ArrayList<TaxDetails>(0);
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName,
			String type) throws SAXException {
		// Only tags in the parent's namespace are considered; any other namespace or name falls
		// through to null. Each name is paired with its position 0 to 7 in the allowChild call. An
		// accepted tag replaces the field with a new empty object, which is returned so the parser
		// fills that same instance.
		if (parser.isParentUri(uri)) {
			if ("CdtrTaxId".equals(localName) && parser.allowChild(0))
				return cdtrTaxId = new Max35Text();
			if ("CdtrTaxTp".equals(localName) && parser.allowChild(-1, 1))
				return cdtrTaxTp = new Max35Text();
			if ("DbtrTaxId".equals(localName) && parser.allowChild(-1, 2))
				return dbtrTaxId = new Max35Text();
			if ("TaxRefNb".equals(localName) && parser.allowChild(-1, 3))
				return taxRefNb = new Max140Text();
			if ("TtlTaxblBaseAmt".equals(localName) && parser.allowChild(-1, 4))
				return ttlTaxblBaseAmt = new CurrencyAndAmount();
			if ("TtlTaxAmt".equals(localName) && parser.allowChild(-1, 5))
				return ttlTaxAmt = new CurrencyAndAmount();
			if ("TaxDt".equals(localName) && parser.allowChild(-1, 6))
				return taxDt = new ISODate();
			// TaxTpInf uses allowOrIsChild and appends instead of assigning, so each repeated tag
			// adds one TaxDetails; three such tags give a list of size 3.
			if ("TaxTpInf".equals(localName) && parser.allowOrIsChild(-1, 7)) {
				TaxDetails el = new TaxDetails();
				taxTpInfs.add(el);
				return el;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter w) {
		// Writes in index order 0 to 7. The list goes through writeElements under the single name
		// TaxTpInf.
		w.writeElement(null, "CdtrTaxId", cdtrTaxId);
		w.writeElement(null, "CdtrTaxTp", cdtrTaxTp);
		w.writeElement(null, "DbtrTaxId", dbtrTaxId);
		w.writeElement(null, "TaxRefNb", taxRefNb);
		w.writeElement(null, "TtlTaxblBaseAmt", ttlTaxblBaseAmt);
		w.writeElement(null, "TtlTaxAmt", ttlTaxAmt);
		w.writeElement(null, "TaxDt", taxDt);
		w.writeElements(null, "TaxTpInf", taxTpInfs);
	}



}

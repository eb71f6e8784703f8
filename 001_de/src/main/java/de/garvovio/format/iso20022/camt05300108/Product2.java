/*
 * Describes a product line by code, unit, quantity, unit price, amount, tax type and extra
 * information, mapped to seven child elements in a fixed order. Only the product code is required:
 * the one-argument constructor takes it, it has no setter, and endElement checks position 0.
 * createChild assigns each accepted child to its field and returns it for the parser to fill, and
 * printValue writes the fields back in the same order.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class Product2 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Set only through the constructor or during parsing, since it has no setter.
	 */
	private Max70Text pdctCd;
	public Max70Text getPdctCd() {
		return pdctCd;
	}

	private UnitOfMeasure1Code unitOfMeasr;
	public UnitOfMeasure1Code getUnitOfMeasr() {
		return unitOfMeasr;
	}
	public void setUnitOfMeasr(UnitOfMeasure1Code unitOfMeasr) {
		this.unitOfMeasr = unitOfMeasr;
	}

	private DecimalNumber pdctQty;
	public DecimalNumber getPdctQty() {
		return pdctQty;
	}
	public void setPdctQty(DecimalNumber pdctQty) {
		this.pdctQty = pdctQty;
	}

	private ImpliedCurrencyAndAmount unitPric;
	public ImpliedCurrencyAndAmount getUnitPric() {
		return unitPric;
	}
	public void setUnitPric(ImpliedCurrencyAndAmount unitPric) {
		this.unitPric = unitPric;
	}

	private ImpliedCurrencyAndAmount pdctAmt;
	public ImpliedCurrencyAndAmount getPdctAmt() {
		return pdctAmt;
	}
	public void setPdctAmt(ImpliedCurrencyAndAmount pdctAmt) {
		this.pdctAmt = pdctAmt;
	}

	private Max35Text taxTp;
	public Max35Text getTaxTp() {
		return taxTp;
	}
	public void setTaxTp(Max35Text taxTp) {
		this.taxTp = taxTp;
	}

	private Max35Text addtlPdctInf;
	public Max35Text getAddtlPdctInf() {
		return addtlPdctInf;
	}
	public void setAddtlPdctInf(Max35Text addtlPdctInf) {
		this.addtlPdctInf = addtlPdctInf;
	}

	/**
	 * Constructor for mandatory fields
	 */
	public Product2(Max70Text pdctCd) {
		this.pdctCd = pdctCd;
	}
	/**
	 * Constructor for optional fields
	 */
	public Product2() {
		super();
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Positions run from 0 to 6 in the same order as printValue; PdctCd and UnitOfMeasr
			// pass a single number, while the five children after them pass 0 plus their own
			// position.
			if ("PdctCd".equals(localName) && parser.allowChild(0)) {
				return pdctCd = new Max70Text();
			}
			if ("UnitOfMeasr".equals(localName) && parser.allowChild(1)) {
				return unitOfMeasr = new UnitOfMeasure1Code();
			}
			if ("PdctQty".equals(localName) && parser.allowChild(0,2)) {
				return pdctQty = new DecimalNumber();
			}
			if ("UnitPric".equals(localName) && parser.allowChild(0,3)) {
				return unitPric = new ImpliedCurrencyAndAmount();
			}
			if ("PdctAmt".equals(localName) && parser.allowChild(0,4)) {
				return pdctAmt = new ImpliedCurrencyAndAmount();
			}
			if ("TaxTp".equals(localName) && parser.allowChild(0,5)) {
				return taxTp = new Max35Text();
			}
			if ("AddtlPdctInf".equals(localName) && parser.allowChild(0,6)) {
				return addtlPdctInf = new Max35Text();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Position 0 is PdctCd, the only child the mandatory-field constructor takes.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter xmlWriter) {
		// Fields are written in position order, so reordering these calls would put the output out
		// of step with the numbering in createChild.
		xmlWriter.writeNamespacedElement(null, "PdctCd", pdctCd);
		xmlWriter.writeNamespacedElement(null, "UnitOfMeasr", unitOfMeasr);
		xmlWriter.writeNamespacedElement(null, "PdctQty", pdctQty);
		xmlWriter.writeNamespacedElement(null, "UnitPric", unitPric);
		xmlWriter.writeNamespacedElement(null, "PdctAmt", pdctAmt);
		xmlWriter.writeNamespacedElement(null, "TaxTp", taxTp);
		xmlWriter.writeNamespacedElement(null, "AddtlPdctInf", addtlPdctInf);
	}
}

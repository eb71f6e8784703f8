/*
 * Models a product entry with a PdctCd text that the constructor requires, plus six further
 * details that have setters. While parsing, createChild matches each element name, creates an
 * empty child object, assigns it to the matching field and returns it. printValue writes the
 * fields back in one fixed order, the same order as the indices that createChild passes to
 * allowChild.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Product2 extends BaseElement {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * pdctCd has no setter, so it comes only from the constructor or from parsing.
	 */
	private Max70Text pdctCd;
	public Max70Text getPdctCd() { return pdctCd; }

	private UnitOfMeasure1Code unitOfMeasr;
	public UnitOfMeasure1Code getUnitOfMeasr() { return unitOfMeasr; }
	public void setUnitOfMeasr(UnitOfMeasure1Code value) { unitOfMeasr = value; }
	
	private DecimalNumber pdctQty;
	public DecimalNumber getPdctQty() { return pdctQty; }
	public void setPdctQty(DecimalNumber value) { pdctQty = value; }
	
	private ImpliedCurrencyAndAmount unitPric;
	public ImpliedCurrencyAndAmount getUnitPric() { return unitPric; }
	public void setUnitPric(ImpliedCurrencyAndAmount value) { unitPric = value; }
	
	private ImpliedCurrencyAndAmount pdctAmt;
	public ImpliedCurrencyAndAmount getPdctAmt() { return pdctAmt; }
	public void setPdctAmt(ImpliedCurrencyAndAmount value) { pdctAmt = value; }

	private Max35Text taxTp;
	public Max35Text getTaxTp() { return taxTp; }
	public void setTaxTp(Max35Text value) { taxTp = value; }
	
	private Max35Text addtlPdctInf;
	public Max35Text getAddtlPdctInf() { return addtlPdctInf; }
	public void setAddtlPdctInf(Max35Text value) { addtlPdctInf = value; }
	
	public Product2(Max70Text pdctCd) {
		this.pdctCd = pdctCd;
	}
	
	public Product2() {
	}
	
	/**
	 * Returns null for an unrecognised name or for a namespace that isParentUri rejects. PdctCd
	 * and UnitOfMeasr pass a single index (0 and 1) to allowChild. The later elements pass 0 plus
	 * a second index that rises from 2 for PdctQty to 6 for AddtlPdctInf.
	 */
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("PdctCd".equals(localName) && parser.allowChild(0)) {
				pdctCd = new Max70Text();
				return pdctCd;
			}
			if ("UnitOfMeasr".equals(localName) && parser.allowChild(1)) {
				unitOfMeasr = new UnitOfMeasure1Code();
				return unitOfMeasr;
			}
			if ("PdctQty".equals(localName) && parser.allowChild(0, 2)) {
				pdctQty = new DecimalNumber();
				return pdctQty;
			}
			if ("UnitPric".equals(localName) && parser.allowChild(0, 3)) {
				unitPric = new ImpliedCurrencyAndAmount();
				return unitPric;
			}
			if ("PdctAmt".equals(localName) && parser.allowChild(0, 4)) {
				pdctAmt = new ImpliedCurrencyAndAmount();
				return pdctAmt;
			}
			if ("TaxTp".equals(localName) && parser.allowChild(0, 5)) {
				taxTp = new Max35Text();
				return taxTp;
			}
			if ("AddtlPdctInf".equals(localName) && parser.allowChild(0, 6)) {
				addtlPdctInf = new Max35Text();
				return addtlPdctInf;
			}
		}
		return null;
	}
	
	/**
	 * Index 0 is the allowChild index of PdctCd, the only child that the constructor takes.
	 */
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	/**
	 * Keep this write order in step with the indices used in createChild. Moving a line here
	 * without changing those indices would make the output order disagree with the order accepted
	 * while parsing.
	 */
	protected void printValue(XmlWriter w) {
		w.writeNamespacedElement(null, "PdctCd", pdctCd);
		w.writeNamespacedElement(null, "UnitOfMeasr", unitOfMeasr);
		w.writeNamespacedElement(null, "PdctQty", pdctQty);
		w.writeNamespacedElement(null, "UnitPric", unitPric);
		w.writeNamespacedElement(null, "PdctAmt", pdctAmt);
		w.writeNamespacedElement(null, "TaxTp", taxTp);
		w.writeNamespacedElement(null, "AddtlPdctInf", addtlPdctInf);
	}
}

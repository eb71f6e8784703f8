/*
 * Maps one XML element with seven children to typed fields, and converts between the two in both
 * directions. During parsing, createChild builds an empty object for each recognised child name
 * and hands it to the parser to fill. endElement then runs one last check, by index, when the
 * element closes. printValue writes the children in the same order that createChild numbers them,
 * from PdctCd through AddtlPdctInf.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Product2 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Has no setter, so it is filled only by the one-argument constructor or by parsing a PdctCd
	 * child.
	 */
	private Max70Text pdctCd;
	
	private UnitOfMeasure1Code unitOfMeasr;

	private DecimalNumber pdctQty;

	private ImpliedCurrencyAndAmount unitPric;

	private ImpliedCurrencyAndAmount pdctAmt;

	private Max35Text taxTp;

	private Max35Text addtlPdctInf;

	public Max70Text getPdctCd() {
		return pdctCd;
	}

	public UnitOfMeasure1Code getUnitOfMeasr() {
		return unitOfMeasr;
	}

	public void setUnitOfMeasr(UnitOfMeasure1Code unitOfMeasr) {
		this.unitOfMeasr = unitOfMeasr;
	}

	public DecimalNumber getPdctQty() {
		return pdctQty;
	}

	public void setPdctQty(DecimalNumber pdctQty) {
		this.pdctQty = pdctQty;
	}

	public ImpliedCurrencyAndAmount getUnitPric() {
		return unitPric;
	}

	public void setUnitPric(ImpliedCurrencyAndAmount unitPric) {
		this.unitPric = unitPric;
	}

	public ImpliedCurrencyAndAmount getPdctAmt() {
		return pdctAmt;
	}

	public void setPdctAmt(ImpliedCurrencyAndAmount pdctAmt) {
		this.pdctAmt = pdctAmt;
	}

	public Max35Text getTaxTp() {
		return taxTp;
	}

	public void setTaxTp(Max35Text taxTp) {
		this.taxTp = taxTp;
	}

	public Max35Text getAddtlPdctInf() {
		return addtlPdctInf;
	}

	public void setAddtlPdctInf(Max35Text addtlPdctInf) {
		this.addtlPdctInf = addtlPdctInf;
	}
	
	/**
	 * Takes only the field at index 0, the same index that endElement checks; every other field
	 * starts null until a setter or parsing fills it.
	 */
	public Product2(Max70Text pdctCd) {
		super();
		this.pdctCd = pdctCd;
	}

	public Product2() {
		super();
	}

	/**
	 * Each recognised name replaces its field with a fresh empty object and returns it for the
	 * parser to fill, so a repeated name that allowChild accepts overwrites the earlier value.
	 * Names from another namespace, unknown names and names refused by allowChild all fall through
	 * to null.
	 */
	@Override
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
			// From PdctQty onward, allowChild gets two arguments, a leading 0 and the position,
			// whereas PdctCd and UnitOfMeasr pass a single position.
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
	 * Passes 0, the PdctCd position, which matches the single field the constructor requires.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "PdctCd", pdctCd);
		writer.writeNamespacedElement(null, "UnitOfMeasr", unitOfMeasr);
		writer.writeNamespacedElement(null, "PdctQty", pdctQty);
		writer.writeNamespacedElement(null, "UnitPric", unitPric);
		writer.writeNamespacedElement(null, "PdctAmt", pdctAmt);
		writer.writeNamespacedElement(null, "TaxTp", taxTp);
		writer.writeNamespacedElement(null, "AddtlPdctInf", addtlPdctInf);
	}

	
	
}

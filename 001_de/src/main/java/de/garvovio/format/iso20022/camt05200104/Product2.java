/*
 * Describes one product with a required code and optional unit, quantity, prices, tax type and
 * extra text, read from XML and written back. createChild builds a fresh child object for each
 * known element name, stores it in the matching field and returns it for the parser to fill;
 * printValue writes the fields in the same order in which the names are tested.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Set of characteristics defining a product.
 */
public class Product2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Reference of the product.
	 */
	public Max70Text getPdctCd() {
		return pdctCd;
	}

	/**
	 * Set only through the constructor or by parsing; unlike the optional fields it has no setter.
	 */
	private Max70Text pdctCd;

	/**
	 * Product's unit of measure.
	 */
	public UnitOfMeasure1Code getUnitOfMeasr() {
		return unitOfMeasr;
	}

	/**
	 * Product's unit of measure.
	 */
	public void setUnitOfMeasr(UnitOfMeasure1Code value) {
		this.unitOfMeasr = value;
	}

	private UnitOfMeasure1Code unitOfMeasr;

	/**
	 * Number of articles.
	 */
	public DecimalNumber getPdctQty() {
		return pdctQty;
	}

	/**
	 * Number of articles.
	 */
	public void setPdctQty(DecimalNumber value) {
		this.pdctQty = value;
	}

	private DecimalNumber pdctQty;

	/**
	 * Price by unit of product.
	 */
	public ImpliedCurrencyAndAmount getUnitPric() {
		return unitPric;
	}

	/**
	 * Price by unit of product.
	 */
	public void setUnitPric(ImpliedCurrencyAndAmount value) {
		this.unitPric = value;
	}

	private ImpliedCurrencyAndAmount unitPric;

	/**
	 * Total amount of the product.
	 */
	public ImpliedCurrencyAndAmount getPdctAmt() {
		return pdctAmt;
	}

	/**
	 * Total amount of the product.
	 */
	public void setPdctAmt(ImpliedCurrencyAndAmount value) {
		this.pdctAmt = value;
	}

	private ImpliedCurrencyAndAmount pdctAmt;

	/**
	 * Type of tax applicable to the product.
	 */
	public Max35Text getTaxTp() {
		return taxTp;
	}

	/**
	 * Type of tax applicable to the product.
	 */
	public void setTaxTp(Max35Text value) {
		this.taxTp = value;
	}

	private Max35Text taxTp;

	/**
	 * Further information on the product.
	 */
	public Max35Text getAddtlPdctInf() {
		return addtlPdctInf;
	}

	/**
	 * Further information on the product.
	 */
	public void setAddtlPdctInf(Max35Text value) {
		this.addtlPdctInf = value;
	}

	private Max35Text addtlPdctInf;

	public Product2(Max70Text pdctCd) {
		this.pdctCd = pdctCd;
	}
	public Product2() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser,
			String uri,
			String localName,
			String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			// PdctCd uses index 0, the same index that endElement passes to checkLastMandatory;
			// the later names carry positions 1 to 6 in the order printValue writes them.
			if ("PdctCd".equals(localName) && parser.allowChild(0)) {
				this.pdctCd = new Max70Text();
				return this.pdctCd;
			}
			if ("UnitOfMeasr".equals(localName) && parser.allowChild(1)) {
				this.unitOfMeasr = new UnitOfMeasure1Code();
				return this.unitOfMeasr;
			}
			// If the parser lets a name through a second time, the field is overwritten by the new
			// instance.
			if ("PdctQty".equals(localName) && parser.allowChild(0, 2)) {
				this.pdctQty = new DecimalNumber();
				return this.pdctQty;
			}
			if ("UnitPric".equals(localName) && parser.allowChild(0, 3)) {
				this.unitPric = new ImpliedCurrencyAndAmount();
				return this.unitPric;
			}
			if ("PdctAmt".equals(localName) && parser.allowChild(0, 4)) {
				// UnitPric and PdctAmt share the ImpliedCurrencyAndAmount type, and nothing here
				// relates them to PdctQty: a quantity of 3 at 2.50 need not come with a total of
				// 7.50.
				this.pdctAmt = new ImpliedCurrencyAndAmount();
				return this.pdctAmt;
			}
			if ("TaxTp".equals(localName) && parser.allowChild(0, 5)) {
				this.taxTp = new Max35Text();
				return this.taxTp;
			}
			if ("AddtlPdctInf".equals(localName) && parser.allowChild(0, 6)) {
				this.addtlPdctInf = new Max35Text();
				return this.addtlPdctInf;
			}
		}
		// Names outside this set, or in another namespace, return null and so are not taken as
		// children of this product.
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Every field is handed to writeNamespacedElement in this fixed order, including fields
		// that were never set.
		writer.writeNamespacedElement(null, "PdctCd", this.pdctCd);
		writer.writeNamespacedElement(null, "UnitOfMeasr", this.unitOfMeasr);
		writer.writeNamespacedElement(null, "PdctQty", this.pdctQty);
		writer.writeNamespacedElement(null, "UnitPric", this.unitPric);
		writer.writeNamespacedElement(null, "PdctAmt", this.pdctAmt);
		writer.writeNamespacedElement(null, "TaxTp", this.taxTp);
		writer.writeNamespacedElement(null, "AddtlPdctInf", this.addtlPdctInf);
	}
}

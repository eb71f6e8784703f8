package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 *         Nature, quality and characteristics of what is being sold or traded.
 */
public class Product2 extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**
     * Unique, unambiguous identifier for the product or service. The definition of this identifier is provided by the supplier.
     */
    private Max70Text pdctCd;

    /**
     * Unique, unambiguous identifier for the product or service. The definition of this identifier is provided by the supplier.
     * 
     * @return Unique, unambiguous identifier for the product or service. The definition of this identifier is provided by the supplier.
     */
    public Max70Text getPdctCd() {
        return pdctCd;
    }
    /**
     * Unit of measure for the product or service provided.
     */
    private UnitOfMeasure1Code unitOfMeasr;

    /**
     * Unit of measure for the product or service provided.
     * 
     * @return Unit of measure for the product or service provided.
     */
    public UnitOfMeasure1Code getUnitOfMeasr() {
        return unitOfMeasr;
    }

    /**
     * Unit of measure for the product or service provided.
     * 
     * @param unitOfMeasr Unit of measure for the product or service provided.
     */
    public void setUnitOfMeasr(UnitOfMeasure1Code unitOfMeasr) {
        this.unitOfMeasr = unitOfMeasr;
    }
    /**
     * Quantity for the product or service provided.
     */
    private DecimalNumber pdctQty;

    /**
     * Quantity for the product or service provided.
     * 
     * @return Quantity for the product or service provided.
     */
    public DecimalNumber getPdctQty() {
        return pdctQty;
    }

    /**
     * Quantity for the product or service provided.
     * 
     * @param pdctQty Quantity for the product or service provided.
     */
    public void setPdctQty(DecimalNumber pdctQty) {
        this.pdctQty = pdctQty;
    }
    /**
     * Unit price of a product or service.
     */
    private ImpliedCurrencyAndAmount unitPric;

    /**
     * Unit price of a product or service.
     * 
     * @return Unit price of a product or service.
     */
    public ImpliedCurrencyAndAmount getUnitPric() {
        return unitPric;
    }

    /**
     * Unit price of a product or service.
     * 
     * @param unitPric Unit price of a product or service.
     */
    public void setUnitPric(ImpliedCurrencyAndAmount unitPric) {
        this.unitPric = unitPric;
    }
    /**
     * Pre-tax amount of the item.
     */
    private ImpliedCurrencyAndAmount pdctAmt;

    /**
     * Pre-tax amount of the item.
     * 
     * @return Pre-tax amount of the item.
     */
    public ImpliedCurrencyAndAmount getPdctAmt() {
        return pdctAmt;
    }

    /**
     * Pre-tax amount of the item.
     * 
     * @param pdctAmt Pre-tax amount of the item.
     */
    public void setPdctAmt(ImpliedCurrencyAndAmount pdctAmt) {
        this.pdctAmt = pdctAmt;
    }
    /**
     * Specifies how the item is taxed.
     */
    private Max35Text taxTp;

    /**
     * Specifies how the item is taxed.
     * 
     * @return Specifies how the item is taxed.
     */
    public Max35Text getTaxTp() {
        return taxTp;
    }

    /**
     * Specifies how the item is taxed.
     * 
     * @param taxTp Specifies how the item is taxed.
     */
    public void setTaxTp(Max35Text taxTp) {
        this.taxTp = taxTp;
    }
    /**
     * Additional information on the product.
     */
    private Max35Text addtlPdctInf;

    /**
     * Additional information on the product.
     * 
     * @return Additional information on the product.
     */
    public Max35Text getAddtlPdctInf() {
        return addtlPdctInf;
    }

    /**
     * Additional information on the product.
     * 
     * @param addtlPdctInf Additional information on the product.
     */
    public void setAddtlPdctInf(Max35Text addtlPdctInf) {
        this.addtlPdctInf = addtlPdctInf;
    }

    /**
     * 
     * @param pdctCd Unique, unambiguous identifier for the product or service. The definition of this identifier is provided by the supplier.
     */
    public Product2(Max70Text pdctCd) {
        // PdctCd has no setter. Outside parsing, this constructor is the only place it is set.
        this.pdctCd = pdctCd;
    }

    /**
     * Used while parsing. PdctCd stays null until its child element has been read.
     */
    public Product2() {
    }

    @Override
    protected BaseElement createChild(ElementParser ep, String ns, String loc, String raw) throws SAXException {
        if (ep.isParentUri(ns)) {
            // Positions run from 0 for PdctCd to 6 for AddtlPdctInf, in the same order printValue
            // writes them. Keep the two in step when adding a field.
            if ("PdctCd".equals(loc) && ep.allowChild(0)) {
                return (pdctCd = new Max70Text());
            }
            if ("UnitOfMeasr".equals(loc) && ep.allowChild(1)) {
                return (unitOfMeasr = new UnitOfMeasure1Code());
            }
            if ("PdctQty".equals(loc) && ep.allowChild(0, 2)) {
                // The quantity is stored as parsed, and nothing here checks it against
                // UnitOfMeasr.
                return (pdctQty = new DecimalNumber());
            }
            if ("UnitPric".equals(loc) && ep.allowChild(0, 3)) {
                // UnitPric and PdctAmt share a type but are separate children. Nothing here
                // derives one from the other or from PdctQty, so each must be supplied on its own.
                return (unitPric = new ImpliedCurrencyAndAmount());
            }
            if ("PdctAmt".equals(loc) && ep.allowChild(0, 4)) {
                return (pdctAmt = new ImpliedCurrencyAndAmount());
            }
            if ("TaxTp".equals(loc) && ep.allowChild(0, 5)) {
                return (taxTp = new Max35Text());
            }
            if ("AddtlPdctInf".equals(loc) && ep.allowChild(0, 6)) {
                return (addtlPdctInf = new Max35Text());
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser ep) throws SAXException {
        // Position 0 is PdctCd, the only mandatory child.
        ep.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter xw) {
        // This order must match the positions used in createChild.
        xw.writeNamespacedElement(null, "PdctCd", pdctCd);
        xw.writeNamespacedElement(null, "UnitOfMeasr", unitOfMeasr);
        xw.writeNamespacedElement(null, "PdctQty", pdctQty);
        xw.writeNamespacedElement(null, "UnitPric", unitPric);
        xw.writeNamespacedElement(null, "PdctAmt", pdctAmt);
        xw.writeNamespacedElement(null, "TaxTp", taxTp);
        xw.writeNamespacedElement(null, "AddtlPdctInf", addtlPdctInf);
    }
}

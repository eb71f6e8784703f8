/*
 * Holds a tax period with Yr, a coded Tp and a FrToDt date range, read through createChild and
 * written through printValue. The frToDt field is declared after its accessors, but in parsing and
 * output it still comes third, after Yr and Tp.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxPeriod1 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private ISODate yr;

    private TaxRecordPeriod1Code tp;

    /**
     * Returns the FrToDt.
     */
    public DatePeriodDetails getFrToDt() {
    	return frToDt;
    }

    public void setFrToDt(DatePeriodDetails FrToDt) {
    	this.frToDt = FrToDt;
    }

    /**
     * Third child in both createChild and printValue, although it is declared after the other two
     * fields.
     */
    private DatePeriodDetails frToDt;


    /**
     * Returns the Yr.
     */
    public ISODate getYr() {
    	return yr;
    }

    public void setYr(ISODate Yr) {
    	this.yr = Yr;
    }

    /**
     * Returns the Tp.
     */
    public TaxRecordPeriod1Code getTp() {
    	return tp;
    }

    public void setTp(TaxRecordPeriod1Code Tp) {
    	this.tp = Tp;
    }


    @Override
    protected BaseElement createChild(ElementParser parser, String nameSpace,
    	     String localName, String qName) throws SAXException {
        // Children outside the parent namespace, or with other names, give the null return.
        if (parser.isParentUri(nameSpace)) {
            if ("Yr".equals(localName) && parser.allowChild(0)) {
                return this.yr = new ISODate();
            } else if ("Tp".equals(localName) && parser.allowChild(-1, 1)) {
                // TaxRecordPeriod1Code checks its own text against a fixed set when its element
                // ends, so a bad Tp value fails the parse there.
                return this.tp = new TaxRecordPeriod1Code();
            } else if ("FrToDt".equals(localName) && parser.allowChild(-1, 2)) {
                return this.frToDt = new DatePeriodDetails();
            }
        }
        return null;
    }


    @Override
    protected void printValue(XmlWriter out) {
        // The order Yr, Tp, FrToDt matches the positions 0, 1 and 2 used in createChild.
        out.writeNamespacedElement(null, "Yr", yr);
        out.writeNamespacedElement(null, "Tp", tp);
        out.writeNamespacedElement(null, "FrToDt", frToDt);
    }

}

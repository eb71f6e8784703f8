/*
 * Describes a tax period by a year (held as an ISODate), a period type code and a from-to date
 * range. createChild creates, stores and returns the matching object for each child it recognises
 * in the parent namespace. printValue writes Yr, Tp and FrToDt in the same order as the positions
 * 0, 1 and 2.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxPeriod2 extends BaseElement {
    private static final long serialVersionUID = 1L;

    private ISODate yr;
    private TaxRecordPeriod1Code tp;
    private DatePeriod2 frToDt;

    public ISODate getYr() {
        return yr;
    }

    public void setYr(ISODate value) {
        yr = value;
    }



    public TaxRecordPeriod1Code getTp() {
        return tp;
    }

    public void setTp(TaxRecordPeriod1Code value) {
        tp = value;
    }



    public DatePeriod2 getFrToDt() {
        return frToDt;
    }

    public void setFrToDt(DatePeriod2 value) {
        frToDt = value;
    }



    @Override
    protected BaseElement createChild(ElementParser p, String uri, String n, String q) throws SAXException {
        if (p.isParentUri(uri)) {
            // Yr is checked at position 0, Tp at (-1, 1) and FrToDt at (-1, 2), matching the order
            // written in printValue.
            if ("Yr".equals(n) && p.allowChild(0))
                return yr = new ISODate();
            else if ("Tp".equals(n) && p.allowChild(-1, 1))
                return tp = new TaxRecordPeriod1Code();
            else if ("FrToDt".equals(n) && p.allowChild(-1, 2))
                return frToDt = new DatePeriod2();
        }
        // A child from another namespace, or with an unknown name, returns null and sets no field.
        return null;
    }

    @Override
    protected void printValue(XmlWriter p) {
        // The order here must match the positions in createChild; FrToDt is written last as a
        // nested DatePeriod2.
        p.writeNamespacedElement(null, "Yr", yr);
        p.writeNamespacedElement(null, "Tp", tp);
        p.writeNamespacedElement(null, "FrToDt", frToDt);
    }
}

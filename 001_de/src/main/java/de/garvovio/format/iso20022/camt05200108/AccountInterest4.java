/*
 * Models an interest entry with an optional type, any number of rates, a date range, a reason and
 * tax, and maps it to and from XML child elements. While parsing, createChild makes a fresh child
 * object for each recognized name in the parent namespace and stores it in the matching field, or
 * appends it to the rates list for each Rate. printValue writes the fields back in the order Tp,
 * Rate, FrToDt, Rsn, Tax.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Provides information related to interest types on an account.
 */
public class AccountInterest4 extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**
     * Type of interest.
     */
    private InterestType1Choice tp;

    public InterestType1Choice getTp() { return tp; }
    public void setTp(InterestType1Choice value) { tp = value; }

    /**
     * Rate of interest to be applied.
     */
    private List<Rate4> rates = new ArrayList<>(0);

    /**
     * Returns the list field itself rather than a copy, so callers add rates through it; there is
     * no setter.
     */
    public List<Rate4> getRates() { return rates; }

    /**
     * Period and date range of the related interest rate application.
     */
    private DateTimePeriod1 frToDt;

    public DateTimePeriod1 getFrToDt() { return frToDt; }
    public void setFrToDt(DateTimePeriod1 value) { frToDt = value; }

    /**
     * Reason for the interest.
     */
    private Max35Text rsn;

    public Max35Text getRsn() { return rsn; }
    public void setRsn(Max35Text value) { rsn = value; }

    /**
     * Taxation related to the interest payment.
     */
    private TaxCharges2 tax;

    public TaxCharges2 getTax() { return tax; }
    public void setTax(TaxCharges2 value) { tax = value; }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
        if (parser.isParentUri(namespaceURI)) {
            // Slot indexes 0 to 4 follow the order in which printValue writes the children. If the
            // parser accepts a repeated single-valued name, the earlier object in that field is
            // replaced.
            if ("Tp".equals(localName) && parser.allowChild(0)) {
                return (tp = new InterestType1Choice());
            }
            // Rate uses allowOrIsChild, unlike the single-valued children, and each occurrence
            // appends a new Rate4 instead of replacing one.
            if ("Rate".equals(localName) && parser.allowOrIsChild(-1, 1)) {
                Rate4 child;
                rates.add(child = new Rate4());
                return child;
            }
            if ("FrToDt".equals(localName) && parser.allowChild(-1, 2)) {
                return (frToDt = new DateTimePeriod1());
            }
            if ("Rsn".equals(localName) && parser.allowChild(-1, 3)) {
                return (rsn = new Max35Text());
            }
            if ("Tax".equals(localName) && parser.allowChild(-1, 4)) {
                return (tax = new TaxCharges2());
            }
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeElement(null, "Tp", tp);
        writer.writeElements(null, "Rate", rates);
        writer.writeElement(null, "FrToDt", frToDt);
        writer.writeElement(null, "Rsn", rsn);
        writer.writeElement(null, "Tax", tax);
    }
}

/*
 * Holds exchange-rate details made of a rate, a rate type code and a contract reference.
 * createChild builds each child when its name arrives, and printValue writes the three children in
 * declaration order. Unlike the other composites in this group, it overrides no endElement, so no
 * checkLastMandatory call happens when it closes.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ExchangeRateInformation1 extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * All three fields are filled either through the setters or during parsing; there is no
     * constructor that sets them.
     */
    private BaseOneRate xchgRate;
    private ExchangeRateType1Code rateTp;
    private Max35Text ctrctId;

    public BaseOneRate getXchgRate() {
        return xchgRate;
    }

    public void setXchgRate(BaseOneRate xchgRate) {
        this.xchgRate = xchgRate;
    }

    public ExchangeRateType1Code getRateTp() {
        return rateTp;
    }

    public void setRateTp(ExchangeRateType1Code rateTp) {
        this.rateTp = rateTp;
    }

    public Max35Text getCtrctId() {
        return ctrctId;
    }

    public void setCtrctId(Max35Text ctrctId) {
        this.ctrctId = ctrctId;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String rawName) throws SAXException {
        if (parser.isParentUri(namespaceUri)) {
            // XchgRate uses the one-argument allowChild form with position 0.
            if ("XchgRate".equals(localName) && parser.allowChild(0)) {
                xchgRate = new BaseOneRate();
                return xchgRate;
            }
            // RateTp and CtrctId pass -1 together with their positions 1 and 2, unlike the
            // single-argument call used for XchgRate.
            if ("RateTp".equals(localName) && parser.allowChild(-1, 1)) {
                rateTp = new ExchangeRateType1Code();
                return rateTp;
            }
            if ("CtrctId".equals(localName) && parser.allowChild(-1, 2)) {
                ctrctId = new Max35Text();
                return ctrctId;
            }
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter xmlPrinter) {
        // The output order XchgRate, RateTp, CtrctId matches the positions 0, 1 and 2 used while
        // parsing.
        xmlPrinter.writeNamespacedElement(null, "XchgRate", xchgRate);
        xmlPrinter.writeNamespacedElement(null, "RateTp", rateTp);
        xmlPrinter.writeNamespacedElement(null, "CtrctId", ctrctId);
    }

}

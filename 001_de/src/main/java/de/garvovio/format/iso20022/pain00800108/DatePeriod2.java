package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Provides the period of time related to a event in date format.
 */
public class DatePeriod2 extends de.garvovio.ebics.BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * Start date of the period.
     */
    private ISODate frDt;
    public ISODate getFrDt() {
        return frDt;
    }

    /**
     * End date of the period.
     */
    private ISODate toDt;
    public ISODate getToDt() {
        return toDt;
    }

    /**
     * Provides the period of time related to a event in date format.
     * @param frDt Start date of the period.
     * @param toDt End date of the period.
     */
    public DatePeriod2(ISODate frDt, ISODate toDt) {
        this.frDt = frDt;
        this.toDt = toDt;
    }

    /**
     * Default constructor.
     */
    public DatePeriod2() {
    }


    /**
     * Both dates are required, FrDt at position 0 and ToDt at 1. There are no setters, so the
     * dates come only from the constructor or from parsing.
     */
    @Override
    protected BaseElement createChild(ElementParser parser,
            String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("FrDt".equals(localName) && parser.allowChild(0)) {
                return frDt = new ISODate();
            }
            if ("ToDt".equals(localName) && parser.allowChild(1)) {
                return toDt = new ISODate();
            }
        }
        return null;
    }

    /**
     * Position 1 is ToDt, so a period that has only a start date fails here.
     */
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "FrDt", frDt);
        writer.writeNamespacedElement(null, "ToDt", toDt);
    }

}

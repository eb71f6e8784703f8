/*
 * Holds the mandate identifier and signature date of a direct debit and writes them as MndtId and
 * DtOfSgntr. Parser reads those two children into a private instance. It also accepts the
 * amendment indicator, the amendment details and the electronic signature, which it hands to
 * SkipElementType.parser so they are consumed without being stored. endElement passes slot 1, the
 * signature date, as the last mandatory child.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SkipElementType;
import de.garvovio.ebics.XmlDateValue;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.format.sepa.RestrictedIdentification1;

import org.xml.sax.SAXException;

public class MandateRelatedInformationSDD extends BaseElement {
    private static final long serialVersionUID = 1L;

    private RestrictedIdentification1 mndtId;
    private XmlDateValue dtOfSgntr;

    private MandateRelatedInformationSDD() { }

    public MandateRelatedInformationSDD(RestrictedIdentification1 mndtId,
                                        XmlDateValue dtOfSgntr) {
        this.mndtId = mndtId;
        this.dtOfSgntr = dtOfSgntr;
    }

    public RestrictedIdentification1 getMndtId() {
        return mndtId;
    }

    public XmlDateValue getDtOfSgntr() {
        return dtOfSgntr;
    }

    /**
     * Both fields are dereferenced directly, so each must be set before printing or a
     * NullPointerException follows.
     */
    @Override
    public void printValue(XmlWriter writer) {
        mndtId.printOut("MndtId", writer);
        dtOfSgntr.printOut("DtOfSgntr", writer);
    }

    public static class Parser extends ElementParser {
        private final MandateRelatedInformationSDD toReturn = new MandateRelatedInformationSDD();
        private final String parentUri;

        public Parser(String parentUri) {
            super(0);
            this.parentUri = parentUri;
        }

        @Override
        protected ElementParser createChild(String uri, String localName, String qName) throws SAXException {
            if (!parentUri.equals(uri))
                return null;
            if ("MndtId".equals(localName) && allowChild(0))
                return new RestrictedIdentification1.Parser();
            if ("DtOfSgntr".equals(localName) && allowChild(1))
                return new XmlDateValue().createParser();
            // The following elements are accepted but not kept
            if ("AmdmntInd".equals(localName) && allowChild(2))
                return SkipElementType.parser;
            // Slots 2 to 4 have no case in endChild, so whatever SkipElementType.parser returns
            // for them never reaches a field.
            if ("AmdmntInfDtls".equals(localName) && allowChild(1, 3))
                return SkipElementType.parser;
            if ("ElctrncSgntr".equals(localName) && allowChild(1, 4))
                return SkipElementType.parser;
            return null;
        }

        @Override
        protected void endChild(BaseElement element) {
            switch (currentChild) {
            case 0:
                toReturn.mndtId = (RestrictedIdentification1) element;
                break;
            case 1:
                toReturn.dtOfSgntr = (XmlDateValue) element;
                break;
            }
        }

        @Override
        protected BaseElement endElement() throws SAXException {
            checkLastMandatory(1);
            return toReturn;
        }
    }
}

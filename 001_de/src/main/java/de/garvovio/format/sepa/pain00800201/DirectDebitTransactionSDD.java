/*
 * Holds the mandate data and the creditor scheme identification of one direct-debit transaction,
 * writes them as MndtRltdInf and CdtrSchmeId, and reads them back through Parser. Parser fills a
 * private empty instance slot by slot: slot 0 for the mandate and slot 1 for the scheme id.
 * endElement calls checkLastMandatory(1) before handing the instance to its caller.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DirectDebitTransactionSDD extends BaseElement {
    private static final long serialVersionUID = 1L;

    private MandateRelatedInformationSDD mndtRltdInf;
    private PartyIdentificationSDD4 cdtrSchmeId;

    private DirectDebitTransactionSDD() { }

    public DirectDebitTransactionSDD(MandateRelatedInformationSDD mndtRltdInf,
                                     PartyIdentificationSDD4 cdtrSchmeId) {
        this.mndtRltdInf = mndtRltdInf;
        this.cdtrSchmeId = cdtrSchmeId;
    }

    public MandateRelatedInformationSDD getMndtRltdInf() {
        return mndtRltdInf;
    }

    public PartyIdentificationSDD4 getCdtrSchmeId() {
        return cdtrSchmeId;
    }

    /**
     * Both fields are dereferenced without a null check, so printing an instance with either one
     * missing throws NullPointerException.
     */
    @Override
    public void printValue(XmlWriter writer) {
        mndtRltdInf.printOut("MndtRltdInf", writer);
        cdtrSchmeId.printOut("CdtrSchmeId", writer);
    }

    public static class Parser extends ElementParser {
        private final DirectDebitTransactionSDD toReturn = new DirectDebitTransactionSDD();
        private final String parentUri;

        public Parser(String parentUri) {
            super(0);
            this.parentUri = parentUri;
        }

        @Override
        protected ElementParser createChild(String uri, String localName, String qName) throws SAXException {
            // Only children in the same namespace as the enclosing element are handled.
            if (!parentUri.equals(uri))
                return null;
            if ("MndtRltdInf".equals(localName) && allowChild(0))
                return new MandateRelatedInformationSDD.Parser(uri);
            if ("CdtrSchmeId".equals(localName) && allowChild(1))
                return new PartyIdentificationSDD4.Parser(uri);
            return null;
        }

        @Override
        protected void endChild(BaseElement element) {
            // The case numbers equal the slots passed to allowChild in createChild.
            switch (currentChild) {
            case 0:
                toReturn.mndtRltdInf = (MandateRelatedInformationSDD) element;
                break;
            case 1:
                toReturn.cdtrSchmeId = (PartyIdentificationSDD4) element;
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

/*
 * Models a direct debit transaction with two children, mandate information followed by the
 * creditor scheme id, written in that order. Its nested parser builds an instance via the private
 * constructor. It hands each child in the parent's namespace to the matching child parser and
 * stores each finished child by its index.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DirectDebitTransaction4 extends BaseElement {
    private static final long serialVersionUID = 1L;

    private MandateRelatedInformation4 mndtRltdInf;
    private PartyIdentification11 cdtrSchmeId;

    /**
     * Used only by Parser, which fills the fields as child elements end.
     */
    private DirectDebitTransaction4() {
    }

    public DirectDebitTransaction4(MandateRelatedInformation4 mandate, PartyIdentification11 creditor) {
        this.mndtRltdInf = mandate;
        this.cdtrSchmeId = creditor;
    }

    public MandateRelatedInformation4 getMndtRltdInf() {
        return this.mndtRltdInf;
    }

    public PartyIdentification11 getCdtrSchmeId() {
        return this.cdtrSchmeId;
    }

    /**
     * Writes both children with no null check, so both fields must be set.
     */
    @Override
    public void printValue(XmlWriter w) {
        this.mndtRltdInf.printOut("MndtRltdInf", w);
        this.cdtrSchmeId.printOut("CdtrSchmeId", w);
    }

    @SuppressWarnings("hiding")
    public static class Parser extends ElementParser {
        private final DirectDebitTransaction4 toReturn;
        private final String parentUri;

        public Parser(String parentUri) {
            super(0);
            this.toReturn = new DirectDebitTransaction4();
            this.parentUri = parentUri;
        }

        @Override
        protected ElementParser createChild(String uri, String name, String qName) throws SAXException {
            // Only elements in the enclosing element's namespace are recognised; otherwise, or
            // when allowChild refuses the index, null is returned.
            if (this.parentUri.equals(uri)) {
                if ("MndtRltdInf".equals(name) && this.allowChild(0)) {
                    return new MandateRelatedInformation4.Parser(uri);
                } else if ("CdtrSchmeId".equals(name) && this.allowChild(1)) {
                    return new PartyIdentification11.Parser(uri);
                }
            }

            return null;
        }

        @Override
        protected void endChild(BaseElement child) {
            // The cases 0 and 1 match the indexes passed to allowChild in createChild.
            switch (this.currentChild) {
                case 0:
                    this.toReturn.mndtRltdInf = (MandateRelatedInformation4) child;
                    break;
                case 1:
                    this.toReturn.cdtrSchmeId = (PartyIdentification11) child;
                    break;
                default:
                    break;
            }
        }

        @Override
        protected BaseElement endElement() throws SAXException {
            // Passes 1, the index of CdtrSchmeId, as the last mandatory child.
            this.checkLastMandatory(1);
            return this.toReturn;
        }
    }
}

/*
 * Groups the mandate details of a direct debit with the creditor scheme identification and the
 * pre-notification reference and date. createChild accepts these four children by local name in
 * the parent's namespace. It stores each in its field and returns it to be filled, and printValue
 * writes them back in the same order.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Provides further details of the direct debit transaction to be processed.
 */
public class DirectDebitTransaction10 extends de.garvovio.ebics.BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * Provides information related to the mandate signed between the creditor and the debtor.
     */
    private MandateRelatedInformation14 mndtRltdInf;
    public MandateRelatedInformation14 getMndtRltdInf() {
        return mndtRltdInf;
    }
    public void setMndtRltdInf(MandateRelatedInformation14 mndtRltdInf) {
        this.mndtRltdInf = mndtRltdInf;
    }

    /**
     * Creditor scheme identification.
     */
    private PartyIdentification135 cdtrSchmeId;
    public PartyIdentification135 getCdtrSchmeId() {
        return cdtrSchmeId;
    }
    public void setCdtrSchmeId(PartyIdentification135 cdtrSchmeId) {
        this.cdtrSchmeId = cdtrSchmeId;
    }

    /**
     * Reference of the pre-notification information.
     */
    private Max35Text preNtfctnId;
    public Max35Text getPreNtfctnId() {
        return preNtfctnId;
    }
    public void setPreNtfctnId(Max35Text preNtfctnId) {
        this.preNtfctnId = preNtfctnId;
    }

    /**
     * Date of the pre-notification.
     */
    private ISODate preNtfctnDt;
    public ISODate getPreNtfctnDt() {
        return preNtfctnDt;
    }
    public void setPreNtfctnDt(ISODate preNtfctnDt) {
        this.preNtfctnDt = preNtfctnDt;
    }


    /**
     * MndtRltdInf, first, uses allowChild(0); the next three pass -1 with their indexes 1 to 3,
     * matching their order in printValue. An accepted duplicate replaces the earlier field value,
     * and unmatched or disallowed children get null.
     */
    @Override
    protected BaseElement createChild(ElementParser parser,
            String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("MndtRltdInf".equals(localName) && parser.allowChild(0)) {
                return mndtRltdInf = new MandateRelatedInformation14();
            }
            if ("CdtrSchmeId".equals(localName) && parser.allowChild(-1, 1)) {
                return cdtrSchmeId = new PartyIdentification135();
            }
            if ("PreNtfctnId".equals(localName) && parser.allowChild(-1, 2)) {
                return preNtfctnId = new Max35Text();
            }
            if ("PreNtfctnDt".equals(localName) && parser.allowChild(-1, 3)) {
                return preNtfctnDt = new ISODate();
            }
        }
        return null;
    }

    /**
     * This class has no endElement override, so unlike CreditorReferenceType2 it adds no
     * checkLastMandatory call of its own; the write order here must stay aligned with the indexes
     * used in createChild.
     */
    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "MndtRltdInf", mndtRltdInf);
        writer.writeNamespacedElement(null, "CdtrSchmeId", cdtrSchmeId);
        writer.writeNamespacedElement(null, "PreNtfctnId", preNtfctnId);
        writer.writeNamespacedElement(null, "PreNtfctnDt", preNtfctnDt);
    }

}

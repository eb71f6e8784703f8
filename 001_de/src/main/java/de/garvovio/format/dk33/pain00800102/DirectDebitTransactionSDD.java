package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * <pre>
 * Definition
 * Set of elements used to specify the transaction for direct debit.
 *
 *
 * XSD Type
 * DirectDebitTransactionSDD
 * </pre>
 */
public class DirectDebitTransactionSDD extends BaseElement {
    private static final long serialVersionUID = 1L;
    private MandateRelatedInformationSDD mndtRltdInf;
    private PartyIdentificationSEPA3 cdtrSchmeId;

    /**
     * <pre>
     * Definition
     * Provides further details of the direct debit mandate signed between the creditor and the debtor.
     *
     *
     * Occurrence: [1..1]
     *
     * Type: MandateRelatedInformationSDD
     * </pre>
     *
     */
    public MandateRelatedInformationSDD getMndtRltdInf() {
        return mndtRltdInf;
    }

    /**
     * <pre>
     * Definition
     * Information related to the creditor scheme identification used to identify the Creditor.
     *
     *
     * Occurrence: [0..1]
     *
     * Type: PartyIdentificationSEPA3
     * </pre>
     *
     */
    public PartyIdentificationSEPA3 getCdtrSchmeId() {
        return cdtrSchmeId;
    }
    /**
     * <pre>
     * Definition
     * Information related to the creditor scheme identification used to identify the Creditor.
     *
     *
     * Occurrence: [0..1]
     *
     * Type: PartyIdentificationSEPA3
     * </pre>
     *
     */
    public void setCdtrSchmeId(PartyIdentificationSEPA3 cdtrSchmeId) {
        this.cdtrSchmeId = cdtrSchmeId;
    }

    /**
     * Takes the mandatory mandate details. The creditor scheme id is optional and set through
     * setCdtrSchmeId.
     */
    public DirectDebitTransactionSDD(MandateRelatedInformationSDD mndtRltdInf) {
        this.mndtRltdInf = mndtRltdInf;
    }

    public DirectDebitTransactionSDD() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
            throws SAXException {
        // MndtRltdInf is position 0 and CdtrSchmeId is 1. CdtrSchmeId follows a mandatory child,
        // so one index is enough.
        if (parser.isParentUri(uri)) {
            if ("MndtRltdInf".equals(localName) && parser.allowChild(0)) { return (mndtRltdInf = new MandateRelatedInformationSDD()); }
            if ("CdtrSchmeId".equals(localName) && parser.allowChild(1)) { return (cdtrSchmeId = new PartyIdentificationSEPA3()); }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Only MndtRltdInf is required, so an element holding just the mandate details passes the
        // close check.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // Same order as the positions, so the mandate details are always written before the scheme
        // id.
        writer.writeNamespacedElement(null, "MndtRltdInf", mndtRltdInf);
        writer.writeNamespacedElement(null, "CdtrSchmeId", cdtrSchmeId);
    }
}

/*
 * Models the direct debit transaction block as a mandatory MndtRltdInf at position 0 and an
 * optional CdtrSchmeId at position 1. createChild creates whichever child the parser reports and
 * returns it. endElement checks the mandatory position, and printValue writes both children in
 * position order.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DirectDebitTransactionSDD extends BaseElement {

    private static final long serialVersionUID = 1;

    /** Tipo MandateRelatedInformationSDD */
    private MandateRelatedInformationSDD mndtRltdInf;

    /** Tipo PartyIdentificationSEPA3 (opcional) */
    private PartyIdentificationSEPA3 cdtrSchmeId;

    /**
     * Constructor
     */
    public DirectDebitTransactionSDD( MandateRelatedInformationSDD mndtRltdInf)
    {
        this.mndtRltdInf = mndtRltdInf;
    }


    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String local, String raw) throws SAXException {
        if(parser.isParentUri(uri)) {

            if("MndtRltdInf".equals(local))
            {
                // MndtRltdInf is the first and only mandatory child, so its single position is 0.
                if(parser.allowChild(0))
                {
                    mndtRltdInf = new MandateRelatedInformationSDD();

                    return mndtRltdInf;
                }
            }
            else if("CdtrSchmeId".equals(local))
            {
                // CdtrSchmeId comes after the mandatory child and has a setter, which marks it as
                // the optional slot at position 1.
                if(parser.allowChild(1))
                {
                    cdtrSchmeId = new PartyIdentificationSEPA3();

                    return cdtrSchmeId;
                }
            }

        }

        return null;
    }

    public DirectDebitTransactionSDD(){}

    @Override
    protected void endElement(ElementParser parser) throws SAXException {

        // Passes 0 because MndtRltdInf is the last mandatory child, and the position 1 after it is
        // optional.
        parser.checkLastMandatory(0);

    }

    public MandateRelatedInformationSDD getMndtRltdInf() {

        return mndtRltdInf;

    }

    public PartyIdentificationSEPA3 getCdtrSchmeId() {

        return cdtrSchmeId;

    }

    /**

     * Define um objeto PartyIdentificationSEPA3 (Opcional).

     */

    public void setCdtrSchmeId(PartyIdentificationSEPA3 cdtrSchmeId) {

        this.cdtrSchmeId = cdtrSchmeId;

    }


    @Override
    protected void printValue(XmlWriter writer) {
        // Writes in position order, MndtRltdInf first and then CdtrSchmeId.
        writer.writeNamespacedElement(null, "MndtRltdInf", mndtRltdInf);
        writer.writeNamespacedElement(null, "CdtrSchmeId", cdtrSchmeId);
    }


}

/*
 * Date element for a YYMMDD value; all parsing and writing behaviour comes from XmlDateValue, and
 * both constructors only delegate to it.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.XmlDateValue;

/**
 * MessageComElement_ISO_20022_PAIN0080102XSD_ISODate
 *
 */
public class ISODate extends XmlDateValue {

    /**
     * Serial Id
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor.
     *
     * @param date -
     */
    public ISODate(YYMMDD date) {
        super(date);
    }

    /**
     * default Constructor
     */
    public ISODate() {
        super();
    }
}

/*
 * Date-only XML value built from a YYMMDD date through XmlDateValue; the empty constructor serves
 * parsing.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.XmlDateValue;

public class ISODate extends XmlDateValue {
    private static final long serialVersionUID = 1L;

    public ISODate(YYMMDD value) {
        super(value);
    }

    public ISODate() {}
}

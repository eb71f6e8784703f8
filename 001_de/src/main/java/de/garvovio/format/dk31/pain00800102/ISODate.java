/*
 * Date value type over XmlDateValue, built either from a YYMMDD or empty, as
 * MandateRelatedInformationSDD.createChild does while parsing.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.XmlDateValue;

/*
 * <xsd:element name="DtOfSgntr" type="ISODate"/> in 'complexType' => 'MandateRelatedInformationSDD'
 */
public class ISODate extends XmlDateValue {

    private static final long serialVersionUID = 1L;

    public ISODate(YYMMDD value) {
        super(value);
    }

    public ISODate() {
    }

}

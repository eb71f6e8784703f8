/*
 * Date value type for this package's date elements, built from a YYMMDD or created empty for
 * parsing by XmlDateValue.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.XmlDateValue;

public class ISODate extends XmlDateValue {
    
    private static final long serialVersionUID = 1;


    public ISODate(YYMMDD value) {
        super(value);
    }


    public ISODate() {
    }

}

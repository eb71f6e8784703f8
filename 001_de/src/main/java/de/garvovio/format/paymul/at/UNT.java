/*
 * Defines a UNT segment with two slots: a MandatoryNumberDE built with 10L, followed by a
 * MandatoryStringDE of 14.
 */
package de.garvovio.format.paymul.at;

import de.garvovio.hbci.MandatoryNumberDE;
import de.garvovio.hbci.MandatoryStringDE;

public class UNT extends EDISegment {
    UNT() {
        super(2);
        dataElements[0] = new MandatoryNumberDE(10L);
        dataElements[1] = new MandatoryStringDE(14);
    }
    
    @Override
    public String getHeader() {
        return "UNT";
    }
}

/*
 * Defines a UNZ segment with two slots, a MandatoryNumberDE built with 6L and a MandatoryStringDE
 * of 14, and returns UNZ as its header.
 */
package de.garvovio.format.paymul.at;

import de.garvovio.hbci.MandatoryNumberDE;
import de.garvovio.hbci.MandatoryStringDE;

public class UNZ extends EDISegment {
    private static final long serialVersionUID = 1L;

    UNZ() {
        super(2);
        dataElements[0] = new MandatoryNumberDE(6L);
        dataElements[1] = new MandatoryStringDE(14);
    }
    
    @Override
    public String getHeader() {
        return "UNZ";
    }
}

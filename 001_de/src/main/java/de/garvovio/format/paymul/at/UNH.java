/*
 * Defines a UNH segment with four slots: a MandatoryStringDE of 14, a five-part PaymentType
 * composite, a StringDE of 35 and a two-part State composite. Its header is UNH.
 */
package de.garvovio.format.paymul.at;

import de.garvovio.hbci.DEG;
import de.garvovio.hbci.MandatoryStringDE;
import de.garvovio.hbci.StringDE;

public class UNH extends EDISegment {
    private static final long serialVersionUID = 1L;

    UNH() {
        super(4);
        dataElements[0] = new MandatoryStringDE(14);
        dataElements[1] = new PaymentType();
        dataElements[2] = new StringDE(35);
        dataElements[3] = new State();
    }
    
    /**
     * All five parts are MandatoryStringDE, sized 6, 3, 3, 2 and 6 in that order.
     */
    private static class PaymentType extends DEG {
        public static final long serialVersionUID = 1L;
        
        public PaymentType() {
            super(5);
            dataElements[0] = new MandatoryStringDE(6);
            dataElements[1] = new MandatoryStringDE(3);
            dataElements[2] = new MandatoryStringDE(3);
            dataElements[3] = new MandatoryStringDE(2);
            dataElements[4] = new MandatoryStringDE(6);
        }
    }

    /**
     * Both parts are plain StringDE, sized 2 and 1, so neither is mandatory.
     */
    private static class State extends DEG {
        public static final long serialVersionUID = 1L;
        
        public State() {
            super(2);
            dataElements[0] = new StringDE(2);
            dataElements[1] = new StringDE(1);
        }
    }
    
    @Override
    public String getHeader() {
        return "UNH";
    }
}

/*
 * Describes the UNB segment as eleven data-element slots, each filled in the constructor with a
 * composite group. The first five are plain DEG subclasses and the last six are OptionalDEG
 * subclasses. Each composite's own parts are string or number elements built with a numeric
 * argument. The nested classes are private and exist only to preconfigure those composites, so the
 * slot order here fixes the order of the parts.
 */
package de.garvovio.format.paymul.at;

import de.garvovio.hbci.DEG;
import de.garvovio.hbci.MandatoryStringDE;
import de.garvovio.hbci.NumberDE;
import de.garvovio.hbci.StringDE;

public class UNB extends EDISegment {
    private static final long serialVersionUID = 1L;

    UNB() {
        // super(11) matches the assignments below, which fill indices 0 to 10 once each.
        super(11);
        dataElements[0] = new Syntax();
        dataElements[1] = new Sender();
        dataElements[2] = new Recipient();
        dataElements[3] = new DateTime();
        dataElements[4] = new InterchangeControl();
        // From this slot on, every composite is an OptionalDEG subclass; slots 0 to 4 use plain
        // DEG.
        dataElements[5] = new RecipientReference();
        dataElements[6] = new ApplicationReference();
        dataElements[7] = new PriorityControl();
        dataElements[8] = new AccRequest();
        dataElements[9] = new InterchangeAgreement();
        dataElements[10] = new TestIndicator();
    }
    
    /**
     * Four parts: MandatoryStringDE sized 4 and 1, then StringDE sized 6 and 3.
     */
    private static class Syntax extends  DEG {
        public static final long serialVersionUID = 1L;

        public Syntax() {
            super(4);
            dataElements[0] = new MandatoryStringDE(4);
            dataElements[1] = new MandatoryStringDE(1);
            dataElements[2] = new StringDE(6);
            dataElements[3] = new StringDE(3);
        }
    }

    /**
     * Only the first part, a MandatoryStringDE of 35, is mandatory; StringDE parts of 4, 35 and 35
     * follow.
     */
    private static class Sender extends DEG {
        public static final long serialVersionUID = 1L;
        
        public Sender() {
            super(4);
            dataElements[0] = new MandatoryStringDE(35);
            dataElements[1] = new StringDE(4);
            dataElements[2] = new StringDE(35);
            dataElements[3] = new StringDE(35);
        }
    }
    
    /**
     * Same layout as Sender: a MandatoryStringDE of 35, then StringDE parts of 4, 35 and 35.
     */
    private static class Recipient extends DEG {
        public static final long serialVersionUID = 1L;
        
        public Recipient() {
            super(4);
            dataElements[0] = new MandatoryStringDE(35);
            dataElements[1] = new StringDE(4);
            dataElements[2] = new StringDE(35);
            dataElements[3] = new StringDE(35);
        }
    }

    /**
     * Two NumberDE parts built with 8L and 4L, and neither uses a Mandatory type.
     */
    private static class DateTime extends DEG {
        public static final long serialVersionUID = 1L;

        public DateTime() {
            super(2);
            dataElements[0] = new NumberDE(8L);
            dataElements[1] = new NumberDE(4L);
        }
    }
    
    /**
     * Single part, a MandatoryStringDE of 14.
     */
    private static class InterchangeControl extends DEG {
        public static final long serialVersionUID = 1L;
        
        public InterchangeControl() {
            super(1);
            dataElements[0] = new MandatoryStringDE(14);
        }
    }

    /**
     * The group is an OptionalDEG, yet its first part is a MandatoryStringDE of 14, followed by a
     * StringDE of 2.
     */
    private static class RecipientReference extends OptionalDEG {
        public static final long serialVersionUID = 1L;

        public RecipientReference() {
            super(2);
            dataElements[0] = new MandatoryStringDE(14);
            dataElements[1] = new StringDE(2);
        }
    }
    
    private static class ApplicationReference extends OptionalDEG {
        public static final long serialVersionUID = 1L;
        
        public ApplicationReference() {
            super(1);
            dataElements[0] = new StringDE(14);
        }
    }


    private static class PriorityControl extends OptionalDEG {
        public static final long serialVersionUID = 1L;
        
        public PriorityControl() {
            super(1);
            dataElements[0] = new StringDE(1);
        }
    }
    
    /**
     * Single NumberDE built with 1L.
     */
    private static class AccRequest extends OptionalDEG {
        public static final long serialVersionUID = 1L;
        
        public AccRequest() {
            super(1);
            dataElements[0] = new NumberDE(1L);
        }
    }
    
    /**
     * Optional group whose only part is a MandatoryStringDE of 35.
     */
    private static class InterchangeAgreement extends OptionalDEG {
        public static final long serialVersionUID = 1L;
        
        public InterchangeAgreement() {
            super(1);
            dataElements[0] = new MandatoryStringDE(35);
        }
    }
  
    /**
     * Single NumberDE built with 1L, the same shape as AccRequest.
     */
    private static class TestIndicator extends OptionalDEG {
        public static final long serialVersionUID = 1L;

        public TestIndicator() {
            super(1);
            dataElements[0] = new NumberDE(1L);
        }
    }

    /**
     * Returns the fixed header string that identifies this segment type.
     */
    @Override
    public String getHeader() {
        return "UNB";
    }
}

package de.garvovio.format.paymul.at;

import de.garvovio.hbci.DEG;
import de.garvovio.hbci.MandatoryStringDE;
import de.garvovio.hbci.StringDE;

/**
 * Monetary amount.
 * Indicate monetary amount(s) in a value/relationship
 * 
 *
 */
public class MOA extends EDISegment {
	
	private static final long serialVersionUID = 1L;

	/**
	 * In MOA+11a:1800.78:ATS, the group takes 11a as qualifier, 1800.78 as amount and ATS as
	 * currency. The amount slot is a MandatoryStringDE, so the samples' '.' and ',' forms are not
	 * converted in this class.
	 */
	MOA() {
	  
    /* MOA+11a:1800.78:ATS
     * MOA+11a:3004,99:ATS'
     * MOA+11a:1800,67:ATS
     * 
     * ST: 
     * MOA+1a:535:EUR 
     * MOA+1a:540:EUR 
     * MOA+4:5:EUR 
     */

    super(1);
    
    // C516 [C] mandatory - Monetary amount. A monetary amount may be expressed in terms of an amount in a specific ...
    // Id 1 (Amount, Currency, charges)
    // Id 5 (Interest)
    dataElements[0] = new M();
  }

  /****************************************/

  /** Monetary amount. */
  private static class M extends DEG {
    public static final long serialVersionUID = 1L;

    /**
     * A DEG, not an OptionalDEG. The first three components are mandatory.
     */
    public M() {
      super(5);
      // 5025 [D] mandatory
      // Amount type qualifier 
      // Amount - 1 
      // Interest - 53, 54
      // Values - 11, 12
      dataElements[0] = new MandatoryStringDE(3);
      // 5004 [D] mandatory - Monetary amount. The amount expressed in a monetary unit. Monetary amount refered ...
      dataElements[1] = new MandatoryStringDE(18);
      // 6345 [D] mandatory - Currency code. ISO 4217 - Currency symbols ...
      dataElements[2] = new MandatoryStringDE(3);
      // 6343 [D]
      dataElements[3] = new StringDE(3);
      // 4405 [D]
      dataElements[4] = new StringDE(3);
    }
  }

	@Override
	public String getHeader() {
		return "MOA";
	}
}

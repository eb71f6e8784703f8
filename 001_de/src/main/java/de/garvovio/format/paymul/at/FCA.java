package de.garvovio.format.paymul.at;

import de.garvovio.hbci.MandatoryStringDE;
import de.garvovio.hbci.StringDE;

/**
 * Financial charge account.
 * Define the account to be debited for charges defined in the REL segments or the financial institution 
 * (UNB segment) if not specified.  
 * 
 *
 */
public class FCA extends EDISegment
{
	private static final long serialVersionUID = 1L;

	/**
	 * Two slots, filled in wire order. There is no createFlexibleDE override, so a '+' after slot
	 * 1 makes readContent throw.
	 */
	FCA() 
	{
		super(2);
		// FCA; 
		// 3227 [C] mandatory - Charge group code - ... 
    dataElements[0] = new MandatoryStringDE(3);
    // C080 [C] account identification
    dataElements[1] = new ChargeAccount();
	}

	@Override
	public String getHeader()
	{
		return "FCA";
	}
	
	/****************************************/
	
  private static class ChargeAccount extends OptionalDEG {
    public static final long serialVersionUID = 1L;

    /**
     * An OptionalDEG, so a segment that ends before this group still passes readContent. When the
     * group is present, slots 0, 3 and 4 use MandatoryStringDE.
     */
    public ChargeAccount() {
      super(5);
      // 3261 [D] mandatory - Account number - identification of a bank account. ...
      dataElements[0] = new MandatoryStringDE(17);
      // 3051 [D] Account name code qualifier
      dataElements[1] = new StringDE(3);
      // 3053 [D] Account type code qualifier - ...Country of issue qualifier
      dataElements[2] = new StringDE(3);
      // 3194 [D] mandatory - Account holder's name - ...
      dataElements[3] = new MandatoryStringDE(35);
      // 3036 [D] Currency code qualifier
      dataElements[4] = new MandatoryStringDE(3);
    }
  }
}

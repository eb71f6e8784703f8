package de.garvovio.format.paymul.at;

import de.garvovio.hbci.MandatoryStringDE;
import de.garvovio.hbci.StringDE;

/**
 * User defined SWIFT segment.
 * Identify an inter-party docs. in ref. to which the transaction must be  clarified before clear.
 * 
 *
 */
public class FII2 extends EDISegment
{

	/**
	 * Same header and slot layout as FII and FII3. Only the mandatory components of Account and
	 * Bank differ.
	 */
	FII2() 
	{
		super(4);
		// FII; 
		// C078 [C] mandatory - Party Implications-Account number
    dataElements[0] = new MandatoryStringDE(3);
    // C078 [C] Party Implics/ Add Info
    dataElements[1] = new Account();
    // C088 [C] Party Inf. on Dates Amts
    dataElements[2] = new Bank();
    // 3434 [C] AC No Inf - Supervisors Inf, coded: A coded indication of legal responsibilities
    dataElements[3] = new StringDE(3);
	}

	@Override
	public String getHeader()
	{
		return "FII";
	}
  
  /****************************************/

  private static class Account extends OptionalDEG {
    public static final long serialVersionUID = 1L;

    /**
     * Slots 0, 1 and 3 use MandatoryStringDE, the strictest of the three FII Account groups. Slot
     * 2 stays a plain StringDE.
     */
    public Account() {
      super(4);
      // 3194 - Party name
      dataElements[0] = new MandatoryStringDE(35);
      // 3192 - Party info.
      dataElements[1] = new MandatoryStringDE(35);
      // 3192 [D] Account type, coded
      dataElements[2] = new StringDE(35);
      // 3192 [D] Account type, coded
      dataElements[3] = new MandatoryStringDE(3);
    }
  }

  private static class Bank extends OptionalDEG {
    public static final long serialVersionUID = 1L;

    /**
     * All eight slots are plain StringDE, so nothing inside this group is mandatory. Slots 6 and 7
     * take the larger size argument 70.
     */
    public Bank() {
      super(8);
      // 3433 [C] Financial inst. name (account No Inf 2 / FII)
      dataElements[0] = new StringDE(11);
      // 3207 [C] Financial inst. name (account No Inf 2 / FII)
      dataElements[1] = new StringDE(3);
      // 3434 [C] Financial inst. name, coded (account No Inf 2 / FII)
      dataElements[2] = new StringDE(3);
      // 3203 [C] Branch name (account No Inf 2 / FII)
      dataElements[3] = new StringDE(17);
      // 3207 [C] Branch name (account No Inf 2 / FII)
      dataElements[4] = new StringDE(3);
      // 3436 [C] Branch name, coded (account No Inf 2 / FII)
      dataElements[5] = new StringDE(3);
      // 3207 [C]Supervisor info: Coded indic.of legal respon.
      dataElements[6] = new StringDE(70);
      // 3371 [C]Supervisor info: Coded indic.of legal respon.
      dataElements[7] = new StringDE(70);
    }
  }

}

package de.garvovio.format.paymul.at;

import de.garvovio.hbci.MandatoryStringDE;
import de.garvovio.hbci.StringDE;

/**
 * User defined SWIFT segment.
 * Identity management and, possibly, bank name and address of the financial institution involved in 
 * the instruction.
 * 
 *
 */
public class FII3 extends EDISegment
{

	private static final long serialVersionUID = 1L;

  /**
   * This is the third layout behind header "FII". readContent checks only the header, so the
   * caller decides which class reads a given FII segment.
   */
  FII3()
	{
		super(4);
		// FII; 
		// C078 [C] mandatory - Account number. Identification of a bank acct. ...
    dataElements[0] = new MandatoryStringDE(3);
    // C078 [C] Account name / address Identific. ... of a bank account ...
    dataElements[1] = new Account();
    // C088 [C] Financial institution name, Bank info. supervisory
    dataElements[2] = new Bank();
    // 3434 [C] Account Numb Info Supervisors inf, coded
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
     * Only slot 0 is a MandatoryStringDE. The "mand. - if" conditions noted for slots 1 and 2 are
     * not enforced in this class.
     */
    public Account() {
      super(4);
      //3194 - Account number
      dataElements[0] = new MandatoryStringDE(35);
      // 3192 [C] Address: Address line
      // mand. - if 'FII com login persons'
      dataElements[1] = new StringDE(35);
      // 3192 [C] Account holders name: Address line
      // mand. - if 'FII com login persons'
      dataElements[2] = new StringDE(35);
      // 3192 [C] Account holders type coded indicating whether the holder is the account owner 
      dataElements[3] = new StringDE(3);
    }
  }

  private static class Bank extends OptionalDEG {
    public static final long serialVersionUID = 1L;

    /**
     * Every slot is a plain StringDE, and the conditional requirement noted on slot 1 is not
     * checked here.
     */
    public Bank() {
      super(8);
      // 3433 [C] Account holders alpha / numeric name
      dataElements[0] = new StringDE(11);
      // 3207 [C] Account holders name / address: name and address line
      // mand. - if fin. inst name / add. line 1 and 2 For party who owns the a/c and pty FII
      dataElements[1] = new StringDE(3);
      // 3434 [C] Code: Supervisors inf.
      dataElements[2] = new StringDE(3);
      // 3203 [C] Party name: Account 
      dataElements[3] = new StringDE(17);
      // 3207 [C] Institution identification   
      dataElements[4] = new StringDE(3);
      // 3436 [C] country code:  Country to which location relates
      dataElements[5] = new StringDE(3);
      // 3207 [C] coded identific. legal respons.
      dataElements[6] = new StringDE(70);
      // 3371 [C] coded identific. legal respons.
      dataElements[7] = new StringDE(70);
    }
  }
}

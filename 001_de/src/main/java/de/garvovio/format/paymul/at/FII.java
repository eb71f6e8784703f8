package de.garvovio.format.paymul.at;

import de.garvovio.hbci.MandatoryStringDE;
import de.garvovio.hbci.StringDE;

/**
 * User defined SWIFT segment.
 * Permits exchange of financial information according to the current communication environment
 * 
 *
 */
public class FII extends EDISegment {

  private static final long serialVersionUID = 1L;

  /**
   * The header "FII" is shared with FII2 and FII3. These classes differ only in which group
   * components use MandatoryStringDE, and matches() cannot see that.
   */
  FII() {
    super(4);
    // C078 [C] mandatory - account num. / ref.
    dataElements[0] = new MandatoryStringDE(3);
    // C078 [C] party implics/add.info
    dataElements[1] = new Account();
    // C088 [C] Party implications/additional records: No clearing of hist.tran.
    dataElements[2] = new Bank();
    // 3434 [C] Code: Supervisors info, coded
    dataElements[3] = new StringDE(3);
  }

  @Override
  public String getHeader() {
    return "FII";
  }
  
  /****************************************/

  private static class Account extends OptionalDEG {
    public static final long serialVersionUID = 1L;

    /**
     * Only slot 0 uses MandatoryStringDE here, unlike the Account group in FII2.
     */
    public Account() {
      super(4);
      // 3194 [D] mandatory - Account holder's name
      dataElements[0] = new MandatoryStringDE(35);
      // 3192 [D] Account holder's name
      dataElements[1] = new StringDE(35);
      // 3192 [D] Account holder's name
      dataElements[2] = new StringDE(35);
      // 3192 [D] Account type, coded
      dataElements[3] = new StringDE(3);
    }
  }

  private static class Bank extends OptionalDEG {
    public static final long serialVersionUID = 1L;

    /**
     * Slot 3 uses MandatoryStringDE. In the Bank groups of FII2 and FII3 every slot is a plain
     * StringDE.
     */
    public Bank() {
      super(8);
      // 3433 [D] Account holder's name - ...
      dataElements[0] = new StringDE(11);
      // 3207 [D] AC holder's name
      dataElements[1] = new StringDE(3);
      // 3434 [D] Code: Supervisors Inf
      dataElements[2] = new StringDE(3);
      // 3203 [D] mandatory - account holder's name
      dataElements[3] = new MandatoryStringDE(17);
      // 3207 [D] Account holder's name
      dataElements[4] = new StringDE(3);
      // 3436 [D] Code: Supervisors inf
      dataElements[5] = new StringDE(3);
      // 3207 [D] Account holders name
      dataElements[6] = new StringDE(70);
      // 3371 [D] Account holders name
      dataElements[7] = new StringDE(70);
    }
  }
}

package de.garvovio.format.paymul.at;

import de.garvovio.hbci.DEG;
import de.garvovio.hbci.MandatoryStringDE;
import de.garvovio.hbci.StringDE;

/**
 * Name and address.
 * Receiver party details
 * 
 *
 */
public class NAD2 extends EDISegment
{

	private static final long serialVersionUID = 1L;

  /**
   * Same header and nine-slot layout as NAD. Slot 3 here is a Name group extending DEG, so
   * DEG.setEmpty() decides whether a missing name is allowed; in NAD it always is.
   */
  NAD2()	{
		super(9);
		// NAD; 
		// 3035 [C] mandatory - Party function code qualifie. mainly used f electronic data interchange
    dataElements[0] = new MandatoryStringDE(35);
    // C058 [C] Name and address (address identification number). Identification of a name/address and their related function.
    dataElements[1] = new Id();
    // name and address (Address)
    dataElements[2] = new Address();
    dataElements[3] = new Name();
    // C059 [C] street. name / address Kit - Street or PO Box and number: withdrawal advice
    dataElements[4] = new Street();
    // 3229 [C] Country sub-entity ID (way) withdrawal advice.
    dataElements[5] = new StringDE(35);
    // 3251 [C] Postcode id
    dataElements[6] = new StringDE(9);
    // 3164 [C] City name - of withdrawal advice
    dataElements[7] = new StringDE(9);
    // 3207 [C] Country code
    dataElements[8] = new StringDE(3);
	}

  /****************************************/

  private static class Name extends DEG {
    public static final long serialVersionUID = 1L;

    /**
     * Only slot 0 uses MandatoryStringDE. Slot 5 takes the size argument 3, unlike the others' 35.
     */
    public Name() {
      super(6);
      // 3036 [D] mandatory - Party name format code
      dataElements[0] = new MandatoryStringDE(35);
      // 3036 [D] Party name format code. Code specifying the representations of a party name.
      dataElements[1] = new StringDE(35);
      // 3124 [D] Party name: address line
      dataElements[2] = new StringDE(35);
      // 3124 [D] Party name: address line
      dataElements[3] = new StringDE(35);
      // 3124 [D] Party name: address line
      dataElements[4] = new StringDE(35);
      // 3055 [D] Code list responsible agency, coded.
      dataElements[5] = new StringDE(3);
    }
  }

  private static class Id extends OptionalDEG {
    public static final long serialVersionUID = 1L;

    /**
     * A mandatory party identifier comes first. The two qualifiers after it take size 3 and are
     * optional.
     */
    public Id() {
      super(3);
      // 3039 [D] mandatory - Party identifier
      dataElements[0] = new MandatoryStringDE(35);
      // 1131 [D] Code list qualifier - identification of a code list
      dataElements[1] = new StringDE(3);
      // 3055 [D] Code list responsible agency, coded.
      dataElements[2] = new StringDE(3);
    }
  }

  private static class Address extends OptionalDEG {
    public static final long serialVersionUID = 1L;

    /**
     * An OptionalDEG, so the group may be missing. When it is present, slot 0 is a
     * MandatoryStringDE.
     */
    public Address() {
      super(5);
      // 3036 [D] mandatory - Party name format code
      dataElements[0] = new MandatoryStringDE(35);
      // 3036 [D] Name
      dataElements[1] = new StringDE(35);
      // 3036 [D] Party name: name line
      dataElements[2] = new StringDE(35);
      // 3124 [D] Party name: address line
      dataElements[3] = new StringDE(35);
      // 3124 [D] Party name: address line
      dataElements[4] = new StringDE(35);
    }
  }

  /**********************************/

  private static class Street extends OptionalDEG {
    public static final long serialVersionUID = 1L;

    /**
     * Slots 0 and 1 are both address lines here, and only the first is mandatory.
     */
    public Street() {
      super(4);
      // 3042 [D] mandatory - address line
      dataElements[0] = new MandatoryStringDE(35);
      // 3042 [D] address line
      dataElements[1] = new StringDE(35);
      // 3155 [D] Communication ID
      dataElements[2] = new StringDE(35);
      // 3127 [D] Party name: address line
      dataElements[3] = new StringDE(35);
    }
  }

	@Override
	public String getHeader()
	{
		return "NAD";
	}
}

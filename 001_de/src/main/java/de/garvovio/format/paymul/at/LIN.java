package de.garvovio.format.paymul.at;

import de.garvovio.hbci.MandatoryNumberDE;
import de.garvovio.hbci.NumberDE;
import de.garvovio.hbci.StringDE;

/**
 * Line item.
 * Details of individual remittance data
 * 
 *
 */
public class LIN extends EDISegment
{
	private static final long serialVersionUID = 1L;

	/**
	 * In LIN+0001+IM, 0001 fills the number in slot 0 and IM fills the code in slot 1. Slots 2 to
	 * 5 are omitted, so each is checked through setEmpty() in readContent.
	 */
	LIN() 
	{
	  
	  /* #SWIFT segment: line item
	   * LIN+0001+IM
     * LIN+0002+IS
	   */
	  
	  
		super(6);
		
		// C212 [C] Item number identification - identifying a line item in a list
		dataElements[0] = new MandatoryNumberDE(6L);
    // 7083 [C] action request notification code, e.g. ADD 
		dataElements[1] = new StringDE(3);
		// C212	[C] 7140 Product identification - 7143 Product identification code qualifier
		dataElements[2] = new ItemId();
		// C829 [C] sub line information - identifies a sub-item in a list of items 5495 Sub line indicator  
		dataElements[3] = new SubLineInf();
		// C828 [C] sub line information
		dataElements[4] = new NumberDE(2L);
		// 1222 [C] configuration level, coded.
		dataElements[5] = new StringDE(3);
	}

	private static class ItemId extends OptionalDEG {
    public static final long serialVersionUID = 1L;

    /**
     * All four components are plain StringDE, so nothing inside this group is mandatory.
     */
    public ItemId() {
      super(4);
      // 7140 [D] remittance item
      dataElements[0] = new StringDE(35);
      // 7143 [D] Code for remittance item
      dataElements[1] = new StringDE(3);
      // 3055 [D] code responsible agency: Qualifier indic.that the responsible agency 
      dataElements[2] = new StringDE(3);
      // 7081 [D] sub - code responsible agency: Identification of the agency, which defines a code listed by the responsible holder
      dataElements[3] = new StringDE(3);
    }
  }

  private static class SubLineInf extends OptionalDEG {
    public static final long serialVersionUID = 1L;

    /**
     * Pairs a code in slot 0 with a number in slot 1. Neither is mandatory.
     */
    public SubLineInf() {
      super(2);
      // 5495 [D] qualified sub - line identifier. Identifies the business meaning of an entry in an associati..
      dataElements[0] = new StringDE(3);
      // 5494 [D] line item number identifier
      dataElements[1] = new NumberDE(6L);
    }
  }
	
	@Override
	public String getHeader()
	{
		return "LIN";
	}
}

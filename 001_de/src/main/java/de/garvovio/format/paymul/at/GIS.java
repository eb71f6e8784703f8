package de.garvovio.format.paymul.at;

import de.garvovio.hbci.DEG;
import de.garvovio.hbci.MandatoryStringDE;
import de.garvovio.hbci.StringDE;

/**
 * User defined SWIFT segment.
 * Upon receipt of this segment, the bank will apply the following options:
 *        - parallel conversion
 *        - in-depth verification,
 *        - bank repairs a segment, if possible and then replies on the FTA segment using   
 *          behavioral code 6 ("Accepted and repaired").
 * 
 *
 */
public class GIS extends EDISegment
{
	private static final long serialVersionUID = 1L;

  /**
   * Exactly one slot, holding a DEG rather than an OptionalDEG. There is no createFlexibleDE
   * override, so any second DE fails readContent.
   */
  GIS() {
    super(1);
    
    /* Field content: Process Indicator This field identifier 
     *      - like BUS+ indicates the type of transaction
     *      - qualifiers for bank repair, parallel conversion, detailed checking and RND
     */
    dataElements[0] = new ProcessingIndicator();
  }

	@Override
	public String getHeader()
	{
		return "GIS";
	}
	
  /****************************************/

  private static class ProcessingIndicator extends DEG {

    public static final long serialVersionUID = 1L;

    /**
     * Keeps DEG's setEmpty(), unlike the OptionalDEG groups, so DEG decides whether a GIS with no
     * data passes readContent. Slots 0 to 2 are mandatory; slot 3 is not.
     */
    public ProcessingIndicator() {
      super(4);

      // 7365
      // b - collective, c - ind trans, m - case
      dataElements[0] = new MandatoryStringDE(3);
      // 7127
      // code used in chart of values C, element 7127
      dataElements[1] = new MandatoryStringDE(3);
      // 7085
      // what kind of transaction
      // ZB0, ZB1, ZB2 
      dataElements[2] = new MandatoryStringDE(3);
      // 7129
      // bank identifier
      dataElements[3] = new StringDE(17);
    }
  }
}

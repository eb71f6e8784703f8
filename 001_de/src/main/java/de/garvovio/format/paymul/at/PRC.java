package de.garvovio.format.paymul.at;

import de.garvovio.hbci.DEG;
import de.garvovio.hbci.MandatoryStringDE;
import de.garvovio.hbci.StringDE;

/**
 * Process identification.
 * User defined. Customer configuration data used by the receiver in processing the message
 * 
 *
 */
public class PRC extends EDISegment
{

	private static final long serialVersionUID = 1L;

  /**
   * One slot. There is no createFlexibleDE override, so further DEs make readContent throw.
   */
  PRC()	{
		super(1);
		/*
		 * Indicate whether the member will process the message just for performance monitoring (1) 
		 */
		// C242 [C] process type identification
		// 806: CRTXN, CXS, RPT
    dataElements[0] = new ProcessType();
	}

	@Override
	public String getHeader()
	{
		return "PRC";
	}
	
	/****************************************/
	
  private static class ProcessType extends DEG {
    public static final long serialVersionUID = 1L;

    /**
     * A DEG, not an OptionalDEG. Only slot 0 is mandatory, and slots 3 and 4 take the larger size
     * argument 35.
     */
    public ProcessType() {
      super(5);
      // 4457 [D] mandatory - process functional group identifier
      dataElements[0] = new MandatoryStringDE(17);
      // 4457 [D] MD02 - mapping details, formats
      // MD03
      dataElements[1] = new StringDE(3);
      // 7186 [D] report type
      // FR - Auto transfer of funds, 
      // ZH4, ZB2, ZHD
      dataElements[2] = new StringDE(3);
      // 7174 [D] message type
      dataElements[3] = new StringDE(35);
      // 7174 [D] Message type version
      dataElements[4] = new StringDE(35);
    }
  }
  
}

package de.garvovio.format.paymul.at;

import de.garvovio.hbci.DEG;
import de.garvovio.hbci.MandatoryStringDE;
import de.garvovio.hbci.StringDE;

/**
 * User defined SWIFT segment.
 * Identifies the staff or department responsible for correcting a transaction that has failed maintenance
 * 
 *
 */
public class INP extends EDISegment
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Mixes group kinds: slots 0 and 2 extend OptionalDEG, slot 1 extends DEG, and slot 3 is a
	 * plain StringDE.
	 */
	INP()	{
		super(4);
		// INP;
		// C213 [C] Instructor - position / function, identified / the name of staff. 
    dataElements[0] = new Instructor();
    // C235 [C] Instruction - MessageContainer flag, Priority Indic
    dataElements[1] = new Instruction();
    // C233 [C] state of instruction - indication of the instruction state of the message.
    dataElements[2] = new StateOfInstruction();
    // 3434 [C] Special info - deviant handling, indicator, 
    dataElements[3] = new StringDE(3);
	}

	@Override
	public String getHeader()
	{
		return "INP";
	}
	
	/****************************************/

  private static class Instructor extends OptionalDEG {
    public static final long serialVersionUID = 1L;

    /**
     * The OptionalDEG parent lets the whole group be missing. Once it is present, slot 0 is
     * mandatory.
     */
    public Instructor() {
      super(2);
      // 3203 [D] SWIFT instructor -  a coded indic.of the staff/dept to be: contacted re trans... & assigned an ID
      dataElements[0] = new MandatoryStringDE(17);
      // 3207 [D] Institution ID
      dataElements[1] = new StringDE(17);
    }
  }

  private static class Instruction extends DEG {
    public static final long serialVersionUID = 1L;

    /**
     * A plain DEG, so DEG.setEmpty() decides what happens when this group is missing. Four of its
     * five components use MandatoryStringDE.
     */
    public Instruction() {
      super(5);
      // 4447 [D] mandatory - Msg Container Flag - Inst. commands a request / response msg. pair in which the subsequent msg.sent ...
      dataElements[0] = new MandatoryStringDE(3);
      // 4447 [D] SWIFT Priority
      dataElements[1] = new MandatoryStringDE(3);
      //  4447 [D] SWIFT Processing ref
      dataElements[2] = new MandatoryStringDE(3);
      // 4447 [D] End to End indication
      dataElements[3] = new MandatoryStringDE(3);
      // 4447 [D] Exc.Payment Str
      dataElements[4] = new StringDE(3);
    }
  }

  private static class StateOfInstruction extends OptionalDEG {
    public static final long serialVersionUID = 1L;

    /**
     * Optional as a group. Inside it, only slot 0 uses MandatoryStringDE.
     */
    public StateOfInstruction() {
      super(2);
      // 1131 [D] mandatory - sender supplied data - deviant processing instructions ...
      dataElements[0] = new MandatoryStringDE(3);
      // 3055 [D] Auszahung status
      dataElements[1] = new StringDE(35);
    }
  }

}

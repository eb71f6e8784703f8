package de.garvovio.format.paymul.at;

import de.garvovio.hbci.MandatoryStringDE;
import de.garvovio.hbci.StringDE;

/**
 * Free text.
 * Information to clarify or disambiguate data in the electronic message eg. beneficiary name.
 * User defined.
 * 
 *
 */
public class FTX extends EDISegment {

	private static final long serialVersionUID = 1L;

	/**
	 * In the first sample, the three '+' after AAI leave slots 1 and 2 empty, so the text after
	 * them is read into slot 3, the Text group. There is no createFlexibleDE override, so DEs
	 * beyond slot 4 are rejected.
	 */
	FTX() 	{
    /* #Free text
     * FTX+AAI+++147340:520:122::RECHNUNGR-N 55/07
     * FTX+EED+++811&Z001&Z004 '
     * FTX+ZZZ+3+Der von Ihnen in den Sonderbemerkungen erteilte Auftrag konnte nicht verarbeitet 
     * werden, da sich die Sonderbemerkungen nicht auf die bestellte Transferart EStZ beziehen.
     * Die Überweisung wurde wie folgt durchgeführt: AR
     */
		super(5);
    // 4451  [C] mandatory - Text subject qualifier: Code identifying the subject of  the text 
    dataElements[0] = new MandatoryStringDE(3);
    // 4453   [C] Text function, coded: Code indicating the function of the text 
    dataElements[1] = new StringDE(3);
    // C107   [C] Text reference
    dataElements[2] = new TextRef();
    // C108   [C] text literal: A group of up to 5 identical elements used to express free-form text 
    dataElements[3] = new Text();
    // 3453   [C] Text function, coded: Code indicating the function of the text. 
    dataElements[4] = new StringDE(3);
	}

	@Override
	public String getHeader()
	{
		return "FTX";
	}
	
	/****************************************/
	
  private static class TextRef extends OptionalDEG {
    public static final long serialVersionUID = 1L;

    /**
     * An OptionalDEG, so a segment may end before it. Once the group is present, slot 0 is a
     * MandatoryStringDE.
     */
    public TextRef() {
      super(3);
      // 4441 [D]  mandatory - reference identification: Hint indicating the meaning or purpose of the reference
      dataElements[0] = new MandatoryStringDE(3);
      // 1131 [D]  Reference identification qualifier: Identification of the type of reference
      dataElements[1] = new StringDE(3);
      // 3055 [D]  Code responsible agency coded: Code identifying the agency responsible for the coded elements
      dataElements[2] = new StringDE(3);
    }
  }

  private static class Text extends OptionalDEG {
    public static final long serialVersionUID = 1L;

    /**
     * Five components with the same size argument. Only the first uses MandatoryStringDE.
     */
    public Text() {
      super(5);
      // 4440 [D] mandatory - Free text (Freitext Part 1 ...
      dataElements[0] = new MandatoryStringDE(70);
      // 4440 [D] Free text (Freitext Part 2 Clearingbank Ref ...
      dataElements[1] = new StringDE(70);
      // 4440 [D] Free text (Freitext Part 3 ...
      dataElements[2] = new StringDE(70);
      // 4440 [D] Free text (Freitext Part 4 Rem.Inf Code ...
      dataElements[3] = new StringDE(70);
      // 4440 [D] Free text (Freitext Part 5 ...
      dataElements[4] = new StringDE(70);
      
    }
  }
}

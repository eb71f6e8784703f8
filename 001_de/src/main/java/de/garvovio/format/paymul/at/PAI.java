package de.garvovio.format.paymul.at;

import de.garvovio.hbci.DEG;
import de.garvovio.hbci.MandatoryStringDE;
import de.garvovio.hbci.StringDE;

/**
 * Payment instructions.
 * Behaviour code required for proper processing of the data element, example
 * 
 *
 */
public class PAI extends EDISegment
{
  private static final long serialVersionUID = 1L;

  PAI()
  {
    // One slot holding a DEG. There is no createFlexibleDE override, so a second DE is rejected.
    super(1);
    // PAI; 
    // C534 [C] mandatory - Payment conditions: group of elements identifying the ... movement of funds.
    dataElements[0] = new PaimentInstructionDetails();
  }

  @Override
  public String getHeader()
  {
    return "PAI";
  }

  
  /****************************************/
  
  private static class PaimentInstructionDetails extends DEG 
  {
    public static final long serialVersionUID = 1L;

    public PaimentInstructionDetails() 
    {
      // Only slot 2 is a MandatoryStringDE. The two slots before it and the three after it are
      // optional.
      super(6);
      // 4439  [C] Processing priority cde
      dataElements[0] = new StringDE(3);
      // 4461 [C] Payment means code. Payment condition details
      dataElements[1] = new StringDE(3);
      // 4431  [C] Payment for payment means, coded
      dataElements[2] = new MandatoryStringDE(3);
      // 7102 [C] Payment/reason code: group of elements identifying reason of the movement of funds
      dataElements[3] = new StringDE(3);
      // 4291 [C] Payment guarantee means, coded
      dataElements[4] = new StringDE(3);
      // 7578 [C] Special conditions, coded
      // 1. Auslandsüberweisung Privatkunde
      // 2. Nachverarbeitung
      // 3. Auslandsscheckzahlung
      dataElements[5] = new StringDE(3);
    }
  }

}

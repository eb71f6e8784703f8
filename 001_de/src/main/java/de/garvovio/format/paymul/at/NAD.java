package de.garvovio.format.paymul.at;

import de.garvovio.hbci.MandatoryStringDE;
import de.garvovio.hbci.StringDE;

/**
 * Name and address.
 * Identification of a name and address and their related function.
 * 
 *
 */
public class NAD extends EDISegment
{

	private static final long serialVersionUID = 1L;

  /**
   * Slot order is wire order. In NAD+A5+++<name>', A5 fills slot 0, slots 1 and 2 stay empty, and
   * the name lands in slot 3, the C080 group. This differs from NAD2 in slot 3: here C080 is an
   * OptionalDEG, while NAD2's Name is a plain DEG. Both answer header "NAD".
   */
  NAD()	{
		super(9);
		
		/* #N.A.
		 * NAD+A5+++<name>'
     
     * #US
     * NAD+ST+++ship to name+address1+address2+city+state+zip'
     * NAD+AUT+++ship to name
     */
		
		
		// 3035 [C] mandatory - Party function code qualifie. mainly used f electronic data interchange
    dataElements[0] = new MandatoryStringDE(35);
    // C058 [C] Name and address (address identification number). Identification of a name/address and their related function.
    dataElements[1] = new Id();
    // name and address (Address)
    dataElements[2] = new Address();
    // C080 [C] party name
    dataElements[3] = new C080();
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

  private static class C080 extends OptionalDEG {
    public static final long serialVersionUID = 1L;

    /**
     * Six slots, and slot 0 is the only mandatory one. Slot 5 takes the size argument 3, unlike
     * the others' 35.
     */
    public C080() {
      super(6);
      //  3036 [D] mandatory - Party name format code
      // sw - Nachname, Vorname
      dataElements[0] = new MandatoryStringDE(35);
      // 3124 [D] Party name: address line
      // sw - Übliche Schreibweise des Vornamens.
      dataElements[1] = new StringDE(35);
      // 3124 [D] Party name: address line
      dataElements[2] = new StringDE(35);
      // 3124 [D] Party name: address line
      dataElements[3] = new StringDE(35);
      // 3124 [D] Party name: address line
      dataElements[4] = new StringDE(35);
      dataElements[5] = new StringDE(3);
    }
  }

  private static class Id extends OptionalDEG {
    public static final long serialVersionUID = 1L;

    /**
     * The first slot is mandatory when the group is present. The two qualifiers after it are
     * optional and take size 3.
     */
    public Id() {
      super(3);
      // 3039 [D] mandatory - Party identifier
      // zahlungsauftraggeber - Personenkontonummer
      // empfänger - Registrierungsnummer
      // zahlungsauftraggeber - FINIZ+Personenkontonummer
      dataElements[0] = new MandatoryStringDE(35);
      // 1131 [D] Code list qualifier 
      // zbc - Wird bei Finiz-Aufträgen* bei allen Institutionscodes verwendet, z.b. SPBCODE
      // empfänger - Wird bei Finiz-Aufträgen* bei allen Institutionscodes verwendet, z.b. SPBCODE
      // zahlungsauftraggeber - Wird bei Finiz-Aufträgen* bei allen Institutionscodes verwendet, z.b. SPBCODE
      dataElements[1] = new StringDE(3);
      // 3155 [D] Communication ID qualifier. Code qualifying the address of the party to whom communication 
      dataElements[2] = new StringDE(3);
    }
  }

  private static class Address extends OptionalDEG {
    public static final long serialVersionUID = 1L;

    /**
     * Slot 0 is mandatory once the group is present. The other four name and address lines are
     * optional.
     */
    public Address() {
      super(5);
      // 3036 [D] mandatory - Party name format code
      // zahlungsauftraggeber - Institutionsname
      // empfänger - 3-stellige Bankleitzahl
      // sw - Übliche Schreibweise des Nachnamens.
      dataElements[0] = new MandatoryStringDE(35);
      // 3122 [D] Party name
      // zahlungsauftraggeber - Institutionsname/Nachman
      // empfänger - (wenn Institutionsname bekannt.
      // sw - Übliche Schreibweise des Vornamens.
      dataElements[1] = new StringDE(35);
      // 3122 [D] Party name
      // empfänger - wenn Betreff unbekannt) die ersten drei Buchstaben des Institutionsnames.
      dataElements[2] = new StringDE(35);
      // 3124 [D] Party name: address line
      dataElements[3] = new StringDE(35);
      // 3124 [D] Party name: address line
      dataElements[4] = new StringDE(35);
    }
  }

  /***************************************/

  private static class Street extends OptionalDEG {
    public static final long serialVersionUID = 1L;

    /**
     * Slot 0 is mandatory once the group is present, and the other three lines are optional.
     * Unlike NAD2's Street, slot 1 here is a city name.
     */
    public Street() {
      super(4);
      // 3042 [D] mandatory - Street and number identifier 
      // sw - Ort
      dataElements[0] = new MandatoryStringDE(35);
      // 3164 [D] City name
      dataElements[1] = new StringDE(35);
      // 3155 [D] Communication ID qualifier.Code.. qualifying the address of the party to whom communications should be directed. 
      dataElements[2] = new StringDE(35);
      // 3127 [D] String tag
      // sw - Anschrift2 (falls verwendet) = Telefonnummer in OCR-lesbarer Form*.
      dataElements[3] = new StringDE(35);
    }
  }


	/**
	 * Same header as NAD2, so matches() and readContent cannot tell the two apart.
	 */
	@Override
	public String getHeader()
	{
		return "NAD";
	}
}

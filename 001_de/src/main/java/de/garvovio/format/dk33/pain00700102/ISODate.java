/*
 * Date value type built from a YYMMDD or left empty, with all behaviour inherited from
 * XmlDateValue.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.XmlDateValue;

public class ISODate extends XmlDateValue
{
  private final static long serialVersionUID = 1L;

  public ISODate(YYMMDD yymmdd)
  {
    super(yymmdd);
  }
  public ISODate()
  {
    super();
  }
}

/*
 * Date-time value type built from a java.util.Date or left empty, with all behaviour inherited
 * from DateTime2.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

public class ISODateTime extends DateTime2
{
  private final static long serialVersionUID = 1L;

  public ISODateTime(Date date)
  {
    super(date);
  }
  public ISODateTime()
  {
    super();
  }
}

/*
 * A date value whose handling comes entirely from XmlDateValue, built from a YYMMDD date.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.XmlDateValue;

/**
 * ACMT.014.001.02$ISODate
 *
 */
public class ISODate extends XmlDateValue {


  private static final long serialVersionUID = 1L;


  public ISODate(YYMMDD date) {
    super(date);
  }

  public ISODate() {}
}

/*
 * A date-time value whose handling comes entirely from DateTime2, built from a java.util.Date.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

/**
 * ACMT.014.001.02$ISODateTime
 *
 */
public class ISODateTime extends DateTime2 {

  private static final long serialVersionUID = 1L;

  public ISODateTime(Date date) {
    super(date);
  }

  public ISODateTime() {}
}

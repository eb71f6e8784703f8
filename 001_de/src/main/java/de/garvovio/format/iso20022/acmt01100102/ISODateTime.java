package de.garvovio.format.iso20022.acmt01100102;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

/** ISODateTime. A particular point in the progression of time. */
public class ISODateTime
extends DateTime2
{
  private static final long serialVersionUID = 1;
  
  /**
   * Only delegates to DateTime2. MessageIdentification1 uses the no-argument form when parsing
   * CreDtTm.
   */
  public ISODateTime( Date d) { super( d); }
  
  public ISODateTime() { }
  
} // end class ISODateTime

package de.garvovio.format.iso20022.acmt01100102;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.XmlDateValue;

/** ISODate. A particular point in the progression of time defined by a mandatory date component. */
public class ISODate
extends XmlDateValue
{
  private static final long serialVersionUID = 1;
  
  /**
   * Both constructors only delegate to XmlDateValue. This class adds no checks of its own.
   */
  public ISODate( YYMMDD d) { super( d); }
  
  public ISODate() { }
  
} // end class ISODate

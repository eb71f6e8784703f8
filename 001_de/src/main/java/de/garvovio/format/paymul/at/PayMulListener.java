/*
 * Declares a receiver that takes EDISegment objects with a long id and returns a list of EDIObject
 * items.
 */
package de.garvovio.format.paymul.at;

import java.io.IOException;
import java.util.List;

public interface PayMulListener
{
  
  List<EDIObject> getEdiObjects();
  
  public void addElement(EDISegment element, long id)  throws IOException;

}

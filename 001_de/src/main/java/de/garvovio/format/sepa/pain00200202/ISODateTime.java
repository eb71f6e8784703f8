/*
 * Timestamp value that takes all its behavior from DateTime2.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.DateTime2;

public class ISODateTime extends DateTime2 {
   private static final long serialVersionUID = 1L;
}

/*
 * Date value that takes all its behavior from XmlDateValue.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.XmlDateValue;

/*
 * YYYY-MM-DD
 */
public class ISODate extends XmlDateValue {
   private static final long serialVersionUID = 1L;
}

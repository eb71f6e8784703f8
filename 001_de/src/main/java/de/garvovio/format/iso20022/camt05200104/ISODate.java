/*
 * Date value type built on XmlDateValue that can also be created from a YYMMDD value.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.XmlDateValue;

public class ISODate extends XmlDateValue {
private static final long serialVersionUID = 1L;
public ISODate() {}
public ISODate(YYMMDD value) { super(value); }
}

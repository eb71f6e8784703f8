/*
 * Date-time value type that reuses DateTime2 unchanged and can be created from a java.util.Date.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

public class ISODateTime extends DateTime2 {
private static final long serialVersionUID = 1L;
public ISODateTime() { }
public ISODateTime(Date value) { super(value); }
}

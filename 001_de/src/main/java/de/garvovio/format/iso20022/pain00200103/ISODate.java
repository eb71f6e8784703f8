/*
 * Date value type with no behaviour beyond what XmlDateValue provides.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.XmlDateValue;

public class ISODate extends XmlDateValue {
	private static final long serialVersionUID = 1L;
}

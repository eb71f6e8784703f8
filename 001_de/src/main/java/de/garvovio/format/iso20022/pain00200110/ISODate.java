/*
 * Date element type that carries a YYMMDD value through the XmlDateValue base.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.XmlDateValue;

public class ISODate extends XmlDateValue {
	private static final long serialVersionUID = 1L;
	public ISODate(YYMMDD date) {super(date);}
	public ISODate() {}
}

/*
 * Date element that carries a YYMMDD value and inherits its parsing and writing from XmlDateValue.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.XmlDateValue;

public class ISODate extends XmlDateValue {
  
	private static final long serialVersionUID = 1L;
	public ISODate(YYMMDD value) {
		super(value);
	}
  

	public ISODate() {
	}

}

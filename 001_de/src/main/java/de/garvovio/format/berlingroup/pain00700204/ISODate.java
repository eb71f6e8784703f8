/*
 * Date element type that passes a YYMMDD date to XmlDateValue; parsing code such as
 * MandateRelatedInformation8BG uses the empty constructor.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.XmlDateValue;

public class ISODate extends XmlDateValue {
 private static final long serialVersionUID=1L;

public ISODate(YYMMDD yymmdd) {
	super(yymmdd);
}
public ISODate() {
}

}

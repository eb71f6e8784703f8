package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.XmlDateValue;

/*
 * ISO DateFormat
 * Definition: A particular point in the progression of time 
 * together with relevant supplementary information.
 */
public class ISODate extends XmlDateValue {

	private static final long serialVersionUID = 1L;
	
    /**
     * Wraps a YYMMDD date. Parsing and writing come entirely from XmlDateValue.
     */
    public ISODate(YYMMDD value) {
        super(value);
    }

    public ISODate() {
        super();
    }    

}

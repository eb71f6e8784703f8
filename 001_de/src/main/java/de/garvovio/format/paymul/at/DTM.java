/*
 * Defines the DTM segment as one DTMG group of three mandatory strings, and reads element 1 of
 * that group back as a date.
 */
package de.garvovio.format.paymul.at;

import de.garvovio.hbci.DEG;
import de.garvovio.hbci.MandatoryStringDE;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date/time segment.
 * <pre>
 * Function: To specify date, time or period.
 * </pre>
 */
public class DTM extends EDISegment {
	private static final long serialVersionUID = 1L;

	DTM() {
		super(1);
		dataElements[0] = new DTMG();
	}
	
	private  static class DTMG extends DEG {
		public static final long serialVersionUID = 1L;
		public DTMG() {
			super(3);
			dataElements[0] = new MandatoryStringDE(3);
			dataElements[1] = new MandatoryStringDE(35);
			dataElements[2] = new MandatoryStringDE(3);
		}
	}
	
	/**
	 * Returns null when the group is absent, reports one element or fewer, or has no value in
	 * element 1. A value that does not parse as yyyyMMdd becomes an unchecked
	 * IllegalArgumentException instead of a ParseException. Creating a new formatter on each call
	 * means no formatter state is shared between calls.
	 */
	public Date getDate() {
		DTMG de = (DTMG)dataElements[0];
		if (de != null && de.getLength() > 1) {
			MandatoryStringDE dtm = (MandatoryStringDE)de.getDataElements()[1];
			if (dtm != null && dtm.getValue() != null) {
				try {
					return new SimpleDateFormat("yyyyMMdd").parse(dtm.getValue());
				} catch (ParseException e) {
					throw new IllegalArgumentException(dtm.getValue()+" is not a valid date");
				} 
			}
		}
		return null;
	}

	@Override
	public String getHeader() {
		return "DTM";
	}

}

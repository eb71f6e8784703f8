/*
 * Defines the CUX segment: two CurrencyDetails groups, both derived from OptionalDEG, then a
 * NumberDE and a plain string. Each CurrencyDetails holds two mandatory strings, one plain string
 * and a NumberDE. NumberDE takes a long argument, hence 12L and 4L.
 */
package de.garvovio.format.paymul.at;

import de.garvovio.hbci.MandatoryStringDE;
import de.garvovio.hbci.NumberDE;
import de.garvovio.hbci.StringDE;

/**
 * Currencies segment.
 */
public class CUX extends EDISegment {
	private static final long serialVersionUID = 1L;

	CUX() {
		super(4);
		
		dataElements[0] = new CurrencyDetails();
		dataElements[1] = new CurrencyDetails();
		dataElements[2] = new NumberDE(12L);
		dataElements[3] = new StringDE(3);
	}

	/**
	 * Currency details.
	 */
	private static class CurrencyDetails extends OptionalDEG {
		public static final long serialVersionUID = 1L;
		public CurrencyDetails() {
			super(4);
			dataElements[0] = new MandatoryStringDE(3);
			dataElements[1] = new MandatoryStringDE(3);
			dataElements[2] = new StringDE(3);
			dataElements[3] = new NumberDE(4L);
		}
	}	
		
	
	@Override
	public String getHeader() {
		return "CUX";
	}

}

/*
 * Defines the COM segment as one CommType group holding two mandatory strings, constructed with
 * 512 and 3. The group has no plain string.
 */
package de.garvovio.format.paymul.at;

import de.garvovio.hbci.DEG;
import de.garvovio.hbci.MandatoryStringDE;

/**
 * Communication contact segment.
 */
public class COM extends EDISegment {
	private static final long serialVersionUID = 1L;

	COM() {
		super(1);
		dataElements[0] = new CommType();
	}
	
	/**
	 * Communication number and type.
	 */
	private static class CommType extends DEG {
		public static final long serialVersionUID = 1L;
		public CommType() {
			super(2);
			dataElements[0] = new MandatoryStringDE(512);
			dataElements[1] = new MandatoryStringDE(3);
		}
		
	}	
	
	@Override
	public String getHeader() {
		return "COM";
	}

}

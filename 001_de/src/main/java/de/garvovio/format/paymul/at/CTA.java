/*
 * Defines the CTA segment as a mandatory string followed by a ContactPerson group. Inside that
 * group the plain StringDE(17) comes first and the mandatory one constructed with 35 comes second.
 */
package de.garvovio.format.paymul.at;

import de.garvovio.hbci.DEG;
import de.garvovio.hbci.MandatoryStringDE;
import de.garvovio.hbci.StringDE;

/**
 * Contact information segment.
 */
public class CTA extends EDISegment {
	private static final long serialVersionUID = 1L;

	CTA() {
		super(2);
			
		dataElements[0] = new MandatoryStringDE(3);
		dataElements[1] = new ContactPerson();
		
	}
	
	/**
	 * Department or employee details.
	 */
	private static class ContactPerson extends DEG {
		public static final long serialVersionUID = 1L;
		public ContactPerson() {
			super(2);
			dataElements[0] = new StringDE(17);
			dataElements[1] = new MandatoryStringDE(35);
		}
	}		
	
	@Override
	public String getHeader() {
		return "CTA";
	}

}

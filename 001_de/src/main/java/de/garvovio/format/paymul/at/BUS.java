/*
 * Defines the five slots of the BUS segment, in order: a Type group, a mandatory string, a plain
 * string, a BankOperation group and a plain string. Type derives from OptionalDEG, whereas
 * BankOperation derives from DEG. Within each group the mandatory strings come first.
 */
package de.garvovio.format.paymul.at;

import de.garvovio.hbci.DEG;
import de.garvovio.hbci.MandatoryStringDE;
import de.garvovio.hbci.StringDE;

/**
 * Business function segment.
 */
public class BUS extends EDISegment {
	private static final long serialVersionUID = 1L;

	BUS() {
		super(5);
		
		dataElements[0] = new Type();
		dataElements[1] = new MandatoryStringDE(3);
		dataElements[2] = new StringDE(3);
		dataElements[3] = new BankOperation();
		dataElements[4] = new StringDE(3);
	}
	
	/**
	 * Type (optional).
	 */
	private static class Type extends OptionalDEG {
		public static final long serialVersionUID = 1L;
		public Type() {
			super(5);
			dataElements[0] = new MandatoryStringDE(3);
			dataElements[1] = new MandatoryStringDE(3);
			dataElements[2] = new StringDE(3);
			dataElements[3] = new StringDE(3);
			dataElements[4] = new StringDE(70);
		}
	}
	
	/**
	 * Bank operation.
	 */
	private static class BankOperation extends DEG {
		public static final long serialVersionUID = 1L;
		public BankOperation() {
			super(3);
			dataElements[0] = new MandatoryStringDE(3);
			dataElements[1] = new StringDE(3);
			dataElements[2] = new StringDE(3);
		}
	}

	@Override
	public String getHeader() {
		return "BUS";
	}

}

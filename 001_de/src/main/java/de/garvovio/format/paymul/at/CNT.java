/*
 * Defines the CNT segment as a single ControlSum group of three strings. The first two are
 * mandatory, constructed with 3 and 18, and the last is plain.
 */
package de.garvovio.format.paymul.at;

import de.garvovio.hbci.DEG;
import de.garvovio.hbci.MandatoryStringDE;
import de.garvovio.hbci.StringDE;

/**
 * Control total segment.
 */
public class CNT extends EDISegment {
	private static final long serialVersionUID = 1L;

	CNT() {
		super(1);
		dataElements[0] = new ControlSum();
	}

	/**
	 * Control sum.
	 */
	private static class ControlSum extends DEG {
		public static final long serialVersionUID = 1L;
		public ControlSum() {
			super(3);
			dataElements[0] = new MandatoryStringDE(3);
			dataElements[1] = new MandatoryStringDE(18);
			dataElements[2] = new StringDE(3);
		}
	}
	@Override
	public String getHeader() {
		return "CNT";
	}

}

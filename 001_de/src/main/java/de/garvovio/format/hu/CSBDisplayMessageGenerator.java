package de.garvovio.format.hu;

/**
 * For generating simple tickets out of CSB data.
 */
public class CSBDisplayMessageGenerator extends CSADisplayMessageGenerator {
	/**
	 * Makes tickets non-credit and has the extractor parse in CSB mode.
	 */
	@Override
	protected boolean isCSA() {
		return false;
	}
}

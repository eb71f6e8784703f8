/*
 * Defines the BGM segment as three data elements: a DocumentName group, then two mandatory strings
 * constructed with 35 and 3. DocumentName groups one mandatory string with three plain strings.
 * The count passed to each super call matches the number of slots filled.
 */
package de.garvovio.format.paymul.at;

import de.garvovio.hbci.DEG;
import de.garvovio.hbci.MandatoryStringDE;
import de.garvovio.hbci.StringDE;

/**
 * Beginning of message segment.
 */
public class BGM extends EDISegment {
	private static final long serialVersionUID = 1L;

	BGM() {
		super(3);
		
		dataElements[0] = new DocumentName();
		dataElements[1] = new MandatoryStringDE(35);
		dataElements[2] = new MandatoryStringDE(3);
	}

	/**
	 * Document/message name.
	 */
	private static class DocumentName extends DEG {
		public static final long serialVersionUID = 1L;

		public DocumentName() {
			super(4);
			dataElements[0] = new MandatoryStringDE(3);
			dataElements[1] = new StringDE(3);
			dataElements[2] = new StringDE(3);
			dataElements[3] = new StringDE(35);
		}
	}		

	@Override
	public String getHeader() {
		return "BGM";
	}

}

/*
 * Date-time element that adds nothing to its DateTime2 base except the two constructors.
 */
package de.garvovio.format.berlingroup.sccnnn00204;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

public class ISODateTime extends DateTime2 {
	
	private static final long serialVersionUID = 1L;


	
	public ISODateTime(Date value) {
		super(value);
	}
		
	public ISODateTime() {	}
	
}

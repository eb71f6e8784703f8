/*
 * Timestamp element type that passes a java.util.Date to DateTime2; GroupHeader56BG parses through
 * the empty constructor.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

public class ISODateTime extends DateTime2 {
 private static final long serialVersionUID=1L;

public ISODateTime(Date date) {
	super(date);
}
public ISODateTime() {
}

}

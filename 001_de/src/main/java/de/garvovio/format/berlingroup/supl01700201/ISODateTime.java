/*
 * Gives DateTime2 a type of its own in this package, built from a java.util.Date or left empty.
 */
package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

public class ISODateTime extends DateTime2 {
private static final long serialVersionUID = 1L;

public ISODateTime(Date timestamp) {
    super(timestamp);
}

public ISODateTime() {
}
}

/*
 * Boolean element value that adds no rules beyond those of BooleanValue.
 */
package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.BooleanValue;

public class TrueFalseIndicator extends BooleanValue {
private static final long serialVersionUID = 1L;
public TrueFalseIndicator(boolean value) {
super(value);
}
public TrueFalseIndicator() {
}
}

/*
 * Boolean element type with no behaviour beyond BooleanValue, since both constructors only
 * delegate to the superclass.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BooleanValue;

/**
 * YesNoIndicator.<br />
 * YesNoIndicator ("false", "true")
 */
public class YesNoIndicator extends BooleanValue {

	private static final long serialVersionUID = 1L;

	public YesNoIndicator(boolean value) {
		super(value);
	}

	public YesNoIndicator() {
	}
}

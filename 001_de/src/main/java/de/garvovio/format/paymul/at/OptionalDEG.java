package de.garvovio.format.paymul.at;

import de.garvovio.hbci.DEG;

/**
 * Abstract subclass of {@link DEG} for groups that may be left empty:
 * {@link #setEmpty()} never reports a missing group.
 **/
public abstract class OptionalDEG extends DEG {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor with number of expected DEs.<br>
	 * See {@link DEG#DEG(int)}
	 **/
	public OptionalDEG(int numberOfDe) {
		super(numberOfDe);
	}

	/**
	 * Implements the always-false behaviour.
	 * @return false
	 **/
	@Override
	public boolean setEmpty() {
		// readContent throws only when setEmpty() returns true, so an absent group never fails the
		// read.
		return false;
	}
}

package de.garvovio.format.swift;

/**
 * Field 59a: Beneficiary Customer. Common type of its field options.
 */
public abstract class Beneficiary extends SwiftElement
{
	private static final long serialVersionUID = 1L;

	/**
	 * @return the account of the beneficiary without its leading slash, or null.
	 */
	public abstract String getAccount();
}

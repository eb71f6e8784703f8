package de.garvovio.format.swift;

/**
 * Field 57a: Account With Institution. Common type of its field options.
 */
public abstract class AccountWithInstitution extends SwiftElement
{
	private static final long serialVersionUID = 1L;
}

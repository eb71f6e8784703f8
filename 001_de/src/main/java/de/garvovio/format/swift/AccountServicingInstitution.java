package de.garvovio.format.swift;

/**
 * Field 52a: Account Servicing Institution (51A: Sending Institution). Common type of its field options.
 */
public abstract class AccountServicingInstitution extends SwiftElement
{
	private static final long serialVersionUID = 1L;
}

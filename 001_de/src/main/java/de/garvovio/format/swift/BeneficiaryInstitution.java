package de.garvovio.format.swift;

/**
 * Field 58a: Beneficiary Institution. Common type of its field options.
 */
public abstract class BeneficiaryInstitution extends SwiftElement
{
	private static final long serialVersionUID = 1L;
}

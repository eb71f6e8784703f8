package de.garvovio.format.swift;

/**
 * Field 56a: Intermediary. Common type of its field options.
 */
public abstract class Intermediary extends SwiftElement
{
	private static final long serialVersionUID = 1L;
}

/*
 * Enumerates result origins: undefined, EBICS technical, or EBICS business.
 */
package de.garvovio.bcs;

public enum ResultSource
{
	UNDEFINED, EBICS_TECHNICAL, EBICS_BUSINESS;
}

package de.garvovio.format.paymul.at;

/**
 * Implemented by every segment and group placed in the structure lists.
 */
public interface EDIElement {
	/**
	 * Checks if this EDIElement matches the given file line.
	 * Returns true if it matches.
	 */
	boolean matches(String fileline);			
	
}

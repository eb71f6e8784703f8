/*
 * Contract for elements that write themselves as a named XML element.
 */
package de.garvovio.format.sepa;

public interface Pain00100x02I {

	public abstract void printOut(java.lang.String name, de.garvovio.ebics.XmlWriter xml);
}

/*
 * Receives HUA headers and items through two overloads of handle.
 */
package de.garvovio.format.hu;

public interface HUAListener {

	void handle(HUAHeader header);

	void handle(HUAItem item);

}

/*
 * Receives the parsed header, each payment and each error; handleError may abort parsing by
 * throwing.
 */
package de.garvovio.format.hu;

public interface GroupedListener {

	void handleHeader(GroupedHeader header);

	void handlePayment(GroupedPayment payment);

	void handleError(int lineNumber, ErrorCode ec, String... args)
			throws InvalidFileException;

}

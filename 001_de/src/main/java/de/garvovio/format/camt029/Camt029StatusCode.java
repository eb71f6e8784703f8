package de.garvovio.format.camt029;

/**
 * Investigation status codes of a camt.029 resolution that the program tells apart: cancelled,
 * rejected, pending, and the two forwarding states.
 */
public enum Camt029StatusCode {
	CNCL, RJCR, PDCR, UWFW, CWFW;
}

/*
 * Receives each payment line with its line number, and may reject it.
 */
package de.garvovio.format.pl;

import de.garvovio.format.swift.ParseException;

public interface DomesticListener {
    void handlePayment(String payment, int lineNumber) throws ParseException;
}

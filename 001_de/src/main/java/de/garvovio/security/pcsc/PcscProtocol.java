/*
 * Transmission protocols that PcscContext.connect accepts for a card connection.
 */
package de.garvovio.security.pcsc;

public enum PcscProtocol {
    ANY,
    T0,
    T1;
}

/*
 * Lists the dispositions PcscCard.close can apply to the card on disconnect.
 */
package de.garvovio.security.pcsc;

public enum PcscDisconnect {
    Leave,
    Reset,
    Unpower,
    Eject;
}

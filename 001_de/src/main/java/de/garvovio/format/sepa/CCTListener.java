package de.garvovio.format.sepa;

import de.garvovio.format.sepa.pain00100202.Pain00100202Listener;

/**
 * Listener-Interface fuer SEPA-Ueberweisungsdateien (pain.001).
 *
 */
public interface CCTListener extends Pain00100102GrpListener, Pain00100202Listener {
}

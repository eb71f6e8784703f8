/*
 * Extracted record exposing its raw bytes through getItem; serializable.
 */
package de.garvovio.format.bundesbank;

import java.io.Serializable;

public interface BundesbankItem extends Serializable {
	byte[] getItem();
}

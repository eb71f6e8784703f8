package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.TextValue;

/**
 * Text element that adds no validation beyond its TextValue base.
 */
public class CHIPSUniversalIdentifier extends TextValue {

    private static final long serialVersionUID = 1L;

}

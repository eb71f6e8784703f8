package de.garvovio.format.ticket;

/**
 * Display generator for SEPA credit transfer files (pain.001). It validates against the pain.001
 * schemas only; the other switches of the restrictive generator stay off.
 */
public class SEPACreditDisplayMessageGenerator extends RestrictiveDisplayMessageGenerator {

    /**
     * @param validateScheme whether the pain.001 documents are validated against their schema.
     */
    public SEPACreditDisplayMessageGenerator(boolean validateScheme) {
	super(validateScheme, validateScheme, validateScheme, validateScheme, validateScheme, validateScheme, validateScheme, validateScheme, false, false, false);
    }

    public SEPACreditDisplayMessageGenerator() {
	this(true);
    }
}

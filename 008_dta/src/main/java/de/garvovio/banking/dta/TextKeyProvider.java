/*
 * Adds DTAUS text-key support to TypeProvider by passing descriptions and validity checks to
 * FieldC7, after the inherited getType has derived the type from the text.
 */
package de.garvovio.banking.dta;

import de.garvovio.banking.transfer.core.TypeProvider;
import de.garvovio.format.dta.FieldC7;

/**
 * Extended TypeProvider for DTAUS transactions
 */
public abstract class TextKeyProvider extends TypeProvider {

    @Override
    protected String getDescription(String type) {
        return FieldC7.getDescription(type);
    }

    public boolean isTextKeyValid(String text, boolean canBeNull) {
        return FieldC7.isTextKeyValid(getType(text), canBeNull);
    }
}

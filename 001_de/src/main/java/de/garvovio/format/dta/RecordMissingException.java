/*
 * Signals that a record of the given type character is missing, with a message localized from the
 * ErrorMessages bundle.
 */
package de.garvovio.format.dta;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class RecordMissingException extends InvalidFileException {

    private static final long serialVersionUID = 1L;

    final char record;

    public RecordMissingException(char record) {
        this.record = record;
    }

    @Override
    public String getMessage(Locale locale) {
        // Inserts the record character as argument {0} of the RECORD_MISSING pattern; a missing
        // bundle or key throws MissingResourceException.
        ResourceBundle messages = ResourceBundle.getBundle("de.garvovio.format.dta.ErrorMessages", locale);
        return new MessageFormat(messages.getString("RECORD_MISSING")).format(new Object[] { Character.valueOf(record) });
    }

}

package de.garvovio.format.dta;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Thrown if the file ends inside a block.
 */
public class EndOfFileException extends InvalidFileException
{

    private static final long serialVersionUID = 1L;

    public String getMessage(Locale locale)
    {
        return ResourceBundle.getBundle("de.garvovio.format.dta.ErrorMessages", locale).getString("END_OF_FILE");
    }
}

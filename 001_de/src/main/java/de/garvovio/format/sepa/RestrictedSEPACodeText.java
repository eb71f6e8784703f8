/*
 * Defines a value type for the restricted SEPA code text with one shown instance, SEPA, and hands
 * the EnumValue base class its own class-wide map of values through getValues.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.EnumValue;

import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * Restricted SEPA code text values.
 */
public class RestrictedSEPACodeText extends EnumValue<RestrictedSEPACodeText> {

    private static final long serialVersionUID = 1L;
    private static final Map<String, RestrictedSEPACodeText> VALUES = new HashMap<String, RestrictedSEPACodeText>();

    public static final RestrictedSEPACodeText SEPA = new RestrictedSEPACodeText("SEPA");

    private RestrictedSEPACodeText(String code) {
        super(code);
    }

    @Override
    protected Map<String, RestrictedSEPACodeText> getValues() {
        return VALUES;
    }

}

/*
 * Grouping code set with the single constant GRPD, backed by a value map private to this class
 * rather than shared with Grouping1Code.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.EnumValue;

import java.util.HashMap;
import java.util.Map;

public class Grouping2Code extends EnumValue<Grouping2Code> {
    private static final long serialVersionUID = 1L;
    private static final Map<String, Grouping2Code> VALUES = new HashMap<String, Grouping2Code>(1);

    public static final Grouping2Code GRPD = new Grouping2Code("GRPD");


    private Grouping2Code(String value) {
        super(value);
    }

    @Override
    protected Map<String, Grouping2Code> getValues() {
        return VALUES;
    }
}

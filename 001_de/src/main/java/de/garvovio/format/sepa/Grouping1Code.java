/*
 * Grouping code set with the constants SNGL, GRPD and MIXD, each built from its text; getValues
 * hands EnumValue the map private to this class, separate from the maps of Grouping1CodeSDD and
 * Grouping2Code.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.EnumValue;

import java.util.HashMap;
import java.util.Map;

public class Grouping1Code extends EnumValue<Grouping1Code> {
    private static final long serialVersionUID = 1L;
    private static final Map<String, Grouping1Code> VALUES = new HashMap<String, Grouping1Code>(1);

    public static final Grouping1Code SNGL = new Grouping1Code("SNGL");
    public static final Grouping1Code GRPD = new Grouping1Code("GRPD");
    public static final Grouping1Code MIXD = new Grouping1Code("MIXD");


    private Grouping1Code(String value) {
        super(value);
    }

    @Override
    protected Map<String, Grouping1Code> getValues() {
        return VALUES;
    }
}

/*
 * Grouping code set holding only MIXD, with its own value map; GroupHeaderSDD prints it as Grpg
 * and borrows MIXD to get the parser for that element.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.EnumValue;

import java.util.HashMap;
import java.util.Map;

public class Grouping1CodeSDD extends EnumValue<Grouping1CodeSDD> {
    private static final long serialVersionUID = 1L;
    private static final Map<String, Grouping1CodeSDD> VALUES = new HashMap<String, Grouping1CodeSDD>(1);

    public static final Grouping1CodeSDD MIXD = new Grouping1CodeSDD("MIXD");


    private Grouping1CodeSDD(String value) {
        super(value);
    }

    @Override
    protected Map<String, Grouping1CodeSDD> getValues() {
        return VALUES;
    }
}

/*
 * Algorithm code set with the single constant SHA256, built from that text and backed by a value
 * map private to this class that getValues hands to EnumValue.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.EnumValue;

import java.util.HashMap;
import java.util.Map;

public class HashAlgorithm extends EnumValue<HashAlgorithm> {
    private static final long serialVersionUID = 1L;
    private static final Map<String, HashAlgorithm> VALUES = new HashMap<String, HashAlgorithm>(1);

    public static final HashAlgorithm SHA256 = new HashAlgorithm("SHA256");


    private HashAlgorithm(String value) {
        super(value);
    }

    @Override
    protected Map<String, HashAlgorithm> getValues() {
        return VALUES;
    }
}

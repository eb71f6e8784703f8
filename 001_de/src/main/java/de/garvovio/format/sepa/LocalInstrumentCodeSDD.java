/*
 * Closed set of the local instrument codes B2B, CORE and COR1 for direct debits, backed by this
 * class's own value map. getParser borrows the CORE constant only to call createParser, which is
 * how LocalInstrumentSDD.Parser gets the parser for its Cd child.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.EnumValue;

import java.util.HashMap;
import java.util.Map;

public class LocalInstrumentCodeSDD extends EnumValue<LocalInstrumentCodeSDD> {
    private static final long serialVersionUID = 1L;
    private static final Map<String, LocalInstrumentCodeSDD> VALUES = new HashMap<String, LocalInstrumentCodeSDD>(1);

    public static final LocalInstrumentCodeSDD B2B = new LocalInstrumentCodeSDD("B2B");
    public static final LocalInstrumentCodeSDD CORE = new LocalInstrumentCodeSDD("CORE");
    public static final LocalInstrumentCodeSDD COR1 = new LocalInstrumentCodeSDD("COR1");


    private LocalInstrumentCodeSDD(String value) {
        super(value);
    }

    @Override
    protected Map<String, LocalInstrumentCodeSDD> getValues() {
        return VALUES;
    }

    public static EnumValue.EnumValueParser<LocalInstrumentCodeSDD> getParser() {
        return CORE.createParser();
    }
}

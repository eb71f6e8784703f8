/*
 * Wraps a 16-bit file id and keeps a shared registry that maps the ids of the named constants to
 * their names.
 */
package de.garvovio.security.pcsc;

import java.util.HashMap;

public class SeccosName {

    /**
     * Must stay declared above the constants, because static fields are initialized in text order
     * and each constant's constructor needs the map to exist already.
     */
    private static HashMap<Integer, String> names = new HashMap<Integer, String>();
    public static final SeccosName MF = new SeccosName(0x3F00, "MF");
    public static final SeccosName EF_CERT_IC = new SeccosName(0x0402, "EF_CERT_IC");
    public static final SeccosName EF_ID = new SeccosName(0x0003, "EF_ID");
    public static final SeccosName EF_FBZ = new SeccosName(0x0016, "EF_FBZ");
    public static final SeccosName EF_KEY = new SeccosName(0x0010, "EF_KEY");
    public static final SeccosName EF_KEYD = new SeccosName(0x0013, "EF_KEYD");
    public static final SeccosName EF_PWD = new SeccosName(0x0012, "EF_PWD");
    public static final SeccosName EF_PWDD = new SeccosName(0x0015, "EF_PWDD");
    public static final SeccosName EF_RULE = new SeccosName(0x0030, "EF_RULE");
    public static final SeccosName EF_DO = new SeccosName(0x0031, "EF_DO");
    public static final SeccosName EF_INFO = new SeccosName(0x0100, "EF_INFO");
    public static final SeccosName EF_PK_CH_DS = new SeccosName(0x0E04, "EF_PK.CH.DS");

    public static final SeccosName DF_SIG = new SeccosName(0xAB00, "DF_SIG");

    final int value;

    private SeccosName(int value, String name) {
        names.put(value, name);
        this.value = value;
    }

    /**
     * Does not register a name, yet getKnownName still finds one when value equals the id of a
     * named constant.
     */
    public SeccosName(int value) {
        this.value = value;
    }

    public void copyValue(byte[] to, int offset) {
        // Writes big-endian: 0x3F00 puts 0x3F at offset and 0x00 at offset + 1.
        to[offset] = (byte)(value >> 8);
        to[offset + 1] = (byte)(value);
    }

    public String getKnownName() {
        return names.get(value);
    }

    public String toString() {
        // Pads the lowercase hex to four digits, so 0x3 gives 0003.
        String name = Integer.toHexString(value);
        while(name.length() < 4)
            name = "0" + name;
        return name;
    }

}

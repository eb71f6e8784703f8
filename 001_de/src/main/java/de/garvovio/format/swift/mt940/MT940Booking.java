/*
 * Holds one statement booking as a Field61 plus an optional Field86, writing them in that order.
 * The parent header, kept as a plain Object, supplies the currency from an MT940Header through
 * getField60F or from an MT942Header through getField34F_1. Helpers pull /OCMT/ and /CHGS/ content
 * from the field 61 additional information, falling back to the joined field 86 lines, and split
 * identifier-prefixed lines into a map.
 */
package de.garvovio.format.swift.mt940;

import de.garvovio.format.swift.Field61;
import de.garvovio.format.swift.Field86;
import de.garvovio.format.swift.SwiftElement;
import de.garvovio.format.swift.mt942.MT942Header;
import de.garvovio.util.Currency;
import de.garvovio.util.StringUtils;

import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class MT940Booking extends SwiftElement
{

    private static final long serialVersionUID = 1L;

    public static final String EREF = "EREF";

    public static final String SVWZ = "SVWZ";

    public static final String KREF = "KREF";

    public static final String MREF = "MREF";

    public static final String CRED = "CRED";

    public static final String OAMT = "OAMT";

    private static final String OCMT = "/OCMT/";

    private static final String CHGS = "/CHGS/";

    private static final String DELIMITER = "/";

    /**
     * Only MT940Header and MT942Header parents are recognised by getCurrency.
     */
    private final Object parent;
    
    private final Field61 field61;

    private final Field86 field86;

    public MT940Booking(Object parent, Field61 field61, Field86 field86)
    {
        this.parent = parent;
        this.field61 = field61;
        this.field86 = field86;
    }

    public Field61 getField61()
    {
        return field61;
    }

    public Field86 getField86()
    {
        return field86;
    }

    /**
     * A null field is skipped, so a booking without purpose text writes only field 61.
     */
    @Override
    public void writeTo(Writer writer) throws IOException
    {
        if (field61 != null) field61.writeTo(writer);
        if (field86 != null) field86.writeTo(writer);
    }

    public Object getParent()
    {
        return parent;
    }

    /**
     * Any other parent type, or a null parent, gives null.
     */
    public Currency getCurrency()
    {
        Object parent = getParent();
        if (parent instanceof MT940Header)
        {
            return ((MT940Header) parent).getField60F().getCurrency();
        }
        if (parent instanceof MT942Header)
        {
            return ((MT942Header) parent).getField34F_1().getCurrency();
        }
        return null;
    }

    /**
     * Reads only the first three characters; only an IllegalArgumentException becomes null, so a
     * shorter string or null still throws.
     */
    public Currency parseCurrency(String currency)
    {
        try
        {
            String curr = currency.substring(0, 3);
            return Currency.getInstance(curr);
        }
        catch (IllegalArgumentException e)
        {
            return null;
        }
    }

    /**
     * Skips a three-character currency prefix and accepts a comma decimal: "EUR12,50" gives 12.50,
     * while a non-numeric rest throws NumberFormatException.
     */
    public BigDecimal parseAmount(String value)
    {
        return new BigDecimal(value.substring(3).replace(',', '.'));
    }

    public String getOCMT()
    {
        return getTagContent(OCMT);
    }

    public String getCHGS()
    {
        return getTagContent(CHGS);
    }

    /**
     * Field 61 additional information is searched first, and only a null result leads to the field
     * 86 raw lines, joined without separators so a tag split across lines is still found. Field 61
     * must not be null.
     */
    private String getTagContent(String tag)
    {
        String content = StringUtils.getContentBetweenTags(getField61().getAdditionalInformation(), tag, DELIMITER);
        if (content == null && getField86() != null)
        {
            String[] raw = getField86().getRawLines();
            if (raw != null && raw.length > 0)
            {
                StringBuffer sb = new StringBuffer();
                for (String line : raw)
                {
                    sb.append(line);
                }
                content = StringUtils.getContentBetweenTags(sb.toString(), tag, DELIMITER);
            }
        }
        return content;
    }

    /**
     * Returns the four characters before a plus sign at index 4, e.g. "EREF+abc" gives "EREF"; a
     * first plus anywhere else gives null.
     */
    private static String getIdentifier(String s)
    {
        int colPos = s.indexOf("+");
        if (colPos == 4)
        {
            return s.substring(0, 4);
        }
        return null;
    }

    /**
     * Each identifier line opens an entry holding the text after the plus, later lines without one
     * are appended without a separator, and lines before the first identifier are dropped.
     * "EREF+AB", "CD", "SVWZ+x" give EREF "ABCD" and SVWZ "x". A repeated identifier keeps its
     * last content, null lines are skipped, and null or empty input gives an empty map.
     */
    public static Map<String, String> extractIdentifiers(String[] lines)
    {
        String currentIdentifier = null;
        String currentContent = null;
        Map<String, String> map = new HashMap<String, String>();
        if (lines == null || lines.length < 1) return map;
        for (String line : lines)
        {
            if (line == null) continue;
            String firstIdentifier = MT940Booking.getIdentifier(line);
            if (firstIdentifier != null)
            {
                if (currentIdentifier != null)
                {
                    map.put(currentIdentifier, currentContent);
                }
                currentIdentifier = firstIdentifier;
                currentContent = line.substring(5);
            }
            else if (currentIdentifier != null)
            {
                currentContent += line;
            }
        }
        if (currentIdentifier != null)
        {
            map.put(currentIdentifier, currentContent);
        }
        return map;
    }
}

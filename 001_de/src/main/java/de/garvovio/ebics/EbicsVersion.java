/*
 * Represents EBICS protocol versions as text of the form H plus three digits, and derives
 * per-version data from those digits. A static block builds four shared constants, H002 to H005,
 * and indexes them by XML namespace. fromValue returns those constants and builds a new object
 * only for other text. Namespace and schema location come from parallel arrays, indexed by version
 * number minus two. Ordering compares the version strings, and that ordering drives the key length
 * limits and the signature version check.
 */
package de.garvovio.ebics;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.xml.sax.SAXParseException;

public class EbicsVersion extends TextValue implements Comparable
{
    private static final long serialVersionUID = 1L;
    
    private static final Pattern VERSION_PATTERN = Pattern.compile("H\\d{3}");
    
    public static final EbicsVersion VERSION_H002;
    public static final EbicsVersion VERSION_H003;
    public static final EbicsVersion VERSION_H004;
    public static final EbicsVersion VERSION_H005;
    /** The first version whose banks offer the customer protocol as HAC (the property page offers it from H004). */
    public static final EbicsVersion HAC_MIN_VERSION;
    
    private static final Map<String, EbicsVersion> VERSIONS_BY_NAMESPACE;
    // must be initialized before the static block, which calls getNamespace()
    private static final String[] NAMESPACES =
    { "http://www.ebics.org/H002", "http://www.ebics.org/H003", "urn:org:ebics:H004", "urn:org:ebics:H005" };
    static
    {
        // Each constant's value is assigned right after construction; getNamespace parses that
        // value below, so it must already be set.
        VERSION_H002 = new EbicsVersion();
        VERSION_H002.value = "H002";
        VERSION_H003 = new EbicsVersion();
        VERSION_H003.value = "H003";
        VERSION_H004 = new EbicsVersion();
        VERSION_H004.value = "H004";
        VERSION_H005 = new EbicsVersion();
        VERSION_H005.value = "H005";
        HAC_MIN_VERSION = VERSION_H004;
        
        VERSIONS_BY_NAMESPACE = new HashMap<String, EbicsVersion>(3);
        VERSIONS_BY_NAMESPACE.put(VERSION_H002.getNamespace(), VERSION_H002);
        VERSIONS_BY_NAMESPACE.put(VERSION_H003.getNamespace(), VERSION_H003);
        VERSIONS_BY_NAMESPACE.put(VERSION_H004.getNamespace(), VERSION_H004);
        VERSIONS_BY_NAMESPACE.put(VERSION_H005.getNamespace(), VERSION_H005);
    }

    /**
     * Returns the shared constant for H002 to H005, so callers can compare those by identity; any
     * other text gets a fresh instance that is not checked against the pattern.
     */
    public static EbicsVersion fromValue(String value)
    {
        if (value.equals(VERSION_H002.value))
        {
            return VERSION_H002;
        }
        else if (value.equals(VERSION_H003.value))
        {
            return VERSION_H003;
        }
        else if (value.equals(VERSION_H004.value))
        {
            return VERSION_H004;
        }
        else if (value.equals(VERSION_H005.value))
        {
            return VERSION_H005;
        }
        else
        {
            return new EbicsVersion(value);
        }
    }

    /**
     * Static initializers run in textual order, so this one runs after the static block and the
     * version constants it reads already exist; each entry is a namespace and a schema URL
     * separated by a space.
     */
    private static final String[] SCHEMA_LOCATIONS =
    { VERSION_H002.getNamespace() + " http://www.ebics.org/H002/ebics.xsd",
            VERSION_H003.getNamespace() + " http://www.ebics.org/H003/ebics.xsd",
            VERSION_H004.getNamespace() + " http://www.ebics.org/H004/ebics_H004.xsd",
            VERSION_H005.getNamespace() + " http://www.ebics.org/H005/ebics_H005.xsd" };
    
    /** @deprecated Use <code>fromValue</code> instead. */
    @Deprecated
    public EbicsVersion()
    {
    }
    
    private EbicsVersion(String value)
    {
        super(value);
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXParseException
    {
        DelegatingParser textParser = (DelegatingParser) parser;
        // The condensed text is stored before the pattern check runs; the cast requires the parser
        // to be a DelegatingParser.
        this.value = textParser.getCondensed();
        textParser.checkPattern(VERSION_PATTERN);
    }

    /**
     * Only H002 to H005 have an entry: H004 gives number 4 and index 2.
     */
    public String getNamespace()
    {
        return NAMESPACES[getNumber() - 2];
    }

    public String getSchemaLocation()
    {
        return SCHEMA_LOCATIONS[getNumber() - 2];
    }

    /**
     * Parses the digits after the leading H, so H004 gives 4; text whose remainder is not a number
     * throws NumberFormatException.
     */
    public short getNumber()
    {
        return Short.parseShort(this.value.substring(1));
    }
    
    public static EbicsVersion fromNamespace(String namespace)
    {
        return VERSIONS_BY_NAMESPACE.get(namespace);
    }
    
    /**
     * String comparison matches numeric order as long as every value has exactly three digits:
     * comparing H004 with H005 gives a negative result.
     */
    public int compare(EbicsVersion other)
    {
        return value.compareTo(other.value);
    }
    
    /**
     * H004 and earlier allow at most 1536 bits; later versions allow 2048.
     */
    public int getMaxKeyLength()
    {
        int keyLength = this.compare(VERSION_H004) <= 0 ? 1536 : 2048;
        return keyLength;
    }

    public int getMinKeyLength()
    {
        int keyLength = this.compare(VERSION_H004) <= 0 ? 1024 : 2048;
        return keyLength;
    }
    
    /**
     * From H005 on, signature versions numbered below 5 are rejected; for H004 and earlier, every
     * signature version passes.
     */
    public boolean isAllowed(SignatureVersion signatureVersion)
    {
        if (this.compare(VERSION_H005) >= 0 && signatureVersion.getNumber() < 5)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Comparable is used raw, so an argument that is not an EbicsVersion raises
     * ClassCastException.
     */
    @Override
    public int compareTo(Object o)
    {
        return compare((EbicsVersion)o);
    }
    
}

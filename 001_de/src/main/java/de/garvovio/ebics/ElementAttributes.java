package de.garvovio.ebics;

import java.util.BitSet;
import java.util.logging.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * This Attributes implementation adopts to the needs of XMLElements combining 
 * the features of getters and MutableAttributes without the drawbacks related 
 * to childElement creation or automatic type conversion. Unhandled attributes 
 * are detected with consumed flags.
 */
public class ElementAttributes implements Attributes {
    private static final String className = ElementAttributes.class.getName();
    private static final Logger logger = Logger.getLogger(className);
    public static final String namespaceS001 = "http://www.ebics.org/S001";
    public static final String namespaceS002 = "http://www.ebics.org/S002";
    public static final String namespaceXsi = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String namespaceXmldsig = "http://www.w3.org/2000/09/xmldsig#";
    
    private Locator locator;
    
    /**
     * Each thread starts with the system property's value and may change only its own flag. When
     * true, getOrAddValue returns defaults without recording them as attributes.
     */
    public static ThreadLocal<Boolean> buggyMode =
        new ThreadLocal() {
            /**
             * Reads buggy flag.
             */
            protected Boolean readBuggyFlag() {
                return Boolean.getBoolean("de.garvovio.ebics.client.BUGGY");
            }

            /**
             * Defines the default value for buggy mode according to the system property. 
             */
            protected Object initialValue() {
                return readBuggyFlag();
            }
        };

    DeclaredAttributes attributes = new DeclaredAttributes();

    /**
     * Bit i is set once the attribute at index i in attributes has been read.
     */
    BitSet consumed = new BitSet();

    String elementName;
    
    public String getElementName() {
        return elementName;
    }
    
    public boolean isElement(String name) {
        return name.equals(elementName);
    }

    void setLocator(Locator locator) {
        this.locator = locator;
    }
    
    /**
     * Flags are cleared so marks from the previous element cannot hide unread attributes of this
     * one.
     */
    void reset(String loc, Attributes atts) {
        consumed.clear();
        elementName = loc;
        attributes.setAttributes(atts);
    }

    /**
     * Report set of attribute QNames that are not consumed up to now.
     */
    String unconsumedNames() {
        // Walks only the unread indexes and never reports xsi attributes. With a, b, c where b was
        // read, the result is "a, c". It returns null, not an empty string, when nothing is left.
        StringBuffer sb = null;
        for (int i = consumed.nextClearBit(0); i < attributes.getLength(); i =
            consumed.nextClearBit(i + 1)) {
            if (namespaceXsi.equals(attributes.getURI(i))) {
                //continue with next index
            } else if (sb == null) {
                sb = new StringBuffer(attributes.getQName(i));
            } else {
                sb.append(", ");
                sb.append(attributes.getQName(i));
            }
        }
        return (sb == null) ? null : sb.toString();
    }

    public int getIndex(String uri, String localName) {
        return attributes.getIndex(uri, localName);
    }

    public int getIndex(String qName) {
        return attributes.getIndex(qName);
    }

    public int getLength() {
        return attributes.getLength();
    }

    public String getLocalName(int index) {
        return attributes.getLocalName(index);
    }

    public String getQName(int index) {
        return attributes.getQName(index);
    }

    public String getType(int index) {
        return attributes.getType(index);
    }

    public String getType(String uri, String localName) {
        return attributes.getType(uri, localName);
    }

    public String getType(String qName) {
        return attributes.getType(qName);
    }

    public String getURI(int index) {
        return attributes.getURI(index);
    }

    public String getValue(int index) {
        // A missing attribute arrives as index -1. It returns null before BitSet.set, which would
        // throw on a negative index.
        if(index<0){
            return null;
        }
        // Every read counts as consumption, including the read made by checkProhibited.
        consumed.set(index);
        return attributes.getValue(index);
    }

    public String getValue(String uri, String localName) {
        return getValue(attributes.getIndex(uri, localName));
    }

    public String getValue(String qName) {
        return getValue(attributes.getIndex(qName));
    }

    /*
     * getters for supported datatypes
     */

    public void consumeValue(String name) {
        getValue(name);
    }
    
    public void consumeValueNs(String namespace, String name) {
        getValue(namespace, name);
    }

    public void consumeAll() {
        consumed.set(0, attributes.getLength());
    }

    /**
     * A missing attribute is added with the default as an unspecified, already consumed attribute.
     * Later lookups then find it, and unconsumedNames does not report it. A prefixed name only
     * logs a warning and is still added with an empty URI, using the name as both local and
     * qualified name.
     */
    public String getOrAddValue(String name, String defaultValue) {
        String result = getValue(name);
        if (result == null) {
            result = defaultValue;
            if (!buggyMode.get()) {
                if (name.indexOf(':') > 0) {
                    logger.warning("Cannot handle qualified names yet.");
                }
                attributes.addAttribute("", name, name, "CDATA", result);
                int index = attributes.getIndex(name);
                attributes.setSpecified(index, false);
                consumed.set(index);
            }
        }
        return result;
    }

    /**
     * An empty string counts as present. Only an absent attribute fails, with the position taken
     * from the locator.
     */
    public String getMandatoryValue(String qName) throws SAXParseException {
        String value = getValue(qName);
        if (value == null) {
            throw new SAXParseException("Mandatory attribute(qName="
                    + qName
                    + ") not defined",
                    locator);
        }
        return value;
    }

    /**
     * Runs the attribute value through clazz's own parser as if it were text content. Returns null
     * when the attribute is absent. Any failure, including a SAXParseException, is wrapped in a
     * new SAXException.
     */
    public <T extends BaseElement> T parseAttribute(String name, Class<T> clazz) throws SAXException {
        String value = getValue(name);
        if (value == null) {
            return null;
        }
        try {
            BaseElement e = clazz.newInstance();
            ElementParser parser = e.createParser();
            // Sharing the locator makes value errors point at the element that carries the
            // attribute.
            parser.locator = locator;
            char[] chars = value.toCharArray();
            parser.characters(chars, 0, chars.length);
            // endElement runs the element's own checks on the parsed value.
            parser.endElement();
            return clazz.cast(e);
        } catch (Exception t) {
            throw new SAXException(t);
        }
    }
    
    /**
     * The default goes through the same parser, so it must itself be valid for the element.
     */
    public void parseAttributeOrDefault(String name, BaseElement element, String defaultValue) throws SAXException {
        char chars[] = getOrAddValue(name, defaultValue).toCharArray();
        ElementParser parser = element.createParser();
        parser.locator = locator;
        parser.characters(chars, 0, chars.length);
        parser.endElement();        
    }
    
    public void readAttribute(String name, BaseElement element) throws SAXException {
        parseMandatoryAttribute(name, element);
    }

    public void parseMandatoryAttribute(String name, BaseElement element) throws SAXException {
        char chars[] = getMandatoryValue(name).toCharArray();
        ElementParser parser = element.createParser();
        parser.locator = locator;
        parser.characters(chars, 0, chars.length);
        parser.endElement();        
    }    
    
    /**
     * Report a mandatory boolean value of an attribute.
     * 
     * @param qName
     *            the qName of the attribute
     * @return the parsed boolean value
     * @exception SAXParseException
     *                if attribute is undefined or does not report a boolean
     *                value.
     */
    public boolean getMandatoryBoolean(String qName) throws SAXParseException {
        String value = getMandatoryValue(qName);
        // Only the exact strings "true", "false", "1" and "0" are accepted; "TRUE" or " true"
        // fail.
        if (value.equals("true") || value.equals("1")) {
            return true;
        } else if (value.equals("false") || value.equals("0")) {
            return false;
        } else {
            throw new SAXParseException("Value of attribute(" + qName + ")=" + value
                    + " is not a boolean", locator);
        }
    }

    /**
     * Report a boolean value of an attribute that can undefined. A default
     * value must be passed as the second argument.
     * 
     * @param qName
     *            the qName of the attribute
     * @return the value of the defaultValue argument if the attribute is
     *         undefined or the parsed boolean value.
     * @exception SAXParseException
     *                if attribute does not report a boolean value.
     */
    public boolean getBooleanOrDefault(String qName, boolean defaultValue)
            throws SAXParseException {
        String value = getValue(qName);
        if (value == null) {
            // The default is recorded as the attribute "true" or "false".
            getOrAddValue(qName, Boolean.toString(defaultValue));
            return defaultValue;
        }
        if (value.equals("true") || value.equals("1")) {
            return true;
        } else if (value.equals("false") || value.equals("0")) {
            return false;
        } else {
            throw new SAXParseException("Value of attribute(" + qName + ")=" + value
                    + " is not a boolean", locator);
        }
    }

    /**
     * Report a mandatory int value of an attribute.
     * 
     * @param qName
     *            the qName of the attribute
     * @return the parsed int value
     * @exception SAXParseException
     *                if attribute is undefined or does not report an int value.
     */
    public int getMandatoryInt(String qName) throws SAXParseException {
        String value = getMandatoryValue(qName);
        try {
            // Surrounding whitespace and values outside the int range, such as 2147483648, are
            // reported as "not a number".
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new SAXParseException("Value of attribute(" + qName + ")=" + value
                    + " is not a number", locator);
        }
    }

    /**
     * Report an int value of an optional attribute. A default value must be
     * passed as the second argument.
     * 
     * @param qName
     *            the qName of the attribute
     * @return the value of the defaultValue argument if the attribute is
     *         undefined or the parsed int value.
     * @exception SAXParseException
     *                if attribute does not report an int value.
     */
    public int getIntOrDefault(String qName, int defaultValue)
            throws SAXParseException {
        String value = getValue(qName);
        if (value == null) {
            getOrAddValue(qName, Integer.toString(defaultValue));
            return defaultValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new SAXParseException("Value of attribute(" + qName + ")=" + value
                    + " is not a number", locator);
        }
    }

    /*
     * getters for checks
     */

    public void checkMandatoryValue(String qName, String requiredValue)
            throws SAXParseException {
        String attributeValue = getMandatoryValue(qName);
        // An exact, case-sensitive comparison. An absent attribute fails as missing, not as
        // mismatched.
        if (!attributeValue.equals(requiredValue)) {
            throw new SAXParseException("attribute(qName=" + qName + ") has not the expected value "
                    + requiredValue, locator);
        }
    }

    /**
     * 
     * @param qName
     *            the qName of the tested attribute
     * @exception SAXParseException
     *                when the prohibited attribute is defined.
     */
    public void checkProhibited(String qName) throws SAXParseException {
        // Even an empty value counts as defined. The check also marks the attribute as consumed.
        if (getValue(qName) != null) {
            throw new SAXParseException("Prohibited attribute(qName=" + qName + ") defined.",
                    locator);
        }
    }
}

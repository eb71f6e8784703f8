/*
 * Routes SAX events to subclass methods marked with @Callback, keyed by the chain of
 * namespace-qualified element names from the root down to the current element. The first
 * construction of a subclass reflects over its static Path fields and annotated methods, builds
 * start, end and root-element maps, and caches them per class, so all instances of that class
 * share them. During parsing, startElement pushes a Path, checks the first element against the
 * known roots, calls the matching start method and clears the text buffer. characters fills the
 * buffer, and endElement calls the end method and pops the Path, so end methods read the element's
 * text through getString or the typed getters. A start method may return another handler, which
 * then receives every event of that element's subtree. The class also sets up validating parsers,
 * compiles and caches schemas, and resolves XSDs and their includes from the class path.
 */
package de.garvovio.util.xml;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.DateTime2;
import de.garvovio.ebics.XmlDateValue;
import de.garvovio.format.ticket.HashHolder;
import de.garvovio.util.HexTool;
import de.garvovio.util.LogUtils;
import de.garvovio.util.Objects;
import de.garvovio.util.SystemUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.XMLConstants;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Source;
import javax.xml.transform.sax.SAXSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.ValidatorHandler;

import org.w3c.dom.ls.LSInput;
import org.w3c.dom.ls.LSResourceResolver;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A {@link DefaultHandler} that dispatches SAX events to {@link Callback}-annotated methods.
 * Declare the elements as static {@link Path} fields, annotate the handling methods with {@link Callback}
 * and call {@link #parse(InputStream)} to read the XML.
 * <p>
 * Use {@link #getString()} or {@link #getCondensed()} to get the text content of the current element.
 */
public abstract class SmartDefaultHandler extends DefaultHandler implements LSResourceResolver {
    
    private static final Logger LOGGER = Logger.getLogger(SmartDefaultHandler.class.getName());
    /**
     * Callback maps per handler class, keyed by the class alone, so the uri and defaultNamespace
     * of the first construction decide the maps for every later instance; instances only read them
     * after construction.
     */
    private static final Map<Class<? extends SmartDefaultHandler>, Maps> SUBCLASSES = new ConcurrentHashMap<Class<? extends SmartDefaultHandler>, Maps>();
    /**
     * Compiled schemas keyed by the whole string from getNamespaceSchemaLocations, so handlers
     * that return equal strings share one Schema.
     */
    private static final Map<String, Schema> SCHEMAS = new ConcurrentHashMap<String, Schema>();
    
    private static final Class<?>[] START_METHOD_PARAMS = { Attributes.class};
    private static final Class<?>[] END_METHOD_PARAMS = {};
    
    /**
     * The parser sets this through setDocumentLocator, and the typed getters pass it into every
     * SAXParseException, so errors carry the current line and column.
     */
    protected Locator locator;

    /**
     * Holds all text since the most recently started element: it is cleared at each start tag and
     * appended to by characters, so for an element with children it includes the last child's text
     * and the text that follows it.
     */
    private final StringBuilder value = new StringBuilder();

    /**
     * Path of the element currently open, null before the root opens and after it closes;
     * startElement pushes a level and endElement pops it through parent.
     */
    private Path path;
    private final HashMap<Path, Method> startMethods, endMethods;
    private final HashSet<Path> rootElements;
    /**
     * Stays false until the first element of a document has been checked against rootElements;
     * startDocument resets it.
     */
    private boolean knownRootElement;

    /**
     * While set, all element and character events go to this handler; subParserDepth counts the
     * elements open inside it, starting at 1 for the element whose start method returned it, so
     * the redirection ends when that element closes.
     */
    private SmartDefaultHandler sub;
    private int subParserDepth;
    
    public SmartDefaultHandler() {
        // Without a uri the Path fields are matched exactly as declared.
        this(null, true);
    }
    
    /**
     * A non-null uri moves every declared Path into that namespace; if defaultNamespace is also
     * true, the paths as declared are registered as well, so elements match both with and without
     * the namespace.
     */
    public SmartDefaultHandler(String uri, boolean defaultNamespace) {
        final Maps maps = getMethods(this.getClass(), uri, defaultNamespace);
        startMethods = maps.startMethods;
        endMethods = maps.endMethods;
        rootElements = maps.rootElements;
    }
    
    /**
     * Override to return namespace URIs and schema locations as space-separated pairs; a non-null
     * value switches parse and getOutputSAXParser to schema validation.
     */
    protected String getNamespaceSchemaLocations() {
        return null;
    }

    /**
     * Override to return true if the XSDs need XSD-1.1.
     * If the JVM only supports XSD-1.0, such XSDs are downgraded when they are resolved.
     */ 
    protected boolean requireXsd11() {
        return false;
    }
    
    @Override
    public final InputSource resolveEntity(String publicId, String systemId) throws IOException, SAXException {
        if (systemId.startsWith("file://")) {
            // patch file path
            systemId = systemId.substring(7);
        }
        InputStream is = null;
        // Only names ending in .xsd are loaded; for any other id, or for a resource that is not on
        // the class path, the InputSource gets a null stream, and the assert reports this only
        // when assertions are enabled.
        if (systemId.endsWith(".xsd")) {
            is = SmartDefaultHandler.class.getResourceAsStream(systemId);
            
            // The downgrade happens only when the factory in use is XSD 1.0 and the subclass asks
            // for 1.1; comparing references works because SCHEMA_URI holds either this same
            // constant or the W3C constant.
            if (is != null && SCHEMA_URI != XSD_1_1_URI && requireXsd11()) {
                is = XSDDowngrader.convert(is);
                LOGGER.warning("Downgrading " + systemId + " to XSD-1.0");
            }
        }
        assert is != null: systemId + " not found";
        final InputSource source = new InputSource(is);
        source.setPublicId(publicId);
        source.setSystemId(systemId);
        return source;
    }
    
    @Override
    public LSInput resolveResource(String type, String namespaceURI, String publicId, String systemId, String baseURI) {
        String s = systemId;
        if (s.startsWith("file://")) {
            s = s.substring(7);
        }
        if (!s.startsWith("/")) {
            // relative to the directory of the base URI
            String b = baseURI;
            if (b.startsWith("file://")) {
                b = b.substring(7);
            }
            final int i = b.lastIndexOf('/');
            if (i >= 0) {
                s = b.substring(0, i + 1) + s;
            }
        }
        return new ClassPathLSInput(s, publicId, s, baseURI);
    }

    @Override
    public void setDocumentLocator(Locator locator) {
        this.locator = locator;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // During a redirected subtree the sub-handler gets the event and the depth grows; this
        // handler's own path stays at the element that started the redirection.
        if (sub != null) {
            sub.startElement(uri, localName, qName, attributes);
            subParserDepth++;
            return;
        }
        path = new Path(path, uri, localName);
        // Only a document's first element is checked: it must be the outermost element of some
        // registered Path, or parsing stops.
        if (!knownRootElement) {
            if (!rootElements.contains(path)) {
                throw new SAXParseException("Unhandled root element '" + path + "'", locator);
            }
            knownRootElement = true;
        }
        final Method startMethod = startMethods.get(path);
        if (startMethod != null) {
            try {
                if (LOGGER.isLoggable(Level.FINEST)) {
                    LOGGER.finest("Calling " + startMethod.getName());
                }
                // A null return keeps handling here. A non-null handler is first given the locator
                // and startDocument, then this same start event, so it sees its subtree from its
                // own root element.
                sub = (SmartDefaultHandler)startMethod.invoke(this, attributes);
                if (sub != null) {
                    subParserDepth = 1;
                    sub.setDocumentLocator(locator);
                    sub.startDocument();
                    sub.startElement(uri, localName, qName, attributes);
                }
            } catch (final InvocationTargetException e) {
                throwSAXException(e);
            } catch (final IllegalAccessException e) {
                throw new SAXException(e);
            }
        }
        // The buffer is cleared after the callback, so text read in a start method is the text
        // that came before this tag.
        value.setLength(0);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // When the depth falls back to zero, the element that started the redirection is closing:
        // the sub-handler is finished with endDocument, and this handler's own end method for that
        // element still runs below.
        if (sub != null) {
            sub.endElement(uri, localName, qName);
            subParserDepth--;
            if (subParserDepth != 0) {
                return;
            }
            sub.endDocument();
            sub = null;
        }
        // For example, with ROOT = new Path(null, ns, "Doc") and NAME = new Path(ROOT, "Name"),
        // closing Name inside Doc in namespace ns looks up a Path equal to NAME and calls its
        // method with no arguments.
        final Method endMethod = endMethods.get(path);
        if (endMethod != null) {
            try {
                if (LOGGER.isLoggable(Level.FINEST)) {
                    LOGGER.finest("Calling " + endMethod.getName());
                }
                endMethod.invoke(this);
            } catch (final InvocationTargetException e) {
                throwSAXException(e);
            } catch (final Exception e) {
                throw new SAXException(e);
            }
        }
        // The Path is popped after the callback, so getPath inside an end method still returns the
        // closing element.
        path = path.parent;
    }

    /**
     * Unwraps a callback's exception: SAX exceptions, errors and unchecked exceptions are rethrown
     * unchanged, other checked exceptions are wrapped in a SAXException, and a null cause wraps
     * the InvocationTargetException itself.
     */
    private static void throwSAXException(final InvocationTargetException e) throws SAXException {
        final Throwable cause = e.getCause();
        if (cause instanceof SAXException) {
            throw (SAXException)cause;
        } else if (cause instanceof Error) {
            throw (Error)cause;
        } else if (cause instanceof RuntimeException) {
            throw (RuntimeException)cause;
        } else if (cause instanceof Exception) {
            throw new SAXException((Exception)cause);
        }
        throw new SAXException(e);
    }
    
    protected Path getPath() {
        return path;
    }

    /**
     * Returns the text as collected, or as a previous condense call left it, since condense
     * rewrites the buffer in place.
     */
    protected String getString() {
        return value.toString();
    }

    /**
     * Whitespace is condensed first, so text padded with spaces or line breaks around 42 still
     * parses; an empty element, or a value outside the int range, gives a SAXParseException at the
     * current location.
     */
    protected int getInt() throws SAXParseException {
        final String s = getCondensed();
        try {
            return Integer.parseInt(s);
        } catch (final NumberFormatException nfe) {
            throw new SAXParseException("Invalid number " + s, locator);
        }
    }

    /**
     * Same rules as getInt, over the long range.
     */
    protected long getLong() throws SAXParseException {
        final String s = getCondensed();
        try {
            return Long.parseLong(s);
        } catch (final NumberFormatException nfe) {
            throw new SAXParseException("Invalid number " + s, locator);
        }
    }

    /**
     * Maps tab, line feed and carriage return to a space and leaves every other char unchanged;
     * the first test skips the three comparisons for every char above 0x0D.
     */
    private static char replaceWhite(char c) {
        return (c <= 0x0D) && ((c == 0x09) ||(c == 0x0A) ||(c == 0x0D)) ? 0x20 : c;
    }
    
    /**
     * Collapses whitespace in place: leading and trailing tab, LF, CR and space are dropped and
     * each inner run becomes one space, so "  a \t\n b  " becomes "a b" and text made only of
     * whitespace becomes empty. Other whitespace characters are left as they are.
     */
    protected void condense() {
        
        int lastIsSpace = 0;
        int writePos = 0;
        int readPos = 0;
        final int length = value.length();
        
        // The first loop copies the first non-space char; writePos never passes readPos, so writes
        // never overwrite chars not yet read.
        while (readPos < length) {
            final char c = replaceWhite(value.charAt(readPos++));
            if (c != 0x20) {
                value.setCharAt(writePos++, c);
                break;
            }
        }

        while (readPos < length) {
            final char c = replaceWhite(value.charAt(readPos++));
            // A space is only marked as pending and is written just before the next non-space
            // char, so a trailing run never emits one.
            if (c == 0x20) {
                lastIsSpace = 1;
                continue;
            } else if (lastIsSpace != 0) {
                value.setCharAt(writePos++, ' ');
                lastIsSpace = 0;
            }
            value.setCharAt(writePos++, c);
        }
        value.setLength(writePos);

    }

    /**
     * Because the buffer itself is condensed, a later getString also returns the condensed text.
     */
    protected String getCondensed() {
        condense();
        return getString();
    }

    /**
     * Accepts the BigDecimal string syntax: 1.50 keeps scale 2 and 1E3 is accepted; an empty
     * element throws.
     */
    protected BigDecimal getDecimal() throws SAXParseException {
        final String s = getCondensed();
        try {
            return new BigDecimal(s);
        } catch (final NumberFormatException nfe) {
            throw new SAXParseException("Invalid decimal " + s, locator);
        }
    }

    /**
     * Only the text true, in any letter case, gives true; any other text, including an empty
     * element, gives false.
     */
    protected boolean getBoolean() throws SAXParseException {
        final String s = getCondensed();
        try {
            return Boolean.parseBoolean(s);
        } catch (final NumberFormatException nfe) {
            throw new SAXParseException("Invalid boolean " + s, locator);
        }
    }

    protected YYMMDD getDate() throws SAXParseException {
        return XmlDateValue.fromString(getCondensed(), locator);
    }

    protected Date getDateTime() throws SAXParseException {
        final String s = getCondensed();
        try {
            return DateTime2.fromString(s, true);
        } catch (ParseException e) {
            throw new SAXParseException("Invalid date " + s, locator);
        }
    }

    /**
     * SAX may deliver one text node in several calls, so chunks are appended; text inside a
     * redirected subtree fills only the sub-handler's buffer.
     */
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (sub != null) {
            sub.characters(ch, start, length);
            return;
        }
        value.append(ch, start, length);
    }

    /**
     * Every recoverable error, validation failures included, becomes fatal: it is logged at FINE
     * and then rethrown.
     */
    @Override
    public void error(SAXParseException exception) throws SAXParseException {
        LOGGER.fine("SAXParseException at " + exception.getSystemId() + ":" + 
                exception.getLineNumber() + ":" + exception.getColumnNumber() + ": " + exception);
        throw exception;
    }

    /**
     * Warnings are handled as errors, so they also stop the parse.
     */
    @Override
    public void warning(SAXParseException exception) throws SAXParseException {
        error(exception);
    }

    /**
     * Creates a new namespace-aware parser on each call. When getNamespaceSchemaLocations returns
     * a value, validation and XML Schema validation are switched on and the string is passed as
     * the external schema locations; DOCTYPE declarations are disallowed where the parser supports
     * that, and a parser that rejects the feature is only logged.
     */
    public void parse(InputStream stream) throws SAXException, IOException {
        
        final SAXParserFactory spf = SAXParserFactory.newInstance();
        
        final String namespaceSchemaLocations = getNamespaceSchemaLocations();
        spf.setValidating(namespaceSchemaLocations != null);
        spf.setNamespaceAware(true);
        try {
            spf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (Exception e) {
            LogUtils.logp(LOGGER, Level.FINE, LOGGER.getName(), "parse", "Failed to disallow DOCTYPE declaration!", e);
        }
        SAXParser parser;
        try {
            parser = spf.newSAXParser();
            if (spf.isValidating()) {
                final XMLReader xmlReader = parser.getXMLReader();
                xmlReader.setFeature("http://xml.org/sax/features/validation", true);
                xmlReader.setFeature("http://apache.org/xml/features/validation/schema", true);
                xmlReader.setProperty("http://apache.org/xml/properties/schema/external-schemaLocation", namespaceSchemaLocations);
            }
        } catch (Exception e) {
            // Any failure to create or configure the parser surfaces as an unchecked exception,
            // while errors in the document itself come out of parser.parse.
            throw new RuntimeException("No parser available", e);
        }
        parser.parse(stream, this);
    }

    /**
     * 
     * @param contentHandler receives the events, validated first if {@link #getNamespaceSchemaLocations()} is set
     * @return
     * @throws IOException
     * @throws SAXException
     */
    public OutputSAXParser getOutputSAXParser(ContentHandler contentHandler) throws IOException, SAXException {
        final String namespaceSchemaLocations = getNamespaceSchemaLocations();
        // With schema locations, a ValidatorHandler from the cached Schema is put in front of
        // contentHandler, so events are validated before being passed on; schema includes resolve
        // through resolveResource.
        if (namespaceSchemaLocations != null) {
            final Schema schema = getSchema(namespaceSchemaLocations);
            final ValidatorHandler handler = schema.newValidatorHandler();
            handler.setContentHandler(contentHandler);
            handler.setResourceResolver(this);
            contentHandler = handler;
        }
        final OutputSAXParser result = new OutputSAXParser();
        result.setContentHandler(contentHandler);
        return result;
    }
    
    public OutputSAXParser getOutputSAXParser() throws IOException, SAXException {
        // Routes the events into this handler's own callbacks.
        return getOutputSAXParser(this);
    }

    /**
     * Resets the per-document state so one instance can parse several documents in turn; the text
     * buffer is cleared at each start tag instead.
     */
    @Override
    public void startDocument() throws SAXException {
        path = null;
        sub = null;
        knownRootElement = false;
    }

    /**
     * Immutable chain of namespace URI and local name from an element up to the document root,
     * used as a map key. The hash is computed once, so equals can reject most mismatches without
     * walking the parents.
     */
    public static class Path {
        private final Path parent;
        private final String uri;
        private final String localName;
        private final int hashCode;
        
        public Path(Path parent, String uri, String localName) {
            this.parent = parent;
            this.uri = uri;
            this.localName = localName;
            // The hash is 31 * localName hash + uri hash, then 31 * the parent's hash + that; both
            // uri and localName must be non-null or this throws a NullPointerException.
            final int hash = 31 * localName.hashCode() + uri.hashCode();
            hashCode = parent != null ? 31 * parent.hashCode + hash : hash;
        }
        
        /** Use the namespace URI of the parent */
        public Path(Path parent, String localName) {
            // Requires a non-null parent.
            this(parent, parent.uri, localName);
        }

        public Path getParent() {
            return parent;
        }

        public String getUri() {
            return uri;
        }

        public String getLocalName() {
            return localName;
        }

        @Override
        public int hashCode() {
            return hashCode;
        }

        @Override
        public boolean equals(Object object) {
            if (!(object instanceof Path)) {
                return false;
            }
            final Path o = (Path)object;
            if (o.hashCode != hashCode) {
                return false;
            }
            return o.localName.equals(localName) && o.uri.equals(uri) && Objects.equals(o.parent, parent);
        }
        
        /**
         * Writes the ancestors first, separated by '>', and prints uri& only where the namespace
         * changes: root a in namespace N with child b in N gives N&a>b.
         */
        private void toString(StringBuilder sb) {
            if (parent != null) {
                parent.toString(sb);
                sb.append('>');
            }
            if (parent == null || !parent.uri.equals(uri)) {
                sb.append(uri).append('&');
            }
            sb.append(localName);
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            toString(sb);
            return sb.toString(); 
        }

        /**
         * 
         * @param prefix may be null
         * @return
         */
        public Path prefixPath(Path prefix) {
            // Returns a copy of this chain with prefix inserted above its root, each level keeping
            // its uri: the chain a>b prefixed with x gives x>a>b; a null prefix returns this
            // unchanged.
            if (prefix == null) {
                return this;
            } else if (parent != null) {
                return new Path(parent.prefixPath(prefix), uri, localName);
            }
            return new Path(prefix, uri, localName);
        }
    }

    /**
     * Marks a method that is called for the {@link Path} fields named in {@link #value()}.
     * A method with one {@link Attributes} parameter is called on startElement,
     * a method without parameters on endElement.
     * <p>
     * If a start method returns a non-null {@link SmartDefaultHandler}, all XML-calls up to the matching
     * endElement, including the start and end of the element itself, are redirected to it.
     * It gets the document locator, {@link #startDocument} before and {@link #endDocument()} after
     * the redirected calls.
     */
    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Callback {
        /**
         * 
         * @return the names of the Path variables of this class
         */
        String[] value();
    }

    /**
     * Scans the annotated methods of every class from clazz up to, but not including, this base
     * class, looking each field name up in the class that declares the method. With a uri and
     * defaultNamespace, a second pass with the paths as declared is merged in, so the same method
     * is reachable under both the remapped and the declared keys.
     */
    private static Maps getMethods(Class<? extends SmartDefaultHandler> clazz, String uri, boolean defaultNamespace) {
        Maps maps = SUBCLASSES.get(clazz);
        if (maps != null) {
            return maps;
        }
        try {
            maps = new Maps(uri);
            Class<? extends SmartDefaultHandler> c = clazz;
            while (!SmartDefaultHandler.class.equals(c)) {
                for(final Method method : c.getDeclaredMethods()) {
                    final Callback annotation = method.getAnnotation(Callback.class); 
                    if (annotation != null) {
                        for (final String fieldName : annotation.value()) {
                            maps.add(c, fieldName, method);
                        }
                    }
                }
                // The cast holds because the loop stops at SmartDefaultHandler, which every
                // scanned class extends.
                c = (Class<? extends SmartDefaultHandler>)c.getSuperclass();
            }

            if (uri != null && defaultNamespace) {
                final Maps xsdMaps = new Maps(null);
                c = clazz;
                while (!SmartDefaultHandler.class.equals(c)) {
                    for(final Method method : c.getDeclaredMethods()) {
                        final Callback annotation = method.getAnnotation(Callback.class); 
                        if (annotation != null) {
                            for(final String fieldName : annotation.value()) {
                                xsdMaps.add(c, fieldName, method);
                            }
                        }
                    }
                    c = (Class<? extends SmartDefaultHandler>)c.getSuperclass();
                }
                maps.endMethods.putAll(xsdMaps.endMethods);
                maps.rootElements.addAll(xsdMaps.rootElements);
                maps.startMethods.putAll(xsdMaps.startMethods);
            }
            SUBCLASSES.put(clazz, maps);
            // test if every element is handled
            assert maps.ensureAllUsed(clazz, defaultNamespace ? null : uri);
        } catch (Exception e) {
            SystemUtils.throwRuntimeException(e);
        }
        return maps;
    }

    /**
     * Collects callbacks keyed by Path and can rebuild each path so that every level uses one
     * namespace URI; rebuilt ancestors are memoized so each original maps to one rebuilt instance.
     */
    private static class Maps {

        private final HashMap<Path, Method> startMethods = new HashMap<SmartDefaultHandler.Path, Method>();
        private final HashMap<Path, Method> endMethods = new HashMap<SmartDefaultHandler.Path, Method>();
        private final HashSet<Path> rootElements = new HashSet<SmartDefaultHandler.Path>();
        private final String uri;
        // caches the paths rebuilt with this namespace URI
        private final Map<Path, Path> pathMap = new HashMap<Path, Path>();

        /**
         * 
         * @param uri if not null, the paths are moved into this namespace
         */
        public Maps(String uri) {
            this.uri = uri;
        }

        /**
         * Reads the named Path field with get(null), so it must be static and declared in clazz
         * itself. The path is remapped when uri is set, the method is filed as start or end by its
         * parameter list, and the path's root is recorded. A second start or a second end method
         * for the same path fails, but one of each may share it.
         */
        public void add(Class<? extends SmartDefaultHandler> clazz, String field, Method method) throws SecurityException,
                NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
            Path path = (Path) clazz.getDeclaredField(field).get(null);
            
            if (uri != null) {
                if (pathMap.containsKey(path)) {
                    path = pathMap.get(path);
                } else {
                    final Path parent = buildParent(path.parent);
                    path = new Path(parent, uri, path.localName);
                }
            }

            final Class<?>[] params = method.getParameterTypes();
            if (Arrays.equals(START_METHOD_PARAMS, params)) {
                final Method old = startMethods.put(path, method);
                if (old != null) {
                    throw new RuntimeException("@Callback(\"" + field + "\")" + old + " overwrites " + method);
                }
            } else if (Arrays.equals(END_METHOD_PARAMS, params)) {
                final Method old = endMethods.put(path, method);
                if (old != null) {
                    throw new RuntimeException("@Callback(\"" + field + "\")" + old + " overwrites " + method);
                }
            } else {
                throw new RuntimeException(method.toString() + " has wrong parameters");
            }

            // The outermost ancestor is the element accepted as document root.
            while(path.parent != null) {
                path = path.parent;
            }
            rootElements.add(path);
        }
        
        /**
         * Rebuilds an ancestor chain in this uri, so with uri N the chain P&a>b becomes N&a>b. An
         * ancestor already in N is kept with its whole chain, whatever namespaces lie above it,
         * and each rebuilt ancestor is stored in pathMap under its original.
         */
        private Path buildParent(Path parent) {
            if (parent == null) {
                return null;
            } else if (parent.uri.equals(uri)) {
                // already in the target namespace
                return parent;
            } else {
                if (pathMap.containsKey(parent)) {
                    return pathMap.get(parent);
                }
                // not already constructed
                Path mustParent = null;
                if (parent.parent != null) {
                    mustParent = buildParent(parent.parent);
                }
                final Path result = new Path(mustParent, uri, parent.localName);
                pathMap.put(parent, result);
                return result;
            }
        }
        
        /**
         * For every Path-typed static field of the class chain, checks that its path, remapped
         * when uri is given, has a start or end method; it throws naming the first unused field
         * and otherwise returns true, so it can sit in an assert.
         */
        boolean ensureAllUsed(Class<? extends SmartDefaultHandler> clazz, String uri) throws IllegalArgumentException,
                IllegalAccessException {
            while (!clazz.equals(SmartDefaultHandler.class)) {
                for (Field field : clazz.getDeclaredFields()) {
                    if (field.getType().equals(Path.class)) {
                        Path xpath = (Path)field.get(null);
                        if (uri != null) {
                            if (pathMap.containsKey(xpath)) {
                                xpath = pathMap.get(xpath);
                            } else {
                                final Path parent = buildParent(xpath.parent);
                                xpath = new Path(parent, uri, xpath.localName);
                            }
                        }
                        if (!startMethods.containsKey(xpath) && !endMethods.containsKey(xpath)) {
                            throw new RuntimeException(field.toString() + " not used");
                        }
                    }
                }
                clazz = (Class<? extends SmartDefaultHandler>)clazz.getSuperclass();
            }
            return true;
        }
    }

    /**
     * Compiles the space-separated pairs into one Schema cached by the exact string: "ns1 a.xsd
     * ns2 b.xsd" gives two sources, each loaded through resolveEntity with the namespace as public
     * id and the location as system id. An odd number of tokens, or two spaces in a row, breaks
     * the pairing and throws ArrayIndexOutOfBoundsException.
     */
    private Schema getSchema(String namespaceSchemaLocations) throws SAXException, IOException {
        Schema schema = SCHEMAS.get(namespaceSchemaLocations);
        if (schema == null) {
            final String[] pairs  = namespaceSchemaLocations.split(" ");
            final Source[] sources = new Source[pairs.length / 2];
            for (int a = 0; a < pairs.length; a += 2) {
                sources[a / 2] = new SAXSource(resolveEntity(pairs[a], pairs[a + 1])); 
            }
            final SchemaFactory schemaFactory = SchemaFactory.newInstance(SCHEMA_URI);
            schemaFactory.setResourceResolver(this);
            schema = schemaFactory.newSchema(sources);
            SCHEMAS.put(namespaceSchemaLocations, schema);
        }
        return schema;
    }
    
    /**
     * Schema language chosen once at class load: XSD 1.1 when the JVM's SchemaFactory accepts it,
     * otherwise XML Schema 1.0.
     */
    private static final String SCHEMA_URI;
    private static final String XSD_1_1_URI="http://www.w3.org/XML/XMLSchema/v1.1";
    
    static {
        // test if XSDs 1.1 are supported
        String defaultUri = XSD_1_1_URI;
        try {
            // newInstance throws IllegalArgumentException when no factory supports the language,
            // which triggers the fallback.
            SchemaFactory.newInstance(defaultUri);
        } catch (Exception e) {
            defaultUri = XMLConstants.W3C_XML_SCHEMA_NS_URI;// "http://www.w3.org/2001/XMLSchema";
        }
        SCHEMA_URI = defaultUri; 
    }

    /**
     * Helper method for {@link #getNamespaceSchemaLocations()}
     */
    protected static void appendNamespaceSchemaLocation(StringBuilder namespaceSchemaLocations, String uri, String location) {
        // A separating space is added from the second pair on, so getSchema can split the result
        // back into pairs.
        if (namespaceSchemaLocations.length() != 0) {
            namespaceSchemaLocations.append(' ');
        }
        namespaceSchemaLocations.append(uri).append(' ').append(location);
    }

    /**
     * Helper method for {@link #getNamespaceSchemaLocations()}
     * @return the result for {@link #getNamespaceSchemaLocations()}
     */
    protected static String finishNamespaceSchemaLocations(StringBuilder namespaceSchemaLocations) {
        // An empty builder gives null, which leaves validation off.
        return namespaceSchemaLocations.length() == 0 ? null : namespaceSchemaLocations.toString();
    }
    

    /**
     * When HashHolder.UPPERCASE_HASH is set, lowercase a to f anywhere in the string is rejected
     * with a SAXParseException at the locator; the text is then decoded with HexTool and the bytes
     * are stored on tosign.
     */
    @Deprecated
    public static void setGivenHash(HashHolder tosign, String hexString, Locator locator) throws SAXParseException {
        if (HashHolder.UPPERCASE_HASH) {
            int i = hexString.length();
            while (--i >= 0) {
                final char c = hexString.charAt(i);
                if (c >= 'a' && c <= 'f') {
                    throw new SAXParseException("Hash must not contain lowercase letters", locator);
                }
            }
        }
        tosign.setGivenHash(HexTool.fromHex(hexString));
    }
    
}

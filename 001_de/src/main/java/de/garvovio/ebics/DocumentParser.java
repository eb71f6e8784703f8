package de.garvovio.ebics;

import de.garvovio.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * EBICS utility class to convert an XML document into an java object tree.<br>
 * If parsing fails, an exception is thrown.
 * 
 */
public class DocumentParser extends DefaultHandler {
	/**
	 * Read once at class load, and an absent or non-"true" property gives false. New instances
	 * copy this value, so later assignments affect only parsers created afterwards.
	 */
	public static boolean validate = Boolean.valueOf(
			System.getProperty(
					"de.garvovio.ebics.schema.EbicsHandler.validate"))
			.booleanValue();

	private static final String className = DocumentParser.class.getName();
	private static final Logger logger = Logger
			.getLogger(DocumentParser.className);

	/**
	 * Ancestors of currentParser, innermost last. It is empty while currentParser handles the root
	 * element.
	 */
	private final LinkedList<ElementParser> parserStack = new LinkedList<ElementParser>();
	private ElementParser currentParser;
	/**
	 * One instance is shared by all elements and reset for each start tag.
	 */
	final ElementAttributes attributes = new ElementAttributes();
	private BaseElement result;
	
	/** Default parser to start the document with */
	private final ElementParser rootParser;

	private ContentHandler contentHandler = null;

	private boolean validating = validate;

	private ElementHandler listener;
	private Locator locator;
	private boolean allowUnresolvedEntities = false;

	/**
	 * @param rootParser Default parser to start the document with.
	 */
	public DocumentParser(ElementParser rootParser) {
		this.rootParser = rootParser;
	}
	
	/** Returns <em>true</em>, if parsing is validated */
	public boolean isValidating() {
		return validating;
	}

	/**
	 * Set to true, if the parser is to validate the document.
	 */
	public void setValidating(boolean validating) {
		this.validating = validating;
	}

	/**
	 * Register a SAX content handler to be informed by the SAX events created
	 * for the document. This should be done before the document is parsed.
	 * Otherwise, some initial SAX events might be missed.
	 * 
	 * @param contentHandler Use a delegate to forward all SAX events created by
	 *            this parser to the given handler.
	 */
	public void setContentHandler(ContentHandler contentHandler) {
		this.contentHandler = contentHandler;
	}

	public void setListener(ElementHandler listener) {
		this.listener = listener;
	}

	public void setDocumentLocator(Locator locator) {
		this.locator = locator;
		attributes.setLocator(locator);
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		if (currentParser != null)
			currentParser.characters(ch, start, length);
		if (contentHandler != null)
			contentHandler.characters(ch, start, length);
	}

	@Override
	public void ignorableWhitespace(char[] ch, int start, int length)
			throws SAXException {
		if (contentHandler != null)
			contentHandler.ignorableWhitespace(ch, start, length);
	}

	/**
	 * Schemas are served from the classpath. Any other entity fails the parse, unless unresolved
	 * entities are allowed; then null lets the SAX parser resolve it its own way.
	 */
	@Override
	public InputSource resolveEntity(String publicId, String systemId)
			throws SAXException {
		logger.finer(publicId + "," + systemId);
		int lastSlash = systemId.lastIndexOf('/');
		InputStream schemaStream=null;
		if (lastSlash >= 0 && systemId.endsWith(".xsd")) {
			String schemaPath = "/de/garvovio/ebics/schema";
			char key;
			// A version directory maps to a subdirectory. ".../H004/x.xsd" becomes
			// "/de/garvovio/ebics/schema/h004/x.xsd", but "H002" stays in the base directory
			// as "/de/garvovio/ebics/schema/x.xsd". The letter may be h or s in either case,
			// followed by three digits.
			if (lastSlash >= 5 && systemId.charAt(lastSlash - 5) == '/'
			        && ((key=Character.toLowerCase(systemId.charAt(lastSlash - 4)))=='h'
			        		|| key=='s')
			        && Character.isDigit(systemId.charAt(lastSlash - 3))
			        && Character.isDigit(systemId.charAt(lastSlash - 2))
			        && Character.isDigit(systemId.charAt(lastSlash - 1))) {
			    String slash=systemId.substring(lastSlash - 5, lastSlash).toLowerCase();
			    if (!"/h002".equals(slash))
			        schemaPath += slash;
			}				
			schemaPath += systemId.substring(lastSlash);
			
			schemaStream = getClass().getResourceAsStream(schemaPath);	
		}		
		// Also reached for system ids without a slash or not ending in ".xsd".
		if (schemaStream==null) {
		    if (allowUnresolvedEntities)
		        return null;
		    else
				throw new SAXParseException("No external entites expected",
					locator);
		}
		InputSource reader = new InputSource(schemaStream);
		reader.setSystemId(systemId);
		reader.setPublicId(publicId);
		return reader;
	}

	@Override
	public void startDocument() throws SAXException {
		// Lets the same instance parse another document.
		parserStack.clear();
		currentParser = null;
		if (contentHandler != null)
			contentHandler.startDocument();
	}

	@Override
	public void startPrefixMapping(String prefix, String uri)
			throws SAXException {
		if (logger.isLoggable(Level.FINEST))
			logger.finest("startPrefixMapping " + 
					(prefix.length()>0?"xmlns:"+prefix:"xmlns")+"=\"" + uri+"\"");
		if (contentHandler != null)
			contentHandler.startPrefixMapping(prefix, uri);
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes atts) throws SAXException {
		if (logger.isLoggable(Level.FINEST)) {
			logger.finest("startElement(uri=\"" + uri + "\",localName=\""
					+ localName + "\",qName=\"" + qName + "\")");
			for (int i = 0; i < atts.getLength(); i++) {
				logger.finest("Attribute(qName=" + atts.getQName(i)
						+ ",localName=" + atts.getLocalName(i) + ",URI="
						+ atts.getURI(i) + ")=(" + atts.getType(i) + ") "
						+ atts.getValue(i));
			}
		}
		// No open parser means this is the root element.
		if (currentParser == null) {
			currentParser = rootParser.createChild(uri, localName, qName);
			if (currentParser == null)
				throw new SAXParseException("Unexpected root element '" + uri
					+ " " + localName + "'", locator);
			currentParser.parentUri = uri;
			currentParser.setLocator(locator);
		}
		else {
			// Subsequence parsers group children but have no element of their own. Those that
			// cannot take this element are closed and their result handed to their parent. Once a
			// parser accepts the element, descend while the new parser is again a subsequence
			// parser, offering it the same element.
			do {
				ElementParser child;
				while (null == (child = currentParser.createChild(uri, localName,
					qName))
					&& currentParser.isSubsequenceParser()) {
	
					BaseElement result = currentParser.endElement();
					currentParser = parserStack.removeLast();
					currentParser.endChild(result);
					if (listener != null)
						listener.endElement(result);
				}
				// Reached once no subsequence parser is left to close.
				if (child == null)
					throw new SAXParseException("Unexpected child element '"
						+ qName + "' of parser '" + currentParser.getName()
						+ "'", locator);
				child.setLocator(locator);
				// parentUri holds the namespace of the element this parser handles.
				child.parentUri = uri;
				parserStack.add(currentParser);
				currentParser = child;
			} while (currentParser.isSubsequenceParser());
		}
		// The listener is notified before the attributes are evaluated.
		if (listener != null
				&& currentParser instanceof BaseElement.BaseElementParser)
			listener.startElement(uri, localName, 
					((BaseElement.BaseElementParser) currentParser).element);

		attributes.reset(uri, atts);
		currentParser.setAttributes(attributes);
		// setAttributes must read every attribute, and any left over fails the parse.
		String unconsumed = attributes.unconsumedNames();
		if (unconsumed != null) {
			throw new SAXParseException(currentParser.getName()
				+ " did not evaluate the following attributes: "
				+ unconsumed, locator);
		}
		if (contentHandler != null)
			contentHandler.startElement(uri, localName, qName,
				attributes.attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Close pending subsequence parsers first, so that the end tag reaches the parser of the
		// element itself.
		while (currentParser.isSubsequenceParser()) {
			BaseElement result = currentParser.endElement();
			currentParser = parserStack.removeLast();
			currentParser.endChild(result);
			if (listener != null)
				listener.endElement(result);
		}
		if (!parserStack.isEmpty()) {
			BaseElement result = currentParser.endElement();
			currentParser = parserStack.removeLast();
			currentParser.endChild(result);
			if (listener != null)
				listener.endElement(result);
		} else {
			// The root element ended. Its result is kept for getResult, and currentParser is reset
			// so a further start tag would be taken as a new root.
			result = currentParser.endElement();
			if (listener != null)
				listener.endElement(result);
			currentParser = null;
			rootParser.endElement();
		}
		if (contentHandler != null)
			contentHandler.endElement(uri, localName, qName);
	}

	@Override
	public void endDocument() throws SAXException {
		if (contentHandler != null)
			contentHandler.endDocument();
	}

	@Override
	public void endPrefixMapping(String prefix) throws SAXException {
		if (contentHandler != null)
			contentHandler.endPrefixMapping(prefix);
	}

	/**
	 * Returns the resulting java object tree after the document has finished
	 * parsing
	 */
	public BaseElement getResult() {
		return result;
	}

	@Override
	public void error(SAXParseException e) throws SAXException {
		logger.fine("SAXParseException at " 
				+ e.getSystemId() + ":" + e.getLineNumber()
				+ ":" + e.getColumnNumber() + ": " + e);
		// Every reported error aborts parsing.
		throw e;
	}

	@Override
	public void warning(SAXParseException e) throws SAXException {
		// Warnings abort parsing too.
		error(e);
	}

	/** Parses the document from the given input stream. 
	 * @see #parse(InputStream, String) */
	@Deprecated
	public BaseElement parse(InputStream inputStream)
			throws SAXException, IOException {
		// With no schema location, validation is never enabled.
		return parse(inputStream, (String)null);
	}
	
	/**
	 * Parses the document from the given input stream.
	 * 
	 * @param schemaLocation
	 *            may to set the namespace-to-schema relation explicitly if you are
	 *            parsing a document with namespaces without stating them in the
	 *            document.
	 * @return Result of type defined for the root parser defined in constructor
	 */
	public BaseElement parse(InputStream inputStream, String schemaLocation)
			throws SAXException, IOException {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// Validation needs both the flag and an explicit schema location.
		factory.setValidating(validating && schemaLocation!=null);
		factory.setNamespaceAware(true);
		try {
		    // Rejects any DOCTYPE declaration. Where the parser does not support this feature, the
		    // failure is only logged and parsing goes on without it.
		    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (Exception e) {
		    LogUtils.logp(logger, Level.FINE, logger.getName(),
		            "parse", "Failed to disallow DOCTYPE declaration!", e);
            
        }
		SAXParser saxParser;
		try {
			saxParser = factory.newSAXParser();
			// Switches to XML Schema validation, using schemaLocation as namespace and location
			// pairs.
			if (factory.isValidating()) {
			    XMLReader xmlReader = saxParser.getXMLReader();
			    xmlReader.setFeature("http://xml.org/sax/features/validation",
			    		true);
			    xmlReader.setFeature("http://apache.org/xml/features/validation/schema",
			    		true);
			    xmlReader.setProperty("http://apache.org/xml/properties/schema/external-schemaLocation",
			    		schemaLocation);
			}
		} catch (Exception e) {
			// Configuration failures are unchecked, so only parse and I/O errors propagate as
			// declared.
			throw new RuntimeException("No parser available", e);
		}
		saxParser.parse(new InputSource(inputStream), this);
		return getResult();
	}

	/** Parses the document from the given input stream.
	 * @see #parse(InputStream, ElementParser, String) */
	@Deprecated
	@SuppressWarnings("unchecked")
	public static <T extends BaseElement> T parse(InputStream inputStream,
			ElementParser rootParser) throws SAXException, IOException {
		return (T) parse(inputStream, rootParser, null);
	}

	/**
	 * Parses the document using given <code>rootParser</code> from the given
	 * input stream.
	 * @param schemaLocation
	 *            may to set the namespace-to-schema relation explicitly if you are
	 *            parsing a document with namespaces without stating them in the
	 *            document.
	 */
	public static BaseElement parse(InputStream inputStream,
			ElementParser rootParser, String schemaLocation)
			throws SAXException, IOException {
		return new DocumentParser(rootParser).parse(inputStream, schemaLocation);
	}

	public void setAllowUnresolvedEntities(boolean allowUnresolvedEntities) {
		this.allowUnresolvedEntities = allowUnresolvedEntities;
	}
	
	/**
	 * null when the root parser is not a ChildResolver.
	 */
	public List<String> getTrackedPaths() {
	    if (rootParser instanceof ChildResolver) {
	        return ((ChildResolver)rootParser).getLocalNames();
	    }
	    return null;
	}
}

/*
 * Serializes BaseElement trees as SAX events to a ContentHandler, which by default is an
 * XmlWriter2 over an OutputStream. Elements print themselves through printOut and printValue,
 * calling back into startElement, addAttribute, closeStartTag, writeText and endElement. The
 * current start tag stays open in currentElement so attributes can still be added; it is emitted
 * by closeStartTag, when a child element opens, or at endElement. elementStack mirrors the open
 * elements, prefixToUri and uriToPrefix track namespace prefixes, and collectingText diverts text
 * into textBuffer to build attribute values.
 */
package de.garvovio.ebics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public class XmlWriter {
	private static final int INDENT_WIDTH = 2;

	/**
	 * Spaces for the next indent; openElement writes it and then adds INDENT_WIDTH, so the root
	 * gets 0 spaces, its children 2 and their children 4.
	 */
	int indentLevel = 0;

	/**
	 * True right after a newline, so openElement skips a second one and endElement knows the close
	 * tag needs indenting.
	 */
	boolean pendingNewline;

	private OpenElement currentElement;
	private final DeclaredAttributes attributes = new DeclaredAttributes();
	private final ContentHandler handler;
	private final Map<String, String> prefixToUri = new HashMap<String, String>();
	private final Map<String, String> uriToPrefix = new HashMap<String, String>();

	/**
	 * Open elements, innermost last; endElement pops one to emit its end event, and unprefixed
	 * names copy the top entry's namespace.
	 */
	private final ArrayList<OpenElement> elementStack = new ArrayList<OpenElement>(
			10);

	private boolean collectingText = false;
	private final StringBuilder textBuffer = new StringBuilder();
	/**
	 * Character just before 'a': the first auto-assigned namespace gets the empty prefix, later
	 * nested ones get "a", "b", and so on.
	 */
	private char nextPrefixChar = '`';
	private boolean indenting = true;

	private static class OpenElement {
		final String qName;

		final String prefix;
		final String uri;
		final String localName;

		public OpenElement(String uri, String localName, String prefix,
				String qName) {
			this.qName = qName;
			this.prefix = prefix;
			this.uri = uri;
			this.localName = localName;
		}

	}

	public XmlWriter(OutputStream os) throws IOException {
		this(new XmlWriter2(os));
	}

	public XmlWriter(ContentHandler handler) {
		this.handler = handler;
	}

	public boolean isIndenting() {
		return indenting;
	}

	public void setIndenting(boolean indenting) {
		this.indenting = indenting;
	}

	public void writeTextElement(String qName, String text) {
		startElement(qName);
		closeStartTag();
		writeText(text);
		endElement();
	}

	/**
	 * A parent start tag still open is closed first, because a child element ends its attribute
	 * list.
	 */
	private void openElement(String uri, String localName, String prefix,
			String qName) {
		if (currentElement != null)
			closeStartTag();

		if (!pendingNewline)
			writeNewline();

		currentElement = new OpenElement(uri, localName, prefix, qName);
		elementStack.add(currentElement);
		pendingNewline = false;
		writeIndent();
		indentLevel += INDENT_WIDTH;
	}

	public void startElement(String qName) {
		// A prefixed name looks up its prefix, an unprefixed name inside another element inherits
		// the parent's namespace and prefix (parent "ns:A" plus "B" gives "ns:B"), and a top-level
		// one uses the default namespace.
		int colon = qName.indexOf(':');
		if (colon > 0) {
			String prefix = qName.substring(0, colon);
			openElement(getNamespaceUri(prefix), qName.substring(colon + 1),
					prefix, qName);
		} else if (elementStack.size() > 0) {
			OpenElement parent = elementStack.get(elementStack.size()-1);
			openElement(parent.uri, qName, parent.prefix,
					parent.prefix.length() > 0 ? parent.prefix + ":" + qName
							: qName);
		} else {
			openElement(getNamespaceUri(""), qName, "", qName);
		}
	}

	public void writeAttribute(String qName, String value) {
		addAttribute(qName, value, true);
	}

	public void writeAttribute(String qName, BaseElement value) {
		writeAttributeValue(qName, value);
	}

	public void printAttribute(String qName, BaseElement value) {
		writeAttributeValue(qName, value);
	}

	/**
	 * The element prints into textBuffer rather than the handler, the collected text becomes the
	 * attribute value, and the buffer is then emptied; a null value adds nothing.
	 */
	public void writeAttributeValue(String qName, BaseElement value) {
		if (value == null)
			return;
		collectingText = true;
		value.printValue(this);
		collectingText = false;
		addAttribute(qName, textBuffer.toString(), true);
		textBuffer.setLength(0);
	}

	public void writeAttributeOrDefault(String qName, BaseElement value,
			String defaultValue) {
		// A missing value falls back to defaultValue, which is marked as not specified in the
		// attribute list.
		if (value != null)
			writeAttributeValue(qName, value);
		else
			addAttribute(qName, defaultValue, false);
	}

	/**
	 * Only valid while a start tag is open; a null value is dropped, and an unprefixed attribute
	 * gets the empty namespace.
	 */
	public void addAttribute(String qName, String value, boolean specified) {
		if (currentElement == null)
			throw new IllegalStateException("Element tag already closed");
		if (value == null)
			return;
		String localName, uri;
		int colon = qName.indexOf(':');
		if (colon > 0) {
			localName = qName.substring(colon + 1);
			uri = getNamespaceUri(qName.substring(0, colon));
		} else {
			uri = "";
			localName = qName;
		}
		attributes.addAttribute(uri, localName, qName, "CDATA", value);
		if (!specified)
			attributes.setSpecified(attributes.getIndex(uri, localName), false);
	}

	public void closeStartTag() {
		if (currentElement != null) {
			try {
				// Emits the start tag with the collected attributes, then clears them for the next
				// tag.
				handler.startElement(currentElement.uri,
						currentElement.localName, currentElement.qName,
						attributes);
				attributes.clear();
				currentElement = null;
			} catch (SAXException e) {
				throw new WriteException(e);
			}
		}
	}

	public void endElement() {
		// With the start tag still open, the element had no child element and its end follows
		// directly; otherwise the end tag is indented when it starts a new line.
		indentLevel -= INDENT_WIDTH;
		if (currentElement == null) {
			if (pendingNewline)
				writeIndent();
		} else {
			closeStartTag();
		}
		OpenElement element = elementStack.remove(elementStack.size() - 1);
		try {
			handler.endElement(element.uri, element.localName, element.qName);
		} catch (SAXException e) {
			throw new WriteException(e);
		}
		// No newline after the outermost element, where indentLevel falls back to 0.
		if (indentLevel > 0)
			writeNewline();
	}

	public void writeIndent() {
		if (indenting)
			for (int i = indentLevel; --i >= 0;)
				writeChar(' ');
	}

	/**
	 * pendingNewline is set even when not indenting, so element layout follows the same path
	 * either way.
	 */
	public void writeNewline() {
		if (indenting)
			writeChar('\n');
		pendingNewline = true;
	}

	/**
	 * One reused array, so writing a single character allocates nothing.
	 */
	private final char[] charBuffer = new char[1];

	public void writeChar(char ch) {
		charBuffer[0] = ch;
		writeChars(charBuffer);
	}

	public void writeText(String text) {
		writeChars(text.toCharArray());
	}

	public void writeChars(char[] ch) {
		// While an attribute value is being built, text goes to textBuffer instead of the handler.
		if (collectingText)
			textBuffer.append(ch);
		else
			try {
				handler.characters(ch, 0, ch.length);
			} catch (SAXException e) {
				throw new WriteException(e);
			}
	}

	public void writeDocument(BaseElement baseElement) throws IOException {
		try {
			if (baseElement instanceof NamespacedElement) {
				writeDocument((NamespacedElement)baseElement);
				return;
			}
			// The namespace comes from namespace(), or else from a static URI field read by
			// reflection, and is declared as the default namespace before the root prints.
			String uri = baseElement.namespace();
			if (uri==null)
				uri = (String) baseElement.getClass().getDeclaredField("URI")
						.get(baseElement.getClass());
			handler.startDocument();
			addNamespace("",uri);
			baseElement.printOut(baseElement.name(), this);
			handler.endDocument();
		} catch (WriteException e) {
			// WriteException wraps a SAXException; if that in turn wraps an IOException from the
			// output, the IOException is rethrown unchanged.
			Throwable cause = e.getCause();
			if (cause.getCause() instanceof IOException)
				throw (IOException) cause.getCause();
			IOException ioe = new IOException("Unexpected SAXException");
			ioe.initCause(cause);
			throw ioe;
		} catch (SAXException e) {
			IOException ioe = new IOException("Unexpected SAXException");
			ioe.initCause(e);
			throw ioe;
		} catch (NoSuchFieldException e) {
			RuntimeException re = new RuntimeException("URI missing in "
					+ baseElement.getClass().getName());
			re.initCause(e);
			throw re;
		} catch (IllegalArgumentException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public void writeDocument(NamespacedElement baseElement) throws IOException {
		try {
			handler.startDocument();
			baseElement.addNamespaceDecls(this);
			baseElement.printOut(baseElement.name(), this);
			handler.endDocument();
		} catch (WriteException e) {
			Throwable cause = e.getCause();
			if (cause.getCause() instanceof IOException)
				throw (IOException) cause.getCause();
			IOException ioe = new IOException("Unexpected SAXException");
			ioe.initCause(cause);
			throw ioe;
		} catch (SAXException e) {
			Throwable cause = e.getCause();
			if (cause != null && cause.getCause() instanceof IOException)
				throw (IOException) cause.getCause();
			IOException ioe = new IOException("Unexpected SAXException");
			ioe.initCause(e);
			throw ioe;
		}
	}

	/**
	 * A null uri prints as a plain child. An unknown uri gets a fresh prefix that is declared only
	 * for this element and its content, and the mapping is undone after endElement.
	 */
	public void writeNamespacedElement(String uri, String localName,
			BaseElement baseElement) {
		if (baseElement == null)
			return;
		if (uri == null) {
			baseElement.printOut(localName, this);
			return;
		}
		String qName = localName;
		String prefix = uriToPrefix.get(uri);
		String newPrefix = null;
		String oldPrefix = null;
		if (prefix == null) {
			// The first auto-assigned namespace becomes the default one (""); a nested unknown one
			// inside it gets "a".
			if (nextPrefixChar == '`')
				newPrefix = "";
			else {
				newPrefix = Character.toString(nextPrefixChar);
			}
			nextPrefixChar++;
			prefix = newPrefix;
			try {
				handler.startPrefixMapping(prefix, uri);
			} catch (SAXException e) {
				throw new WriteException(e);
			}
			oldPrefix = prefixToUri.put(prefix, uri);
			uriToPrefix.put(uri, prefix);
		}
		if (prefix.length() != 0)
			qName = prefix + ":" + localName;
		openElement(uri, localName, prefix, qName);
		baseElement.addAttributes(this);
		closeStartTag();
		baseElement.printValue(this);
		endElement();
		if (newPrefix != null) {
			try {
				handler.endPrefixMapping(prefix);
			} catch (SAXException e) {
				throw new WriteException(e);
			}
			// oldPrefix holds the URI the prefix had before, which is put back; with none, the
			// prefix mapping is removed.
			if (oldPrefix != null)
				prefixToUri.put(newPrefix, oldPrefix);
			else
				prefixToUri.remove(newPrefix);
			uriToPrefix.remove(uri);
			// Rolls the counter back so sibling elements reuse the same prefix letter.
			nextPrefixChar--;
		}
	}

	public void writeElement(String uri, String localName,
			BaseElement baseElement) {
		writeNamespacedElement(uri, localName, baseElement);
	}

	public void printElement(String uri, String localName,
			BaseElement baseElement) {
		writeNamespacedElement(uri, localName, baseElement);
	}

	public void writeNamespacedElements(String uri, String localName,
			List<? extends BaseElement> subelements) {
		writeElements(uri, localName, subelements);
	}

	public void writeElementList(String uri, String localName,
			List<? extends BaseElement> subelements) {
		writeElements(uri, localName, subelements);
	}

	public void printElements(String uri, String localName,
			List<? extends BaseElement> subelements) {
		writeElements(uri, localName, subelements);
	}

	public void printElementList(String uri, String localName,
			List<? extends BaseElement> subelements) {
		writeElements(uri, localName, subelements);
	}

	public void writeElements(String uri, String localName,
			List<? extends BaseElement> subelements) {
		// A null localName prints only each item's value, with no wrapping tags.
		if (localName == null)
			for (BaseElement baseElement : subelements)
				baseElement.printValue(this);
		else
			for (BaseElement baseElement : subelements)
				baseElement.printOut(localName, this);
	}

	public void writeChild(String localName, BaseElement baseElement) {
		if (baseElement!=null)
			baseElement.printOut(localName, this);
	}

	public void writeChild(String uri, String localName, BaseElement baseElement) {
		writeNamespacedElement(uri, localName, baseElement);
	}

	public void writeChildren(String uri, String localName,
			List<? extends BaseElement> children) {
		if (children != null)
			writeElements(uri, localName, children);
	}

	public void writeValue(BaseElement baseElement) {
		if (baseElement!=null)
			baseElement.printValue(this);
	}

	public void writeChildren(String localName,
			List<? extends BaseElement> children) {
		if (children==null)
			return;
		for (BaseElement baseElement : children)
			baseElement.printOut(localName, this);
	}

	/**
	 * Emits the prefix mapping and records it in both maps so later names can resolve it.
	 */
	public void addNamespace(String prefix, String uri) {
		try {
			handler.startPrefixMapping(prefix, uri);
		} catch (SAXException e) {
			throw new WriteException(e);
		}
		prefixToUri.put(prefix, uri);
		uriToPrefix.put(uri, prefix);
	}

	/**
	 * Unchecked wrapper that lets a SAXException pass through printOut and printValue callbacks;
	 * writeDocument turns it back into an IOException.
	 */
	private static class WriteException extends RuntimeException {
		private static final long serialVersionUID = 1L;

		WriteException(Throwable cause) {
			super(cause);
		}
	}

	/**
	 * Writes the element under the given name without declaring any namespace first.
	 */
	public static byte[] toBytesWithName(String name,
			BaseElement baseElement) {
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			XmlWriter writer = new XmlWriter(os);
			writer.handler.startDocument();
			baseElement.printOut(name, writer);
			writer.handler.endDocument();
			return os.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException(e);
		} catch (SAXException e) {
			throw new RuntimeException("Unexpected SAXException", e);
		}
	}

	public static byte[] toBytes(BaseElement element) {
		try {
			ByteArrayOutputStream base64Stream = new ByteArrayOutputStream();
			new XmlWriter(base64Stream).writeDocument(element);
			return base64Stream.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * An empty prefix with no mapping means no namespace ("") and any other unknown prefix throws.
	 */
	public String getNamespaceUri(String prefix) {
		String uri = prefixToUri.get(prefix);
		if (uri == null) {
			if (prefix.length() == 0)
				return "";
			throw new IllegalArgumentException("Unknown namespace prefix="
					+ prefix);
		}
		return uri;
	}
}

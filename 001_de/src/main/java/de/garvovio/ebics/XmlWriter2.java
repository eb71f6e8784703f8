/*
 * Writes SAX content events straight out as UTF-8 XML text. Each start tag is held in a buffer
 * until the next event shows whether the element has content: text or a child start closes it with
 * '>', while an immediate end writes '/>'. Namespace mappings reported before a start element
 * become xmlns attributes on it. Text and attribute values pass through static tables, indexed by
 * characters below 0xA0, that escape markup and drop disallowed control characters. endDocument
 * closes the output.
 */
package de.garvovio.ebics;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.ext.Attributes2;

/**
 * Very strict XML 1.0 writer. Prohibits control characters
 * except for TAB, LF and CR.
 */

public class XmlWriter2 implements ContentHandler {

	public XmlWriter2(OutputStream sink) throws IOException
	{
		this.writer = new OutputStreamWriter(sink, "UTF-8");
	}
	
	/**
	 * When set to <code>true</code>, attributes from all namespaces will
	 * be printed regardless whether specified or filled by the attributes
	 * from a validated document.
	 * Defaults to <code>true</code>.
	 * @param flag whether all attributes are printed
	 */
	public void setAllAttributes(boolean flag)
	{
		allAttributes = flag;
	}

	public boolean getAllAttributes()
	{
		return allAttributes;
	}

	public void setDocumentLocator(Locator locator) {
	}

	public void startDocument() throws SAXException {
		try {
			writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		} catch (IOException e) {
			throw new SAXException(e);
		}
	}

	public void flush() throws SAXException
	{
		try
		{
			writer.flush();
		}
		catch (IOException e)
		{
			throw new SAXException(e);
		}
		
	}
	public void endDocument() throws SAXException {
		try
		{
			writer.close();
		}
		catch (IOException e)
		{
			throw new SAXException(e);
		}
	}
	
	final private OutputStreamWriter writer;

	/**
	 * Buffered element start tag. 
	 */
	private final StringBuilder startTag = new StringBuilder();
	
	private final List<NamespacePrefix> pendingMappings = new ArrayList<NamespacePrefix>();
	
	public void startPrefixMapping(String prefix, String uri)
		throws SAXException {

		// Mappings arrive before their startElement, so they queue here until the next start tag
		// consumes and clears them.
		pendingMappings.add(new NamespacePrefix(prefix, uri));
	}

	public void endPrefixMapping(String prefix) throws SAXException {
	}


	private boolean allAttributes = true;
	
	public void startElement(String uri, String localName, String qName,
		Attributes attList) throws SAXException {
		
		// close previous start tag
		closeStartTag();
		
		startTag.append('<');
		startTag.append(qName);
		
		// pending mappings
		if (!pendingMappings.isEmpty())
		{
			for (NamespacePrefix def: pendingMappings) {
				startTag.append(' ');
				startTag.append(XMLNS);
				// An empty prefix is the default namespace and is written as a plain xmlns
				// attribute.
				if (def.prefix.length() > 0) {
					startTag.append(':');
					startTag.append(def.prefix);
				}
				startTag.append('=');
				startTag.append('"');
				startTag.append(def.uri);
				startTag.append('"');
			}
			pendingMappings.clear();
		}
		
		// attributes
		for (int i = 0; i < attList.getLength(); i++)
		{
			// An attribute is skipped only when allAttributes is false and the list is an
			// Attributes2 that marks it as not specified; attributes in a plain Attributes list
			// are always printed.
			if (!(allAttributes
					|| !(attList instanceof Attributes2) || ((Attributes2)attList).isSpecified(i)))
			{
					continue;
			}
			startTag.append(' ');
			startTag.append(attList.getQName(i));
			startTag.append('=');
			startTag.append('"');
			String value = attList.getValue(i);
			int length = value.length();
			for (int j = 0; j < length; j++) {
				char c = value.charAt(j);
				String subst;
				// Characters at or above 0xA0, and those whose slot is null, are copied unchanged;
				// a double quote becomes &quot;, and a tab becomes &#x9;.
				if ((c < attrEntities.length)
						&& ((subst = attrEntities[c]) != null)) {
					// Substitute entity
					startTag.append(subst);
				} else {
					startTag.append(c);
				}
			}
			startTag.append('"');
		}
		
	}
 
	private void closeStartTag() throws SAXException
	{
		if (startTag.length() > 0) {
			try {
				startTag.append('>');
				writer.write(startTag.toString());
				startTag.setLength(0);
			} catch (IOException e) {
				throw new SAXException(e);
			}
		}
	}
	
	public void endElement(String uri, String localName, String qName)
		throws SAXException {
		try {
			// A tag still in the buffer means the element had no content, so it is written as an
			// empty element such as <a/> instead of <a></a>.
			if (startTag.length() > 0) {
				startTag.append("/>");
				writer.write(startTag.toString());
				startTag.setLength(0);
			} else {
				writer.write("</");
				writer.write(qName);
				writer.write('>');
			}
		} catch (IOException e) {
			throw new SAXException(e);
		}
	}

	/**
	 * This implementation substitutes entities for the following characters:
	 * <ul>
	 * <li>less-than sign '&lt;'
	 * <li>greater-than sign '&gt;'
	 * <li>ampersand '&amp;'
	 * </ul>
	 */
	public void characters(char[] ch, int start, int length) throws SAXException {
		try {
			closeStartTag();
			int pos = start;
			int end = start + length;
			int span = 0;
			// Runs of plain characters are written in one block; only at a table entry is the run
			// before it flushed and the replacement written, so for "a<b", "a" is written, then
			// "&lt;", and "b" after the loop.
			for (int i = start; i < end; i++) {
				char c = ch[i];
				if (c < textEntities.length) {
					String subst = textEntities[c];
					if (subst != null) {
						// Substitute entity
						// First, flush preceding characters
						span = i-pos;
						if (span > 0) {
							writer.write(ch, pos, span);
						}
						pos = i+1;
						
						writer.write(subst);
					}
				}
			}
			// Flush tail span
			span = end-pos;
			if (span > 0) {
				writer.write(ch, pos, span);
			}
		} catch (IOException e) {
			throw new SAXException(e);
		}
	}

	public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
	try {
		writer.write(ch, start, length);
	} catch (IOException e) {
		throw new SAXException(e);
	}
	}

	public void processingInstruction(String arg0, String arg1)
		throws SAXException 
	{
		throw new SAXException("I am not prepared to be called");
	}

	public void skippedEntity(String arg0) throws SAXException {
		throw new SAXException("I am not prepared to be called");
	}

	private static final String XMLNS = "xmlns";
	/**
	 * Only characters below 0xA0 have table slots; the two tables differ only in TAB, LF, CR and
	 * the double quote, which are escaped in attribute values alone.
	 */
	private static final int ENTITY_COUNT = 0xA0;
	private static final String[] attrEntities = new String[ENTITY_COUNT];
	private static final String[] textEntities = new String[ENTITY_COUNT];

	static {
		// In text, TAB, LF and CR pass through unchanged; in attribute values they become
		// character references (LF becomes &#xa;), so attribute-value normalisation does not turn
		// them into spaces.
		for (int i = 0; i < 0x20; i++)
		{
			if ((i == 0x9) || (i == 0xA) || (i == 0xD))
			{
				// Character references are allowed for TAB, LF and CR
				attrEntities[i] = "&#x" + Integer.toHexString(i) + ";";
			}
			else
			{
				// all others are prohibited and dropped
				textEntities[i] = attrEntities[i] = "";
			}
		}
		for (int i = 0x80; i < 0xA0; i++) {
			// The range 0x80 to 0x9F is dropped, except 0x85, whose slot is left null so that it
			// passes through unchanged.
			textEntities[i] = attrEntities[i] = i==0x85?null:"";
		}
		textEntities[0x26] = attrEntities[0x26] = "&amp;";
		textEntities[0x3c] = attrEntities[0x3c] = "&lt;";
		textEntities[0x3e] = attrEntities[0x3e] = "&gt;";
		attrEntities[0x22] = "&quot;";
	}
}

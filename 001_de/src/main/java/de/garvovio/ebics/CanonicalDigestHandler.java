/*
 * Computes a message digest over a canonical text form of one XML subtree, while passing the SAX
 * events it handles on to an optional next handler. Subclasses decide in startDigest which element
 * opens the digested region. From that element to its matching end tag, the handler re-serializes
 * start tags, end tags, text and ignorable whitespace into a writer. Namespace declarations and
 * attributes are sorted, line breaks are normalized and markup is escaped. Unless a writer was
 * assigned beforehand, the writer is UTF-8 over a null stream whose bytes feed the digest. The
 * first element's namespace picks the algorithm, and endDigest runs when the region closes.
 */
package de.garvovio.ebics;

import de.garvovio.io.NullOutputStream;
import de.garvovio.util.HexTool;

import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.security.DigestOutputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public abstract class CanonicalDigestHandler
extends DefaultHandler
{
	/**
	 * Receives each relayed SAX event before this handler processes it; null means events are only
	 * digested.
	 */
	private ContentHandler nextHandler = null;
	/**
	 * Canonical output sink, created on the first digest start unless already assigned, and closed
	 * at endDocument.
	 */
	protected OutputStreamWriter writer = null;
	/**
	 * Chosen on the first startElement and kept for the handler's lifetime, so a second document
	 * reuses the same algorithm.
	 */
	protected MessageDigest digest = null;
	/**
	 * Current nesting depth: incremented after a start tag's region check and decremented in
	 * endElement, so the root element is checked at level 0.
	 */
	private int elementLevel;
	/**
	 * Depth of the element that opened the digested region, or -1 while outside it; every writing
	 * method checks it first.
	 */
	private int authLevel = -1;
	/**
	 * Stack of URIs per prefix with the innermost last, so the binding in scope is the last entry
	 * and endPrefixMapping restores the outer one by popping.
	 */
	private final Map<String, LinkedList<String>> prefixMappings =
		new HashMap<>();
	/**
	 * Namespace declarations to print on the next start tag written inside the region; cleared
	 * once printed.
	 */
	private final List<NamespacePrefix> pendingMappings = new ArrayList<>();
	/**
	 * True when a carriage return has been read but not yet written, because whether an LF follows
	 * is still unknown, possibly until the next characters() call.
	 */
	private boolean pendingCR;
	
	protected CanonicalDigestHandler()
	{
	}

	public void setNextHandler(ContentHandler nextHandler)
	{
		this.nextHandler = nextHandler;
	}

	@Override
	public void setDocumentLocator(Locator locator)
	{
		if(nextHandler != null)
			nextHandler.setDocumentLocator(locator);
	}

	@Override
	public void startDocument() throws SAXException
	{
		if(nextHandler != null)
			nextHandler.startDocument();
		pendingCR = false;
	}
	
	@Override
	public void endDocument() throws SAXException
	{
		if(nextHandler != null)
			nextHandler.endDocument();

		try
		{
			if(writer != null)
				writer.close();
		}
		catch(IOException e)
		{
			throw new SAXException(e);
		}
	}

	@Override
	public void startPrefixMapping(String prefix, String uri)
		throws SAXException
	{
		if(nextHandler != null)
			nextHandler.startPrefixMapping(prefix, uri);

		// Find the binding currently in scope; with none, the default prefix counts as bound to
		// the empty URI and any other prefix as unbound (null).
		String last;
		LinkedList<String> mapping = prefixMappings.get(prefix);
		if(mapping != null && !mapping.isEmpty())
		{
			last = mapping.getLast();
		}
		else
		{
			last = prefix.length() == 0 ? "" : null;
			if(mapping == null)
			{
				mapping = new LinkedList<>();
				prefixMappings.put(prefix, mapping);
			}
		}
		// Only a binding that changes the scope inside the digested region is emitted, so
		// redeclaring the same URI adds nothing; e.g. an inner xmlns="" with no outer default is
		// skipped.
		if(!uri.equals(last) && authLevel >= 0)
		{
			pendingMappings.add(new NamespacePrefix(prefix, uri));
		}

		// The URI is pushed even when it is not emitted, so the matching endPrefixMapping always
		// has an entry to pop.
		mapping.add(uri);
	}
	
	@Override
	public void endPrefixMapping(String prefix) throws SAXException
	{
		if(nextHandler != null)
			nextHandler.endPrefixMapping(prefix);
		
		// Pops the entry pushed by the matching startPrefixMapping; SAX pairs these calls, so the
		// list exists here.
		prefixMappings.get(prefix).removeLast();
	}
	/**
	 * Reused buffer for sorting one element's attributes; cleared at each start tag that has
	 * attributes.
	 */
	private final List<SortedAttribute> myAtts =
		new ArrayList<SortedAttribute>();
	@Override
	public void startElement(String uri,
			String localName, String qName, Attributes attributes)
			throws SAXException
	{
		if(nextHandler != null)
			nextHandler.startElement(uri, localName, qName, attributes);

		// The algorithm is fixed by the first element's namespace: SHA-1 for the H002 namespace
		// and SHA-256 for any other.
		if(digest == null)
		{
			try
			{
				if(uri.equals(EbicsVersion.VERSION_H002.getNamespace()))
					digest = MessageDigest.getInstance("SHA-1");
				else
					digest = MessageDigest.getInstance("SHA-256");
			}
			catch(GeneralSecurityException e)
			{
				throw new RuntimeException("Weird security setup", e);
			}
		}

		// A region starts only when none is open, so a matching element nested inside the region
		// does not restart it.
		if(this.authLevel < 0 && startDigest(uri, localName, qName, attributes))
		{
			if(writer == null)
			{
				try
				{
					DigestOutputStream dstream =
						new DigestOutputStream(new NullOutputStream(), digest);
					writer = new OutputStreamWriter(dstream, "UTF-8");
				}
				catch(UnsupportedEncodingException e)
				{
					throw new RuntimeException("Should never happen", e);
				}
			}

			// The opening level is recorded before elementLevel is incremented, so endElement ends
			// the region when the depth falls back to this value.
			this.authLevel = elementLevel;
			// Every binding in scope is declared on the region's root element, so the canonical
			// text stands alone without its ancestors' declarations.
			for(Map.Entry<String, LinkedList<String>> mapping :
					prefixMappings.entrySet())
			{
				LinkedList<String> mvals = mapping.getValue();
				if(mvals.isEmpty())
					continue;
				String prefix = mapping.getKey();
				String uri0 = mvals.getLast();
				// the empty default namespace needs no declaration
				if(prefix.length() == 0 && uri0.length() == 0)
					continue;
				pendingMappings.add(new NamespacePrefix(prefix, uri0));
			}
		}
		++this.elementLevel;

		// Outside the region only the depth counter and the namespace stacks are maintained.
		if(this.authLevel < 0)
			return;
		
		try
		{
			writer.write('<');
			writer.write(qName);

			if(!pendingMappings.isEmpty())
			{
				// Declarations are sorted by NamespacePrefix's ordering, so the output does not
				// depend on the order the parser reports them in.
				Collections.sort(pendingMappings);
				for(NamespacePrefix namespacePrefix : pendingMappings)
				{
					writer.write(' ');
					writer.write("xmlns");
					if(namespacePrefix.prefix.length() > 0)
					{
						writer.write(':');
						writer.write(namespacePrefix.prefix);
					}
					writer.write("=\"");
					writer.write(namespacePrefix.uri);
					writer.write('"');
				}
				pendingMappings.clear();
			}

			// Attributes sort by namespace URI and then local name, not by qualified name; e.g. b
			// with no namespace comes before p:a, because the empty URI sorts first.
			if(attributes.getLength() > 0)
			{
				myAtts.clear();
				for(int i = 0; i < attributes.getLength(); ++i)
				{
					myAtts.add(new SortedAttribute(attributes.getQName(i),
							attributes.getLocalName(i), attributes.getURI(i),
							attributes.getValue(i)));
				}
				
				Collections.sort(myAtts);
				
				for(int i = 0; i < myAtts.size(); ++i)
				{
					SortedAttribute sa = myAtts.get(i);

					writer.write(' ');
					writer.write(sa.qName);
					writer.write("=\"");
					// Values go through writeAttribute, which also escapes quotes and whitespace
					// characters that text content leaves alone.
					writeAttribute(sa.value);
					writer.write('"');
				}
			}
			writer.write('>');
		}
		catch(IOException e)
		{
			throw new SAXException(e);
		}
	}
	

	/**
	 * Return true if digesting starts at this element.
	 */
	protected abstract boolean startDigest(
			String uri, String localName, String qName, Attributes attributes);
	
	/**
	 * Hook called after the region's closing tag is written and authLevel is reset; the default
	 * does nothing.
	 */
	protected void endDigest() throws SAXException
	{
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException
	{
		if(nextHandler != null)
			nextHandler.endElement(uri, localName, qName);

		// The closing tag is written before the level check, so the region's own end tag is part
		// of the digest.
		if(authLevel >= 0)
		{
			try
			{
				writer.write("</");
				writer.write(qName);
				writer.write('>');
			}
			catch(IOException e)
			{
				throw new SAXException(e);
			}
		}

		--this.elementLevel;
		// The region's root has closed once the depth is back at the opening level; e.g. a region
		// opened at level 1 ends when its end tag brings elementLevel from 2 to 1.
		if(elementLevel == authLevel)
		{
			this.authLevel = -1;
			endDigest();
		}
	}
	

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException
	{
		if(nextHandler != null)
			nextHandler.characters(ch, start, length);

		if(authLevel < 0)
			return;

		try
		{
			final int end = start+length;

			int p;
			char c;
			// CR and CRLF are normalized to LF, markup characters are escaped
			for(p = start; p < end; ++p)
			{
				c = ch[p];
				// A CR is held back instead of written: it becomes one LF if anything other than
				// LF follows, and it vanishes if LF follows, because the LF is written as ordinary
				// text; e.g. "a\r\nb" yields "a\nb" and "a\r\rb" yields "a\n\nb".
				if(c == '\r')
				{
					if(p > start)
						writer.write(ch, start, p - start);
					start = p+1;
					if(pendingCR)
						writer.write('\n');
					pendingCR = true;
				}
				else if(c == '\n')
				{
					// The LF stays in the unwritten run that starts at start and is written out
					// with the text after it.
					pendingCR = false;
				}
				else
				{
					if(pendingCR)
					{
						writer.write('\n');
						pendingCR = false;
					}
					
					// A markup character writes out the run before it and is replaced by its
					// entity; all other characters stay in the run.
					switch(c)
					{
					case '&':
						if(p > start)
							writer.write(ch, start, p - start);
						writer.write("&amp;");
						start = p + 1;
						break;
					case '<':
						if(p > start)
							writer.write(ch, start, p - start);
						writer.write("&lt;");
						start = p+1;
						break;
					case '>':
						if(p > start)
							writer.write(ch, start, p - start);
						writer.write("&gt;");
						start = p+1;
						break;
					}
				}
			}
			// Write the run left over after the last escaped character or CR.
			if(end > start)
				writer.write(ch, start, end - start);
		}
		catch(IOException e)
		{
			throw new SAXException(e);
		}
	}
	
	/**
	 * Escapes an attribute value: &, < and the double quote become named entities, and CR, LF and
	 * tab become character references so they survive attribute-value normalization; '>' is
	 * written as is.
	 */
	private void writeAttribute(String value) throws IOException
	{
		int start = 0;
		final int end = value.length();
		
		for(int p = start; p < end; ++p)
		{
			switch(value.charAt(p))
			{
			case '\r':
				if(p > start)
					writer.write(value, start, p - start);
				writer.write("&#xD;");
				start = p + 1;
				break;
			case '&':
				if(p > start)
					writer.write(value, start, p - start);
				writer.write("&amp;");
				start = p + 1;
				break;
			case '<':
				if(p > start)
					writer.write(value, start, p - start);
				writer.write("&lt;");
				start = p+1;
				break;
			case '"':
				if(p > start)
					writer.write(value, start, p - start);
				writer.write("&quot;");
				start = p+1;
				break;
			case '\n':
				if(p > start)
					writer.write(value, start, p - start);
				writer.write("&#xA;");
				start = p+1;
				break;
			case '\t':
				if(p > start)
					writer.write(value, start, p - start);
				writer.write("&#x9;");
				start = p+1;
				break;
			}
		}

		if(end > start)
			writer.write(value, start, end - start);
	}
	
	@Override
	public void ignorableWhitespace(char[] ch, int start, int length)
			throws SAXException
	{
		// The event goes to the next handler once as ignorable whitespace. Then nextHandler is
		// cleared while characters() is reused, so that handler does not receive it a second time
		// as ordinary text, and it is restored afterwards.
		ContentHandler pushedBack = nextHandler;
		if(nextHandler != null)
		{
			nextHandler.ignorableWhitespace(ch, start, length);
			nextHandler = null;
		}
		characters(ch, start, length);
		nextHandler = pushedBack;
	}
	
	/**
	 * Processing instructions and skipped entities are rejected, so input containing them fails to
	 * parse instead of being digested.
	 */
	@Override
	public void processingInstruction(String target, String data)
			throws SAXException
	{
		throw new SAXException("I am not prepared to be called");
	}
	
	@Override
	public void skippedEntity(String name) throws SAXException
	{
		throw new SAXException("I am not prepared to be called");
	}
	
	/**
	 * Returns the live MessageDigest; calling digest() on it completes and resets it, so it can be
	 * read only once per result.
	 */
	public MessageDigest digest()
	{
		return this.digest;
	}
	
	/**
	 * Copy of one attribute for sorting; compareTo casts its argument, so it compares only with
	 * other SortedAttribute instances.
	 */
	private static class SortedAttribute
	implements Comparable
	{
		final String qName;
		final String localName;
		final String uri;
		final String value;

		private SortedAttribute(String qName,
				String localName,
				String uri,
				String value)
		{
			this.qName = qName;
			this.localName = localName;
			this.uri = uri;
			this.value = value;
		}
		
		public int compareWith(SortedAttribute o)
		{
			int a = this.uri.compareTo(o.uri);
			if(a != 0)
				return a;
			return this.localName.compareTo(o.localName);
		}

		@Override
		public int compareTo(Object o)
		{
			return compareWith((SortedAttribute) o);
		}
	}
	
	/**
	 * Prints the digest of the given XML file.
	 */
	public static void main(String[] args)
			throws Exception
	{
		// args[0] is the XML file. An optional args[1] of "signature" selects
		// SignedInfoDigestHandler instead of AuthDigestParser. An optional args[2] names a file
		// that receives the canonical text.
		final SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true);
		final SAXParser parser = spf.newSAXParser();

		DocumentParser.validate = true;
		spf.setValidating(true);
		// Parsing events pass through a DocumentParser driven by the skipping element parser,
		// which has the digest handler as its content handler.
		DocumentParser skipper =
				new DocumentParser(SkipElementType.parser);
		CanonicalDigestHandler handler;
		
		if(args.length >= 2 && args[1].equals("signature"))
			handler = new SignedInfoDigestHandler();
		else
			handler = new AuthDigestParser();

		if(args.length >= 3)
			handler.writer = new FileWriter(args[2]);
		
		skipper.setContentHandler(handler);
		try(FileInputStream in = new FileInputStream(args[0]))
		{
			parser.parse(
			new InputSource(in),
			skipper);
		}

		// The digest is read once parsing has finished and is printed as hex on standard error.
		System.err.println(
		"Digest is " +
		HexTool.toHex(handler.digest().digest()));
	}
}

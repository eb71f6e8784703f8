/*
 * Parses an XML stream and returns the digest built by a CanonicalDigestHandler that starts
 * digesting at elements whose authenticate attribute is "true".
 */
package de.garvovio.ebics;

import java.io.InputStream;

import org.xml.sax.Attributes;

public class AuthDigestParser extends CanonicalDigestHandler {

	public static byte[] computeDigest(InputStream is) {
		try {
			DocumentParser parser;
			parser = new DocumentParser(SkipElementType.parser); 
			CanonicalDigestHandler digestHandler = new AuthDigestParser();
			parser.setContentHandler(digestHandler);
			parser.parse(is);
			return digestHandler.digest().digest();
		} catch (Throwable e) {
			// Any Throwable, parse errors included, yields null instead of a digest.
			return null;
		}
	}

	@Override
	protected boolean startDigest(String uri, String localName, String qName,
			Attributes attributes) {
		return "true".equals(attributes.getValue("authenticate"));
	}
	
}

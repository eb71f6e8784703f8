/*
 * Digests the canonical form of the SignedInfo element, matched by local name and the XML
 * Signature namespace.
 */
package de.garvovio.ebics;

import org.xml.sax.Attributes;

public class SignedInfoDigestHandler
extends CanonicalDigestHandler
{
	
	public SignedInfoDigestHandler()
	{
	}

	@Override
	protected boolean startDigest(String uri, String localName, String qName,
			Attributes attributes)
	{
		return "SignedInfo".equals(localName) &&
				"http://www.w3.org/2000/09/xmldsig#".equals(uri);
	}

}

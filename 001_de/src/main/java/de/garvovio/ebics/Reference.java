/*
 * Signature reference, built either from its four values or by parsing. On parse the URI attribute
 * is mandatory, Id is consumed and dropped, and Transforms, DigestMethod and DigestValue are taken
 * at indices 0, 1 and 2. On output they are written in the same order with the ds prefix.
 * SignedInfo.verify reads the transform, digest method and digest value from here.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * Signature reference: transforms, digest method and digest value for a URI.
 */
public class Reference extends BaseElement {
	private static final long	serialVersionUID	= 1L;

	public Reference() {
		super();
	}

	public Reference(final String uri, final de.garvovio.ebics.Transforms transforms, final DigestMethod digestMethod,
			final BinaryElement digestValue) {
		super();
		this.uri = uri;
		this.transforms = transforms;
		this.digestMethod = digestMethod;
		this.digestValue = digestValue;
	}

	private String								uri;
	private de.garvovio.ebics.Transforms	transforms;
	private DigestMethod						digestMethod;
	private BinaryElement						digestValue;

	public DigestMethod getDigestMethod() {
		return digestMethod;
	}

	public BinaryElement getDigestValue() {
		return digestValue;
	}

	public de.garvovio.ebics.Transforms getTransforms() {
		return transforms;
	}

	public String getUri() {
		return uri;
	}

	@Override
	protected void addAttributes(final XmlWriter writer) {
		// Id is not written, so a parsed Id does not survive a round trip.
		writer.writeAttribute("URI", uri);
	}

	@Override
	public void printValue(final XmlWriter writer) {
		transforms.printOut("ds:Transforms", writer);
		digestMethod.printOut("ds:DigestMethod", writer);
		digestValue.printOut("ds:DigestValue", writer);
	}

	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
		// Children are matched by local name only; the namespace is not checked here, unlike in
		// Signature2 and RsaKeyValue.
		if (localName.equals("Transforms") && parser.allowChild(0)) {
			transforms = new Transforms();
			return transforms;
		}
		else if (localName.equals("DigestMethod") && parser.allowChild(1)) {
			digestMethod = new DigestMethod();
			return digestMethod;
		}
		else if (localName.equals("DigestValue") && parser.allowChild(2)) {
			digestValue = new BinaryElement();
			return digestValue;
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		parser.checkLastMandatory(2);
	}

	@Override
	protected void setAttributes(final ElementAttributes attributes) throws SAXException {
		uri = attributes.getMandatoryValue("URI");
		attributes.consumeValue("Id");
	}
}

/*
 * Root request element that is both written and parsed through the BaseElement framework. For
 * output, the three-argument constructor wraps the static header in a RequestHeader, and
 * printValue writes header, optional AuthSignature and body in that order. For input,
 * createRequestParser builds an empty instance and createChild fills header, AuthSignature and
 * body as the parser meets them. The EbicsClientContext methods read nonce and timestamp from the
 * static header and hold the authentication signature set through setKeys.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public class EbicsInstRequest extends NamespacedElement implements EbicsClientContext {

	private static final long serialVersionUID = 1L;

	public EbicsInstRequest(final EbicsVersion version) {
		this.version = version;
	}

	public EbicsInstRequest(final EbicsVersion version, final StaticHeader3 staticHeader, final RequestBody body) {
		this.version = version;
		this.header = new RequestHeader(staticHeader);
		this.body = body;
	}

	/**
	 * Header wrapper with a fixed authenticate attribute and a single static child.
	 */
	static public class RequestHeader extends BaseElement {
		private static final long serialVersionUID = 1L;

		public RequestHeader(final StaticHeader3 staticHeader) {
			this.staticHeader = staticHeader;
		}

		public RequestHeader() {
			super();
		}

		@Override
		protected void addAttributes(final XmlWriter writer) {
			writer.writeAttribute("authenticate", "true");
		}

		@Override
		protected void setAttributes(final ElementAttributes attributes) throws SAXException {
			super.setAttributes(attributes);
			// Checks the authenticate attribute against "true", the same value addAttributes
			// always writes.
			attributes.checkMandatoryValue("authenticate", "true");
		}

		private StaticHeader3	staticHeader;

		public StaticHeader3 getStaticHeader() {
			return staticHeader;
		}

		@Override
		protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
			if (parser.isParentUri(uri) && localName.equals("static") && parser.allowChild(0)) {
				staticHeader = new StaticHeader3();
				return staticHeader;
			}
			return null;
		}

		@Override
		protected void endElement(final ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}

		@Override
		protected void printValue(final XmlWriter writer) {
			staticHeader.printOut("static", writer);
		}

	}

	static public class RequestBody extends BaseElement {

		private static final long	serialVersionUID	= 1L;
		private OrderMessage		dataTransfer;

		public OrderMessage getDataTransfer() {
			return dataTransfer;
		}

		public RequestBody(final OrderMessage aDataTransfer) {
			this.dataTransfer = aDataTransfer;
		}

		public RequestBody() {
			super();
		}

		@Override
		protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
			if (parser.isParentUri(uri) && "DataTransfer".equals(localName) && parser.allowChild(0)) {
				dataTransfer = new OrderMessage();
				return dataTransfer;
			}
			return null;
		}

		@Override
		protected void endElement(final ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}

		@Override
		protected void printValue(final XmlWriter writer) {
			writer.writeNamespacedElement(null, "DataTransfer", dataTransfer);

		}

	}

	private RequestHeader header;

	public int getRevision() {
		return revision;
	}

	/**
	 * Filled only by setAttributes while parsing; output never reads it.
	 */
	private int					revision;
	private final EbicsVersion	version;

	@Override
	public EbicsVersion getConfig() {
		return version;
	}

	public StaticHeader3 getHeader() {
		return header.getStaticHeader();
	}

	private RequestBody body;

	public RequestBody getBody() {
		return body;
	}

	/**
	 * Stays null unless setKeys is called or an AuthSignature child is parsed; while it is null,
	 * printValue omits the element.
	 */
	private Signature2 authSignature = null;

	@Override
	public Signature2 getKeys() {
		return authSignature;
	}

	@Override
	public void setKeys(final Signature2 authSignature) {
		this.authSignature = authSignature;
	}

	/**
	 * Needs the header to be present, either from the three-argument constructor or from parsing.
	 */
	@Override
	public Nonce fetch() throws EbicsProtocolException {
		return header.getStaticHeader().getNonce();
	}

	@Override
	public de.garvovio.ebics.DateTime2 getTimestamp() throws EbicsProtocolException {
		return header.getStaticHeader().getTimestamp();
	}

	@Override
	public String name() {
		return "ebicsInstRequest";
	}

	@Override
	protected void addAttributes(final XmlWriter writer) {
		writer.writeAttribute("Version", version.getValue());
		// Always writes revision 1, independent of the revision field read while parsing.
		writer.writeAttribute("Revision", "1");
	}

	@Override
	public void setAttributes(final ElementAttributes attributes) throws SAXException {
		// The Version attribute must equal the value of the version given at construction, so a
		// parser from createRequestParser(version) accepts only documents of that version.
		attributes.checkMandatoryValue("Version", version.getValue());
		// A missing Revision counts as 1; any value outside 1..99, such as 0 or 100, fails the
		// parse with a SAXException.
		revision = attributes.getIntOrDefault("Revision", 1);
		if (revision < 1 || revision > 99) {
			throw new SAXException("Ebics revision=" + revision + " out of range");
		}
	}

	@Override
	public void printValue(final XmlWriter writer) {
		header.printOut("header", writer);
		if (authSignature != null) {
			authSignature.printOut("AuthSignature", writer);
		}
		body.printOut("body", writer);
	}

	@Override
	protected void addNamespaceDecls(final XmlWriter writer) {
		// The default namespace is the version's namespace, so unprefixed child names land in it;
		// the ds prefix covers the ds: names that Signature2 and its children write.
		writer.addNamespace("", version.getNamespace());
		writer.addNamespace("ds", "http://www.w3.org/2000/09/xmldsig#");
	}

	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {

		// Only children in the parent's namespace match. The indices 0, 1 and 2 given to
		// allowChild follow the output order header, AuthSignature, body; any other name returns
		// null.
		if (parser.isParentUri(uri)) {
			if (localName.equals("header") && parser.allowChild(0)) {
				header = new RequestHeader();
				return header;
			}
			else if (localName.equals("AuthSignature") && parser.allowChild(1)) {
				authSignature = new Signature2();
				return authSignature;
			}
			else if (localName.equals("body") && parser.allowChild(2)) {
				body = new RequestBody();
				return body;
			}
		}
		return null;
	}

	@Override
	public void endElement(final ElementParser parser) throws SAXException {
		// Passes 2, the index that body has in createChild.
		parser.checkLastMandatory(2);
	}

	/**
	 * Entry point for parsing: the returned parser fills a fresh request built for the given
	 * version.
	 */
	public static ElementParser createRequestParser(final EbicsVersion version) {
		final EbicsInstRequest request = new EbicsInstRequest(version);
		return request.createParser();
	}

}

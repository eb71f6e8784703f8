/*
 * Holds the canonicalization method, signature method and reference of a signature, parsed in that
 * order at indices 0 to 2 and written back with the ds prefix. verify checks a parsed instance
 * against the algorithms that a given EBICS version requires and against a digest the caller
 * computed, logging and throwing at the first mismatch.
 */
package de.garvovio.ebics;

import de.garvovio.util.HexTool;

import java.util.Arrays;
import java.util.logging.Logger;

import org.xml.sax.SAXException;

/**
 * Signed info: canonicalization method, signature method and reference.
 */
public class SignedInfo extends BaseElement {

	private static final long				serialVersionUID	= 1L;
	private static final Logger				LOGGER				= Logger.getLogger(SignedInfo.class.getName());

	public SignedInfo() {
		super();
	}

	public SignedInfo(final CanonicalizationMethod canonicalizationMethod, final SignatureMethod signatureMethod, final Reference reference) {
		super();
		this.canonicalizationMethod = canonicalizationMethod;
		this.signatureMethod = signatureMethod;
		this.reference = reference;
	}

	private CanonicalizationMethod	canonicalizationMethod;
	private SignatureMethod			signatureMethod;
	private Reference				reference;

	public CanonicalizationMethod getCanonicalizationMethod() {
		return canonicalizationMethod;
	}

	public Reference getReference() {
		return reference;
	}

	public SignatureMethod getSignatureMethod() {
		return signatureMethod;
	}

	@Override
	public void printValue(XmlWriter writer) {
		canonicalizationMethod.printOut("ds:CanonicalizationMethod", writer);
		signatureMethod.printOut("ds:SignatureMethod", writer);
		reference.printOut("ds:Reference", writer);
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Children are matched by local name only, without a namespace check.
		if (localName.equals("CanonicalizationMethod") && parser.allowChild(0)) {
			canonicalizationMethod = new CanonicalizationMethod();
			return canonicalizationMethod;
		}
		else if (localName.equals("SignatureMethod") && parser.allowChild(1)) {
			signatureMethod = new SignatureMethod();
			return signatureMethod;
		}
		else if (localName.equals("Reference") && parser.allowChild(2)) {
			reference = new Reference();
			return reference;
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(2);
	}

	@Override
	protected void setAttributes(ElementAttributes attributes) throws SAXException {
		// Reads the Id attribute and ignores the result.
		attributes.getValue("Id");
	}

	/**
	 * The checks run in a fixed order: canonicalization, signature method, transform, digest
	 * method, digest value. Each of the first four failures throws a plain VersionOrderData; only
	 * a digest difference throws DigestMismatchException, so callers can tell the two apart by
	 * type. All fields, including the reference's transforms, must be set.
	 */
	public void verify(final EbicsVersion version, final byte[] expectedDigest) throws VersionOrderData {

		SignatureMethod expectedSignatureMethod;
		DigestMethod expectedDigestMethod;
		// Example: VERSION_H002 expects rsa-sha1 with sha1; every other version, including null,
		// expects rsa-sha256 with sha256.
		if (version == EbicsVersion.VERSION_H002) {
			expectedSignatureMethod = SignatureMethod.RSA_SHA1;
			expectedDigestMethod = DigestMethod.SHA1;
		}
		else {
			expectedSignatureMethod = SignatureMethod.RSA_SHA256;
			expectedDigestMethod = DigestMethod.SHA256;
		}
		// check the actual values against the expected algorithms and digest
		if (!canonicalizationMethod.equals(CanonicalizationMethod.CANONICAL_XML)) {
			LOGGER.info("Wrong canonicalization method: " + canonicalizationMethod.getAlgorithm());
			throw new VersionOrderData();
		}
		if (!signatureMethod.equals(expectedSignatureMethod)) {
			LOGGER.info("Wrong signature method: " + signatureMethod.getAlgorithm());
			throw new VersionOrderData();
		}
		if (!reference.getTransforms().getTransform().equals(Transform.C14N_TRANSFORM)) {
			LOGGER.info("Wrong transform: " + reference.getTransforms().getTransform().getAlgorithm());
			throw new VersionOrderData();
		}
		if (!reference.getDigestMethod().equals(expectedDigestMethod)) {
			LOGGER.info("Wrong digest method: " + reference.getDigestMethod().getAlgorithm());
			throw new VersionOrderData();
		}
		// Compares the parsed DigestValue with expectedDigest byte by byte; both are logged in hex
		// before the exception is thrown.
		if (!Arrays.equals(reference.getDigestValue().getValue(), expectedDigest)) {
			LOGGER.info("differing digests: "
					+ "found " + HexTool.toHex(reference.getDigestValue().getValue())
					+ " but expected " + HexTool.toHex(expectedDigest));
			// The exception takes expectedDigest first and the found value second, matching its
			// constructor.
			throw new DigestMismatchException(expectedDigest, reference.getDigestValue().getValue());
		}
	}
}

/*
 * Fetches the XKM key-management digests from the transfer system, signs them with the session
 * user's key and uploads the signed result. fetchSignInfo builds order parameters from the
 * supplied public keys and certificates, downloads the order data and parses each line into a
 * SignInfo. buildSignedRequest signs every parsed digest, and updateKeys sends that text with the
 * same parameters. The three calls must run in this order, since each step reads the field the one
 * before it filled and otherwise throws a RuntimeException.
 */
package de.garvovio.bltransfer.ebics.client;

import de.garvovio.ebics.CondensedValue;
import de.garvovio.ebics.EbicsException;
import de.garvovio.ebics.EbicsSession;
import de.garvovio.ebics.EncryptedChunkStream;
import de.garvovio.ebics.FileTransfer;
import de.garvovio.ebics.GenericOrderData;
import de.garvovio.ebics.NameValuePair;
import de.garvovio.ebics.OrderDataTarget;
import de.garvovio.ebics.OrderId;
import de.garvovio.ebics.OrderType2;
import de.garvovio.ebics.SignatureVersion;
import de.garvovio.ebics.UserCredentials2;
import de.garvovio.io.ByteArrayContentFactory;
import de.garvovio.util.Base64Util;
import de.garvovio.util.HexTool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

/**
 * Handling of the key change process.
 */
public final class KeyMgmt extends FileTransfer {
	/**
	 * The same order type is used for both the download in fetchSignInfo and the upload in
	 * updateKeys.
	 */
	public static final OrderType2 ORDER_TYPE = new OrderType2("XKM");

	/**
	 * Parameters built by fetchSignInfo and reused unchanged by updateKeys.
	 */
	private GenericOrderData orderParams;
	private List<SignInfo> signInfoList;
	private byte[] signedRequest;

	public KeyMgmt(final EbicsSession session) {
		super(session);
	}

	/**
	 * Any key may be null, and its parameter group is then left out; signatureVersion is read only
	 * when signPublicKey is present.
	 */
	public List<SignInfo> fetchSignInfo(SignatureVersion signatureVersion, RSAPublicKey signPublicKey,
			List<X509Certificate> signCertList, RSAPublicKey authPublicKey, List<X509Certificate> authCertList,
			RSAPublicKey encPublicKey, List<X509Certificate> encCertList) throws EbicsException, IOException {
		this.orderParams = new GenericOrderData();
		if (signPublicKey != null) {
			addParams(orderParams, "SIG_", signPublicKey, signCertList);
			orderParams.getParameters().add(
					new NameValuePair(new CondensedValue("SIG_VERSION"), new NameValuePair.ValueType(signatureVersion
							.getValue())));
		}
		addParams(orderParams, "AUTH_", authPublicKey, authCertList);
		addParams(orderParams, "ENCR_", encPublicKey, encCertList);

		final ByteArrayOutputStream bout = new ByteArrayOutputStream();
		// The order data is written into bout; nextChunk is called until it returns false, so the
		// whole response is buffered before parsing.
		final OrderDataTarget od = fetchFileIntern(KeyMgmt.ORDER_TYPE, this.orderParams, bout);
		while (nextChunk(od))
			;
		// Each call replaces the earlier list, so a second fetch discards the digests of the
		// first.
		this.signInfoList = new ArrayList<KeyMgmt.SignInfo>();
		final Scanner scan = new Scanner(new ByteArrayInputStream(bout.toByteArray()));
		try {
			while (scan.hasNextLine()) {
				final String ln = scan.nextLine();
				// Lines of three characters or fewer are skipped. Otherwise the first three
				// characters are the order type and the rest is Base64; for example, a
				// 15-character line gives a 3-character type and a 12-character Base64 digest.
				if (ln.length() > 3)
					this.signInfoList.add(new SignInfo(ln.substring(0, 3), Base64Util.decode(ln.substring(3))));
			}
			return this.signInfoList;
		}
		finally {
			// Closing in finally releases the scanner even when Base64 decoding throws.
			scan.close();
		}
	}

	public byte[] buildSignedRequest() {
		if (this.signInfoList == null)
			throw new RuntimeException("Cannot build request before fetching the information from the transfer system!");
		final UserCredentials2 eu = this.session.getUser();
		// One timestamp is taken for all signatures, so every entry carries the same signing time.
		final Date signTime = new Date();
		final StringBuilder sb = new StringBuilder();
		for (SignInfo si : this.signInfoList) {
			final byte[] sigval = eu.sign(si.getDigest(), "memory", signTime, si.getOrderType());
			// Each output line repeats the input format, the order type followed by the Base64
			// digest, then adds ':' and the Base64 signature.
			sb.append(si.getOrderType()).append(Base64Util.encode(si.getDigest())).append(':').append(
					Base64Util.encode(sigval)).append('\n');
		}
		// getBytes() uses the platform default charset.
		this.signedRequest = sb.toString().getBytes();
		return this.signedRequest;
	}

	public OrderId updateKeys() throws IOException, EbicsException {
		if (this.signedRequest == null || this.orderParams == null)
			throw new RuntimeException("Cannot send request before creating the signed information!");
		// The signed text is sent from memory under the XKM order type, with the parameters from
		// fetchSignInfo.
		final EncryptedChunkStream sendFileIntern = sendFileIntern(new ByteArrayContentFactory(this.signedRequest),
				"memory", KeyMgmt.ORDER_TYPE, null, null, false, this.orderParams, null);
		while (nextChunk(sendFileIntern))
			;
		return sendFileIntern.getResponse();
	}

	private static void addParams(GenericOrderData params, String prefix, RSAPublicKey rsaPublicKey,
			List<X509Certificate> certificates) {
		if (rsaPublicKey != null) {
			final List<NameValuePair> list = params.getParameters();
			list.add(new NameValuePair(new CondensedValue(prefix + "MODULUS"), new NameValuePair.ValueType(Base64Util
					.encode(HexTool.stripZeros(rsaPublicKey.getModulus().toByteArray())))));
			list.add(new NameValuePair(new CondensedValue(prefix + "EXPONENT"), new NameValuePair.ValueType(Base64Util
					.encode(HexTool.stripZeros(rsaPublicKey.getPublicExponent().toByteArray())))));
			if (certificates != null) {
				try {
					// Certificates are numbered by list position, so the prefix "AUTH_" with two
					// certificates gives AUTH_CERT0 and AUTH_CERT1.
					for (int i = 0; i < certificates.size(); i++) {
						list.add(new NameValuePair(new CondensedValue(prefix + "CERT" + i),
								new NameValuePair.ValueType(Base64Util.encode(certificates.get(i).getEncoded()))));
					}
				}
				catch (CertificateEncodingException e) {
					// An encoding failure is rethrown unchecked, so fetchSignInfo fails before
					// anything is sent.
					throw new RuntimeException(e);
				}
			}
		}
	}

	/**
	 * Holds one parsed line; the digest array is stored and returned without copying.
	 */
	public static final class SignInfo {
		private final String orderType;
		private final byte[] digest;

		public SignInfo(String orderType, byte[] digest) {
			this.orderType = orderType;
			this.digest = digest;
		}

		public String getOrderType() {
			return orderType;
		}

		public byte[] getDigest() {
			return digest;
		}
	}

}

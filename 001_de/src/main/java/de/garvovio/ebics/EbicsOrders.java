/*
 * Each send method takes host, partner and user identifiers and the protocol version from the
 * session, sets an order attribute only for versions before H005, and fills key and certificate
 * blocks through addKeysToRequest before serialising the order data with XmlWriter. Some orders
 * (HCA, HCS, PUB) are handed to FileTransfer as ordinary uploads, while INI, HIA, HSA, H3K and SPR
 * build their own requests and send them through the session. The returned order ID is the
 * session's shared lastOrderID, which the key orders fill from the response header when it is
 * still null. The static build methods take version and identifiers as arguments, so order data
 * can be produced without a session.
 */
package de.garvovio.ebics;

import de.garvovio.zkasecurity.A004PublicKey;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Date;
import java.util.List;

/**
 * Builds and sends the key management orders and the suspend request.
 */
public class EbicsOrders
{
	/**
	 * Supplies version, user, credentials, crypto contexts and the lastOrderID that every send
	 * method reads or writes.
	 */
	private final EbicsSession context;

	public EbicsOrders(EbicsSession context)
	{
		this.context = context;
	}

	/**
	 * Sends a suspend request (SPR).
	 *
	 * @throws IOException
	 */
	public OrderId sendSuspendRequest() throws IOException, EbicsException
	{
		// Passes no previous order ID on to resolveOrderID.
		return sendSuspendRequest(null);
	}

	public static byte[] getSpaceBytes()
	{
		// used as the content of an order that needs a signature but has no
		// other content, e.g. SPR
		return space.clone();
	}
	/**
	 * The single space byte whose digest is signed in an SPR order.
	 */
	private static final byte[] space = new byte[] { ' ' };

	public OrderId sendSuspendRequest(OrderId previousOrderID) throws IOException, EbicsException
	{
		// Builds an SPR initialisation request whose only content is the user's signature over the
		// digest of one space, encrypts it with the bank's encryption key and sends it without a
		// response check.
		EbicsVersion version = context.getProtocolVersion2();
		DigestAlgorithm algorithm = DigestAlgorithm.forEnum(context.user.getSignatureVersion());
		// The digest algorithm follows the user's signature version, so the same signature version
		// always yields the same digest for SPR.
		byte[] digest = algorithm.createMessageDigest().digest(space);

		final OrderId oid = context.resolveOrderID(OrderType2.SPR, previousOrderID);
		// Below H005 the attribute UZHNN is sent; from H005 on null leaves it out.
		final OrderAttribute oa =
			version.compare(EbicsVersion.VERSION_H005) < 0 ?
				OrderAttribute.UZHNN : null;
		EbicsHeader2 header = context.createOrderRequest(
			OrderType2.SPR, oid, oa,
			new SecurityMediumElement(context.user.getSecurityMedium()), 
			new StandardOrderParams(null));
		final TransactionPhase phase = TransactionPhase.INITIALISATION;
		MutableHeader mutable = new MutableHeader(phase, null);
		
		RequestHeader2 requestHeader = new RequestHeader2(header, mutable);

		SignatureDataDocument signatureDataElement = null;
		final Date now = new Date();
		final String orderType = "SPR";

		signatureDataElement = new SignatureDataDocument(context.getProtocolVersion2());
		// The signature covers the digest computed above, with source label "memory" and the
		// current time.
		context.addSignatureFromUser(signatureDataElement, context.user, digest, "memory", now, orderType);

		DataTransfer dataTransferElement = new DataTransfer();

		// Only H005 and later also carry the data digest with the signature version inside the
		// data transfer element.
		if (context.getProtocolVersion2().compare(EbicsVersion.VERSION_H005) >= 0)
			dataTransferElement.setDataDigest(new SignatureInfo(digest,
					context.user.getSignatureVersion()));

		dataTransferElement.setSignatureData(signatureDataElement);

		Sequence sequence = new Sequence(0);
		// The static header declares a zero segment sequence.
		header.requireStaticHeader().setNumSegments(sequence);

		dataTransferElement.encryptData(
				context.getEncrCryptoContext(),
				context.getEncrPublicKey(),
				context.encrKeyDigest, null);

		TransferResponse response = new TransferResponse(new TransferResponse.DataSection(null, dataTransferElement));
		EbicsRequest unsignedRequest = new EbicsRequest(
				version, requestHeader, response);
		
		// No response is read here; the method returns whatever the session holds in lastOrderID
		// afterwards.
		context.executeRequestUnchecked(unsignedRequest);
		return context.lastOrderID;
	}

	@Deprecated
	public OrderId sendKeys(RSAPublicKey authPublicKey, RSAPublicKey encrPublicKey)
			throws IOException, EbicsException
	{
		// Same as the certificate variant with no certificates for either key.
		return sendKeysWithCertificates(authPublicKey, null, encrPublicKey, null);
	}

	public OrderId sendKeysWithCertificates(RSAPublicKey authPublicKey, List<X509Certificate> authCertificates, RSAPublicKey encrPublicKey, List<X509Certificate> encrCertificates)
			throws IOException, EbicsException
	{
		// The HCA order data is serialised first and then uploaded like any file order through a
		// new FileTransfer.
		byte[] hkaData = buildKeysRequest(authPublicKey, authCertificates, encrPublicKey, encrCertificates);

		OrderId orderID = new FileTransfer(context)
				.sendFile(hkaData, OrderType2.HCA, null, false);
		return orderID;
	}

	public byte[] buildKeysRequest(RSAPublicKey authPublicKey, List<X509Certificate> authCertificates, RSAPublicKey encrPublicKey, List<X509Certificate> encrCertificates) {
		// Fills version, partner and user from the session and delegates to the static builder.
		return buildKeysBytes(context.getProtocolVersion2(), context.getPartnerIdentifier(), context.getUserIdentifier(), authPublicKey, authCertificates, encrPublicKey, encrCertificates);
	}

	public static byte[] buildKeysBytes(EbicsVersion version, PartnerIdElement partner, UserIdElement user, RSAPublicKey authPublicKey, List<X509Certificate> authCertificates, RSAPublicKey encrPublicKey, List<X509Certificate> encrCertificates) {
		// Encryption and authentication algorithm versions are derived from the protocol version,
		// not from the session's crypto contexts.
		EncryptionVersion encryptionVersion = CryptoContext.forMethod(version).getAlgorithm();
		ProtocolVersion authenticationVersion = HashAlgorithm2.forMethod(version).getAlgorithm();
		short v = version.getNumber();

		AuthenticationInfo authenticationInfo = new AuthenticationInfo(authenticationVersion);
		// Whether a raw key, certificates or both are written depends on the version number, see
		// addKeysToRequest.
		addKeysToRequest(authenticationInfo, v, authPublicKey, authCertificates);
		EncryptionInfo encryptionInfo = new EncryptionInfo(encryptionVersion);
		addKeysToRequest(encryptionInfo, v, encrPublicKey, encrCertificates);

		HcaRequestData requestData = new HcaRequestData(version, authenticationInfo,
			encryptionInfo, partner, user);
		return XmlWriter.toBytes(requestData);
	}

	public OrderId sendThreeKeys(SignatureVersion signatureVersion, RSAPublicKey signatureKey, List<X509Certificate> signatureCertificates,
			RSAPublicKey authPublicKey, List<X509Certificate> authCertificates,
			RSAPublicKey encrPublicKey, List<X509Certificate> encrCertificates)
			throws IOException, EbicsException
	{
		// HCS carries signature, authentication and encryption keys together and is sent as an
		// ordinary file upload.
		byte[] hk3Data = buildOrderWithKeys(signatureVersion, signatureKey, signatureCertificates, authPublicKey, authCertificates, encrPublicKey, encrCertificates);

		OrderId orderID = new FileTransfer(context)
				.sendFile(hk3Data, OrderType2.HCS, null, false);
		return orderID;
	}
	
	public OrderId sendOrderWithCertificates(SignatureVersion signatureVersion, List<X509Certificate> signatureCertificates,
			 List<X509Certificate> authCertificates,
			List<X509Certificate> encrCertificates)
			throws IOException, EbicsException
	{

		// H3K sends certificates only; the order bytes are signed by the user and sent as an
		// unsigned request directly through the session.
		final byte[] orderBytes = buildOrderWithCertificates(signatureVersion, signatureCertificates, authCertificates, encrCertificates);
		final UserCredentials2 user = context.user;
		final EbicsPartner partner = context.credentials.getPartner();

		final EbicsVersion version = context.getProtocolVersion2();
		final OrderType2 orderType = OrderType2.H3K;
		// OZNNN is set below H005 and omitted from H005 on.
		final OrderAttribute oa =
			version.compare(EbicsVersion.VERSION_H005) < 0 ?
				OrderAttribute.OZNNN : null;
		final OrderDetails od = new OrderDetails(orderType, null, oa);
		final ResponseStaticInfo staticInfo = new ResponseStaticInfo(new HostIdElement(partner
				.getBank().getHostId()), new PartnerIdElement(
				partner.getPartnerID()), new UserIdElement(user.getUserID()), 
				od, new SecurityMediumElement(user.getSecurityMedium()));

		staticInfo.setProduct(context.sessionInfo);
		final ResponseHeader requestHeader = new ResponseHeader(staticInfo);

		DataTransferBody requestBody;
		{
			final ByteArrayInputStream inputStream =
				new ByteArrayInputStream(orderBytes);
			final DigestAlgorithm algorithm =
				DigestAlgorithm.forEnum(user.getSignatureVersion());
			final SignatureDataDocument signature = new SignatureDataDocument(version);
			final String type = "H3K";
			// The digest is taken over the exact order bytes that go into the body, so both must
			// come from the same array.
			context.addSignatureFromUser(signature, context.user, algorithm.digestStream(inputStream), "memory", new Date(), type);
			requestBody = new DataTransferBody(signature, orderBytes);
		}
		DataTransferElement2 requestElement = new DataTransferElement2(requestBody);
		UnsignedRequest unsignedRequest = new UnsignedRequest(
				version, requestHeader, requestElement);
		final ResponseHandler2<KeyManagementResponse> responseHandler =
			KeyManagementResponse.createHandler(unsignedRequest.getProtocolVersion());
		final KeyManagementResponse response = context.sendOrder(unsignedRequest, responseHandler);
		// If the exchange left no order ID, it is taken from the response's mutable header. This
		// happens before processResponse, so the value is kept even if processing throws.
		if (context.lastOrderID == null) context.lastOrderID = response.getHeader().getMutable().getOrderId();
		response.processResponse();
		return context.lastOrderID;
	}

	public byte[] buildOrderWithCertificates(SignatureVersion signatureVersion, List<X509Certificate> signatureCertificates, List<X509Certificate> authCertificates,
			List<X509Certificate> encrCertificates) {
		// Fills version and identifiers from the session and delegates to the static builder.
		return buildOrderWithCertificatesBytes(context.getProtocolVersion2(), context.getPartnerIdentifier(), context.getUserIdentifier(), signatureVersion, signatureCertificates, authCertificates, encrCertificates);
	}

	public static byte[] buildOrderWithCertificatesBytes(EbicsVersion version, PartnerIdElement partnerIdentifier, UserIdElement userIdentifier, SignatureVersion signatureVersion, List<X509Certificate> signatureCertificates, List<X509Certificate> authCertificates,
			List<X509Certificate> encrCertificates) {
		// Each of the three blocks wraps its certificate list in X509Data; algorithms for
		// authentication and encryption come from the protocol version.
		SignatureCertificateInfo signatureData = new SignatureCertificateInfo(new X509Data(signatureCertificates), signatureVersion);
		AuthenticationX509Data authenticationInfo = new AuthenticationX509Data(new X509Data(authCertificates), HashAlgorithm2.forMethod(version).getAlgorithm());
		EncryptionX509Data encryptionInfo = new EncryptionX509Data(new X509Data(encrCertificates), CryptoContext.forMethod(version).getAlgorithm());

		H3kOrderData requestData = new H3kOrderData(version,
			signatureData, authenticationInfo, encryptionInfo,
			partnerIdentifier, userIdentifier);
		return XmlWriter.toBytes(requestData);
	}

	public byte[] buildOrderWithKeys(SignatureVersion signatureVersion, RSAPublicKey signatureKey, List<X509Certificate> signatureCertificates, RSAPublicKey authPublicKey, List<X509Certificate> authCertificates, RSAPublicKey encrPublicKey, List<X509Certificate> encrCertificates) {
		return buildOrderWithKeysBytes(context.getProtocolVersion2(), context.getPartnerIdentifier(), context.getUserIdentifier(), signatureVersion, signatureKey, signatureCertificates, authPublicKey, authCertificates, encrPublicKey, encrCertificates);
	}

	public static byte[] buildOrderWithKeysBytes(EbicsVersion version, PartnerIdElement partnerIdentifier, UserIdElement userIdentifier, SignatureVersion signatureVersion, RSAPublicKey signatureKey, List<X509Certificate> signatureCertificates, RSAPublicKey authPublicKey, List<X509Certificate> authCertificates, RSAPublicKey encrPublicKey, List<X509Certificate> encrCertificates) {
		// v is kept in step with version because addKeysToRequest only sees the number.
		short v = version.getNumber();
		if (v < 3) {
			// versions below H003 fall back to H003 unless sanity checks are on
			if (EbicsSession.sanityCheck)
				throw new IllegalArgumentException(
						"HCS is not supported in " + version);
			// E.g. version 2 without sanity checks is written as H003, so v becomes 3 and
			// certificates are added too when given.
			version = EbicsVersion.VERSION_H003;
			v = 3;
		}
		EncryptionVersion encryptionVersion = CryptoContext.forMethod(version).getAlgorithm();
		ProtocolVersion authenticationVersion = HashAlgorithm2.forMethod(version).getAlgorithm();

		SignatureVersionInfo signatureInfo = new SignatureVersionInfo(signatureVersion);
		addKeysToRequest(signatureInfo, v, signatureKey, signatureCertificates);

		AuthenticationInfo authenticationInfo = new AuthenticationInfo(authenticationVersion);
		addKeysToRequest(authenticationInfo, v, authPublicKey, authCertificates);
		EncryptionInfo encryptionInfo = new EncryptionInfo(encryptionVersion);
		addKeysToRequest(encryptionInfo, v, encrPublicKey, encrCertificates);

		HcsRequestOrderData requestData = new HcsRequestOrderData(version,
			authenticationInfo, encryptionInfo, signatureInfo, partnerIdentifier,
			userIdentifier);
		return XmlWriter.toBytes(requestData);
	}

	/**
	 * Sends the authentication and encryption keys (HIA).
	 * 
	 * @throws IOException
	 */
	public OrderId sendKeysWithPassword(
		RSAPublicKey encrPublicKey, List<X509Certificate> encrCertificates, RSAPublicKey authPublicKey, List<X509Certificate> authCertificates) throws IOException, EbicsException
	{
		// HIA is sent unsigned with security medium "0000"; algorithms come from the session's
		// crypto contexts and the attribute DZNNN is set only below H005.
		final EbicsVersion version = context.getProtocolVersion2();
		final short v = version.getNumber();

		final UserCredentials2 user = context.user;
		final EbicsPartner partner = context.credentials.getPartner();
		final EncryptionVersion encryptionVersion = context.getEncrCryptoContext().getAlgorithm();
		final ProtocolVersion authenticationVersion = context.getAuthCryptoContext().getAlgorithm();
		final OrderDetails od = new OrderDetails(OrderType2.HIA,
			context.resolveOrderID(OrderType2.HIA, null),
			version.compare(EbicsVersion.VERSION_H005) < 0 ?
				OrderAttribute.DZNNN : null);
		final StaticInfo staticInfo = new StaticInfo(new HostIdElement(partner
				.getBank().getHostId()), new PartnerIdElement(
				partner.getPartnerID()), new UserIdElement(user.getUserID()), 
				od, new SecurityMediumElement("0000"));
		staticInfo.setProduct(context.sessionInfo);
		// References are compared, so a system ID is added whenever the acting user is a different
		// object than the credentials.
		if (user != context.credentials) staticInfo.setSystemId(new UserIdElement(context.credentials.getUserID()));
		RequestHeader requestHeader = new RequestHeader(staticInfo);

		AuthenticationInfo authenticationInfo = new AuthenticationInfo(authenticationVersion);
		addKeysToRequest(authenticationInfo, v, authPublicKey, authCertificates);
		EncryptionInfo encryptionInfo = new EncryptionInfo(encryptionVersion);
		addKeysToRequest(encryptionInfo, v, encrPublicKey, encrCertificates);
		HiaRequestData requestData = new HiaRequestData(version,
			authenticationInfo, encryptionInfo, context.getPartnerIdentifier(),
			context.getUserIdentifier());
		OrderDataElement orderData = new OrderDataElement(requestData);
		DataTransferElement requestElement = new DataTransferElement(orderData);
		UnsecuredRequest request = new UnsecuredRequest(version,
				requestHeader, requestElement);
		final ResponseHandler2<KeyManagementResponse> responseHandler =
			KeyManagementResponse.createHandler(request.getProtocolVersion());
		final KeyManagementResponse response = context.sendOrder(request, responseHandler);
		// The response header supplies the order ID only if the session did not already set one;
		// processResponse may still throw afterwards.
		if (context.lastOrderID == null) context.lastOrderID = response.getHeader().getMutable().getOrderId();
		response.processResponse();
		return context.lastOrderID;
	}

	/**
	 * Rules by version number: up to 4 the raw RSA key is written, from 3 on non-empty
	 * certificates are attached, and from 5 on with sanity checks missing certificates throw; e.g.
	 * v=2 gives key only, v=4 key plus certificates, v=5 certificates only.
	 */
	private static void addKeysToRequest(KeyInfo info, short v, RSAPublicKey pub, List<X509Certificate> cert) {
		if (v <= 4) {
			// With sanity checks on, a null key is rejected before it reaches RsaKeyValue.
			if (EbicsSession.sanityCheck && pub == null)
				throw new NullPointerException("RSA key missing");
			info.setPubKeyValue(new PubKeyValue(new RsaKeyValue(pub)));
		}
		if (v > 2) {
			// A null or empty list writes no X509Data; below 5 this is accepted silently.
			if (cert != null && !cert.isEmpty())
				info.setX509Data(new X509Data(cert));
			else if (EbicsSession.sanityCheck && v >= 5)
				throw new IllegalArgumentException("Certificates required in H00" + v);
		}
	}

	/**
	 * Sends the authentication and encryption keys as a signed order (HSA).
	 * 
	 * @throws IOException
	 */
	public OrderId sendSignatureKeys(RSAPublicKey encrPublicKey, RSAPublicKey authPublicKey) throws IOException, EbicsException
	{
		// HSA sends authentication and encryption keys without certificates, signed by the user;
		// since null certificates are passed, from H005 with sanity checks addKeysToRequest
		// throws.
		final EbicsVersion version = context.getProtocolVersion2();
		final short v = version.getNumber();

		final UserCredentials2 user = context.user;
		final EbicsPartner partner = context.credentials.getPartner();
		final EncryptionVersion encryptionVersion = context.getEncrCryptoContext().getAlgorithm();
		final ProtocolVersion authenticationVersion = context.getAuthCryptoContext().getAlgorithm();
		final OrderDetails od = new OrderDetails(OrderType2.HSA,
			context.resolveOrderID(OrderType2.HSA, null),
			version.compare(EbicsVersion.VERSION_H005) < 0 ?
				OrderAttribute.OZNNN : null);
		final ResponseStaticInfo staticInfo = new ResponseStaticInfo(new HostIdElement(partner
				.getBank().getHostId()), new PartnerIdElement(
				partner.getPartnerID()), new UserIdElement(user.getUserID()), 
				od, new SecurityMediumElement(user.getSecurityMedium()));
		staticInfo.setProduct(context.sessionInfo);
		final ResponseHeader requestHeader = new ResponseHeader(staticInfo);

		AuthenticationInfo authenticationInfo = new AuthenticationInfo(authenticationVersion);
		addKeysToRequest(authenticationInfo, v, authPublicKey, null);
		EncryptionInfo encryptionInfo = new EncryptionInfo(encryptionVersion);
		addKeysToRequest(encryptionInfo, v, encrPublicKey, null);
		HsaRequestOrderData requestData = new HsaRequestOrderData(version,
			authenticationInfo, encryptionInfo, context.getPartnerIdentifier(),
			context.getUserIdentifier());
		// The order bytes are serialised once and used both for the digest and for the body.
		final byte[] orderBytes = XmlWriter.toBytes(requestData);

		DataTransferBody requestBody;
		{
			final ByteArrayInputStream inputStream = new ByteArrayInputStream(orderBytes);
			final DigestAlgorithm algorithm =
				DigestAlgorithm.forEnum(user.getSignatureVersion());
			final SignatureDataDocument signature = new SignatureDataDocument(version);
			final String type = "HSA";
			context.addSignatureFromUser(signature, context.user, algorithm.digestStream(inputStream), "memory", new Date(), type);
			requestBody = new DataTransferBody(signature, orderBytes);
		}
		DataTransferElement2 requestElement = new DataTransferElement2(requestBody);
		UnsignedRequest unsignedRequest = new UnsignedRequest(
				version, requestHeader, requestElement);
		final ResponseHandler2<KeyManagementResponse> responseHandler =
			KeyManagementResponse.createHandler(unsignedRequest.getProtocolVersion());
		final KeyManagementResponse response = context.sendOrder(unsignedRequest, responseHandler);
		// Falls back to the response header's order ID only when the session has none.
		if (context.lastOrderID == null) context.lastOrderID = response.getHeader().getMutable().getOrderId();
		response.processResponse();
		return context.lastOrderID;
	}

	/**
	 * Sends the user's public signature key (INI).
	 * 
	 * @throws IOException
	 */
	public OrderId sendIni(final SignatureVersion signatureVersion, final RSAPublicKey signatureKey, final List<X509Certificate> certificates) throws IOException, EbicsException
	{
		// INI goes out as an unsecured request with the user's security medium; the signature key
		// is written either in the plain A004 form or as XML order data.
		final UserCredentials2 user = context.user;
		final EbicsPartner partner = context.credentials.getPartner();
		final EbicsVersion version = context.getProtocolVersion2();
		final OrderDetails od = new OrderDetails(OrderType2.INI,
				context.resolveOrderID(OrderType2.INI, null),
				version.compare(EbicsVersion.VERSION_H005) < 0 ?
					OrderAttribute.DZNNN : null);

		final PartnerIdElement partnerId = new PartnerIdElement(partner.getPartnerID());
		final UserIdElement userId = new UserIdElement(user.getUserID());
		final StaticInfo staticInfo = new StaticInfo(new HostIdElement(
				partner.getBank().getHostId()), partnerId, userId, od, 
				new SecurityMediumElement(user.getSecurityMedium()));
		staticInfo.setProduct(context.sessionInfo);
		// A system ID is added when credentials and user are different objects.
		if (context.credentials != context.user) staticInfo.setSystemId(new UserIdElement(context.credentials.getUserID()));
		RequestHeader requestHeader = new RequestHeader(staticInfo);

		byte[] orderBytes;

		// The property must be the text "true" (any case) to force XML; an unset property parses
		// as false.
		final boolean writeXmlInis = Boolean.parseBoolean(System.getProperty("ebics.xml_ini"));
		if (signatureVersion.equals(SignatureVersion.VERSION_A004) && certificates == null && !writeXmlInis && userId.getValue().length() <= 8) {
			// A004 keys go in the plain INI format, only for user IDs of at most 8 characters
			if (EbicsSession.sanityCheck && version.compare(EbicsVersion.VERSION_H005) >= 0)
				throw new IllegalArgumentException(signatureVersion + " not allowed in " + version);
			orderBytes = A004PublicKey.getINI(user.getUserID(), signatureKey);
		} else {
			// Any other case, e.g. certificates given, the property set, or a nine-character user
			// ID, builds XML order data.
			SignatureVersionInfo signatureInfo = new SignatureVersionInfo(signatureVersion);
			addKeysToRequest(signatureInfo, version.getNumber(), signatureKey, certificates);

			SignaturePubKeyOrderData requestData = new SignaturePubKeyOrderData(
					version, signatureInfo, partnerId, userId);
			orderBytes = XmlWriter.toBytes(requestData);
		}
		// Both forms are wrapped the same way, so the server receives the raw bytes of whichever
		// was built.
		OrderDataElement orderData = new OrderDataElement(orderBytes);
		DataTransferElement requestElement = new DataTransferElement(orderData);
		UnsecuredRequest request = new UnsecuredRequest(version,
				requestHeader, requestElement);
		final ResponseHandler2<KeyManagementResponse> responseHandler =
			KeyManagementResponse.createHandler(request.getProtocolVersion());
		final KeyManagementResponse response = context.sendOrder(request, responseHandler);
		if (context.lastOrderID == null) context.lastOrderID = response.getHeader().getMutable().getOrderId();
		response.processResponse();
		return context.lastOrderID;
	}

	@Deprecated
	public OrderId sendIni(SignatureVersion signatureVersion, RSAPublicKey signatureKey) throws IOException, EbicsException
	{
		// Equivalent to the certificate variant with no certificates.
		return sendIniWithCertificates(signatureVersion, signatureKey, null);
	}

	public OrderId sendIniWithCertificates(SignatureVersion signatureVersion, RSAPublicKey signatureKey, List<X509Certificate> certificates) throws IOException, EbicsException
	{
		// The key data is uploaded as a PUB file order through FileTransfer rather than as an INI
		// request.
		byte[] iniData = buildIniBytes(signatureVersion, signatureKey, certificates);

		OrderId orderID = new FileTransfer(context)
				.sendFile(iniData, OrderType2.PUB, null, false);
		return orderID;
	}

	public byte[] buildIniBytes(SignatureVersion signatureVersion, RSAPublicKey signatureKey, List<X509Certificate> certificates) {
		return buildIniRequestBytes(context.getProtocolVersion2(), context.getPartnerIdentifier(), context.getUserIdentifier(), signatureVersion, signatureKey, certificates);
	}

	public static byte[] buildIniRequestBytes(EbicsVersion version, PartnerIdElement partner, UserIdElement user, SignatureVersion signatureVersion, RSAPublicKey signatureKey, List<X509Certificate> certificates) {
		final boolean writeXmlInis = Boolean.parseBoolean(System.getProperty("ebics.xml_ini"));
		// Here an empty list counts like null and the user ID length is not consulted, unlike in
		// sendIni.
		if (signatureVersion.equals(SignatureVersion.VERSION_A004) && (certificates == null || certificates.isEmpty()) && !writeXmlInis) {
			return A004PublicKey.getINI(user.getValue(), signatureKey);
		} else {
			SignatureVersionInfo signatureInfo = new SignatureVersionInfo(signatureVersion);
			addKeysToRequest(signatureInfo, version.getNumber(), signatureKey, certificates);

			SignaturePubKeyOrderData requestData = new SignaturePubKeyOrderData(
					version, signatureInfo, partner, user);
			return XmlWriter.toBytes(requestData);
		}
	}
}

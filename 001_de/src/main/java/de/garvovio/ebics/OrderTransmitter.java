package de.garvovio.ebics;

import de.garvovio.util.Base64Util;
import de.garvovio.util.HexTool;
import de.garvovio.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.SecretKey;

/**
 * Methods to upload orders to the bank.
 */
public class OrderTransmitter {
	/**
	 * Names are matched by equality. InstPmtData carries the encrypted payload on the order-type
	 * path. In sendOrderMapped, MsgId, OrgnlMsgId and UETR are moved out of the parameters into
	 * the order message.
	 */
	public static final CondensedValue instPmtData = new CondensedValue("InstPmtData");	 //$NON-NLS-1$
	public static final CondensedValue userData = new CondensedValue("UserData");	 //$NON-NLS-1$
	public static final CondensedValue msgId = new CondensedValue("MsgId");	 //$NON-NLS-1$
	public static final CondensedValue orgnlMsgId = new CondensedValue("OrgnlMsgId");	 //$NON-NLS-1$
	public static final CondensedValue uetr = new CondensedValue("UETR");	 //$NON-NLS-1$
	
	/**
	 * Shared by all instances until setMapping replaces it on one of them.
	 */
	private static final BtfFormatter defaultMapping = new BtfFormatter();
	
	private final EbicsSession session;
	
	/**
	 * Nonce of the most recent request. Every send overwrites it, and it is compared with the
	 * transaction id in the response.
	 */
	private byte[] nonce;

	/**
	 * Mapping of order types to BTF service entries
	 */
	protected BtfFormatter orderMapping = defaultMapping;

	public OrderTransmitter(EbicsSession session) {
		this.session = session;
		// enforce sane defaults
		if (session.getProtocolVersion2().compare(EbicsVersion.VERSION_H004) < 0) {
			session.setProtocolVersion(EbicsVersion.VERSION_H004);
		}
	}
	
	/**
	 * @return The last used nonce (in hex chars)
	 */
	public String getNonceHex() {
		// Null until the first send has built a request header.
		return nonce != null ? HexTool.toHex(nonce) : null;
	}

	/**
	 * Set the mapping of order types to BTF service entries.
	 * The mapping applies from protocol version H005 on.
	 */
	public void setMapping(BtfFormatter orderMapping) {
		// Null is refused so the BTF branch of sendOrder can always call mapOrderType.
		if (orderMapping == null) throw new NullPointerException();
		this.orderMapping = orderMapping;
	}

	public OrderId sendOrder(byte[] orderData, OrderType2 orderType, List<NameValuePair> params) 
			throws IOException, EbicsException {
		return sendOrder(orderData, orderType, params, null, null);
	}
	/**
	 * Send an order request to the bank.
	 * From protocol version H005 on the order type is mapped to a BTF service entry by the orderMapping-field.
	 * @param orderType
	 * @return The order id (null if no mapping exists for the order type)
	 * @throws IOException if the stream connection broke up
	 * @throws EbicsException if the bank did not accept the order (see the error code)
	 */
	public OrderId sendOrder(byte[] orderData, OrderType2 orderType, List<NameValuePair> params, String fileName, Nonce nonce1)
			throws IOException, EbicsException {
		// Below H005 the order is sent by order type; from H005 on it goes through a BTF service
		// entry.
		if (session.getProtocolVersion2().compare(EbicsVersion.VERSION_H005) < 0) {
			// OTS
			final CryptoContext encryption = session.getEncrCryptoContext();
			final SecretKey transKey = encryption.createSecretKey();
			final ByteArrayOutputStream encrOrderData = new ByteArrayOutputStream();
			
			// The deflater wraps the cipher stream, so data is compressed before it is encrypted.
			// encrOrderData is complete only after the try block has closed and flushed both.
			try (OutputStream encrStream = new DeflaterOutputStream(encryption.encryptStream(transKey, encrOrderData))) {
				encrStream.write(orderData);
			}
			
			OrderAttribute orderAttribute = OrderAttribute.DZHNN;
			GenericOrderData gen = new GenericOrderData();
			// A non-null list is appended to in place, so the caller's list gains the payload
			// entry and any file name.
			if (params == null) params = new ArrayList<>();
			params.add(new NameValuePair(instPmtData, new NameValuePair.ValueType(Base64Util.encode(encrOrderData.toByteArray()))));
			if (!StringUtils.isEmpty(fileName)) {
				params.add(new NameValuePair(new CondensedValue("filename"), new NameValuePair.ValueType(fileName)));
			}
			gen.setParameters(params);
			
			EbicsHeader2 header = session.buildOrderRequest(orderType, null, orderAttribute, 
					new SecurityMediumElement(session.user.getSecurityMedium()), gen, nonce1);
			
			header.requireStaticHeader().setNumSegments(new Sequence(0));
			// Stored before sending for the transaction id check below.
			nonce = header.requireStaticHeader().getNonce().getValue();
			
			RequestHeader2 reqHeader = new RequestHeader2(header,
					new MutableHeader(TransactionPhase.INITIALISATION, null));

			DataTransfer card = new DataTransfer();
			card.setSignatureData((SignatureDataDocument)null);
			card.encryptData(encryption, session.getEncrPublicKey(), session.encrKeyDigest, transKey);
			
			TransferResponse body = new TransferResponse(
					new TransferResponse.DataSection(null, card));
			EbicsRequest request2 = new EbicsRequest(session.getProtocolVersion2(), reqHeader, body);
			
			//execute
			EbicsResponse response = session.executeRequestUnchecked(request2);
			BinaryValue16 transactionId = response.getHeader().getStaticHeader().getTransactionId();
			// A missing or different transaction id rejects the response as INVALID_XML, even
			// though the bank answered.
			if (transactionId != null && Arrays.equals(this.nonce, transactionId.getValue())) {
				// ok
			} else {
				// sanity check
				throw new EbicsException(ReturnCodeElement.INVALID_XML, "NONCE and TransactionID not equal");
			}

			return response.getHeader().getMutableHeader().getOrderId();
		} else {
			// BTF
			ServiceEntry type = orderMapping.getSecondaryMessage(orderType);
			if (type != null) {
				return sendOrderMapped(orderData, type, params);
			}
			// Without a mapping the call throws when sanity checks are on, and otherwise returns
			// null without contacting the bank.
			if (EbicsSession.sanityCheck) {
				throw new IllegalArgumentException("Unknown mapping for order type " + orderType);
			}
			return null;
		}
	}

	public OrderId sendOrderMapped(byte[] orderData, ServiceEntry type, List<NameValuePair> params) 
		throws IOException, EbicsException {
		return sendOrderMapped(orderData, type, params, null, null);
	}
	/**
	 * Signs the SHA-256 digest of the plain order data, then encrypts it and uploads it as one BTF
	 * request. MsgId, OrgnlMsgId and UETR go into the order message; every other parameter becomes
	 * a string-typed header parameter.
	 */
	public OrderId sendOrderMapped(byte[] orderData, ServiceEntry type, List<NameValuePair> params, String fileName, Nonce nonce1) 
			throws IOException, EbicsException {
			final CryptoContext encryption = session.getEncrCryptoContext();
			final SecretKey transKey = encryption.createSecretKey();

			BtuOrderParams headerParams = new BtuOrderParams(type);
			headerParams.setSignatureFlag(new EdsRequest());
			
			OrderMessage order = new OrderMessage(orderData);
			if (!StringUtils.isEmpty(fileName)) {
				headerParams.setFileName(new BoundedString(fileName));
			}
			if (params != null && !params.isEmpty()) {
				TextValue type1 = new TextValue("string");
				for (NameValuePair nvp : params) {
					if (nvp.getName7().equals(msgId)) {
						order.setMsgId(new RestrictedText(nvp.getValue().getValue()));
					} else
					if (nvp.getName7().equals(orgnlMsgId)) {
						order.setOrglMsgId(new RestrictedText(nvp.getValue().getValue()));
					} else
					if (nvp.getName7().equals(uetr)) {
						order.setUetr(new UetrValue(nvp.getValue().getValue()));
					} else {
						TextValue name = new TextValue(nvp.getName7().getValue());
						headerParams.getParameters().add(new Parameter(name, new Parameter.TypedValue(nvp.getValue().getValue(), type1)));
					}
				}
			}
			
			// UPLOAD
			StaticHeader3 reqHeader = session.createUploadRequest(
					new SecurityMediumElement(session.user.getSecurityMedium()), 
					headerParams, nonce1);
			// Stored before sending for the transaction id check below.
			nonce = reqHeader.getNonce().getValue();
			
			SignatureDataDocument signatureData = new SignatureDataDocument(session.getProtocolVersion2());
			// The digest covers the uncompressed, unencrypted order bytes.
			byte[] orderHash = DigestAlgorithm.SHA256_A005.digestStream(new ByteArrayInputStream(orderData));
			session.addSignatureFromUser(signatureData, session.user, orderHash, null, null, null);
			order.setSignatureData(signatureData);
			order.encryptData(encryption, session.getEncrPublicKey(), session.encrKeyDigest, transKey);
			
			EbicsInstRequest.RequestBody body = new EbicsInstRequest.RequestBody(order);
			EbicsInstRequest request = new EbicsInstRequest(session.getProtocolVersion2(), reqHeader, body);
			
			//execute
			EbicsResponse response = session.executeSecureRequest(request);
			BinaryValue16 transactionId = response.getHeader().getStaticHeader().getTransactionId();
			if (transactionId != null && Arrays.equals(this.nonce, transactionId.getValue())) {
				// ok
			} else {
				// sanity check
				throw new EbicsException(ReturnCodeElement.INVALID_XML, "NONCE and TransactionID not equal");
			}

			return response.getHeader().getMutableHeader().getOrderId();
		
	}
	/**
	 * Send the order mapped to the given service entry if the protocol version is above H004
	 * and a service entry is given, otherwise send it by order type.
	 * @param orderType
	 * @param type
	 * @return The order id (null if no mapping exists for the order type)
	 * @throws IOException
	 * @throws EbicsException
	 */
	public OrderId sendOrderByVersion(byte[] orderData, OrderType2 orderType, ServiceEntry type, List<NameValuePair> params, String fileName, Nonce nonce1) 
			throws IOException, EbicsException {

		// Only versions above H004 with a given service entry go straight to the mapped path.
		// Otherwise sendOrder decides, and from H005 on it still maps the order type through
		// orderMapping.
		if (session.getProtocolVersion2().compare(EbicsVersion.VERSION_H004) > 0 && type != null) {
			return sendOrderMapped(orderData, type, params, fileName, nonce1);
		}
		return sendOrder(orderData, orderType, params, fileName, nonce1);
	}

}

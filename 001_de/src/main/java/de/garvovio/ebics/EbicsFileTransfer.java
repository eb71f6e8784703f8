/*
 * Chooses, for each download or upload, between the FDL/FUL order types and the BTD/BTU order
 * types, then passes the request to fetchFileIntern or sendFileIntern. The choice depends on the
 * shared session's protocol version number. Below 3, the session is set to H003 and the plain
 * order is used. At 3 and 4, the plain order is used unchanged. At 5 and above, the file format is
 * looked up in the order mapping; if it has no entry, the session is set to H004 before falling
 * back to the plain order.
 */
package de.garvovio.ebics;

import de.garvovio.io.ContentFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class EbicsFileTransfer extends FileTransfer {
	private EbicsOrderTypeMapping orderMapping = new EbicsOrderTypeMapping();

	public EbicsFileTransfer(EbicsSession session) {
		super(session);
	}

	/**
	 * If createFetchContext returns BTD parameters, they replace the caller's FDL parameters;
	 * otherwise the FDL parameters are used as given. In both cases the session version may
	 * already have been changed.
	 */
	public OrderDataTarget fetchFile2(FdlOrderParams orderParams, OutputStream dataTarget) throws IOException, EbicsException {
		BtdOrderParams orderAttributes = createFetchContext(orderParams);
		if (orderAttributes != null)
			return this.fetchFileIntern(OrderType2.BTD, orderAttributes, dataTarget);
		return this.fetchFileIntern(OrderType2.FDL, orderParams, dataTarget);
	}

	public OrderDataTarget fetchFile3(FdlOrderParams orderParams, File dataTarget) throws IOException, EbicsException {
		BtdOrderParams orderAttributes = createFetchContext(orderParams);
		if (orderAttributes != null)
			return this.fetchFileIntern(OrderType2.BTD, orderAttributes, dataTarget);
		return this.fetchFileIntern(OrderType2.FDL, orderParams, dataTarget);
	}

	/**
	 * The file name is passed as the last argument only on the BTU path; the FUL path passes null
	 * there.
	 */
	public EncryptedChunkStream sendFile3(ContentFactory dataSource, String name, FulOrderParams orderParams, OrderId currentOrderId, UserCredentials2[] dsUserCredentials, boolean blNoSignature) throws IOException, EbicsException {
		BtuOrderParams orderAttributes = createSendContext(orderParams, blNoSignature);
		if (orderAttributes != null)
			return this.sendFileIntern(dataSource, name, OrderType2.BTU, currentOrderId, dsUserCredentials, blNoSignature, orderAttributes, name);
		return this.sendFileIntern(dataSource, name, OrderType2.FUL, currentOrderId, dsUserCredentials, blNoSignature, orderParams, null);
	}

	@Deprecated
	public EncryptedChunkStream sendFile2(InputStream dataSource, long streamLength, FulOrderParams orderParams, OrderId currentOrderId, UserCredentials[] dsUserCredentials, boolean blNoSignature, AuthorisationData authData) throws EbicsException, IOException {
		BtuOrderParams order_attrs = createSendContext(orderParams, blNoSignature);
		if (order_attrs != null)
			return this.sendFileIntern(dataSource, streamLength, OrderType2.BTU, currentOrderId, dsUserCredentials, blNoSignature, authData, order_attrs);
		return this.sendFileIntern(dataSource, streamLength, OrderType2.FUL, currentOrderId, dsUserCredentials, blNoSignature, authData, orderParams);
	}

	/**
	 * Do not pass null if the session can run at version 5 or higher, because both context
	 * builders call this field on that path.
	 */
	public void setOrderMapping(EbicsOrderTypeMapping orderMapping) {
		this.orderMapping = orderMapping;
	}

	/**
	 * Returns BTU parameters only for version 5 or higher when the file format has a mapping; in
	 * every other case it returns null, which the caller treats as FUL.
	 */
	private BtuOrderParams createSendContext(FulOrderParams orderParams, boolean blNoSignature) {
		short version = this.session.getProtocolVersion2().getNumber();
		if (version < 3) {
			this.session.setProtocolVersion(EbicsVersion.VERSION_H003);
		} else if (version >= 5) {
			// getOutboundDetails reads the entries that the mapping's constructor adds through
			// registerInbound.
			ServiceEntry serviceEntry = this.orderMapping.getOutboundDetails(orderParams.getFileFormat());
			if (serviceEntry != null) {
				BtuOrderParams orderAttributes = new BtuOrderParams(serviceEntry);
				convertAttributes(orderParams.getParameters(), orderAttributes.getParameters());
				// With a signature, the EDS request sets requestEDS to TRUE. Without one, an
				// EdsRequest is still attached but left as constructed.
				if (!blNoSignature) {
					EdsRequest eds = new EdsRequest();
					eds.setRequestEDS(BooleanValue.TRUE);
					orderAttributes.setSignatureFlag(eds);
				} else {
					orderAttributes.setSignatureFlag(new EdsRequest());
				}
				return orderAttributes;
			}
			// no BTU mapping for this file format
			this.session.setProtocolVersion(EbicsVersion.VERSION_H004);
		}
		return null;
	}

	private BtdOrderParams createFetchContext(FdlOrderParams orderParams) {
		short version = this.session.getProtocolVersion2().getNumber();
		if (version < 3) {
			this.session.setProtocolVersion(EbicsVersion.VERSION_H003);
		} else if (version >= 5) {
			// getInboundDetails reads the entries that the mapping's constructor adds through
			// registerOutbound.
			ServiceEntry serviceEntry = this.orderMapping.getInboundDetails(orderParams.getFileFormat());
			if (serviceEntry != null) {
				BtdOrderParams orderAttributes = new BtdOrderParams(serviceEntry);
				convertAttributes(orderParams.getParameters(), orderAttributes.getParameters());
				orderAttributes.setDateRange(orderParams.getDateRange());
				return orderAttributes;
			}
			// no BTD mapping for this file format
			this.session.setProtocolVersion(EbicsVersion.VERSION_H004);
		}
		return null;
	}

	/**
	 * Appends one Parameter per pair in source order; an empty source adds nothing, and entries
	 * already in the target are kept.
	 */
	private static void convertAttributes(List<NameValuePair> orderAttrs, List<Parameter> restOrderAttrs) {
		for (NameValuePair orderAttr : orderAttrs) {
			Parameter.TypedValue typedValue = new Parameter.TypedValue(orderAttr.getValue().getValue(), new TextValue(orderAttr.getValue().getText()));
			restOrderAttrs.add(new Parameter(orderAttr.getName7(), typedValue));
		}
	}
}

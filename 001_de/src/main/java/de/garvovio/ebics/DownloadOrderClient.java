package de.garvovio.ebics;

import de.garvovio.util.xml.OutputSAXParserStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import org.xml.sax.SAXException;

/**
 * Client methods for EBICS order services: order type and service queries,
 * file downloads, receipts and uploads.
 */
public class DownloadOrderClient extends FileTransfer {


  /**
   * Used only to log the bank key reload in submitUploadWithRetry.
   */
  private static final Logger logger = Logger.getLogger(DownloadOrderClient.class.getName());


  public DownloadOrderClient(EbicsSession session) {
    super((EbicsSession) session);
  }

  /**
   * Retrieves information about available restricted services from the bank.
   *
   * @param serviceFilter list of restricted service types to request, or {@code null} for all
   * @return response containing the list of restricted service data
   */
  public HVUResponseOrderData fetchRestrictedServices(List<ServiceEntry> serviceFilter) throws IOException, EbicsException {
    // Service filters exist only from H005 on, so below it a non-null filter is rejected before
    // any request is sent. A null filter asks for all services.
    if (serviceFilter != null && session.getProtocolVersion2().compare(EbicsVersion.VERSION_H005) < 0)
      throw new UnsupportedOperationException("RestrictedServiceType are only available for EBICS 3.0 and newer");

    // An empty filter list requests every entry the bank offers.
    HVUOrderParams orderParams = new HVUOrderParams();
    if(serviceFilter != null)
      orderParams.getServiceFilter().addAll(serviceFilter);
    return sendServiceListRequest(orderParams);
  }

  /**
   * Fetches a list of available service types.
   *
   * @param serviceFilter optional list of services to filter by
   * @return response containing available service types
   */
  public ResponseOrderData fetchServiceTypes(List<ServiceEntry> serviceFilter) throws IOException, EbicsException {
    // Same version rule as fetchRestrictedServices: a non-null filter needs H005 or newer, and
    // null requests everything.
    if (serviceFilter != null && session.getProtocolVersion2().compare(EbicsVersion.VERSION_H005) < 0)
      throw new UnsupportedOperationException("RestrictedServiceType are only available for EBICS 3.0 and newer");

    OrderTypeFilter orderParams = new OrderTypeFilter();
    if(serviceFilter != null)
      orderParams.getServiceFilters().addAll( serviceFilter );
    return sendOrderTypeListRequest(orderParams);
  }

  /**
   * Retrieves available order types and their allowed services, using the German order type mapping.
   * @param orderTypes optional order types to query, or {@code null} for all
   */
  public HVUResponseOrderData fetchOrderTypes(String[] orderTypes) throws EbicsException, IOException {
    // Country "DE" falls through to btfTranslator in addOrderMappings.
    return fetchOrderTypesFor(orderTypes, "DE");

  }

  /**
   * Retrieves available order types and their allowed services.
   * Above EBICS H004 the order types are mapped to services using country-specific rules.
   * @param orderTypes optional order types to query, or {@code null} for all
   * @param country country code, e.g., "DE", "AT", "CH"
   */
  public HVUResponseOrderData fetchOrderTypesFor(String[] orderTypes, String country) throws EbicsException, IOException {

    HVUOrderParams orderParams;
    // Above H004, or when no types are given, the request carries service filters. With null types
    // the filter stays empty and everything is requested. Up to H004 given types are sent as plain
    // three-letter order types, checked by toOrderTypes.
    if ( orderTypes == null || session.getProtocolVersion2().compare( EbicsVersion.VERSION_H004) > 0) {
      orderParams = new HVUOrderParams();
      addOrderMappings(orderTypes, orderParams.getServiceFilter(), country);
    } else
      orderParams = new HVUOrderParams(new ItemList(toOrderTypes(orderTypes)));
    return sendServiceListRequest(orderParams);
  }

  /**
   * @implNote Helper to resolve orders depending to given country-code.
   */
  private void addOrderMappings(String[] orderTypes, List<ServiceDetails> orderFilter, String country){
    // A null array adds nothing. The loop runs from the last entry to the first, so the filters
    // end up in reverse input order.
    if(orderTypes != null) {
      for (int i = orderTypes.length; --i >= 0; ) {
        // Entries in BTF syntax are parsed directly and never go through the country mapping.
        if (BtfFormatter.isBtfSyntax(orderTypes[i]))
          orderFilter.add(BtfFormatter.parseBtfFormat(orderTypes[i]));
        else {
          OrderType2 ot2 = new OrderType2(orderTypes[i]);
          final ServiceEntry se;
          // Compared ignoring case; country must not be null once a non-BTF entry is reached.
          // Anything other than CH or AT, including DE, uses btfTranslator.
          if (country.equalsIgnoreCase("CH"))
            se = new BtfOrderTypes().getSecondaryMessage(ot2);
          else if (country.equalsIgnoreCase("AT"))
            se = new OrderTypeRegistry().getSecondaryMessage(ot2);
          else{
            se = btfTranslator.getSecondaryMessage(ot2);
          }
          // One order type without a mapping fails the whole call before any request is sent.
          if (se == null)
            throw new IllegalArgumentException("Unknown mapping for order type " + orderTypes[i]);
          orderFilter.add(se);
        }
      }
    }
  }

  /**
   * Downloads and parses the HVU order data.
   * @param orderParams HVUOrderParams Order-Params
   * @return response containing available services
   */
  private HVUResponseOrderData sendServiceListRequest(HVUOrderParams orderParams) throws IOException, EbicsException {

    // The whole HVU response is buffered in memory and parsed only after the last chunk has
    // arrived.
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    try {
      // nextChunk is called until it reports no further segment.
      OrderDataTarget odt = fetchFileIntern(OrderType2.HVU, orderParams, baos);
      while (nextChunk(odt));
    } catch (NoDataException ex) {
      // No data on the server is not an error here: an empty result for the session version is
      // returned.
      return new HVUResponseOrderData(session.getProtocolVersion2()) ;
    }

    InputStream response = new ByteArrayInputStream(baos.toByteArray());
    try {
      EbicsVersion version = session.getProtocolVersion2();
      HVUResponseOrderData orderData = new HVUResponseOrderData(version);
      // Parsed against the schema location of the session version; the single child element fills
      // orderData.
      DocumentParser.parse(response, new SingleChildParser(version.getNamespace(), orderData), version.getSchemaLocation());
      return orderData;
    } catch (SAXException ex) {
      // Invalid XML reaches the caller as an IOException with the SAX error as cause.
      throw new IOException("Invalid server XML", ex);
    }
  }

  /**
   * Fetches the order type service data, using the German order type mapping.
   * @param orderTypes optional order types to query, or {@code null} for all
   */

  public ResponseOrderData fetchOrderTypeServices(String[] orderTypes) throws EbicsException, IOException {
    // Country "DE", as in fetchOrderTypes.
    return fetchOrderTypeServicesFor(orderTypes, "DE");
  }

  /**
   * Fetches the order type service data.
   * Above EBICS H004 the order types are mapped to services using country-specific rules.
   * @param orderTypes optional order types to query, or {@code null} for all
   * @param country country code, e.g., "DE", "AT", "CH"
   */
  public ResponseOrderData fetchOrderTypeServicesFor(String[] orderTypes, String country) throws EbicsException, IOException {
    OrderTypeFilter orderParams;
    // Same branching as fetchOrderTypesFor, building HVZ filters instead of HVU ones.
    if (orderTypes == null || session.getProtocolVersion2().compare( EbicsVersion.VERSION_H004) > 0) {
      orderParams = new OrderTypeFilter();
      addOrderMappings(orderTypes, orderParams.getServiceFilters(), country);
    } else
      orderParams = new OrderTypeFilter(new ItemList(toOrderTypes(orderTypes)));
    return sendOrderTypeListRequest(orderParams);
  }

  /**
   * @implNote Checks that each order type has three letters.
   */
  private java.util.List<OrderType2> toOrderTypes(String[] orderTypes){
    // Only the length is checked, not the characters: "AB1" passes, "AB" or "ABCD" throws. A null
    // entry throws NullPointerException. The result is in reverse input order.
    List<OrderType2> orderFilter = new ArrayList<OrderType2>(orderTypes.length);
    for(int i = orderTypes.length; --i >= 0; ) {
      if(orderTypes[i].length() != 3)
        throw new  IllegalArgumentException("Unknown order type "+orderTypes[i]);
      orderFilter.add(new OrderType2(orderTypes[i]));
    }
    return orderFilter;
  }

  /**
   * Downloads and parses the HVZ order data.
   * @param orderParams  the filters of a get-order-types request
   * @return response containing available order types
   */
  private ResponseOrderData sendOrderTypeListRequest(OrderTypeFilter orderParams) throws IOException, EbicsException {

    // Same buffering and empty-on-no-data handling as sendServiceListRequest, for HVZ.
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    try {
      OrderDataTarget odt = fetchFileIntern(OrderType2.HVZ, orderParams, baos);
      while (nextChunk(odt));
    } catch (NoDataException ex) {
      return new ResponseOrderData(session.getProtocolVersion2()) ;
    }

    InputStream response = new ByteArrayInputStream(baos.toByteArray());
    try {
      EbicsVersion version = session.getProtocolVersion2();
      ResponseOrderData orderData = new ResponseOrderData(version);
      DocumentParser.parse(response, new SingleChildParser(version.getNamespace(), orderData), version.getSchemaLocation());
      return orderData;
    } catch (SAXException ex) {
      throw new IOException("Invalid server XML", ex);
    }
  }

  /**
   * Downloads a file as described in the order info and writes it to the given output stream.
   * @param orderInfo  the order to download
   * @param response output to receive the requested file
   */
  public void downloadToStream(BaseOrderInfo orderInfo, OutputStream response) throws EbicsException, IOException {
    BaseElement order;
    // Up to H004 the order is identified by its order type, later by its service. This must agree
    // with the session version, because buildHvtParams casts by that version.
    if (orderInfo.isH004AndBelow())
      order = orderInfo.getOrderType();
    else
      order = orderInfo.getService();
    downloadFileInternal(orderInfo.getOriginatorInfo().getPartnerId(), order,
      orderInfo.getOrderID(), response, orderInfo.getFileFormat());
  }

  /**
   * Downloads a file using order type.
   * @param partnerId customer creditor
   * @param ot order type
   * @param oid previously assigned order ID
   * @param os writes the received data to this stream
   * @param ff optional format
   */
  public void downloadFile(PartnerIdElement partnerId, OrderType2 ot, OrderId oid, OutputStream os, FileFormat ff)
    throws EbicsException, IOException {
    downloadFileInternal(partnerId, ot, oid, os, ff);
  }

  /**
   * Downloads a file using a service.
   * @param partnerId customer creditor
   * @param service service
   * @param oid previously assigned order ID
   * @param os writes the received data to this stream
   */
  public void downloadFileOfType(PartnerIdElement partnerId, ServiceEntry service, OrderId oid, OutputStream os)
    throws EbicsException, IOException {
    downloadFileInternal(partnerId, service, oid, os, null);
  }

  private void downloadFileInternal(PartnerIdElement partnerId, BaseElement info, OrderId oid, OutputStream os, FileFormat ff)
    throws EbicsException, IOException {
    FetchOptions fetchParams = new FetchOptions();
    // Requests the complete order data; the range methods set offset and limit instead.
    fetchParams.setCompleteOrderData(true);
    HVTOrderParams orderParams = buildHvtParams(partnerId, info, oid, fetchParams, ff);
    OrderDataTarget odt = fetchFileIntern(OrderType2.HVT, orderParams, os);
    while (nextChunk(odt));
  }

  /**
   * Downloads a partial range of the order data for the given order and parses it.
   */
  public HVTResponseOrderData downloadFileRange(BaseOrderInfo orderInfo, int offset, int limit) throws IOException, EbicsException {
    BaseElement order;
    if (orderInfo.isH004AndBelow())
      order = orderInfo.getOrderType();
    else
      order = orderInfo.getService();
    return downloadFileRangeInternal(orderInfo.getOriginatorInfo().getPartnerId(), order,
      orderInfo.getOrderID(), offset, limit, orderInfo.getFileFormat());
  }

  /**
   * Downloads a partial range of the order data for the given service and parses it.
   */
  public HVTResponseOrderData downloadFileRangeOfType(PartnerIdElement partnerId, ServiceEntry service, OrderId oid, int offset, int limit)
    throws IOException, EbicsException {
    return downloadFileRangeInternal(partnerId, service, oid, offset, limit, null);
  }

  public HVTResponseOrderData downloadFileRangeWithFormat(PartnerIdElement partnerId, OrderType2 ot, OrderId oid, int offset, int limit, FileFormat ff)
    throws IOException, EbicsException {
    return downloadFileRangeInternal(partnerId, ot, oid, offset, limit, ff);
  }

  private HVTResponseOrderData downloadFileRangeInternal(PartnerIdElement partnerId, BaseElement info, OrderId oid, int offset, int limit, FileFormat ff)
    throws IOException, EbicsException {
    FetchOptions fetchParams = new FetchOptions();
    // Offset and limit are passed on unchanged, with no range check here.
    fetchParams.setFetchOffset(offset);
    fetchParams.setFetchLimit(limit);
    HVTOrderParams orderParams = buildHvtParams(partnerId, info, oid, fetchParams, ff);
    HVTResponseOrderData orderData = new HVTResponseOrderData(session.getProtocolVersion2());

    // the response is parsed while it is being received
    DocumentParser parser = new DocumentParser(new SingleChildParser(session.getProtocolVersion2().getNamespace(), orderData));
    // try-with-resources closes the parser stream even when fetching a chunk throws; orderData is
    // only complete after a normal return.
    try (OutputSAXParserStream os = new OutputSAXParserStream(parser)) {
      OrderDataTarget odt = fetchFileIntern(OrderType2.HVT, orderParams, os);
      while (nextChunk(odt)) ;
    }
    return orderData;
  }

  /**
   * Downloads a partial range of the order data for the given order to a stream.
   */
  public void downloadFileRangeToStream(BaseOrderInfo orderInfo, OutputStream os, int offset, int limit) throws IOException, EbicsException {
    BaseElement order;
    if (orderInfo.isH004AndBelow())
      order = orderInfo.getOrderType();
    else
      order = orderInfo.getService();
    downloadFileRangeToStreamInternal(orderInfo.getOriginatorInfo().getPartnerId(), order,
      orderInfo.getOrderID(), os, offset, limit, orderInfo.getFileFormat());
  }

  /**
   * Downloads a partial range of the order data for the given order type to a stream.
   */
  public void downloadFileRangeToStreamWithFormat(PartnerIdElement partnerId, OrderType2 ot, OrderId oid, OutputStream os, int offset, int limit, FileFormat ff)
    throws IOException, EbicsException {
    downloadFileRangeToStreamInternal(partnerId, ot, oid, os, offset, limit, ff);
  }

  /**
   * Downloads a partial range of the order data for the given service to a stream.
   * @param partnerId customer creditor
   * @param service service
   * @param oid previously assigned order ID
   * @param os writes the received data to this stream
   * @param offset offset from which the download starts
   * @param limit limit of the download
   */
  public void downloadFileRangeToStreamOfType(PartnerIdElement partnerId, ServiceEntry service, OrderId oid, OutputStream os, int offset, int limit)
    throws IOException, EbicsException {
    downloadFileRangeToStreamInternal(partnerId, service, oid, os, offset, limit, null);
  }

  private void downloadFileRangeToStreamInternal(PartnerIdElement partnerId, BaseElement info, OrderId oid, OutputStream os, int offset, int limit, FileFormat ff)
    throws IOException, EbicsException {
    FetchOptions fetchParams = new FetchOptions();
    fetchParams.setFetchOffset(offset);
    fetchParams.setFetchLimit(limit);
    HVTOrderParams orderParams = buildHvtParams(partnerId, info, oid, fetchParams, ff);
    // Unlike downloadFileRangeInternal, the received range is written to os without parsing.
    OrderDataTarget odt = fetchFileIntern(OrderType2.HVT, orderParams, os);
    while (nextChunk(odt)) ;
  }

  /**
   * Fetches the HVD order data for the given order.
   *
   * @throws EbicsException if the order cannot be processed
   */
  public HvdResponseOrderData fetchReceipt(BaseOrderInfo orderInfo) throws EbicsException, IOException {
    OrderParams2 orderParams;
    // Up to H004 the receipt is requested by order type, later by service.
    if (orderInfo.isH004AndBelow()) {
      orderParams = new OrderParams2(orderInfo.getOriginatorInfo().getPartnerId(),
        orderInfo.getOrderType(), orderInfo.getOrderID());
      // The file format is added only when the session version is 4 or higher.
      if (session.getProtocolVersion2().getNumber() >= 4)
        orderParams.setFileFormat(orderInfo.getFileFormat());
    } else
      orderParams = new OrderParams2(orderInfo.getOriginatorInfo().getPartnerId(),
        orderInfo.getService(), orderInfo.getOrderID());
    // Buffered completely, then parsed like the HVU and HVZ responses.
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    OrderDataTarget odt = fetchFileIntern(OrderType2.HVD, orderParams, baos);
    while (nextChunk(odt)) ;
    InputStream response = new ByteArrayInputStream(baos.toByteArray());
    try {
      EbicsVersion version = session.getProtocolVersion2();
      HvdResponseOrderData orderData = new HvdResponseOrderData(version);
      DocumentParser.parse(response, new SingleChildParser(version.getNamespace(), orderData), version.getSchemaLocation());
      return orderData;
    } catch (SAXException ex) {
      throw new IOException("Invalid server XML", ex);
    }
  }

  /**
   * Fetches the HVD order data for the given order type.
   */

  public HvdResponseOrderData fetchReceiptFor(PartnerIdElement  partnerId, OrderType2 ot, OrderId oid)
    throws EbicsException, IOException {
    // fetchReceipt reads only the partner ID from the originator, so the other identity fields can
    // stay null.
    PartnerIdentity dummy = new PartnerIdentity(partnerId, null, null, null);
    return fetchReceipt(new BaseOrderInfo(ot, oid, null, null, dummy));
  }

  /**
   * Fetches the HVD order data for the given service.
   */
  public HvdResponseOrderData fetchReceiptForType(PartnerIdElement  partnerId, ServiceEntry service, OrderId oid)
    throws EbicsException, IOException {
    // Same reduced identity as fetchReceiptFor, with the service instead of an order type.
    PartnerIdentity dummy = new PartnerIdentity(partnerId, null, null, null);
    return fetchReceipt(new BaseOrderInfo(service, oid, null, null, dummy));
  }

  /**
   * Signs the given data and sends it with an HVE order for the given order.
   */
  public OrderId uploadOrder(BaseOrderInfo order, byte[] signatureData) throws EbicsException, IOException {
    OrderParams2 orderParams;
    if (order.isH004AndBelow()) {
      // Same selection as fetchReceipt: order type with the file format from version 4 up to H004,
      // service above H004.
      orderParams = new HveOrderParams(order.getOriginatorInfo().getPartnerId(), order.getOrderType(), order.getOrderID());
      if (session.getProtocolVersion2().getNumber() >= 4)
        orderParams.setFileFormat(order.getFileFormat());
    } else
      orderParams = new HveOrderParams(order.getOriginatorInfo().getPartnerId(), order.getService(), order.getOrderID());
    return submitUploadWithRetry(OrderType2.HVE, orderParams, signatureData);
  }

  /**
   * Signs the given data and sends it as an upload request for the given order type and order ID.
   */
  public void sendUploadRequest(OrderType2 ot, OrderId id, byte[] signatureData) throws EbicsException, IOException {

    // The caller supplies the order ID; unlike submitUploadWithRetry, nothing assigned by the
    // server is returned.
    EbicsHeader2 ebicsHeader = session.createOrderRequest(ot, id, OrderAttribute.UZHNN, null, new StandardOrderParams(null));
    RequestHeader2 requestHeader = new RequestHeader2(ebicsHeader, new MutableHeader(TransactionPhase.INITIALISATION, null));
    // The signature timestamp is the current time.
    Date orderTime = new Date();

    SignatureDataDocument sigData = new SignatureDataDocument(session.getProtocolVersion2());
    // Signed with signature class "VEU" and the value of the given order type.
    session.addSignatureFromUser(sigData, getUserCredentials(), signatureData, "VEU", orderTime, ot.getValue());
    DataTransfer dataTransfer = new DataTransfer();
    dataTransfer.setSignatureData(sigData);

    ebicsHeader.requireStaticHeader().setNumSegments(new Sequence(0));

    // Encrypted only after the signature data is set, so the signature is part of the encrypted
    // transfer.
    dataTransfer.encryptData(session.getEncrCryptoContext(), session.getEncrPublicKey(), session.encrKeyDigest, null);
    TransferResponse ebicsBody = new TransferResponse(new TransferResponse.DataSection(null, dataTransfer));
    EbicsRequest ebicsRequest = new EbicsRequest(session.getProtocolVersion2(), requestHeader, ebicsBody);
    // A BankDataRequest is not retried here and reaches the caller.
    session.executeRequest(ebicsRequest);
  }

  /**
   * Uploads the order with its data digest as the data to be signed.
   *
   * @return the order ID assigned to the request
   */
  @Deprecated()
    public OrderId uploadSignedOrder(OrderDetails4 order) throws EbicsException, IOException {
      // The bytes of the data digest are what gets signed.
      return uploadOrder(order, order.getDataDigest().getValue());
    }

  /**
   * Signs the given data and sends it with an HVE order for the given order type.
   */
  public OrderId uploadOrderOfType(PartnerIdElement partnerId, OrderType2 ot, OrderId orderId, byte[] docData)
    throws EbicsException, IOException {
    // No file format is set here, whatever the protocol version.
    OrderParams2 orderParams = new HveOrderParams(partnerId,  ot, orderId);
    return submitUploadWithRetry(OrderType2.HVE, orderParams, docData);
  }

  /**
   * Signs the given data and sends it with an HVE order for the given service.
   */
  public OrderId uploadServiceOrder(PartnerIdElement partnerId, ServiceEntry se, OrderId orderId, byte[] docData)
    throws EbicsException, IOException {
    OrderParams2 orderParams = new HveOrderParams(partnerId, se, orderId);
    return submitUploadWithRetry(OrderType2.HVE, orderParams, docData);
  }

  /**
   * Signs the given data and sends it with an HVS order for the given order type.
   * The file format is only sent from protocol version 4 on.
   *
   * @throws EbicsException         if the upload fails
   */
  public OrderId uploadOrderWithFormat(PartnerIdElement partnerId, OrderType2 ot, OrderId orderId, byte[] docData, FileFormat ff)
    throws EbicsException, IOException {
    HvsOrderParams orderParams = new HvsOrderParams(partnerId, ot, orderId);
    // From protocol version 4 on; below it ff is ignored.
    if (session.getProtocolVersion2().getNumber() >= 4)
      orderParams.setFileFormat(ff);
    return submitUploadWithRetry(OrderType2.HVS, orderParams, docData);
  }

  /**
   * Signs the given data and sends it with an HVS order for the given order.
   */
  public OrderId uploadSignedRequest(BaseOrderInfo order, byte[] docData) throws EbicsException, IOException {
    OrderParams2 orderParams;
    if (order.isH004AndBelow()) {
      // Same order type or service selection as uploadOrder, sent as HVS.
      orderParams = new HvsOrderParams(order.getOriginatorInfo().getPartnerId(), order.getOrderType(), order.getOrderID());
      if (session.getProtocolVersion2().getNumber() >= 4)
        orderParams.setFileFormat(order.getFileFormat());
    } else
      orderParams = new HvsOrderParams(order.getOriginatorInfo().getPartnerId(), order.getService(), order.getOrderID());
    return submitUploadWithRetry(OrderType2.HVS, orderParams, docData);

  }

  /**
   * Signs the given data and sends it with an HVS order for the given service.
   *
   * @throws EbicsException         if the upload fails
   */
  public OrderId uploadServiceOrderWithType(PartnerIdElement partnerId, ServiceEntry se, OrderId orderId, byte[] docData)
    throws EbicsException, IOException {
    OrderParams2 orderParams = new HvsOrderParams(partnerId, se, orderId);
    return submitUploadWithRetry(OrderType2.HVS, orderParams, docData);
  }

  /**
   * Signs the data and sends it with the given order type.
   * If the bank keys have to be updated, they are reloaded once and the request is sent again.
   *
   * @param orderParams the order parameters; their order type is used for the signature, "BTU" if missing
   * @return the given order ID, or the one assigned by the server
   */
  private OrderId submitUploadWithRetry(OrderType2 orderType, OrderParams2 orderParams, byte[] docData) throws EbicsException, IOException {
    // Signature, order ID and header are built once before the loop, so a retry resends the same
    // signature and order ID.
    SignatureDataDocument sigData = new SignatureDataDocument(session.getProtocolVersion2());
    // The order type of the params, or "BTU" when they carry none.
    String signatureType = orderParams.getOrderType() != null ? orderParams.getOrderType().getValue() : "BTU";
    UserCredentials2 cre = getUserCredentials();
    Date orderTime = new Date();
    session.addSignatureFromUser(sigData, cre, docData, "VEU", orderTime, signatureType);
    // A null result is filled in from the response header after the upload.
    OrderId orderId = session.resolveOrderID(orderType, null);
    EbicsHeader2 ebicsHeader = session.createOrderRequest(orderType, orderId, OrderAttribute.UZHNN, null, orderParams);
    EbicsResponse ebicsResponse;
    boolean retry = false;
    do{
      RequestHeader2 requestHeader = new RequestHeader2(ebicsHeader, new MutableHeader(TransactionPhase.INITIALISATION, null));
      DataTransfer dataTransfer = new DataTransfer();
      dataTransfer.setSignatureData(sigData);

      // from H005 on an empty data digest is sent
      if(session.getProtocolVersion2().compare(EbicsVersion.VERSION_H005) >= 0) {
        SignatureInfo dataDigest =  new SignatureInfo(new byte[0], cre.getSignatureVersion());
        dataTransfer.setDataDigest(dataDigest);
      }

      ebicsHeader.requireStaticHeader().setNumSegments(new Sequence(0));
      // Encrypted on every pass: after session.loadKeys the session's encryption key can differ,
      // so the first pass's result is not reused.
      dataTransfer.encryptData(session.getEncrCryptoContext(), session.getEncrPublicKey(), session.encrKeyDigest, null);
      TransferResponse ebicsBody = new TransferResponse(new TransferResponse.DataSection(null, dataTransfer));
      EbicsRequest ebicsRequest = new EbicsRequest(session.getProtocolVersion2(), requestHeader, ebicsBody);
      try {
        ebicsResponse = session.executeRequest(ebicsRequest);
      } catch (BankDataRequest ex) {
        // Only one key reload is attempted; a second BankDataRequest is rethrown.
        if (!retry) {
          logger.info("Got BankPubKeyUpdateRequiredException");
          session.loadKeys(false);
          retry = true;
        } else
          throw ex;
        // continue resends the request. The break below leaves the loop only after a successful
        // response, so ebicsResponse is always set afterwards.
        continue;
      }
      break;

    }while ( true );
    // An order ID given or resolved before the upload wins over the one in the response.
    return orderId == null ? ebicsResponse.getHeader().getMutableHeader().getOrderId() : orderId;
  }

  /**
   * @return the credentials of the session's user, used for signing uploads
   */
  protected UserCredentials2 getUserCredentials(){
    // Subclasses can override this to sign uploads with other credentials.
    return session.user;
  }

  private HVTOrderParams buildHvtParams(PartnerIdElement partnerId, BaseElement info, OrderId oid,
                                        FetchOptions fetchParams, FileFormat ff) {
    HVTOrderParams params;
    short ver = session.getProtocolVersion2().getNumber();
    // From version 5 on info must be a ServiceEntry, below it an OrderType2; otherwise the cast
    // throws ClassCastException.
    if (ver >= 5)
      params = new HVTOrderParams(partnerId, (ServiceEntry) info, oid, fetchParams);
    else {
      params = new HVTOrderParams(partnerId, (OrderType2)info, oid, fetchParams);
      // The file format is only set for version 4.
      if (ver >= 4)
        params.setFileFormat(ff);
    }
    return params;
  }

}

/*
 * Each test starts an HttpServer on a free loopback port whose handler plays the bank, then drives
 * the client (EbicsSession with FileTransfer or EbicsOrders) against it. For every request, answer
 * reads the body and calls respond, which parses the XML, appends a short label to requests and
 * builds a signed EbicsResponse or a key management answer. Any exception in the bank is added to
 * failures and turned into an HTTP 500, so tests assert that failures is empty and that requests
 * lists exactly the expected round trips. Fields such as headerCode, downloadCode and
 * spoilSignature are set by a test before its calls to steer the bank's answers, while uploadKey,
 * uploadSignature, uploadData and iniData keep what the bank received so the test can check it
 * afterwards.
 */
package de.garvovio.ebics;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.garvovio.crypto.BCRSAPkcs1PaddingCipher;
import de.garvovio.zkasecurity.A006PublicKey;
import de.garvovio.zkasecurity.E002PrivateKey;
import de.garvovio.zkasecurity.SimplePasswordCallback;
import de.garvovio.zkasecurity.X002PrivateKey;
import de.garvovio.zkasecurity.X002PublicKey;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.InflaterInputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs EBICS H004 exchanges of the client (EbicsSession, FileTransfer) against a bank on
 * 127.0.0.1 that parses the requests with the project's request classes, checks their
 * authentication signature, and answers with documents built from the project's response classes
 * and signed with the bank's authentication key.
 */
class EbicsTransactionTest
{
  /**
   * Every request and answer in this class uses H004.
   */
  private static final EbicsVersion H004 = EbicsVersion.VERSION_H004;
  /**
   * The order data the bank returns for an STA download; the download test expects these bytes
   * back unchanged.
   */
  private static final byte[] STATEMENT = ":20:STARTUMS\r\n:25:10020030/1234567890\r\n:28C:1\r\n-".getBytes(StandardCharsets.ISO_8859_1);

  /**
   * One server per test, created in startBank and stopped in stopBank.
   */
  private HttpServer server;
  /**
   * New bank keys are generated for each test; only their digests go into BankInfoImpl, so the
   * client has to fetch the keys with HPB first.
   */
  private X002PrivateKey bankAuthKey;
  private E002PrivateKey bankEncrKey;
  private EbicsUserKeys user;
  private BankInfoImpl bank;
  /** Header and body return code of the download answer. */
  private ReturnCodeElement headerCode = ReturnCodeElement.OK;
  /**
   * When this is not OK the bank sends no order data at all, only the code.
   */
  private ReturnCodeElementBody downloadCode = ReturnCodeElementBody.OK;
  /** Set to spoil the bank's signature of the download answer. */
  private boolean spoilSignature;
  /**
   * One label per request in arrival order; tests compare the whole list, so an extra or missing
   * round trip fails the test.
   */
  private final List<String> requests = new ArrayList<>();
  /** Upload state of the bank: transaction key, signature and the order data received so far. */
  private SecretKey uploadKey;
  /**
   * Only the first signature found in the uploaded signature data is kept.
   */
  private byte[] uploadSignature;
  /**
   * Collects the order data of every Transfer segment still encrypted and compressed; the upload
   * test decrypts and inflates it afterwards.
   */
  private final ByteArrayOutputStream uploadData = new ByteArrayOutputStream();
  /** The INI order data the bank received. */
  private SignaturePubKeyOrderData iniData;
  /**
   * Exceptions thrown in the server thread do not reach the test thread, so they are recorded here
   * and checked by the tests.
   */
  private final List<String> failures = new ArrayList<>();

  @BeforeEach
  void startBank() throws Exception
  {
    // The host id must match the one given to BankInfoImpl and sent back in the HPB data.
    bankAuthKey = new X002PrivateKey("BANKHOST", new SecureRandom());
    bankEncrKey = new E002PrivateKey("BANKHOST", new SecureRandom());
    // Port 0 lets the system pick a free port; the real port is read back once the server has
    // started.
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    // Every request to /ebics goes to answer, whatever its kind.
    server.createContext("/ebics", this::answer);
    server.start();
    URL url = new URL("http", "127.0.0.1", server.getAddress().getPort(), "/ebics");
    // The digests the customer takes from the bank's letter.
    bank = new BankInfoImpl("BANKHOST", url, H004, CryptoContext.forMethod(H004).getHash(bankEncrKey.getPublicKey()),
        HashAlgorithm2.forMethod(H004).getHash(bankAuthKey.getPublicKey()));
    user = new EbicsUserKeys(new EbicsPartnerImpl(bank, "PARTNER1"), "USER0001", SignatureVersion.VERSION_A006,
        new SimplePasswordCallback("geheim".toCharArray()));
  }

  @AfterEach
  void stopBank()
  {
    server.stop(0);
  }

  @Test
  void downloadFetchesBankKeysThenStatementAndSendsReceipt() throws Exception
  {
    // A fresh session knows only the key digests, so the first request of the transfer is HPB.
    EbicsSession session = new EbicsSession(user, new HttpConnectionTransport());
    ByteArrayOutputStream out = new ByteArrayOutputStream();

    new FileTransfer(session).fetchFile(new OrderType2("STA"), null, null, out);

    assertEquals(List.of(), failures);
    // No Transfer phase appears because the bank marks its single download segment as the last
    // one, so the client goes straight to the receipt.
    assertEquals(List.of("ebicsNoPubKeyDigestsRequest HPB", "ebicsRequest Initialisation STA", "ebicsRequest Receipt"), requests);
    assertArrayEquals(STATEMENT, out.toByteArray());
    // After HPB the client has stored the bank's keys in bank, and they match the keys the server
    // generated.
    assertEquals(bankAuthKey.getPublicKey().getModulus(), bank.getAuthKey(H004).getModulus());
    assertEquals(bankEncrKey.getPublicKey().getModulus(), bank.getEncrKey(H004).getModulus());
  }

  @Test
  void uploadIsSignedEncryptedAndVerifiedByTheBank() throws Exception
  {
    EbicsSession session = new EbicsSession(user, new HttpConnectionTransport());
    byte[] order = "<Document>credit transfer order</Document>".getBytes(StandardCharsets.UTF_8);

    OrderId orderId = new FileTransfer(session).sendFile(order, new OrderType2("CCT"), null, true);

    assertEquals(List.of(), failures);
    // The order fits into one segment, so there is exactly one Transfer request.
    assertEquals(List.of("ebicsNoPubKeyDigestsRequest HPB", "ebicsRequest Initialisation CCT", "ebicsRequest Transfer"), requests);
    // N00A is the order id the bank put into its initialisation answer.
    assertEquals("N00A", orderId.getValue());
    // The bank decrypted the order and checks the customer's A006 signature over its SHA-256 hash.
    byte[] received = uploadData.toByteArray();
    // Decrypting with the transaction key the bank took at initialisation and then inflating gives
    // back the order, so the client compresses first and then encrypts.
    assertArrayEquals(order, new InflaterInputStream(CryptoContext.forMethod(H004)
        .decryptStream(uploadKey, new ByteArrayInputStream(received))).readAllBytes());
    A006PublicKey signer = new A006PublicKey(user.getSignPubKey());
    byte[] hash = MessageDigest.getInstance("SHA-256").digest(order);
    signer.verify(uploadSignature, hash);
    // A hash of other data must fail, so the successful verify above really depends on the order.
    assertThrows(GeneralSecurityException.class,
        () -> signer.verify(uploadSignature, MessageDigest.getInstance("SHA-256").digest("other order".getBytes(StandardCharsets.UTF_8))));
  }

  @Test
  void iniSendsTheSignatureKeyAsXmlOrderData() throws Exception
  {
    EbicsSession session = new EbicsSession(user, new HttpConnectionTransport());

    new EbicsOrders(session).sendIni(SignatureVersion.VERSION_A006, user.getSignPubKey(), null);

    assertEquals(List.of(), failures);
    // INI is sent as one unsecured request with no HPB before it, since it needs no bank keys.
    assertEquals(List.of("ebicsUnsecuredRequest INI PARTNER1 USER0001"), requests);
    assertEquals("A006", iniData.getSignaturePubKeyInfo().getSignatureVersion().getValue());
    assertEquals(user.getSignPubKey().getModulus(), iniData.getSignaturePubKeyInfo().getPublicKey().getModulus());
    assertEquals(user.getSignPubKey().getPublicExponent(), iniData.getSignaturePubKeyInfo().getPublicKey().getPublicExponent());
  }

  @Test
  void bankKeysThatDoNotMatchTheLetterAreRefused() throws Exception
  {
    // Replaces the digests from the bank's letter, so the keys the bank sends with HPB no longer
    // match them.
    bank.setKeyDigests(H004, new byte[32], new byte[32]);
    EbicsSession session = new EbicsSession(user, new HttpConnectionTransport());

    assertThrows(DigestMismatchException2.class,
        () -> new FileTransfer(session).fetchFile(new OrderType2("STA"), null, null, new ByteArrayOutputStream()));
    // The client stops after HPB and never starts the STA transaction.
    assertEquals(List.of("ebicsNoPubKeyDigestsRequest HPB"), requests);
    // Keys that fail the digest check are not stored.
    assertEquals(null, bank.getAuthKey(H004));
  }

  @Test
  void returnCodesBecomeTheirExceptions() throws Exception
  {
    // With this body code the bank sends no data and the client raises NoDataException.
    downloadCode = ReturnCodeElementBody.NO_DOWNLOAD_DATA_AVAILABLE;
    EbicsSession session = new EbicsSession(user, new HttpConnectionTransport());
    assertThrows(NoDataException.class,
        () -> new FileTransfer(session).fetchFile(new OrderType2("STA"), null, null, new ByteArrayOutputStream()));

    // The fetch jobs retry with other parameters on these three, in one multi-catch.
    downloadCode = ReturnCodeElementBody.AUTHORISATION_ORDER_TYPE_FAILED;
    EbicsException refused = assertThrows(EbicsException.class,
        () -> new FileTransfer(session).fetchFile(new OrderType2("STA"), null, null, new ByteArrayOutputStream()));
    // Code 090003 comes out as EbicsFetchResponseException.
    assertInstanceOf(EbicsFetchResponseException.class, refused);
    assertEquals("090003", refused.getErrorCode().getValue());
    // The body code is reset so that only the header code fails in the next call.
    downloadCode = ReturnCodeElementBody.OK;
    headerCode = ReturnCodeElement.INVALID_ORDER_TYPE;
    refused = assertThrows(EbicsException.class,
        () -> new FileTransfer(session).fetchFile(new OrderType2("STA"), null, null, new ByteArrayOutputStream()));
    // Header code 091005 comes out as EbicsInvalidFetchException.
    assertInstanceOf(EbicsInvalidFetchException.class, refused);
    assertEquals("091005", refused.getErrorCode().getValue());
    assertEquals(List.of(), failures);
  }

  @Test
  void answerWithWrongBankSignatureIsRejected() throws Exception
  {
    // Makes signed() sign other data, so the answer is well formed but its signature does not
    // verify.
    spoilSignature = true;
    EbicsSession session = new EbicsSession(user, new HttpConnectionTransport());

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    IOException e = assertThrows(IOException.class,
        () -> new FileTransfer(session).fetchFile(new OrderType2("STA"), null, null, out));
    assertEquals("Wrong signature", e.getMessage());
    // Nothing reaches the output stream, so the signature is checked before any order data is
    // written.
    assertEquals(0, out.size());
  }

  /** Reads the request, checks it and writes the answer. */
  private void answer(HttpExchange exchange) throws IOException
  {
    // The whole request is read before answering; respond works on the complete document.
    byte[] request = exchange.getRequestBody().readAllBytes();
    byte[] response;
    try
    {
      response = respond(request);
    }
    catch (Exception e)
    {
      failures.add(e.toString());
      // A length of -1 sends the 500 with no body, so the client fails on that request while the
      // cause is kept in failures.
      exchange.sendResponseHeaders(500, -1);
      exchange.close();
      return;
    }
    exchange.getResponseHeaders().set("Content-Type", "application/xml");
    // The body length is known in advance and sent as the content length.
    exchange.sendResponseHeaders(200, response.length);
    try (OutputStream os = exchange.getResponseBody())
    {
      os.write(response);
    }
  }

  /**
   * One parse feeds two digest handlers chained one after the other: one over the canonical
   * SignedInfo and one over the elements marked authenticate="true". The document type chooses the
   * answer: HPB gets the bank keys, an unsecured request is treated as INI, and anything else must
   * be an EbicsRequest, whose signature is checked before it is handled by transaction phase.
   */
  private byte[] respond(byte[] request) throws Exception
  {
    CanonicalDigestHandler signedInfoDigest = new SignedInfoDigestHandler();
    CanonicalDigestHandler authDigest = new AuthDigestParser();
    // Chaining lets both digests come out of the single pass of the parser.
    signedInfoDigest.setNextHandler(authDigest);
    DocumentParser parser = new DocumentParser(new RequestRoot());
    parser.setContentHandler(signedInfoDigest);
    BaseElement document = parser.parse(new ByteArrayInputStream(request));

    // The HPB request is answered without checking a signature here.
    if (document instanceof NoPubKeyDigestsRequest)
    {
      requests.add("ebicsNoPubKeyDigestsRequest HPB");
      return hpbResponse();
    }
    if (document instanceof UnsecuredRequest)
    {
      StaticInfo header = ((UnsecuredRequest) document).getHeader().getStatic();
      requests.add("ebicsUnsecuredRequest " + header.getOrderDetails().getOrderType().getValue() + " "
          + header.getPartnerId().getValue() + " " + header.getUserId().getValue());
      // The INI order data is parsed into iniData so the INI test can read the signature key that
      // was sent; the answer carries only OK codes.
      iniData = new SignaturePubKeyOrderData(H004);
      DocumentParser.parse(((UnsecuredRequest) document).getBody().getDataTransfer().openOrderData(),
          new SingleChildParser(SignatureDataDocument.namespaceFor(H004), iniData), SignatureDataDocument.schemaLocationFor(H004));
      return XmlWriter.toBytes(new KeyManagementResponse(H004,
          new ResponseHeaderSection(new ReportBody(Locale.ENGLISH, ReturnCodeElement.OK)),
          new KeyManagementResponseBody(ReturnCodeElementBody.OK)));
    }
    // Any other document type fails this cast, and the ClassCastException ends up in failures.
    EbicsRequest ebicsRequest = (EbicsRequest) document;
    // The customer's authentication signature: reference digest and signature value.
    ebicsRequest.getKeys().getSignedInfo().verify(H004, authDigest.digest().digest());
    // Decrypting the signature value with the customer's public authentication key gives back the
    // digest that was signed, which must equal the digest of the SignedInfo.
    BCRSAPkcs1PaddingCipher rsa = new BCRSAPkcs1PaddingCipher();
    rsa.init(Cipher.DECRYPT_MODE, user.getAuthPubKey());
    assertArrayEquals(X002PublicKey.digest(signedInfoDigest.digest()),
        rsa.doFinal(ebicsRequest.getKeys().getSignatureValue().getValue()), "customer's signature");

    TransactionPhase phase = ebicsRequest.getHeader().getMutableHeader().getTransactionPhase();
    // Initialisation opens an upload or a download; every later phase (Transfer or Receipt) is
    // handled below.
    if (phase.equals(TransactionPhase.INITIALISATION))
    {
      EbicsHeader2.StaticHeader header = ebicsRequest.getHeader().getStaticHeader().requireStaticHeader();
      requests.add("ebicsRequest Initialisation " + header.getOrderDetails().getOrderType().getValue());
      // The request names the bank keys it used by their digests.
      assertArrayEquals(HashAlgorithm2.forMethod(H004).getHash(bankAuthKey.getPublicKey()),
          header.requireBankPubKeyDigests().getAuthentication().getValue());
      TransferResponse.DataSection upload = ebicsRequest.getBody().getDataSection();
      // Only an upload initialisation carries a data section with the transaction key and the
      // signatures; a download initialisation has none.
      if (upload != null)
      {
        DataTransfer transfer = upload.getDataTransfer();
        CryptoContext aes = CryptoContext.forMethod(H004);
        // The transaction key is decrypted with the bank's private encryption key and kept,
        // because the order data arrives later in the Transfer phase and the test decrypts it
        // after the upload.
        uploadKey = aes.createKeySpec(bankEncrKey.decrypt(transfer.getEncryptionInfo().getTransactionKey().getValue()));
        // The data must be decrypted before its signature data can be parsed.
        transfer.decryptData(aes, uploadKey);
        SignatureDataDocument signatures = transfer.parseSignatureData(H004);
        uploadSignature = ((OrderSignatureDataElement) signatures.getSignatures().get(0)).getSignatureValue().getValue();
        // The upload answer uses sixteen zero bytes as transaction id and gives the order id; the
        // Transfer answer later echoes whatever id the request carries.
        return signed(new EbicsResponse(H004, new EbicsResponse.Header(
            new EbicsResponse.StaticHeader(new BinaryValue16(new byte[16]), null),
            new MutableHeader2(TransactionPhase.INITIALISATION, null, new OrderId("N00A"), ReturnCodeElement.OK,
                LocalizedText.create(Locale.ENGLISH, ReturnCodeElement.OK))),
            null, new EbicsResponse.Body(null, ReturnCodeElementBody.OK)));
      }
      // When downloadCode is not OK, data stays null and the answer has no order data.
      DataTransfer data = null;
      if (downloadCode.equals(ReturnCodeElementBody.OK))
      {
        data = new DataTransfer(STATEMENT);
        // The statement is encrypted for the user's public encryption key, so only the client can
        // read it.
        data.encryptData(CryptoContext.forMethod(H004), user.getEncrPubKey(), null, null);
      }
      // One segment in all, and segment 1 is marked as the last, so the download needs no Transfer
      // phase; headerCode goes into the mutable header and downloadCode into the body.
      return signed(new EbicsResponse(H004, new EbicsResponse.Header(
          new EbicsResponse.StaticHeader(new BinaryValue16(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16 }), new Sequence(1)),
          new MutableHeader2(TransactionPhase.INITIALISATION, new DataTransferSegment(1, true), null, headerCode,
              LocalizedText.create(Locale.ENGLISH, headerCode))),
          null, new EbicsResponse.Body(data, downloadCode)));
    }
    // The label uses the phase value, such as Transfer or Receipt.
    requests.add("ebicsRequest " + phase.getValue());
    TransferResponse.DataSection segment = ebicsRequest.getBody().getDataSection();
    // A data section here means an upload segment; without one the request is the download
    // receipt.
    if (segment != null)
    {
      uploadData.write(segment.getDataTransfer().getOrderData());
    }
    // An upload segment is acknowledged with OK and its segment number, and a receipt with
    // DOWNLOAD_POSTPROCESS_DONE; both echo the transaction id of the request.
    return signed(new EbicsResponse(H004, new EbicsResponse.Header(
        new EbicsResponse.StaticHeader(ebicsRequest.getHeader().getStaticHeader().requireTransactionId(), null),
        segment != null
            ? new MutableHeader2(phase, ebicsRequest.getHeader().getMutableHeader().getSegmentNumber(), null, ReturnCodeElement.OK,
                LocalizedText.create(Locale.ENGLISH, ReturnCodeElement.OK))
            : new MutableHeader2(phase, null, null, ReturnCodeElement.DOWNLOAD_POSTPROCESS_DONE,
                LocalizedText.create(Locale.ENGLISH, ReturnCodeElement.DOWNLOAD_POSTPROCESS_DONE))),
        null, new EbicsResponse.Body(null, ReturnCodeElementBody.OK)));
  }

  /** The HPB answer: the bank's public keys, encrypted for the customer. */
  private byte[] hpbResponse() throws IOException
  {
    // Wraps both public bank keys, with their versions and the host id, into the HPB order data.
    AuthenticationInfo auth = new AuthenticationInfo(ProtocolVersion.VERSION_2);
    auth.setPubKeyValue(new PubKeyValue(new RsaKeyValue(bankAuthKey.getPublicKey())));
    EncryptionInfo encr = new EncryptionInfo(EncryptionVersion.VERSION_2);
    encr.setPubKeyValue(new PubKeyValue(new RsaKeyValue(bankEncrKey.getPublicKey())));
    EncryptedOrderData orderData = new EncryptedOrderData(
        XmlWriter.toBytes(new HpbResponseData(H004, auth, encr, new HostIdElement("BANKHOST"))));
    // Encrypted for the user's public encryption key, so the client can read the keys before it
    // has any bank key.
    orderData.encrypt(user.getEncrPubKey(), null, CryptoContext.forMethod(H004));
    KeyManagementResponseBody body = new KeyManagementResponseBody(ReturnCodeElementBody.OK);
    body.setDataTransfer(orderData);
    KeyManagementResponse response = new KeyManagementResponse(H004,
        new ResponseHeaderSection(new ReportBody(Locale.ENGLISH, ReturnCodeElement.OK)), body);
    return XmlWriter.toBytes(response);
  }

  /** Signs the answer the way EBICS asks: SHA-256 over the authenticate="true" elements. */
  private byte[] signed(EbicsResponse response) throws IOException, NoSuchAlgorithmException
  {
    // Writes the document twice: the first pass computes the digest of the authenticate="true"
    // elements, which goes into the Reference; the second pass computes the SignedInfo digest with
    // that Reference in place. The signature value is filled last because it depends on that
    // second digest, so changing this order would give a signature over other content.
    CanonicalDigestHandler authDigest = new AuthDigestParser();
    new XmlWriter(authDigest).writeDocument(response);
    Reference ref = new Reference("#xpointer(//*[@authenticate='true'])", new Transforms(Transform.C14N_TRANSFORM),
        DigestMethod.SHA256, new BinaryElement(authDigest.digest().digest()));
    SignatureValue value = new SignatureValue();
    response.setAuthSignature(new Signature2(new SignedInfo(CanonicalizationMethod.CANONICAL_XML, SignatureMethod.RSA_SHA256, ref), value));
    CanonicalDigestHandler signedInfoDigest = new SignedInfoDigestHandler();
    new XmlWriter(signedInfoDigest).writeDocument(response);
    MessageDigest signedInfo = signedInfoDigest.digest();
    // With spoilSignature the signed digest covers a single byte instead of the SignedInfo, so the
    // client must reject the answer.
    if (spoilSignature)
    {
      // A well-formed signature, but over other data than this SignedInfo.
      signedInfo = MessageDigest.getInstance("SHA-256");
      signedInfo.update((byte) 1);
    }
    // The bank's private authentication key signs the SignedInfo digest; the client checks it with
    // the bank key it got from HPB.
    value.setValue(bankAuthKey.authenticate(X002PublicKey.digest(signedInfo)));
    return XmlWriter.toBytes(response);
  }
}

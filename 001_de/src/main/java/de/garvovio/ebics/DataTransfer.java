package de.garvovio.ebics;

import de.garvovio.io.Streams;
import de.garvovio.zkasecurity.E001PublicKey;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.interfaces.RSAPublicKey;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import javax.crypto.SecretKey;

import org.xml.sax.SAXException;

/**
 * EBICS-Datenelement zum Transfer der XML-Nutzdaten.
 */
public class DataTransfer extends BaseElement {
  /**
   * Holds the order data and signature data of an EBICS transfer. Both are stored deflated, and
   * after encryptData also encrypted, so readers must decrypt first and then inflate.
   */
  private static final long serialVersionUID = 1L;

  protected DataEncryptionInfo encryptionInfo;
  protected SignatureData signatureData;
  protected BinaryElement orderData;
  protected SignatureInfo dataDigest;
  protected LongText additionalOrderInfo;
  
  public DataTransfer() {
  }

  /**
   * Create a new DataTransfer. The DataTransfer is constructed with deflated
   * payload data.
   * 
   * @param xmlDocument
   *          the payload to use
   */
  public DataTransfer(NamespacedElement xmlDocument) {
    super();
    try {
      ByteArrayOutputStream bout = new ByteArrayOutputStream();
      DeflaterOutputStream dout = new DeflaterOutputStream(bout);
      // The document is written through a deflater, so orderData holds compressed bytes that
      // readOrderData and getOrderDataStream inflate again.
      new XmlWriter(dout).writeDocument(xmlDocument);
      orderData = new BinaryElement(bout.toByteArray());
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
    // A null encryptionInfo marks the payload as unencrypted, which encryptData needs in order to
    // proceed.
    encryptionInfo = null;
  }

  /**
   * Create a new DataTransfer. The DataTransfer is constructed with deflated
   * payload data.
   * 
   * @param content
   *          the payload to use
   */
  public DataTransfer(byte[] content) {
    super();
    try {
      ByteArrayOutputStream bout = new ByteArrayOutputStream();
      DeflaterOutputStream dout = new DeflaterOutputStream(bout);
      dout.write(content);
      // Closing finishes the deflate stream, so the trailer is written into bout before
      // toByteArray reads it.
      dout.close();
      orderData = new BinaryElement(bout.toByteArray());
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
    encryptionInfo = null;
  }

  /**
   * Erzeugt die Signatur-Daten für diesen Datensatz.
   * 
   * @param doc
   *          Signatur-Document
   */
  public void setSignatureData(SignatureDataDocument doc) {
    // A null document still yields an empty SignatureData element rather than leaving the field
    // null.
    if (doc == null) {
      signatureData = new SignatureData();
    } else {
      try {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        DeflaterOutputStream dout = new DeflaterOutputStream(bout);
        new XmlWriter(dout).writeDocument(doc);
        signatureData = new SignatureData(bout.toByteArray());
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }
  }

  /**
   * Liest das Signatur-Document.
   * 
   * @param version
   *          Revision der EBICS-Signatur-Datei, die geparst werden soll
   * @return <code>null</code>, falls keine Daten vorhanden sind, ansonsten
   *         das entsprechende Signatur-Document
   * @throws InvalidSignatureFileFormatException
   *           falls der Inhalt der Signatur-Daten nicht verarbeitet
   *           werden konnte
   */
  public SignatureDataDocument parseSignatureData(EbicsVersion version)
      throws InvalidSignatureFileFormatException {
    // Precondition: signatureData is set, either through setSignatureData or by parsing.
    if (signatureData.getValue() == null) {
      return null;
    }
    try {
      return (SignatureDataDocument) parseInflated(SignatureDataDocument
          .createParser(version), signatureData, SignatureDataDocument
          .schemaLocationFor(version));
    } catch (IOException | SAXException e) {
      // Parse and IO failures are reported as a format error, with the original exception kept as
      // the cause.
      InvalidSignatureFileFormatException ise = new InvalidSignatureFileFormatException();
      ise.initCause(e);
      throw ise;
    }
  }

  /**
   * Provides the signature stream (EBICS signature file).
   * 
   * @return an {@link InputStream} to read the signature contained by this
   *         payload, {@code null} if no signature is present
   */
  public InputStream getSignatureStream() {
    // Absent, null and zero-length signature data all count as "no signature" and give null.
    if (signatureData == null || signatureData.getValue() == null || signatureData.getValue().length == 0) {
      return null;
    }
    return new InflaterInputStream(new ByteArrayInputStream(signatureData.getValue()));
  }

  /**
   * Verschlüsselt die Daten-Felder mit dem übergebenen Schlüssel.
   * 
   * @param crypto
   *          Initialisierter {@link CryptoContext}
   * @param publicKey
   *          Schlüssel, mit welchem die Daten verschlüsselt werden
   * @param pubKeyHash
   *          Hash des öffentlichen Schlüssels oder <tt>null</tt>, falls der
   *          Hash noch berechnet werden muss
   * @param secretKey
   *          Geheimer Schlüssel, welcher zum verschlüsseln der Daten verwendet
   *          wird oder <tt>null</tt> falls ein temporärer Schlüssel erzeugt
   *          werden soll
   */
  public void encryptData(CryptoContext crypto, RSAPublicKey publicKey,
      byte[] pubKeyHash, SecretKey secretKey) {
    try {
      // An existing encryptionInfo makes this call a no-op, so a second call never encrypts the
      // data twice.
      if (encryptionInfo != null) {
        // return immediately if already encrypted
        return;
      }
      if (pubKeyHash == null) {
        pubKeyHash = crypto.getHash(publicKey);
      }
      if (secretKey == null) {
        secretKey = crypto.createSecretKey();
      }

      EncryptionPubKeyDigest who = crypto.createReference(pubKeyHash);
      // The symmetric key is encrypted with the recipient's RSA key and sent alongside the data.
      // The same secretKey encrypts both order data and signature data below.
      byte[] transKey = E001PublicKey.encrypt(publicKey, secretKey.getEncoded());
      encryptionInfo = new DataEncryptionInfo(who, new BinaryElement(transKey));

      if (orderData != null) {
        // Adding 32 only sets the initial capacity. The buffer still grows if the ciphertext is
        // longer.
        ByteArrayOutputStream bout = new ByteArrayOutputStream(orderData
            .getValue().length + 32);
        // Order data is already deflated at this point, so it is compressed first and encrypted
        // second.
        OutputStream out = crypto.encryptStream(secretKey, bout);
        out.write(orderData.getValue());
        out.close();
        orderData = new BinaryElement(bout.toByteArray());
      }
      if (signatureData != null && signatureData.getValue() != null) {
        ByteArrayOutputStream bout = new ByteArrayOutputStream(signatureData
            .getValue().length + 32);
        OutputStream out = crypto.encryptStream(secretKey, bout);
        out.write(signatureData.getValue());
        out.close();
        signatureData = new SignatureData(bout.toByteArray());
      }
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Entschlüsselt die Daten und entfernt die verschlüsselungsdatensätze
   * 
   * @param crypto
   *          initialisierter Kryptographie-Context (@see CryptoContext)
   * @param secretKey
   *          mit der Transaktion geheim ausgetauschter Schlüssel
   */
  public void decryptData(CryptoContext crypto, SecretKey secretKey) {
    try {
      // Decryption reverses encryptData. The result is still deflated and is inflated by the
      // readers.
      if (orderData != null) {
        ByteArrayInputStream bin = new ByteArrayInputStream(orderData
            .getValue());
        ByteArrayOutputStream bout = new ByteArrayOutputStream(orderData
            .getValue().length);
        InputStream in = crypto.decryptStream(secretKey, bin);
        Streams.copy(in, bout);
        orderData = new BinaryElement(bout.toByteArray());
      }
      if (signatureData != null) {
        ByteArrayInputStream bin = new ByteArrayInputStream(signatureData
            .getValue());
        ByteArrayOutputStream bout = new ByteArrayOutputStream(signatureData
            .getValue().length);
        InputStream in = crypto.decryptStream(secretKey, bin);
        Streams.copy(in, bout);
        signatureData = new SignatureData(bout.toByteArray());
      }
      // Clearing encryptionInfo marks the payload as plain again, so encryptData can run on it
      // later.
      encryptionInfo = null;
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  public boolean hasOrderData() {
    return orderData != null;
  }

  /**
   * 
   * @return Stream mit OrderData
   */
  public InputStream getOrderDataStream() {
    // Precondition: orderData is non-null (see hasOrderData). The stream inflates the stored
    // bytes.
    return new InflaterInputStream(new ByteArrayInputStream(orderData
        .getValue()));
  }

  /**
   * 
   * @return OrderData
   */
  public byte[] getOrderData() {
    return orderData != null ? orderData.getValue() : null;
  }

  /**
   * Set OrderData
   * 
   * @param value
   *          or <code>null</code> to remove
   */
  public void setOrderData(byte[] value) {
    orderData = value != null ? new BinaryElement(value) : null;
  }

  @Override
  public void printValue(XmlWriter out) {
    // The output order DataEncryptionInfo, SignatureData, DataDigest, AdditionalOrderInfo,
    // OrderData matches child indices 0 to 4 in createChild.
    out.writeChild("DataEncryptionInfo", encryptionInfo);
    out.writeChild("SignatureData", signatureData);
    out.writeChild("DataDigest", dataDigest);
    out.writeChild("AdditionalOrderInfo", additionalOrderInfo);
    out.writeChild("OrderData", orderData);
  }

  /**
   * Liest das Order-Document.
   * 
   * @param subParser
   *          Parser für den Dokumentinhalt des Datensatzes
   * @param targetName
   *          Name des erwarteten Order-Root-Elements
   * @return <code>null</code>, falls keine Daten vorhanden sind, ansonsten
   *         das entsprechende Order-Document.
   * 
   */
  public BaseElement readOrderData(ElementParser subParser, String targetName)
      throws SAXException, IOException {
    return parseInflated(subParser, orderData, targetName);
  }

  private static BaseElement parseInflated(ElementParser subParser,
      BinaryElement data, String targetName) throws SAXException, IOException {
    // A missing element is a parse error. An element that is present but empty yields null instead
    // of a document.
    if (data == null) {
      throw new SAXException("Element missing");
    }
    if (data.getValue() == null || data.getValue().length == 0) {
      return null;
    }
    ByteArrayInputStream bin = new ByteArrayInputStream(data.getValue());
    InflaterInputStream in = new InflaterInputStream(bin);
    return DocumentParser.parse(in, subParser, targetName);
  }

  @Override
  public BaseElement createChild(ElementParser parent, String namespaceURI,
      String localName, String qName) throws SAXException {
    if (parent.isParentUri(namespaceURI)) {
      if (localName.equals("DataEncryptionInfo") && parent.allowChild(0)) {
        encryptionInfo = new DataEncryptionInfo();
        return encryptionInfo;
      } else if (localName.equals("SignatureData") && parent.allowChild(-1, 1)) {
        signatureData = new SignatureData();
        return signatureData;
      } else if (localName.equals("DataDigest") && parent.allowChild(2)) {
        dataDigest = new SignatureInfo();
        return dataDigest;
      } else if (localName.equals("AdditionalOrderInfo") && parent.allowChild(3)) {
        additionalOrderInfo = new LongText();
        return additionalOrderInfo;
      } else if ("OrderData".equals(localName) && parent.allowChild(-1, 4)) {
        orderData = new BinaryElement();
        return orderData;
      }
    }
    return null;
  }

  @Override
  public void endElement(ElementParser me) throws SAXException {
    me.checkLastMandatory(1);
  }

  /**
   * Throws rather than returning null, so callers that need encryption data fail when the payload
   * is unencrypted.
   */
  public DataEncryptionInfo getEncryptionInfo() throws SAXException {
    if (encryptionInfo == null) {
      throw new SAXException("Not encrypted");
    }
    return encryptionInfo;
  }

  public boolean hasEncryptionInfo() {
    return encryptionInfo != null;
  }

  /**
   * A missing DataDigest is reported as a protocol error instead of null.
   */
  public SignatureInfo getDataDigest() throws EbicsProtocolException {
    if (dataDigest == null) {
      throw new EbicsProtocolException();
    }
    return dataDigest;
  }

  public void setDataDigest(SignatureInfo dataDigest) {
    this.dataDigest = dataDigest;
  }

  public LongText getAdditionalOrderInfo() {
    return additionalOrderInfo;
  }

  public void setAdditionalOrderInfo(LongText additionalOrderInfo) {
    this.additionalOrderInfo = additionalOrderInfo;
  }
}

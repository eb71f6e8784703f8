package de.garvovio.bcs.appetizer;

import de.garvovio.ebics.DigestAlgorithm;
import de.garvovio.io.Streams;
import de.garvovio.pdf.Alignment;
import de.garvovio.pdf.BLBorder;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.HexTool;
import de.garvovio.util.LogUtils;
import de.garvovio.util.StringUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.interfaces.RSAPublicKey;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;

/**
 * Prints INI application letters
 * <br/>
 * The default logo for the letter headers is read from the resource
 *                 /bllogo.png
 * from the classpath. A different logo file can be set by the system property
 * 'de.garvovio.bcs.appetizer.INILetter.logo'.
 */
public class INILetter {
  /**
   * Line spacing used for every text line and passed along with the logo.
   */
  private static final float LEADING =  20.0f;
  public static byte[] IMAGE = null;

  static {
    // A logo file named by this property takes precedence. If reading it fails, a warning is
    // logged and the bundled resource is tried instead.
    String filename = System.getProperty("de.garvovio.bcs.appetizer.INILetter.logo");
    if(filename != null) {
      try (InputStream is = new FileInputStream(filename)) {
        if(is != null) {
          IMAGE = Streams.readAllAndClose(is);
        }
      }
      catch(IOException e) {
        LogUtils.logp(INILetter.class, Level.WARNING, "static", "Couldn't load logo from " + filename + ".", e);
        IMAGE = null;
      }
    }
    // If neither source yields bytes, IMAGE stays null and letters are printed without a logo.
    if(IMAGE == null) {
      try (InputStream is = INILetter.class.getResourceAsStream("/bllogo.png")) {
        if(is != null) {
          IMAGE = Streams.readAllAndClose(is);
        }
      }
      catch(IOException e) {
        // A read failure on the bundled logo aborts class initialization, so every later use of
        // INILetter fails with NoClassDefFoundError.
        throw new RuntimeException(e);
      }
    }
  }
  /**
   * Creates an INI application letter without key data.
   *
   * @param os          The OutputStream to write the PDF to.
   * @param customerName           The name of the recipient
   * @param customerId          The customer id in the bank
   * @param userId          The user id
   * @param recipientDate      The date printed on the letter. May be <code>null</code>
   * @param locale      Locale to use for the language of the document.
  */
  public static void printINI(OutputStream os, String customerName, String customerId, String userId, Date recipientDate, Locale locale) {
    // A null version prints the letter without key data: no version in the header, and the
    // confirmPUB text instead of the key block.
    printINI(os, customerName, customerId, userId, null, null, null, null, recipientDate, locale);
  }
  /**
   * Creates an INI application letter from the raw INI data.
   *
   * @param os          The OutputStream to write the PDF to.
   * @param customerName           The name of the recipient
   * @param customerId          The customer id in the bank
   * @param ini            The INI data: version, user id, exponent and modulus.
   * @param digest         The digest of the key.
   * @param retrieveDate      The date printed on the letter. May be <code>null</code>
   * @param locale      Locale to use for the language of the document.
  */
  public static void printINI(OutputStream os, String customerName, String customerId, byte[] ini, byte[] digest, Date retrieveDate, Locale locale) {
    // Expected layout of ini: bytes 0-3 version, 4-11 user id, 16-143 exponent, 148-275 modulus.
    // Bytes 12-15 and 144-147 are not read. An array shorter than 276 bytes makes arraycopy throw
    // IndexOutOfBoundsException.
    byte[] exponent = new byte[128];
    byte[] modulus = new byte[128];
    System.arraycopy(ini, 16, exponent, 0, 128);
    System.arraycopy(ini, 148, modulus, 0, 128);
    // Both strings are decoded with the platform default charset.
    String userId = new String(ini, 4, 8);
    String version = new String(ini, 0, 4);
    printINI(os, customerName, customerId, userId, version, exponent, modulus, digest, retrieveDate, locale);
  }
  /**
   * Creates an INI application letter for a public key.
   *
   * @param os          The OutputStream to write the PDF to.
   * @param customerName           The name of the recipient
   * @param customerId          The customer id in the bank
   * @param userId          The user id
   * @param version        The key version to print; its number selects the digest algorithm.
   * @param key            The key to print.
   * @param retrieveDate      The date printed on the letter. May be <code>null</code>
   * @param locale      Locale to use for the language of the document.
  */
  public static void printINI(OutputStream os, String customerName, String customerId, String userId, String version, RSAPublicKey key, Date retrieveDate, Locale locale) {
    // The digits after the first character of version pick the digest algorithm, e.g. "A005" gives
    // forIndex(5). A null version throws NullPointerException here. toByteArray may add a leading
    // zero sign byte, which write and addBytes do not print.
    printINI(os, customerName, customerId, userId, version, key.getPublicExponent().toByteArray(), key.getModulus().toByteArray(), DigestAlgorithm.forIndex(Integer.parseInt(version.substring(1))).getHash(key), retrieveDate, locale);
  }
  private static void printINI(OutputStream os, String customerName, String customerId, String userId, String version, byte[] exponent, byte[] modulus, byte[] digest, Date recipientDate, Locale locale) {
    ResourceBundle bundle = Messages.getBundle(locale);
    try {
      BLDocument doc = PDFCreator.getInstance().createDocument(BLDocument.PageLayout.A4,
                                                               locale, 
                                                               70.0f,
                                                               30.0f,
                                                               70.0f,
                                                               30.0f);
      
      doc.addMetaInformation(bundle.getString("INILetter.title"),
                               "Business-Logics GmbH",
                               "BL-Demo",
                               true,
                               true);

      // The document must be opened before any content is added. The logo is added first so it
      // heads the page.
      doc.open(os);
      if(IMAGE != null) {
        doc.addLogo(IMAGE, LEADING);
      }
      write(doc, customerName, customerId, userId, version, exponent, modulus, digest, recipientDate, bundle);
      doc.close();
    }
    catch (PDFException e) {
      throw new RuntimeException(e);
    }
  }

  private static void write(BLDocument doc, String customerName, String customerId, String userId, String version,
      byte[] exponent, byte[] modulus, byte[] digest, Date recipientDate, ResourceBundle bundle) throws PDFException {

    String txt = bundle.getString("INILetter.header");
    if (!StringUtils.isEmpty(version)) {
      txt += " (" + version + ")";
    }
    doc.addHeadline(txt, BLFont.H1_INI_HIA, 0);
    // Without a date, the current instant is used for both the date and the time cell.
    Date now = recipientDate;
    if (now == null) {
      now = new Date();
    }

    BLTable table = PDFCreator.getInstance().createTable(2, Alignment.ALIGN_LEFT);
    table.setBorder(BLBorder.NO_BORDER);
    table.setWidth(30.0f);
    table.addCell(bundle.getString("INILetter.date"));
    table.addCell(new SimpleDateFormat(bundle.getString("INILetter.dateFormat")).format(now));
    table.addCell(bundle.getString("INILetter.time"));
    table.addCell(new SimpleDateFormat(bundle.getString("INILetter.timeformat")).format(now));
    table.addCell(bundle.getString("INILetter.recipient"));
    table.addCell(customerName);
    table.addCell(bundle.getString("INILetter.userId"));
    table.addCell(userId);
    table.addCell(bundle.getString("INILetter.customerId"));
    table.addCell(customerId);
    if (!StringUtils.isEmpty(version)) {
      table.addCell(bundle.getString("INILetter.version"));
      table.addCell(version);
    }
    doc.addTable(table);
    // Exponent, modulus and digest are only read when a version is given; otherwise they may be
    // null.
    if (!StringUtils.isEmpty(version)) {
      doc.addTextln(bundle.getString("INILetter.publicKey"), LEADING);
      // Signum 1 reads the bytes as unsigned, so a set top bit cannot make the value negative.
      addBytes(doc, bundle.getString("INILetter.exponent"), new BigInteger(1, exponent));
      addBytes(doc, bundle.getString("INILetter.modulus"), new BigInteger(1, modulus));
      addHash(doc, bundle.getString("INILetter.digest"), digest);
      doc.addTextln(bundle.getString("INILetter.confirm"), LEADING);
    } else {
      doc.addTextln(bundle.getString("INILetter.confirmPUB"), LEADING);
    }
    doc.addSignatureFields(bundle.getString("INILetter.placeDate"),
                           bundle.getString("INILetter.companyName"),
                           bundle.getString("INILetter.signature"));
  }

  private static void addHash(BLDocument doc, String headline, byte[] digest) throws PDFException {
    BLTable table = PDFCreator.getInstance().createTable(1);
    table.setWidth(100.0f);
    table.setBorder(BLBorder.NO_BORDER);
    table.addCell(headline);
    doc.addTable(table);

    // 16 columns when the length is a multiple of 16, otherwise 10. A 32-byte digest gives two
    // rows of 16, a 20-byte digest two rows of 10.
    BLTable digestTable = PDFCreator.getInstance().createTable(
        (digest.length % 16 == 0) ? 16 : 10);
    digestTable.setBorder(BLBorder.NO_BORDER);
    // One reused single-byte buffer, so each cell shows exactly one byte as two hex digits.
    byte[] b = new byte[1];

    for (byte element : digest) {
      b[0] = element;
      digestTable.addCell(HexTool.toHex(b));
    }

    doc.addTable(digestTable);
  }

  private static void addBytes(BLDocument doc, String name, BigInteger bi) throws PDFException {
    // The number printed next to the name is the bit length, not a byte count.
    int keyLength = bi.bitLength();
    BLTable bytelen = PDFCreator.getInstance().createTable(2);
    bytelen.setWidth(100.0f);
    bytelen.setBorder(BLBorder.NO_BORDER);
    bytelen.addCell(name);
    bytelen.addCell(Integer.toString(keyLength), Alignment.ALIGN_RIGHT, null);
    doc.addTable(bytelen);
    // Values over 2048 bits use 32 columns in the small font; all others use 16 in the normal
    // font.
    boolean use4096 = (bi.bitLength() > 2048);
    BLTable pubKey =
        PDFCreator.getInstance().createTable((use4096) ? 32 : 16);
    pubKey.setBorder(BLBorder.NO_BORDER);
    pubKey.setWidth(80.0f);
    byte[] b = new byte[1];
    byte[] all = bi.toByteArray();
    int i = 0;

    // skip leading zero bytes, then pad with "00" cells so the rows are filled completely
    while (all[i] == 0) {
      i++;
    }
    // After this step, a negative i is the number of "00" cells needed so the last row ends full.
    // For exponent 65537, all = {1,0,1} and i = 0 - (15 - 2) = -13, giving 13 pad cells plus 3
    // bytes, one full row of 16. For a 2048-bit modulus, all has 257 bytes, i = 1 - (15 - 255 %
    // 16) = 1, so no padding.
    i = (use4096) ? (i - (31 - ((all.length - i - 1) % 32))) : (i - (15 - ((all.length - i - 1) % 16)));
    while (i < 0) {
      pubKey.addCell("00", (use4096) ? BLFont.FONT_SMALL : BLFont.FONT_NORMAL);
      i++;
    }
    while (i < all.length) {
      b[0] = all[i];
      pubKey.addCell(HexTool.toHex(b), (use4096) ? BLFont.FONT_SMALL
          : BLFont.FONT_NORMAL);
      i++;
    }
    doc.addTable(pubKey);
  }

}

/*
 * Renders key-registration letters as PDF documents onto a caller-supplied stream, using the
 * BLDocument and BLTable layer from PDFCreator and bundle texts from Messages. Each public print
 * method follows the same path: create an A4 document, set metadata, open it on the stream, draw
 * the optional logo, add a headline and a borderless identity table, then per-key sections and a
 * confirmation text with signature fields, and finally close it. The certificate variant shows
 * each certificate's SHA-256 fingerprint, subject, issuer, validity and PEM text. The key variants
 * show exponent, modulus and a digest picked from the version enums. IMAGE, IMAGE_FIXED_WIDTH and
 * IMAGE_FIXED_HEIGHT are public static state read by every call, and PDFException is rethrown as
 * RuntimeException.
 */
package de.garvovio.bcs.appetizer;

import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import de.garvovio.ebics.HashAlgorithm2;
import de.garvovio.ebics.CryptoContext;
import de.garvovio.ebics.DigestAlgorithm;
import de.garvovio.ebics.EncryptionVersion;
import de.garvovio.ebics.ProtocolVersion;
import de.garvovio.io.Streams;
import de.garvovio.pdf.Alignment;
import de.garvovio.pdf.BLBorder;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.HexTool;
import de.garvovio.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.security.auth.x500.X500Principal;

public class HIALetter {

	/**
	 * Vertical spacing passed with the logo, section headings, the confirmation text and
	 * certificate tables; the confirmation in the four-parameter-key letter uses 1.5 times this,
	 * i.e. 30.
	 */
	private static final float LEADING = 20f;
	// certificates expiring within one day of the "endless" date are shown without an end date
	private static final long UNLIMITED_VALIDITY = DigestAlgorithm.ENDLESS_CERT_DATE_MILLIS - 86400000L;

	/**
	 * Logo bytes, filled by the static initializer when the resource exists; while null, no logo
	 * is drawn.
	 */
	public static byte[] IMAGE = null;
	/**
	 * The fixed size is used only when both this and IMAGE_FIXED_WIDTH are non-null; with just one
	 * set, the logo is added at its natural size.
	 */
	public static Float IMAGE_FIXED_HEIGHT = null;
	public static Float IMAGE_FIXED_WIDTH = null;

	static{
		// Runs once at class initialization; a missing resource just leaves IMAGE null, but a read
		// failure propagates and makes initialization of this class fail with
		// ExceptionInInitializerError.
		try {
			// The leading slash makes the lookup start at the classpath root rather than the
			// package of the class used.
			InputStream logoIs = INILetter.class.getResourceAsStream("/bllogo.png");
			if( logoIs != null )
				IMAGE = Streams.readAllAndClose(logoIs);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Passes null for receiver name and username, so both rows are left out of the identity table.
	 */
	public static void printINIandHIA(OutputStream os, String bankID, String customerID, String userID, String signatureVersion, X509Certificate signatureSystemCert, EncryptionVersion encryptionVersion, X509Certificate encryptionCert, ProtocolVersion protocolVersion, X509Certificate authSignatureSystemCert, Date sentDate, Locale locale) {
		printINIandHIA(os, null, bankID, customerID, userID, null, signatureVersion, signatureSystemCert, encryptionVersion, encryptionCert, protocolVersion, authSignatureSystemCert, sentDate, locale);
	}

	/**
	 * Certificate-based letter; all three certificates are encoded for their digests, so each must
	 * be present.
	 */
	public static void printINIandHIA(OutputStream os, String receiverName, String bankID, String customerID, String userID, String username, String signatureVersion, X509Certificate signatureSystemCert, EncryptionVersion encryptionVersion, X509Certificate encryptionCert, ProtocolVersion protocolVersion, X509Certificate authSignatureSystemCert, Date sentDate, Locale locale) {
		ResourceBundle res = Messages.getBundle(locale);
		try {
			// Unlike the key-based variants, this call hands the locale to the document.
			BLDocument pdf = PDFCreator.getInstance().createDocument(BLDocument.PageLayout.A4, locale, 70, 30, 70, 30);
			// Metadata is set before open, and all content is added between open and the final
			// close.
			pdf.addMetaInformation(res.getString("HIALetter.titleINIHIA"), "Example Software", "HIALetter", true, true);
			pdf.open(os);
			if( IMAGE != null ){
				if( IMAGE_FIXED_HEIGHT != null && IMAGE_FIXED_WIDTH != null )
					pdf.addLogo(IMAGE, IMAGE_FIXED_WIDTH, IMAGE_FIXED_HEIGHT, LEADING);
				else
					pdf.addLogo(IMAGE, LEADING);
			}
			pdf.addHeadline(res.getString("HIALetter.titleINIHIA"), BLFont.H1_INI_HIA, 0);

			// Only this variant substitutes the current time for a missing date.
			if( sentDate == null )
				sentDate = new Date();

			BLTable table = PDFCreator.getInstance().createTable(2,Alignment.ALIGN_LEFT);
			table.setBorder(BLBorder.NO_BORDER);
			// Label column takes 20 and value column 80 of the width.
			table.setWidths(new int[]{20,80});

			// When given, the username row comes first, ahead of the date.
			if( username != null && username.length()>0 ){
				table.addCell(res.getString("HIALetter.username"));
				table.addCell(username);
			}

			table.addCell(res.getString("INILetter.date"));
			// The date pattern comes from the bundle, so each locale can choose its own layout.
			table.addCell(new SimpleDateFormat(res.getString("HIALetter.format")).format(sentDate));

			// The receiver row is skipped for null and for the empty string alike.
			if( !(receiverName == null || receiverName.length() == 0) ){
				table.addCell(res.getString("INILetter.recipient"));
				table.addCell(receiverName);
			}

			table.addCell(res.getString("HIALetter.hostId"));
			table.addCell(bankID);

			table.addCell(res.getString("INILetter.customerId"));
			table.addCell(customerID);

			table.addCell(res.getString("INILetter.userId"));
			table.addCell(userID);

			pdf.addTable(table);

			// One digest instance serves all three certificates: digest() completes and resets it,
			// so each result covers only its own certificate's encoding.
			MessageDigest md = MessageDigest.getInstance("SHA-256");

			// The signature version string is printed as given, while the other two versions come
			// from getValue() of their enums.
			write(pdf, "INILetter.certificate", signatureVersion, signatureSystemCert, md.digest(signatureSystemCert.getEncoded()), res, locale);
			write(pdf, "HIALetter.encrCert", encryptionVersion.getValue(), encryptionCert, md.digest(encryptionCert.getEncoded()), res, locale);
			write(pdf, "HIALetter.authCert", protocolVersion.getValue(), authSignatureSystemCert, md.digest(authSignatureSystemCert.getEncoded()), res, locale);

			pdf.addTextln(res.getString("HIALetter.confirm"), LEADING);
			pdf.addSignatureFields(res.getString("HIALetter.placeDate"), res.getString("HIALetter.companyName"), res.getString("HIALetter.signature"));

			pdf.close();
		} catch (PDFException | GeneralSecurityException e) {
			// Checked PDF and crypto errors are rethrown unchecked, so callers see
			// RuntimeException.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Same key-based letter without a username; receiverName is kept.
	 */
	public static void printINIandHIA(OutputStream os, String receiverName, String bankID, String customerID, String userID, String signatureVersion, RSAPublicKey signatureKey, EncryptionVersion encryptionVersion, RSAPublicKey encryptionKey, ProtocolVersion protocolVersion, RSAPublicKey authSignatureKey, Date sentDate, Locale locale) {
		printINIandHIA(os, receiverName, bankID, customerID, userID, null, signatureVersion, signatureKey, encryptionVersion, encryptionKey, protocolVersion, authSignatureKey, sentDate, locale);
	}

	public static void printINIandHIA(OutputStream os, String receiverName, String bankID, String customerID, String userID, String username, String signatureVersion, RSAPublicKey signatureKey, EncryptionVersion encryptionVersion, RSAPublicKey encryptionKey, ProtocolVersion protocolVersion, RSAPublicKey authSignatureKey, Date sentDate, Locale locale) {
		ResourceBundle res = Messages.getBundle(locale);
		try {
			BLDocument pdf = PDFCreator.getInstance().createDocument(BLDocument.PageLayout.A4, 70, 30, 70, 30);
			pdf.addMetaInformation(res.getString("HIALetter.titleINIHIA"), "Example Software", "HIALetter", true, true);
			pdf.open(os);
			if( IMAGE != null ){
				if( IMAGE_FIXED_HEIGHT != null && IMAGE_FIXED_WIDTH != null )
					pdf.addLogo(IMAGE, IMAGE_FIXED_WIDTH, IMAGE_FIXED_HEIGHT, LEADING);
				else
					pdf.addLogo(IMAGE, LEADING);			}
			pdf.addHeadline(res.getString("HIALetter.titleINIHIA"), BLFont.H1_INI_HIA, 0);

			BLTable table = PDFCreator.getInstance().createTable(2,Alignment.ALIGN_LEFT);
			table.setBorder(BLBorder.NO_BORDER);
			// A username row widens the label column to 20/80; otherwise the split is 15/85.
			if( username != null && username.length()>0 ){
				table.setWidths(new int[]{20,80});
				table.addCell(res.getString("HIALetter.username"));
				table.addCell(username);
			}else
				table.setWidths(new int[]{15,85});
			table.addCell(res.getString("INILetter.date"));
			table.addCell(new SimpleDateFormat(res.getString("HIALetter.format")).format(sentDate));

			if( !(receiverName == null || receiverName.length() == 0) ){
				table.addCell(res.getString("INILetter.recipient"));
				table.addCell(receiverName);
			}

			table.addCell(res.getString("HIALetter.hostId"));
			table.addCell(bankID);

			table.addCell(res.getString("INILetter.customerId"));
			table.addCell(customerID);

			table.addCell(res.getString("INILetter.userId"));
			table.addCell(userID);

			pdf.addTable(table);

			// If any of the three moduli exceeds 2048 bits, e.g. one 4096-bit key, all exponent
			// and modulus lines switch to the very small Courier font.
			boolean veryLarge = Math.max(signatureKey.getModulus().bitLength(), Math.max(authSignatureKey.getModulus().bitLength(), encryptionKey.getModulus().bitLength())) > 2048;

			BLFont bLFont = veryLarge ? BLFont.COURIER_VERY_SMALL : BLFont.COURIER_SMALL;

			// the signature version has the form "A00n"; its number selects the digest algorithm
			byte[] hash = DigestAlgorithm.forIndex(Integer.parseInt(signatureVersion.substring(1))).getHash(signatureKey);

			// The digest above comes from the number after the version's first character, e.g.
			// "A006" gives "006", parsed as 6 for forIndex; a non-numeric tail throws
			// NumberFormatException.
			pdf.addTextln(res.getString("INILetter.publicKey") + " (" + signatureVersion + ")", LEADING);
			// Digests are printed with every byte, zeros included, while exponent and modulus drop
			// leading zero bytes such as the sign byte toByteArray adds when the top bit is set (a
			// 2048-bit modulus yields 257 bytes starting with 00).
			pdf.addTextln(toText(hash, false));
			pdf.addTextln(res.getString("HIALetter.exponent") + ": " + toText(signatureKey.getPublicExponent().toByteArray(), true), bLFont);
			pdf.addTextln(res.getString("HIALetter.modulus") + " (" + signatureKey.getModulus().bitLength() + "): " + toText(signatureKey.getModulus().toByteArray(), true), bLFont);

			pdf.addTextln(res.getString("HIALetter.authKey") + " (" + protocolVersion.getValue() + ")", LEADING);
			// The authentication digest algorithm follows protocolVersion via HashAlgorithm2, the
			// encryption one follows encryptionVersion via CryptoContext.
			pdf.addTextln(toText(HashAlgorithm2.forEnum(protocolVersion).getHash(authSignatureKey), false));
			pdf.addTextln(res.getString("HIALetter.exponent") + ": " + toText(authSignatureKey.getPublicExponent().toByteArray(), true), bLFont);
			pdf.addTextln(res.getString("HIALetter.modulus") + " (" + authSignatureKey.getModulus().bitLength() + "): " + toText(authSignatureKey.getModulus().toByteArray(), true), bLFont);

			pdf.addTextln(res.getString("HIALetter.encrKey") + " (" + encryptionVersion.getValue() + ")", LEADING);
			pdf.addTextln(toText(CryptoContext.forEnum(encryptionVersion).getHash(encryptionKey), false));
			pdf.addTextln(res.getString("HIALetter.exponent") + ": " + toText(encryptionKey.getPublicExponent().toByteArray(), true), bLFont);
			pdf.addTextln(res.getString("HIALetter.modulus") + " (" + encryptionKey.getModulus().bitLength() + "): " + toText(encryptionKey.getModulus().toByteArray(), true), bLFont);

			pdf.addTextln(res.getString("HIALetter.confirm"), LEADING * 1.5f);
			pdf.addSignatureFields(res.getString("HIALetter.placeDate"), res.getString("HIALetter.companyName"), res.getString("HIALetter.signature"));

			pdf.close();
		} catch (PDFException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Turns each byte into hex through HexTool, each followed by a space, trailing one included.
	 * With ignoreLeadingZeros, zero bytes are skipped only until the first non-zero byte clears
	 * the flag, so {00,00,01,00} gives "01 00 "; all-zero input gives "".
	 */
	private static String toText(byte[] bytes, boolean ignoreLeadingZeros){
		StringBuilder sb = new StringBuilder();
		// One single-byte buffer is reused for every byte passed to HexTool.
		byte[] b = new byte[1];

		for (byte by : bytes) {
			if (by != 0 || !ignoreLeadingZeros) {
				ignoreLeadingZeros = false;
				b[0] = by;
				sb.append(HexTool.toHex(b));
				sb.append(" ");
			}
		}

		return sb.toString();
	}

	/**
	 * Letter for the encryption and authentication keys only; the headline, identity table and key
	 * sections are all added by the private write with the key parameters.
	 */
	public static void printHIA(OutputStream os, String receiverName, String customerID, String userID, EncryptionVersion encryptionVersion, RSAPublicKey encryptionKey, ProtocolVersion protocolVersion, RSAPublicKey authSignatureKey, Date sentDate, Locale locale) {
		ResourceBundle res = Messages.getBundle(locale);
		try {
			BLDocument pdf = PDFCreator.getInstance().createDocument(BLDocument.PageLayout.A4, 70, 30, 70, 30);
			pdf.addMetaInformation(res.getString("HIALetter.titleINIHIA"), "Example Software", "HIALetter", true, true);
			pdf.open(os);
			if( IMAGE != null ){
				if( IMAGE_FIXED_HEIGHT != null && IMAGE_FIXED_WIDTH != null )
					pdf.addLogo(IMAGE, IMAGE_FIXED_WIDTH, IMAGE_FIXED_HEIGHT, LEADING);
				else
					pdf.addLogo(IMAGE, LEADING);
			}

			// Logo handling stays here, so it precedes the headline that write adds.
			write(pdf, receiverName, customerID, userID, encryptionVersion, encryptionKey, protocolVersion, authSignatureKey, sentDate, res);
			pdf.close();
		} catch (PDFException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Builds one certificate section. certInfoKey is a bundle key prefix: its "_hash" variant
	 * labels the digest with "SHA-256" as {0}, and its "_version" variant is appended to the
	 * heading only for a non-empty version.
	 */
	private static void write(BLDocument pdf, String certInfoKey, String version, X509Certificate x509Cert, byte[] certDigest, ResourceBundle res, Locale locale) throws PDFException {
		String digest = new MessageFormat(res.getString(certInfoKey+"_hash"), res.getLocale()).format(new Object[]{"SHA-256"}, new StringBuffer(), null).toString();

		StringBuilder version2 = new StringBuilder();
		version2.append(res.getString(certInfoKey));
		if( !StringUtils.isEmpty(version) ){
			MessageFormat mf = new MessageFormat(res.getString(certInfoKey+"_version"), res.getLocale());
			version2.append(" " + mf.format(new Object[]{version}, new StringBuffer(), null).toString());
		}

		// Two columns: fingerprint and certificate details on the left, heading and PEM text on
		// the right, in the order the two helpers add their cells.
		BLTable table = PDFCreator.getInstance().createTable(2);
		table.setWidth(100f);
		table.setCellspacing(5f);
		table.setBorder(BLBorder.NO_BORDER);

		addHashAndCertInfo(table, digest, certDigest, x509Cert, res, locale);
		addCertificate(table, version2.toString(), x509Cert);

		pdf.addTable(table, LEADING);
	}

	/**
	 * Adds the HIA headline, a half-width identity table split 40/60 with date, recipient, user ID
	 * and customer ID in that order, then the authentication key before the encryption key, then
	 * confirmation and signature fields.
	 */
	private static void write(BLDocument pdf, String receiverName, String customerID, String userID, EncryptionVersion encryptionVersion, RSAPublicKey encryptionKey, ProtocolVersion protocolVersion, RSAPublicKey authSignatureKey, Date sentDate, ResourceBundle res) throws PDFException {
		pdf.addHeadline(res.getString("HIALetter.titleHIA"), BLFont.H1_INI_HIA, 0);

		BLTable table = PDFCreator.getInstance().createTable(2,Alignment.ALIGN_LEFT);
		table.setBorder(BLBorder.NO_BORDER);
		table.setWidth(50);
		table.setWidths(new int[]{40,60});

		table.addCell(res.getString("HIALetter.dateTime"));
		table.addCell(new SimpleDateFormat(res.getString("HIALetter.format")).format(sentDate));
		table.addCell(res.getString("HIALetter.recipient"));
		table.addCell(receiverName);
		table.addCell(res.getString("HIALetter.userId"));
		table.addCell(userID);
		table.addCell(res.getString("HIALetter.customerId"));
		table.addCell(customerID);
		pdf.addTable(table);

		addKey(pdf, res.getString("HIALetter.authKey") + " (" + protocolVersion.getValue() + ")", authSignatureKey, HashAlgorithm2.forEnum(protocolVersion).getHash(authSignatureKey), res);
		addKey(pdf, res.getString("HIALetter.encrKey") + " (" + encryptionVersion.getValue() + ")", encryptionKey, CryptoContext.forEnum(encryptionVersion).getHash(encryptionKey), res);

		pdf.addTextln(res.getString("HIALetter.confirm"), LEADING);
		pdf.addSignatureFields(res.getString("HIALetter.placeDate"), res.getString("HIALetter.companyName"), res.getString("HIALetter.signature"));
	}

	/**
	 * Each key section is heading, exponent grid, modulus grid, then digest grid.
	 */
	private static void addKey(BLDocument pdf, String header, RSAPublicKey publicKey, byte[] digest, ResourceBundle res) throws PDFException{
		pdf.addTextln(header, LEADING);
		addBytes(pdf, res.getString("HIALetter.exponent"), publicKey.getPublicExponent());
		addBytes(pdf, res.getString("HIALetter.modulus"), publicKey.getModulus());
		addHash(pdf, res.getString("HIALetter.digest"), digest);
	}

	/**
	 * Wraps heading and PEM text in a one-column nested table so both occupy one cell of the outer
	 * table; the PEM uses the very small Courier font.
	 */
	private static void addCertificate(BLTable<?> table, String version, X509Certificate cert) throws PDFException {
		BLTable tbl = PDFCreator.getInstance().createTable(1);
		tbl.setWidth(100f);
		tbl.setBorder(BLBorder.NO_BORDER);
		tbl.addCell(version);

		tbl.addCell(getPrintableCert(cert), BLFont.COURIER_VERY_SMALL);

		table.addCell(tbl);
	}

	/**
	 * Left column: digest label, a 5-unit gap, then a hex grid of 8 columns when the length is a
	 * multiple of 8, else 10; a 32-byte SHA-256 value gives 4 rows of 8. Issuer, subject and
	 * validity lines follow.
	 */
	private static void addHashAndCertInfo(BLTable<?> table, String digest, byte[] hash, X509Certificate x509Cert, ResourceBundle res, Locale locale) throws PDFException {
		BLTable tbl = PDFCreator.getInstance().createTable(1);
		tbl.setWidth(100f);
		tbl.setBorder(BLBorder.NO_BORDER);
		tbl.addCell(digest);
		tbl.addEmptyCell(5f);
		tbl.addCell(getHash(hash, hash.length % 8 == 0 ? 8 : 10));

		table.addCell(tbl);

		tbl.addEmptyCell(5f);
		String subject = getNameFromX500Principal(x509Cert.getSubjectX500Principal());
		String issuer = getNameFromX500Principal(x509Cert.getIssuerX500Principal());

		// Equal subject and issuer names print a single self-signed line instead of the issued-to
		// and issued-by lines.
		if( subject.equals(issuer) ){
			tbl.addCell(res.getString("HIALetter.selfSignedCertificate"));
		}else{
			tbl.addCell(MessageFormat.format(res.getString("HIALetter.issuedTo"), subject), BLFont.FONT_SMALL);
			tbl.addCell(MessageFormat.format(res.getString("HIALetter.issuedBy"), issuer), BLFont.FONT_SMALL);
		}

		Date from = x509Cert.getNotBefore();
		// Dates use the default date style of the default locale; a missing start date prints as
		// empty text.
		String fromText = from != null ? DateFormat.getDateInstance().format(from) : "";

		Date to = x509Cert.getNotAfter();
		// An end date at or past UNLIMITED_VALIDITY, or none at all, selects the from-only
		// wording.
		if( to != null && to.getTime() < UNLIMITED_VALIDITY ){
			String toText = DateFormat.getDateInstance().format(to);

			tbl.addCell(MessageFormat.format(res.getString("HIALetter.validFromTo"), fromText, toText), BLFont.FONT_SMALL);
		}else{
			tbl.addCell(MessageFormat.format(res.getString("HIALetter.validFrom"), fromText), BLFont.FONT_SMALL);
		}
	}

	/**
	 * Returns "" for a null principal or a null name, so the equality check above never sees null.
	 */
	private static String getNameFromX500Principal(X500Principal x500Principal){
		if( x500Principal != null ){
			String s = x500Principal.getName();
			return s != null ? s : "";
		}

		return "";
	}

	/**
	 * Puts the label in its own table, then the bytes as a hex grid of 16 columns when the length
	 * is a multiple of 16, else 10; 32 bytes give 2 rows of 16, 20 bytes give 2 rows of 10.
	 */
	private static void addHash(BLDocument pdf, String digest, byte[] hash) throws PDFException {
		BLTable tbl = PDFCreator.getInstance().createTable(1);
		tbl.setWidth(100f);
		tbl.setBorder(BLBorder.NO_BORDER);
		tbl.addCell(digest);
		pdf.addTable(tbl);

		pdf.addTable(getHash(hash, hash.length % 16 == 0 ? 16 : 10));
	}

	/**
	 * Writes the certificate as PEM text via Bouncy Castle; close flushes the writer before the
	 * text is read. On IOException the exception text is printed in the certificate's place.
	 */
	private static String getPrintableCert(X509Certificate x509Cert){
		try{
			StringWriter sw = new StringWriter();
			JcaPEMWriter pw = new JcaPEMWriter(sw);
			pw.writeObject(x509Cert);
			pw.close();
			return sw.toString();
		}catch(IOException e){
			return e.toString();
		}
	}

	/**
	 * Adds one hex cell per byte, in byte order, to a borderless table of the given column count.
	 */
	private static BLTable<?> getHash(byte[] hash, int columns) throws PDFException {
		BLTable tbl = PDFCreator.getInstance().createTable(columns);
		tbl.setBorder(BLBorder.NO_BORDER);

		byte[] b = new byte[1];
		for( byte by : hash ) {
			b[0] = by;
			tbl.addCell(HexTool.toHex(b));
		}

		return tbl;
	}

	/**
	 * Prints the label with the bit length right-aligned, then the value's bytes as a hex grid
	 * padded with leading "00" cells so the last row is full.
	 */
	private static void addBytes(BLDocument pdf, String label, BigInteger value) throws PDFException {
		int len = value.bitLength();

		BLTable tbl = PDFCreator.getInstance().createTable(2);
		tbl.setWidth(100f);
		tbl.setBorder(BLBorder.NO_BORDER);
		tbl.addCell(label);
		tbl.addCell(Integer.toString(len), Alignment.ALIGN_RIGHT, null);
		pdf.addTable(tbl);

		// Above 1024 bits the grid has 32 columns in a small font; above 3072 bits the font
		// becomes very small as well.
		boolean longKey = value.bitLength() > 1024;
		boolean veryLongKey = value.bitLength() > 3072;

		tbl = PDFCreator.getInstance().createTable(longKey ? 32 : 16);
		tbl.setBorder(BLBorder.NO_BORDER);
		tbl.setWidth(95f);
		tbl.setUseDescender(true);

		byte[] b = new byte[1];
		// toByteArray can start with 00 sign bytes; the loop below advances start past them to the
		// first significant byte.
		byte[] bytes = value.toByteArray();
		int start = 0;
		while( bytes[start] == 0 ) start++;

		BLFont fontStyle;

		// move start back so that the significant bytes fill complete rows, padding with "00" cells
		if( longKey ) {
			// Worked examples: a 2048-bit modulus has 257 bytes with start 1, (257-1-1)%32 = 31,
			// so nothing is padded and 256 bytes fill 8 rows. Exponent 65537 is {01,00,01},
			// (3-0-1)%16 = 2, start becomes -13, giving 13 "00" cells and one full row of 16.
			start -= 31-((bytes.length-start-1)%32);
			fontStyle = BLFont.FONT_SMALL;
		}else {
			start -= 15 - ((bytes.length - start - 1) % 16);
			fontStyle = BLFont.FONT_NORMAL;
		}

		if( veryLongKey )
			fontStyle = BLFont.FONT_VERY_SMALL;

		// A negative start counts the padding cells; the loop leaves it at 0, where the real bytes
		// begin.
		for(; start < 0; start++ ) {
			tbl.addCell("00", fontStyle);
		}

		for(; start < bytes.length; start++) {
			b[0] = bytes[start];
			tbl.addCell(HexTool.toHex(b), fontStyle);
		}

		pdf.addTable(tbl);
	}
}

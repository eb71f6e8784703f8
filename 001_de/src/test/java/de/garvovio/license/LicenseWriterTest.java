/*
 * Builds a self-signed RSA certificate that is valid for one day and stores its key in a key store
 * held in memory. LicenseWriter.createLicense then signs a licence with that key. The test checks
 * the licence layout: a first line holding the hex signature, then the signed body. The same bytes
 * are finally given to UnsignedJarLicense, which must throw NoLicenseException.
 */
package de.garvovio.license;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Properties;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.jupiter.api.Test;

import de.garvovio.util.HexTool;

/**
 * Signs a licence with a throwaway key: the signature line is the hex of a valid signature, and
 * the program's check, whose key is another one, refuses the licence.
 */
class LicenseWriterTest {

	@Test
	void licenceOfAnotherKeyIsRefused() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// A 2048-bit RSA key gives 256-byte signatures, which the hex line below writes as 512
		// characters.
		generator.initialize(2048);
		KeyPair keyPair = generator.generateKeyPair();
		X500Name name = new X500Name("CN=Throwaway");
		// The certificate runs from now for 86400000 ms, one day; issuer and subject are the same
		// name, so it signs itself.
		X509Certificate certificate = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(name,
				BigInteger.ONE, new Date(), new Date(System.currentTimeMillis() + 86400000L), name, keyPair.getPublic())
				.build(new JcaContentSignerBuilder("SHA256withRSA").build(keyPair.getPrivate())));
		KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
		// Loading from null creates an empty store, which is needed before setKeyEntry.
		keyStore.load(null, null);
		// The key entry and the store use the same password; the verification below shows that
		// createLicense signs with this entry.
		keyStore.setKeyEntry("BLLicense", keyPair.getPrivate(), "Lizenzen".toCharArray(), new Certificate[] { certificate });
		ByteArrayOutputStream keyStoreBytes = new ByteArrayOutputStream();
		keyStore.store(keyStoreBytes, "Lizenzen".toCharArray());

		Properties properties = new Properties();
		properties.setProperty("product", "test");
		byte[] licence = LicenseWriter.createLicense(null, new ByteArrayInputStream(keyStoreBytes.toByteArray()), "test@example.org", properties);

		// ISO-8859-1 maps each byte to one char, so this index is also the byte offset of the
		// first newline.
		int newline = new String(licence, StandardCharsets.ISO_8859_1).indexOf('\n');
		String signatureLine = new String(licence, 0, newline, StandardCharsets.US_ASCII);
		assertEquals(512, signatureLine.length());
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initVerify(keyPair.getPublic());
		// Only the bytes after the newline are signed, so the signature line itself is not part of
		// the signed data.
		signature.update(licence, newline + 1, licence.length - newline - 1);
		assertTrue(signature.verify(HexTool.fromHex(signatureLine)));

		assertThrows(NoLicenseException.class, () -> new UnsignedJarLicense(new ByteArrayInputStream(licence)));
	}
}

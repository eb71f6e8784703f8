/*
 * Signs with an RSA key that stays inside a java.security.KeyStore, addressed by alias, using the
 * keystore's own provider for the cipher. create checks the provider, picks the alias and takes
 * the public key from that alias's certificate. sign and getCertificateChain go back to the
 * keystore on each call.
 */
package de.garvovio.zkasecurity;

import java.security.GeneralSecurityException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.crypto.Cipher;

public class A005KeyStorePrivateKey extends A005PublicKey implements KeyStorePrivateKey {

    private final java.security.KeyStore ks;
    private final String alias;

    private A005KeyStorePrivateKey(java.security.interfaces.RSAPublicKey pk, java.security.KeyStore ks, String alias) {
        super(pk);
        this.ks = ks;
        this.alias = alias;
    }

    @Override
    public String getVersion() {
        return "A005";
    }

    @Override
    public List<X509Certificate> getCertificateChain() {
        return getCertificateChain(ks, alias);
    }

    static List<X509Certificate> getCertificateChain(java.security.KeyStore ks, String alias) {
        try {
            // Every chain entry is cast to X509Certificate, so any other certificate type throws
            // ClassCastException.
            Certificate[] certChain = ks.getCertificateChain(alias);
            List<X509Certificate> result = new ArrayList<X509Certificate>();
            for (int i = 0; i < certChain.length; i++) {
                result.add((X509Certificate) certChain[i]);
            }
            return result;
        } catch (KeyStoreException ex) {
            throw new RuntimeException(ex);
        }
    }

    public static A005KeyStorePrivateKey create(java.security.KeyStore ks, String alias) throws NoSuchAlgorithmException, KeyStoreException {
        // Keystores whose provider lacks this cipher are refused up front, since sign depends on
        // it.
        if (ks.getProvider().getService("Cipher", "RSA/ECB/Pkcs1Padding") == null) {
            throw new NoSuchAlgorithmException("RSA/ECB/Pkcs1Padding");
        }
        if (alias == null) {
            // A null alias selects the first key entry found.
            alias = findFirstKeyAlias(ks);
        }
        Certificate cert = ks.getCertificate(alias);
        return new A005KeyStorePrivateKey((java.security.interfaces.RSAPublicKey) cert.getPublicKey(), ks, alias);
    }

    @Override
    public byte[] sign(byte[] message) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/Pkcs1Padding", ks.getProvider());
            // The key is fetched with a null password on every call.
            cipher.init(Cipher.ENCRYPT_MODE, ks.getKey(alias, null));
            // The block encrypted is SIGPREFIX followed by the last 32 bytes of message, and
            // earlier bytes are ignored. A message shorter than 32 bytes makes the offset
            // negative, so the call fails.
            cipher.update(SIGPREFIX);
            byte[] finalBlock = cipher.doFinal(
                    message, 
                    message.length - 32, 
                    32);
            return finalBlock;
        } catch (GeneralSecurityException ex) {
            // Checked security errors are rethrown unchecked, so sign declares none.
            throw new RuntimeException(ex);
        }
    }

    static String findFirstKeyAlias(java.security.KeyStore ks) throws KeyStoreException {
        Enumeration<String> enm = ks.aliases();
        while (enm.hasMoreElements()) {
            String alias = enm.nextElement();
            // Enumeration order decides which key wins when there are several, and
            // certificate-only entries are skipped.
            if (ks.isKeyEntry(alias)) {
                return alias;
            }
        }
        throw new KeyStoreException("No key entry found");
    }
}

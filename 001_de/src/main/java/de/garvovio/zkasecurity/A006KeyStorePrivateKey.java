/*
 * Signs hashes with an RSA private key held in a java.security.KeyStore, using the inherited
 * EMSA-PSS encoding. The constructor is private, so instances come from create. It checks that the
 * keystore's provider offers raw RSA, resolves the alias, and takes the public key from that
 * alias's certificate. sign then builds the encoded block through getDSI and applies a raw RSA
 * private-key operation through the same provider. Certificate-chain lookup is delegated to
 * A005KeyStorePrivateKey's static helper.
 */
package de.garvovio.zkasecurity;

import java.security.GeneralSecurityException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.crypto.Cipher;

/**
 * An A006 keystore private key, which uses "RSA/ECB/NoPadding" for signing
 */
public class A006KeyStorePrivateKey extends A006PublicKey implements
    KeyStorePrivateKey {
    /** used keystore */
    private final java.security.KeyStore ks;
    /** alias of used key */
    private final String alias;


    private A006KeyStorePrivateKey(java.security.interfaces.RSAPublicKey publicKey, java.security.KeyStore ks, String alias) {
        super(publicKey);
        this.ks = ks;
        this.alias=alias;
    }

    @Override
    public String getVersion() {
        return "A006";
    }


    @Override
    public List<X509Certificate> getCertificateChain() {
        return A005KeyStorePrivateKey.getCertificateChain(ks, alias);
    }



    public static A006KeyStorePrivateKey create(java.security.KeyStore ks, String alias) throws NoSuchAlgorithmException, KeyStoreException {
        // Checked before any key lookup, so a provider without raw RSA fails here with
        // NoSuchAlgorithmException rather than later in sign.
        if(ks.getProvider().getService("Cipher", "RSA/ECB/NoPadding")==null)
            throw new NoSuchAlgorithmException("RSA/ECB/NoPadding");
        // A null alias falls back to the first key alias found by A005KeyStorePrivateKey's helper.
        if(alias==null)
            alias=A005KeyStorePrivateKey.findFirstKeyAlias(ks);
        Certificate cert=ks.getCertificate(alias);
        // The alias must have a certificate whose public key is RSA, or the cast throws.
        return new A006KeyStorePrivateKey((java.security.interfaces.RSAPublicKey)cert.getPublicKey(), ks, alias);
    }

    @Override
    public byte[] sign(byte[] hash) {
        // A null salt makes getDSI draw a random 32-byte salt, so signing the same hash twice
        // gives different signatures.
        byte[] dsi=getDSI(hash, null);
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding", ks.getProvider());
            cipher.init(Cipher.ENCRYPT_MODE, ks.getKey(alias, null));
            // No padding is added here because dsi is already the complete PSS-encoded block.
            return cipher.doFinal(dsi);
        } catch (GeneralSecurityException e) {
            // Checked crypto failures are rethrown unchecked, since sign declares no exceptions.
            throw new RuntimeException(e);
        }
    }


}

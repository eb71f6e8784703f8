package de.garvovio.security.jce;

import org.bouncycastle.crypto.digests.RIPEMD160Digest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAKeyGenParameterSpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * Key and certificate helpers shared by the signature, encryption and authentication keys.
 */
public class Provider
{
    /**
     * A004 keys are 1024-bit RSA keys with the public exponent 65537.
     */
    public static final RSAKeyGenParameterSpec A004_KEYGEN_PARAMETER =
        new RSAKeyGenParameterSpec(1024, RSAKeyGenParameterSpec.F4);

    /**
     * Width of exponent and modulus in A004 key records.
     */
    private static final int A004_LENGTH = 128;

    private Provider()
    {
    }

    /**
     * Builds a public key from unsigned big-endian modulus and exponent bytes.
     */
    public static RSAPublicKey buildKey(byte[] modulus, byte[] exponent) throws GeneralSecurityException
    {
        return buildKey(new BigInteger(1, modulus), new BigInteger(1, exponent));
    }

    public static RSAPublicKey buildKey(BigInteger modulus, BigInteger exponent) throws GeneralSecurityException
    {
        return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(modulus, exponent));
    }

    /**
     * Reads a certificate chain stored as concatenated DER certificates; null gives null.
     */
    public static List<X509Certificate> convertX509Data(byte[] derData)
    {
        if(derData == null)
            return null;
        try
        {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            List<X509Certificate> result = new ArrayList<X509Certificate>();
            for(Certificate cert : factory.generateCertificates(new ByteArrayInputStream(derData)))
                result.add((X509Certificate) cert);
            return result;
        }
        catch(CertificateException e)
        {
            throw new IllegalArgumentException("Invalid certificate data", e);
        }
    }

    /**
     * Stores a certificate chain as concatenated DER certificates; null gives null.
     */
    public static byte[] convertX509Data(List<X509Certificate> certs)
    {
        if(certs == null)
            return null;
        try
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for(X509Certificate cert : certs)
                out.writeBytes(cert.getEncoded());
            return out.toByteArray();
        }
        catch(CertificateException e)
        {
            throw new IllegalArgumentException("Invalid certificate", e);
        }
    }

    /**
     * The public exponent as 128 bytes, left padded with zeros.
     */
    public static byte[] getExponent(RSAPublicKey key)
    {
        return scale(key.getPublicExponent().toByteArray(), A004_LENGTH);
    }

    /**
     * The modulus as 128 bytes, left padded with zeros.
     */
    public static byte[] getModulus(RSAPublicKey key)
    {
        return scale(key.getModulus().toByteArray(), A004_LENGTH);
    }

    /**
     * The A004 key hash: RIPEMD-160 over exponent and modulus, each 128 bytes wide.
     */
    public static byte[] getRipeMdHash(RSAPublicKey key)
    {
        byte[] exponent = getExponent(key);
        byte[] modulus = getModulus(key);
        RIPEMD160Digest digest = new RIPEMD160Digest();
        digest.update(exponent, 0, exponent.length);
        digest.update(modulus, 0, modulus.length);
        byte[] hash = new byte[digest.getDigestSize()];
        digest.doFinal(hash, 0);
        return hash;
    }

    /**
     * Fits an unsigned big-endian number into length bytes: leading zero bytes are dropped, and a
     * shorter value is left padded with zeros.
     */
    public static byte[] scale(byte[] data, int length)
    {
        int start = 0;
        while(start < data.length - length && data[start] == 0)
            start++;
        int used = data.length - start;
        if(used > length)
            throw new IllegalArgumentException("Value does not fit in " + length + " bytes");
        byte[] result = new byte[length];
        System.arraycopy(data, start, result, length - used, used);
        return result;
    }
}

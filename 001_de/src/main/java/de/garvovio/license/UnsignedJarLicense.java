package de.garvovio.license;

import de.garvovio.io.Streams;
import de.garvovio.util.HexTool;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * Compare signature of a property file to a known one. Call this from inside a JAR file to ensure the modules
 * integrity.
 * <p>
 * First, what is a <b>public</b> key and what is a <b>private key</b> again :-) ...
 *
 * <p>
 * A <b>public key</b> is used to <b>decrypt</b> the signature. If this yields the correct <b>hash</b>,
 * then the data has not been modified. This also proves that the author had access to the corresponding <b>private
 * key</b>.
 * </p>
 *
 * <p>
 * The corresponding <b>private key</b> is used to <b>encrypt</b> the <b>hash</b>.
 * </p>
 *
 * <p>
 * A <b>hash</b> is a number calculated from the data.
 * </p>
 *
 */
public class UnsignedJarLicense {

    /**
     * Default RSA key modulus; may be replaced by setRSAPublicKeyModulus.
     */
    static final BigInteger modulus = new BigInteger(
            "24905131160108308358770874323569969321864656041665595492505325883895908362840478871967503407600807615407322725424386230101446560603679504234163235966508923136533551616190084862802800046593692973733396495104366345071524029230988218274623643183139361167437332928419422852951768427539213485027045701801664424516869904353695904598568670551026948234045072774499541799769527856095056683078760075876233551120102819766044626265530182952319821394727469362034102577460742807453284287506485120791321816665972852740572297945592974831979174194646875221386952486933239318859336469606403954528816330345436612595655184423681792408133");

    /** Public RSA exponent, 2**16 + 1. */
    static final BigInteger exponent = new BigInteger("65537");

    /**
     * Shared by all instances. The setters only affect licenses verified afterwards; already
     * loaded ones keep their result.
     */
    private static RSAPublicKey publicKey;

    private final Properties props = new Properties();

    private final Date expires;

    static {
        try {
            // Built once at class load from the default modulus and exponent; a failure aborts
            // class initialization.
            publicKey = (RSAPublicKey)KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(modulus,
                    exponent));
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Sets the public RSA key to the given modulus, keeping the default exponent. Only affects licenses loaded
     * afterwards.
     *
     * @param m The RSA modulus.
     */
    public static void setRSAPublicKeyModulus( BigInteger m ) {
        try {
            publicKey = (RSAPublicKey)KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(m, exponent));
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Sets the public RSA key. Only affects licenses loaded afterwards.
     *
     * @param key The public key used to verify licenses.
     */
    public static void setRSAPublicKey( RSAPublicKey key ) {
        publicKey = key;
    }

    /**
     * Load the license properties from an {@link InputStream}.
     * @param is The {@link InputStream} to read.
     */
    public UnsignedJarLicense( InputStream is ) {
        // A null stream, as from a missing resource, counts as no license.
        if (is == null) {
            throw new NoLicenseException();
        }
        // Get signature (first line up until the \n)
        StringBuilder digest = new StringBuilder();
        try {
            int i;
            // The first line is the hex signature. Reading stops at the newline, at end of stream
            // or at a zero byte, and the newline itself is not part of the signed data.
            while ((i = is.read()) > 0) {
                if (i == '\n') break;
                digest.append((char)i);
            }

            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(publicKey);

            // Everything after the first line is the signed data: the bytes LicenseWriter produced
            // with Properties.store.
            byte[] buf = Streams.readAll(is);
            // Closed here; the next line clears the reference so finally does not close it again.
            is.close();
            is = null; // for finally
            signature.update(buf);

            // Verification covers the exact bytes after the newline, so any edit, even to
            // whitespace or line endings, invalidates the license.
            boolean validSignature = signature.verify(HexTool.fromHex(digest.toString()));
            if (!validSignature) {
                throw new NoLicenseException();
            }

            // Load actual properties from byte array
            InputStream bois = new ByteArrayInputStream(buf);
            props.load(bois);
            String ex = props.getProperty("expires");
            if (ex != null) {
                // Same day.month.year pattern LicenseWriter writes. The date parses as the start
                // of that day in the default time zone, so the license stops being valid as that
                // day begins.
                SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
                expires = sdf.parse(ex);
            } else
                expires = null;
        } catch (Exception e) {
            // Any failure, including a bad signature or an unparsable date, surfaces as
            // NoLicenseException with the original as cause.
            NoLicenseException nle = new NoLicenseException();
            nle.initCause(e);
            throw nle;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
        }
        // Runs after a successful load, so an expired license throws LicenseExpiredException
        // rather than NoLicenseException.
        checkValid();
    }

    /**
     * @param key The name of the property to return.
     * @see Properties#getProperty(String)
     */
    public String getProperty( String key ) {
        // Expiry is rechecked on each access, so a license loaded while valid starts throwing once
        // its date passes.
        checkValid();
        return props.getProperty(key);
    }

    /**
     * Returns the {@link Properties} read from the license file.
     *
     * @return The {@link Properties} from the license file.
     */
    public Properties getProperties() {
        checkValid();
        // A copy is returned so callers cannot alter the verified properties.
        return (Properties)props.clone();
    }

    /**
     * Checks if the {@link License} period is still valid, if not it throws an {@link LicenseExpiredException}.
     *
     * @throws LicenseExpiredException if license has expired.
     */
    public void checkValid() {
        if (!isValid()) {
            throw new LicenseExpiredException(expires);
        }
    }

    /**
     * Returns <b><code>false</code></b> if the {@link License} period has expired.
     *
     * @return <code>true</code> if the license has not expired, <code>false</code> otherwise.
     */
    public boolean isValid() {
        // Without an expires property the license never expires; at exactly the expiry instant it
        // is already invalid.
        return (expires == null || expires.getTime() > System.currentTimeMillis());
    }

}

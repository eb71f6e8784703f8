package de.garvovio.license;

import java.io.InputStream;
import java.util.HashMap;

/**
 * Compare signature of a property files signature to a known one. Load the property files from inside a JAR file to
 * ensure the class is correct.
 * <p>
 * First, what is a <b>public</b> key and what is a <b>private key</b> again :-) ...
 * <p>
 * A <b>public key</b> is used to <b>decrypt</b> the signature. If this yields the correct <b>hash</b>,
 * then the data has not been modified. This also proves that the author had access to the corresponding <b>private
 * key</b>.
 * </p>
 * <p>
 * The corresponding <b>private key</b> is used to <b>encrypt</b> the <b>hash</b>.
 * </p>
 * <p>
 * A <b>hash</b> is a number calculated from the data.
 * </p>
 *
 */
public class License extends UnsignedJarLicense {

    /** Licence cache by module. */
    private static final HashMap<Class<?>, License> licenses = new HashMap<Class<?>, License>();

    /** Load the license properties from an {@link InputStream}. */
    private License( Class<?> clazz, InputStream is ) {
        super(is);
    }

    /**
     * Returns the default license, loaded from the resource next to this class. Throws an exception if no valid
     * license can be found.
     */
    public static License getLicense() {
        // The null key holds the default license. getLicense() and getLicense(InputStream) share
        // it, so whichever runs first decides its content and later streams are not read.
        License rv = licenses.get(null);
        if (rv == null) {
            rv = getLicense(License.class);
            licenses.put(null, rv);
        }
        return rv;
    }

    /**
     * Returns the default license, reading it from the given stream if none is cached yet. Throws an exception if no
     * valid license can be found.
     * @param is The {@link InputStream} to read the license from.
     */
    public static License getLicense( InputStream is ) {
        License rv = licenses.get(null);
        if (rv == null) {
            rv = new License(License.class, is);
            licenses.put(null, rv);
        }
        return rv;
    }

    /**
     * Finds the license for the given module's class. Throws an exception if no valid license can be found.
     */
    public static License getLicense( Class<?> klass ) {
        License rv = licenses.get(klass);
        if (rv == null) {
            // E.g. class a.b.C looks for the resource /a/b/C.license. A missing resource gives a
            // null stream and so a NoLicenseException.
            String from = "/" + klass.getName().replace('.', '/') + ".license";
            rv = new License(klass, klass.getResourceAsStream(from));
            licenses.put(klass, rv);
        }
        return rv;
    }

}

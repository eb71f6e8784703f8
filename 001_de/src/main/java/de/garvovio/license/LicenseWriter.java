package de.garvovio.license;

import de.garvovio.util.HexTool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

/**
 * Create a signed license file for the given recipient and properties.
 *
 * @see License
 *
 */
public class LicenseWriter {

    public final static ThreadLocal<SimpleDateFormat> SDF = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("dd.MM.yyyy");
        }
    };

    private LicenseWriter() {
    }

    private static void usage() {
        System.err.println("\njava " + LicenseWriter.class.getName() + " [-expires <days>]\n\t" + //
                "[-keystore <keystore>] [-recipient <email>] <plain property file>\n\n" + //
                "Will sign the given plain property file with the key 'BLLicense' from\n" + //
                "keystore 'keystore' or the keystore given on the command line.\n" + //
                "Licenses never expire as long as no '-expires' option is given.\n" + //
                "Option '-recipient' may be used to show to whom the license has been sent.\n" + //
                "Licenses may only be checked inside signed jar files. The JARs have to be signed using the same key.\n");
        System.exit(1);
    }

    public static void main( String[] args ) throws Exception {
        if (args.length == 0) usage();
        String rec = null;
        String filename = "keystore";
        int days = 30;
        int i;
        for (i = 0; i < args.length - 1; i++) {
            if (args[i].equals("-expires")) {
                days = Integer.parseInt(args[++i]);
            } else if (args[i].equals("-recipient")) {
                rec = args[++i];
            } else if (args[i].equals("-keystore")) {
                filename = args[++i];
            } else
                usage();
        }
        InputStream pps = new FileInputStream(args[i]);

        Properties prop = new Properties();
        prop.load(pps);

        System.out.write(createLicense(days, new File(filename), rec, prop));
    }

    /**
     * Generate the signed license.
     *
     * @param days How many days the license shall be valid.
     * @param filename The filename of the keystore.
     * @param rec The recipient of the license.
     * @param prop The content of the license.
     * @return The content of the license file.
     * @throws IOException In case of disk failure.
     * @throws GeneralSecurityException In case of signing failure.
     */
    public static byte[] createLicense( int days, File filename, String rec, Properties prop ) throws IOException,
            GeneralSecurityException {
        // Set expires property
        if (days > 0) {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, days);
            prop.setProperty("expires", SDF.get().format(cal.getTime()));
        }

        if (rec != null) prop.setProperty("recipient", rec);

        // Create license
        return createLicense(filename, prop);
    }

    /**
     * Generate the signed license.
     *
     * @param expires The date when the license will expire.
     * @param filename The keystore.
     * @param rec The recipient of the license.
     * @param prop The content of the license.
     * @return The content of the license file.
     * @throws IOException In case of disk failure.
     * @throws GeneralSecurityException In case of signing failure.
     */
    public static byte[] createLicense( Date expires, InputStream filename, String rec, Properties prop )
            throws IOException, GeneralSecurityException {
        // Set expires property
        if (expires != null) {
            prop.setProperty("expires", SDF.get().format(expires));
        }

        if (rec != null) prop.setProperty("recipient", rec);

        // Create license
        return createLicense(filename, prop);
    }

    /**
     * Generate the signed license.
     *
     * @param expires The date when the license will expire.
     * @param filename The filename of the keystore.
     * @param rec The recipient of the license.
     * @param prop The content of the license.
     * @return The content of the license file.
     * @throws IOException In case of disk failure.
     * @throws GeneralSecurityException In case of signing failure.
     */
    public static byte[] createLicense( Date expires, File filename, String rec, Properties prop ) throws IOException,
            GeneralSecurityException {
        // Set expires property
        if (expires != null) {
            prop.setProperty("expires", SDF.get().format(expires));
        }

        if (rec != null) prop.setProperty("recipient", rec);

        // Create license
        return createLicense(filename, prop);
    }

    /**
     * Generate the signed license.
     *
     * @param filename The filename of the keystore.
     * @param prop The content of the license.
     * @return The content of the license file.
     * @throws IOException In case of disk failure.
     * @throws GeneralSecurityException In case of signing failure.
     */
    public static byte[] createLicense( File filename, Properties prop ) throws IOException, GeneralSecurityException {
        FileInputStream ks = null;
        try {
            ks = new FileInputStream(filename);
            return createLicense(ks, prop);
        } finally {
            if (ks != null) ks.close();
        }
    }

    /**
     * Generate the signed license.
     *
     * @param expires The date when the license will expire.
     * @param rec The recipient of the license.
     * @param prop The content of the license.
     * @param filename The keystore.
     * @return The content of the license file.
     * @throws IOException In case of disk failure.
     * @throws GeneralSecurityException In case of signing failure.
     */
    public static byte[] createLicense( Date expires, String rec, Properties prop, InputStream filename )
            throws IOException, GeneralSecurityException {
        // Set expires property
        if (expires != null) {
            prop.setProperty("expires", SDF.get().format(expires));
        }

        if (rec != null) prop.setProperty("recipient", rec);

        // Create license
        return createLicense(filename, prop);
    }

    /**
     * Generate the signed license using the keystore resource on the class path.
     *
     * @param expires The date when the license will expire.
     * @param rec The recipient of the license.
     * @param prop The content of the license.
     * @return The content of the license file.
     * @throws IOException In case of disk failure.
     * @throws GeneralSecurityException In case of signing failure.
     */
    public static byte[] createLicense( Date expires, String rec, Properties prop ) throws IOException,
            GeneralSecurityException {
        // Set expires property
        if (expires != null) {
            prop.setProperty("expires", SDF.get().format(expires));
        }

        if (rec != null) prop.setProperty("recipient", rec);

        // Create license
        return createLicense(LicenseWriter.class.getResourceAsStream("/keystore"), prop);
    }

    /**
     * Signs a given {@link Properties}. The result may be written to a jar file.
     *
     * @param keystore The {@link InputStream} holding the {@link KeyStore}.
     * @param prop The properties to sign.
     * @return The hex signature line followed by the stored properties.
     * @throws IOException In case of disk failure.
     * @throws GeneralSecurityException In case of signing failure.
     */
    private static byte[] createLicense( InputStream keystore, Properties prop ) throws IOException,
            GeneralSecurityException {
        // Write properties to byte array
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        prop.store(bos, "Automatically generated --- Do not edit!");
        byte[] buf = bos.toByteArray();

        // Load from keystore
        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
        ks.load(keystore, "Lizenzen".toCharArray());
        PrivateKey privatekey = (PrivateKey)ks.getKey("BLLicense", "Lizenzen".toCharArray());

        // Create signature
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(privatekey);
        signature.update(buf);
        byte[] digest = signature.sign();

        // Encode digest
        ByteArrayOutputStream ummer = new ByteArrayOutputStream();
        HexTool.printHex(digest, ummer);
        ummer.write('\n');
        ummer.write(buf);
        ummer.close();
        return ummer.toByteArray();
    }
}

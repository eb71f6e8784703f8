/*
 * Computes a SHA-256 digest over the Document element of payment-initiation XML, working with the
 * digest and writer fields of the CanonicalDigestHandler base. parse runs a namespace-aware SAX
 * parser with this object as handler. startDigest picks the element to hash, and endDigest closes
 * the writer and finishes the digest, after which getDigest returns it. Accepted namespaces live
 * in one static set that the static block fills and addSchema extends for every instance. main
 * hashes each matching file in a directory and prints the results.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.CanonicalDigestHandler;
import de.garvovio.util.HexTool;
import de.garvovio.util.SystemUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class HashGenerator extends CanonicalDigestHandler {
    /**
     * Null until endDigest has run.
     */
    private byte[] myDigest = null;

    /**
     * Namespace of the most recent element passed to startDigest, not necessarily the one that was
     * hashed.
     */
    private String namespaceURI = null;
    private static final HashSet<String> URIS = new HashSet<String>();

    public HashGenerator() {
        super();
        // SHA-256 is an algorithm every Java platform must provide, so the wrapped exception is
        // not expected in practice.
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    public static void addSchema(String uri) {
        URIS.add(uri);
    }

    public void parse(InputStream is) throws SAXException, IOException {
        SAXParserFactory spf = SAXParserFactory.newInstance();
        spf.setValidating(false);
        spf.setNamespaceAware(true);
        SAXParser pars;
        try {
            // Refusing DOCTYPE declarations keeps DTDs and external entities out of the parse; a
            // factory lacking this feature ends in the RuntimeException below.
            spf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            pars = spf.newSAXParser();
        } catch(Exception e) {
            throw new RuntimeException("No parser available", e);
        }
        // This instance is the SAX handler, so the parse drives startDigest and endDigest; main
        // creates a new instance for each file.
        pars.parse(is, this);
    }

    @Override
    protected boolean startDigest(String uri, String localName, String qName, Attributes attributes) {
        namespaceURI = uri;
        // Only an element named Document in a registered namespace, e.g. the pain.001.001.03 URI,
        // starts the digest; the same name in any other namespace is ignored.
        return "Document".equals(localName) && URIS.contains(uri);
    }

    @Override
    protected void endDigest() {
        try {
            // The writer is closed and dropped before the hash is finished, so nothing more can be
            // written into this digest.
            writer.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        writer = null;
        myDigest = digest.digest();
    }

    public byte[] getDigest() {
        return myDigest;
    }

    public String getNamespaceURI() {
        return namespaceURI;
    }

    static {
        addSchema("urn:swift:xsd:$pain.001.002.02");
        addSchema("urn:swift:xsd:$pain.008.002.01");
        addSchema("urn:iso:std:iso:20022:tech:xsd:pain.001.002.03");
        addSchema("urn:iso:std:iso:20022:tech:xsd:pain.008.002.02");
        addSchema("urn:iso:std:iso:20022:tech:xsd:pain.001.003.03");
        addSchema("urn:iso:std:iso:20022:tech:xsd:pain.008.003.02");
        addSchema("urn:iso:std:iso:20022:tech:xsd:pain.001.001.03");
        addSchema("urn:iso:std:iso:20022:tech:xsd:pain.008.001.02");
        addSchema("urn:iso:std:iso:20022:tech:xsd:pain.008.002.04");
        addSchema("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01");
        addSchema("urn:iso:std:iso:20022:tech:xsd:pain.007.001.02");
        addSchema("urn:iso:std:iso:20022:tech:xsd:pain.001.001.09");
        addSchema("urn:iso:std:iso:20022:tech:xsd:pain.008.001.08");
        addSchema("urn:iso:std:iso:20022:tech:xsd:pain.007.001.09");
    }

    /**
     * Expects a directory in args[0] and a regular expression in args[1] matched against whole
     * file names; a failure on one file is printed and the loop goes on.
     */
    public static void main(String[] args) {
        File dr = new File(args[0]);
        final String pattern = args[1];
        FilenameFilter ff = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.matches(pattern);
            }
        };
        File[] fls = dr.listFiles(ff);
        // listFiles returns null when the path is not a directory or cannot be listed.
        if(fls == null) {
            System.err.println("directory does not exist: " + args[0]);
            return;
        }
        FileInputStream fis = null;
        HashSet<String> uris = new HashSet<String>();
        for(File fl : fls) {

            HashGenerator hg = new HashGenerator();
            try {
                fis = new FileInputStream(fl);
                hg.parse(fis);
                System.out.println("Hash:" + HexTool.toHex(hg.getDigest()) + "\tURI:" + hg.getNamespaceURI() + "\t" + fl.getName());
                uris.add(hg.getNamespaceURI());
            } catch (Exception e) {
                System.err.println(fl.getName() + "\tError: " + e);
            } finally {
                SystemUtils.close(fis);
            }
        }
        // Lists the distinct namespaces across the files that hashed without an exception.
        System.out.println("found " + uris.size() + " URIs: " + uris);
    }
}

/*
 * Supplies a schema resource to the party that resolved it as a DOM Load and Save input whose byte
 * stream comes from the class path. The constructor fixes the resource path and the three
 * identifiers; every other property is a plain field that the consumer of the input may set and
 * read. Setting a character stream or string data before the first getByteStream call keeps the
 * class path resource from being opened at all.
 */
package de.garvovio.util.xml;

import java.io.InputStream;
import java.io.Reader;

import org.w3c.dom.ls.LSInput;

/**
 * Schema resource read from the class path, as {@link SmartDefaultHandler} resolves it for a
 * validator. Paths not starting with '/' are relative to this package.
 */
public class ClassPathLSInput implements LSInput {

    /**
     * Name handed to Class.getResourceAsStream; it is fixed at construction, so a later
     * setSystemId does not change which resource is opened.
     */
    private final String path;
    private String publicId;
    private String systemId;
    private String baseURI;
    private InputStream byteStream;
    private Reader characterStream;
    private String stringData;
    private String encoding;
    private boolean certifiedText;

    public ClassPathLSInput(String path, String publicId, String systemId, String baseURI) {
        this.path = path;
        this.publicId = publicId;
        this.systemId = systemId;
        this.baseURI = baseURI;
    }

    @Override
    public Reader getCharacterStream() {
        return characterStream;
    }

    @Override
    public void setCharacterStream(Reader characterStream) {
        this.characterStream = characterStream;
    }

    /**
     * Opens the resource on the first call.
     */
    @Override
    public InputStream getByteStream() {
        // A stream or string supplied through a setter takes precedence, and a stream that is
        // already open is returned again rather than reopened.
        if (byteStream == null && characterStream == null && stringData == null) {
            // Class.getResourceAsStream resolves a path without a leading '/' against this class's
            // package and returns null when no such resource exists, so the caller then gets null.
            byteStream = ClassPathLSInput.class.getResourceAsStream(path);
        }
        return byteStream;
    }

    @Override
    public void setByteStream(InputStream byteStream) {
        this.byteStream = byteStream;
    }

    @Override
    public String getStringData() {
        return stringData;
    }

    @Override
    public void setStringData(String stringData) {
        this.stringData = stringData;
    }

    @Override
    public String getSystemId() {
        return systemId;
    }

    @Override
    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    @Override
    public String getPublicId() {
        return publicId;
    }

    @Override
    public void setPublicId(String publicId) {
        this.publicId = publicId;
    }

    @Override
    public String getBaseURI() {
        return baseURI;
    }

    @Override
    public void setBaseURI(String baseURI) {
        this.baseURI = baseURI;
    }

    @Override
    public String getEncoding() {
        return encoding;
    }

    @Override
    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    @Override
    public boolean getCertifiedText() {
        return certifiedText;
    }

    @Override
    public void setCertifiedText(boolean certifiedText) {
        this.certifiedText = certifiedText;
    }
}

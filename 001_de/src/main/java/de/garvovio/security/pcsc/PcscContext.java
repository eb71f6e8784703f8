/*
 * Holds a PC/SC context: the static block runs native staticInit once when the class loads, each
 * constructor call runs native init, and finalize calls close when the object is collected.
 */
package de.garvovio.security.pcsc;

/**
 * Provide access to PCSC interface.
 */
public class PcscContext {

    long handle;

    static {
        staticInit();
    }

    public PcscContext() throws PcscException {
        init();
    }

    public native String[] getReaderGroups();

    public native String[] getReaders(String groups);

    public native PcscCard connect(String reader, PcscShare share, PcscProtocol protocol) throws PcscException;

    private static native void staticInit();

    private native void init() throws PcscException;

    public native void close() throws PcscException;

    @Override
    protected void finalize() throws Throwable {
        close();
    }

}

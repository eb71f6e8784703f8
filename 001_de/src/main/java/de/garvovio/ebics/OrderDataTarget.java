/*
 * Receives the order data of one transaction and copies it to a destination chosen by the caller,
 * either an OutputStream or a file. writeOutput opens the destination and, when the session has a
 * log directory and logging is enabled, also copies the bytes to a log file named after the hex
 * digest. The stream is then passed through StreamInterceptor before the copy. Copy failures are
 * recorded rather than thrown, so callers check isFailed and call rethrowError.
 */
package de.garvovio.ebics;

import de.garvovio.io.Streams;
import de.garvovio.io.YOutputStream;
import de.garvovio.util.HexTool;
import de.garvovio.util.SystemUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.spec.SecretKeySpec;

public class OrderDataTarget extends SegmentedData {

    private static final Logger LOGGER = Logger.getLogger(OrderDataTarget.class.getName());

    private static final long serialVersionUID = 1L;

    final SecretKeySpec cipherKey;
    Object target;

    private boolean failed = false;
    private IOException ioError;

    /**
     * @param o can be an OutputStream or File instance
     */
    OrderDataTarget(BinaryValue16 transactionId,
                    int totalSegments,
                    Object o,
                    SecretKeySpec cipherKey) {
        super(transactionId, totalSegments);
        // A File is kept as its absolute path string, so writeOutput opens it through the String
        // branch.
        target = o instanceof File ? ((File) o).getAbsolutePath() : o;
        this.cipherKey = cipherKey;
        currentSegment = 2;
    }

    public boolean isFailed() {
        return failed;
    }

    /**
     * Each call replaces the stored cause, so only the most recent error is rethrown.
     */
    public void recordError(IOException cause) {
        failed = true;
        ioError = cause;
    }

    /**
     * Does nothing if no error was recorded, and it does not clear the failed state.
     */
    public void rethrowError() throws EbicsIOException {
        if (ioError != null) {
            throw new EbicsIOException(ioError);
        }
    }

    void writeOutput(EbicsSession session, InputStream source) {
        OutputStream out = null;
        try {
            if (target instanceof OutputStream) {
                out = (OutputStream) target;
            } else if (target instanceof String) {
                out = new FileOutputStream((String) target);
            } else {
                out = new FileOutputStream((File) target);
            }
            // Optional log file
            if (session.getLogDir() != null && session.isLogEnabled()) {
                // If the log file cannot be opened, a warning is logged and the data is still
                // copied, just without the log copy.
                try {
                    File plainTraffic = new File(session.getLogDir(),
                            HexTool.toHex(digest.getValue()) + ".in");
                    out = new YOutputStream(out, new FileOutputStream(plainTraffic));
                } catch (IOException e) {
                    LOGGER.log(Level.WARNING, "Could not log plain order data", e);
                }
            }
            // Wrapping happens after the log tee, so the interceptor sits in front of both the
            // destination and the log file.
            out = StreamInterceptor.wrapOutputStream(out);
            Streams.copy(source, out);
            // The stream is only closed below if an error occurred
            out = null;
        } catch (IOException e) {
            recordError(e);
        } finally {
            SystemUtils.close(out);
        }
    }

    public Object getTarget() {
        return target;
    }
}

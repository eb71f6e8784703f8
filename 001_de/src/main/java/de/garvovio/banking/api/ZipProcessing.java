package de.garvovio.banking.api;

import java.io.File;
import java.io.InputStream;

/**
 * Processes the files of a fetched or imported file; a {@link BaseZipHandler} hands every file
 * entry of a zip (also of nested zips) to {@link #processUnzipped(String, InputStream)}.
 */
public interface ZipProcessing {

    /**
     * Processes one unpacked file.
     * @param fileName the name of the zip entry, or null when the data came without a name
     * @param in the content; the caller closes it
     */
    void processUnzipped(String fileName, InputStream in) throws Exception;

    /**
     * Processes the content of the given file, which may be a zip; by default every entry goes
     * through a {@link ZipHandler} to {@link #processUnzipped(String, InputStream)}.
     */
    default void process(InputStream in, File file) throws Exception {
        new ZipHandler(this, Util.logger).process(in);
    }

    /**
     * The result of the last processing: how many entries were processed and which failed; null
     * while nothing was processed.
     */
    default ZipProcessingResult getProcessingResult() {
        return null;
    }
}

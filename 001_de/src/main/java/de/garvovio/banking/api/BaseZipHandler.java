/*
 * Unpacks ZIP data and passes the content of each non-directory entry to a ZipProcessing callback,
 * descending into entries whose content itself starts with the ZIP signature. The number of
 * entries handed over, the number processed without error, and each failure keyed by entry name
 * build up in instance fields and are read through getProcessingResult. processZippedFile first
 * streams the file; if that throws, it reopens the file through its central directory and walks
 * every entry again, then deletes the file or schedules its deletion on exit.
 */
package de.garvovio.banking.api;

import de.garvovio.io.NoCloseInputStream;
import de.garvovio.util.BLLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class BaseZipHandler {

    /**
     * Receives each unpacked entry; its class name also labels log messages and the result.
     */
    protected final ZipProcessing processing;
    private final BLLogger logger;

    /** Number of entries handed over for processing */
    private int countEntries;

    /** Number of successfully processed entries */
    private int countProcessedEntries;
    /**
     * Insertion-ordered so failures are reported in the order entries were met; a repeated entry
     * name keeps only its latest exception.
     */
    private final Map<String, Exception> entryErrorMap = new LinkedHashMap<>();

    public BaseZipHandler(final ZipProcessing processing, final BLLogger logger) {
        this.processing = processing;
        this.logger = logger;
        this.countEntries = 0;
        this.countProcessedEntries = 0;
        this.entryErrorMap.clear();
    }

    public boolean isZipFile(final File file) throws IOException {
        // The two-byte pushback buffer matches the two bytes isZipFile reads ahead.
        try (PushbackInputStream pin = new PushbackInputStream(new FileInputStream(file), 2)) {
            return isZipFile(pin);
        }
    }

    public void processZippedFile(final File file) throws Exception {
        try {
            processZipped(new FileInputStream(file));
            if (!file.delete()) file.deleteOnExit();
        } catch (Exception ex) {
            // Reached when streaming throws; every entry is processed again from the start, and an
            // exception in this pass propagates and leaves the file undeleted.
            try (ZipFile zipFile = new ZipFile(file)) {
                for (Enumeration entries = zipFile.entries(); entries.hasMoreElements();) {
                    final ZipEntry entry = (ZipEntry) entries.nextElement();
                    processZippedEntry(entry, zipFile.getInputStream(entry), 0);
                }
            }
            if (!file.delete()) file.deleteOnExit();
        }
    }

    protected boolean isZipFile(PushbackInputStream pin) throws IOException {
        // The first two bytes are compared with 80 and 75, the ASCII codes of 'P' and 'K' that
        // begin a ZIP local header.
        final int b0 = pin.read();
        final int b1 = pin.read();

        // push back only bytes that were actually read
        if (b1 != -1) pin.unread(b1);
        // Unreading b1 before b0 restores the original byte order so the consumer sees the stream
        // from its first byte; an empty stream yields -1 twice and false.
        if (b0 != -1) pin.unread(b0);

        return b0 == 80 && b1 == 75;
    }

    private void processZipped(final InputStream inStream) throws Exception {
        try (ZipInputStream zipIn = new ZipInputStream(inStream)) {
            for (ZipEntry zipEntry = zipIn.getNextEntry(); zipEntry != null; zipEntry = zipIn.getNextEntry()) {
                try {
                    processZippedEntry(zipEntry, zipIn, 0);

                } finally {
                    // Runs even when processing an entry throws, so the stream is positioned past
                    // that entry.
                    zipIn.closeEntry();
                }
            }
        }
    }

    private void processZippedEntry(ZipEntry zipEntry, InputStream inStream, int recursionCount) throws Exception {
        if (!zipEntry.isDirectory()) {
            PushbackInputStream pin = new PushbackInputStream(inStream, 2);
            if (recursionCount < 10 && isZipFile(pin)) {
                // A nested archive is read entry by entry through the same path, so its entries
                // are counted and reported like top-level ones.
                processZipped(new NoCloseInputStream(pin));
            } else {
                try {
                    // countEntries rises before the callback and countProcessedEntries only after
                    // it returns, so their difference is the number of failed entries.
                    countEntries++;
                    processing.processUnzipped(zipEntry.getName(), new NoCloseInputStream(pin));
                    countProcessedEntries++;
                } catch (Exception e) {
                    if (zipEntry.getName() != null) {
                        entryErrorMap.put(zipEntry.getName(), e);
                        logger.logError(processing.getClass().getName() + ": Could not process entry '" + zipEntry.getName() + "'" + e.getMessage(), e);

                    } else {
                        entryErrorMap.put("ENTRY_WITHOUT_NAME", e);
                        logger.logError(processing.getClass().getName() + ": Could not process entry without name " + e.getMessage(), e);
                    }
                }
            }
        }
    }

    public ZipProcessingResult getProcessingResult() {
        final ZipProcessingResult processingResult = new ZipProcessingResult(processing.getClass().getName(), countEntries, countProcessedEntries, entryErrorMap);
        return processingResult;
    }
}

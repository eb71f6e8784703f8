/*
 * Builds one DTAUS logical file with two credit transfers through DTAUSWriter, then feeds the
 * bytes to DTAUSExtractor. The listener collects items and logical files and rethrows every error
 * and warning. One test reads the whole file and checks the item amounts, the payment count and
 * the trailer's amount sum. The other writes only a prefix and expects close to report the missing
 * trailer.
 */
package de.garvovio.format.dta;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Writes a DTAUS file as IZGDemo does and reads it back through DTAUSExtractor, whole and cut.
 */
class DTAUSExtractorTest
{
    private static byte[] writeFile() throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DTAUSWriter writer = new DTAUSWriter(out);
        DTAUSLogicalFile file = new DTAUSLogicalFile(true, 10020030, 1234567890L, "BEISPIEL GMBH", new Date());
        writer.startLogicalFile(file);
        // The second purpose line needs one extension record; amounts are in cents, 150.20 and
        // 30.00.
        writer.write(new DTAUSItem(file, null, 88866622, 512256128L, new String[] { "METZGEREI MUSTER" },
                FieldC7.UEBERWEISUNG, 15020L, new String[] { "RECHNUNG 1", "SOMMERFEST" }));
        writer.write(new DTAUSItem(file, null, 77755511, 5678987654L, new String[] { "BAECKEREI BEISPIEL" },
                FieldC7.UEBERWEISUNG, 3000L, new String[] { "RECHNUNG 2" }));
        writer.closeLogicalFile();
        writer.close();
        return out.toByteArray();
    }

    /**
     * endLogicalFile runs once per trailer, so files stays empty until the E record is read;
     * rethrowing makes any error end the read with an exception.
     */
    private static class Collector implements DTAUSExtractor.DTAUSListener
    {
        final List<DTAUSItem> items = new ArrayList<DTAUSItem>();
        final List<DTAUSLogicalFile> files = new ArrayList<DTAUSLogicalFile>();

        public void startLogicalFile(DTAUSLogicalFile logicalFile) {}

        public void endLogicalFile(DTAUSLogicalFile logicalFile) { files.add(logicalFile); }

        public void handleItem(DTAUSItem item) { items.add(item); }

        public void consumeError(InvalidFileException e) throws InvalidFileException { throw e; }

        public void handleWarning(InvalidFileException e) throws InvalidFileException { throw e; }
    }

    @Test
    void readsItemsAndSums() throws Exception
    {
        Collector c = new Collector();
        DTAUSExtractor extractor = new DTAUSExtractor(c);
        byte[] file = writeFile();
        extractor.write(file, 0, file.length);
        extractor.close();
        assertEquals(2, c.items.size());
        assertEquals(15020L, c.items.get(0).getAmount());
        assertEquals(1, c.files.size());
        assertEquals(18020L, c.files.get(0).getSumAmount());
        assertEquals(2, c.files.get(0).getNumberOfPayments());
    }

    @Test
    void fileCutInsideARecordLacksTheEndRecord() throws Exception
    {
        DTAUSExtractor extractor = new DTAUSExtractor(new Collector());
        byte[] file = writeFile();
        // the A record and part of the first C record
        extractor.write(file, 0, 300);
        // write accepts the partial record without error; only close fails, and it names the
        // missing E record rather than the cut C record.
        RecordMissingException e = assertThrows(RecordMissingException.class, extractor::close);
        assertEquals("Record E is missing.", e.getMessage(java.util.Locale.ENGLISH));
    }
}

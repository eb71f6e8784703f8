/*
 * Reads a CFONB320 sample through CFONB320LogicalFileHandler and checks how many logical files
 * come back and what each one holds. One copy gives one logical file with one item totalling
 * 2500.00, while two copies joined give two logical files. An unknown record type fails with an
 * IOException that names it, and cut input fails with an EOFException.
 */
package de.garvovio.format.cfonb320;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Groups CFONB320 records into logical files as CFONB320LogicalFileHandler.main does.
 */
class CFONB320LogicalFileHandlerTest
{
    private static byte[] sample() throws IOException
    {
        try (InputStream in = CFONB320LogicalFileHandlerTest.class.getResourceAsStream("/de/garvovio/format/sample.cfonb320"))
        {
            return in.readAllBytes();
        }
    }

    @Test
    void countsLogicalFiles() throws Exception
    {
        List<CFONB320LogicalFile> files = new CFONB320LogicalFileHandler().getLogicalFiles(new ByteArrayInputStream(sample()));
        assertEquals(1, files.size());
        assertEquals(1, files.get(0).getCountItems());
        assertEquals(new BigDecimal("2500.00"), files.get(0).getTotalAmount());

        String twice = new String(sample(), StandardCharsets.ISO_8859_1);
        // Joining the sample with itself repeats its records, and each repetition is grouped into
        // a logical file of its own.
        twice += twice;
        files = new CFONB320LogicalFileHandler().getLogicalFiles(new ByteArrayInputStream(twice.getBytes(StandardCharsets.ISO_8859_1)));
        assertEquals(2, files.size());
    }

    @Test
    void unknownOrCutRecordIsAnError() throws Exception
    {
        String text = new String(sample(), StandardCharsets.ISO_8859_1);
        // Only the first two characters, the record type, are replaced, so the error comes from
        // the type alone.
        String unknown = "09" + text.substring(2);
        IOException e = assertThrows(IOException.class,
                () -> new CFONB320LogicalFileHandler().getLogicalFiles(new ByteArrayInputStream(unknown.getBytes(StandardCharsets.ISO_8859_1))));
        assertEquals("Unknown block type 09 in CFONB320 file", e.getMessage());
        // 500 characters end the input part-way through, so reading runs out of data.
        byte[] cut = text.substring(0, 500).getBytes(StandardCharsets.ISO_8859_1);
        assertThrows(EOFException.class, () -> new CFONB320LogicalFileHandler().getLogicalFiles(new ByteArrayInputStream(cut)));
    }
}

/*
 * Feeds CFONB120 text through CFONB120Parser into a CFONB120Splitter rooted at a temporary
 * directory. A whole sample statement must land in a single file under bank, branch, account and
 * currency directories, holding the records without line breaks. Records in the wrong order, or a
 * record cut short, must fail.
 */
package de.garvovio.format.cfonb120;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Splits a CFONB120 file as CFONB120Splitter.main does: one file per statement, under the
 * account's bank/branch/account/currency directories, named by the date of its closing record.
 */
class CFONB120SplitterTest
{
    private static String record(String start)
    {
        // Pads the given start with spaces to the fixed 120-character record length.
        StringBuilder record = new StringBuilder(start);
        while (record.length() < 120)
            record.append(' ');
        return record.toString();
    }

    private static void split(Path dir, String text) throws IOException
    {
        new CFONB120Parser(new CFONB120Splitter(dir.toFile()))
                .parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.ISO_8859_1)));
    }

    @Test
    void splitsStatementByAccountAndDate(@TempDir Path dir) throws Exception
    {
        String sample;
        try (InputStream in = getClass().getResourceAsStream("/de/garvovio/format/sample.cfonb120"))
        {
            sample = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
        split(dir, sample);
        Path account = dir.resolve("30478/00016/01799625001/EUR");
        // The written file is the sample with its CRLF line ends removed, so the records follow
        // one another directly.
        assertEquals(sample.replace("\r\n", ""), Files.readString(account.resolve("110409"), StandardCharsets.ISO_8859_1));
        assertEquals(1, account.toFile().list().length);
    }

    @Test
    void recordsOutOfOrderOrCutAreErrors(@TempDir Path dir)
    {
        String header = record("0130478    00016EUR2 01799625001  080411");
        String booking = record("0430478    00016EUR2 01799625001  090411");
        IOException e = assertThrows(IOException.class, () -> split(dir, booking));
        assertEquals("Block04 appeared without Block01", e.getMessage());
        // An 08 record straight after the 01 header is refused because no 07 record came before
        // it.
        e = assertThrows(IOException.class, () -> split(dir, header + record("0830478")));
        assertEquals("Block08 appeared without Block07", e.getMessage());
        // 60 characters of a 120-character record end the input mid-record, which shows up as an
        // EOFException.
        assertThrows(EOFException.class, () -> split(dir, header + booking.substring(0, 60)));
    }
}

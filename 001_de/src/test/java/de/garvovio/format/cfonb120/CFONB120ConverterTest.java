/*
 * Converts a French MT940 sample into CFONB120 with CFONB120Converter, checks the record count and
 * fixed-position fields of the 120-character records, and parses the output again with
 * CFONB120Parser. A Recorder listener notes the type of each block handed to it, which shows the
 * order in which the parser reports records. A record of an unknown type must make the parser fail
 * with an IOException.
 */
package de.garvovio.format.cfonb120;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Converts a French MT940 statement into CFONB120 the way CFONB120Converter.main does, and reads
 * records back through CFONB120Parser.
 */
class CFONB120ConverterTest
{
    /**
     * Keeps only the two-digit type of each block, in call order; block contents are ignored.
     */
    private static class Recorder implements CFONB120Listener
    {
        final List<String> types = new ArrayList<String>();

        public void handleBlock01(CFONB120Block01 block) { types.add("01"); }

        public void handleBlock04(CFONB120Block04 block) { types.add("04"); }

        public void handleBlock05(CFONB120Block05 block) { types.add("05"); }

        public void handleBlock07(CFONB120Block07 block) { types.add("07"); }

        public void handleBlock08(CFONB120Block08 block) { types.add("08"); }

        public void handleBlock09(CFONB120Block09 block) { types.add("09"); }
    }

    @Test
    void convertsMT940Statement(@TempDir Path dir) throws Exception
    {
        Path in = dir.resolve("in.sta");
        try (InputStream s = getClass().getResourceAsStream("/de/garvovio/format/sample-fr.mt940"))
        {
            Files.copy(s, in);
        }
        Path out = dir.resolve("out.cfonb120");
        new CFONB120Converter().convertToCFONB120(in.toFile(), out.toFile());

        String text = Files.readString(out, StandardCharsets.ISO_8859_1);
        // opening balance, two bookings, closing balance, 120 characters each
        assertEquals(4 * 120, text.length());
        assertEquals("0130478    00016EUR2 01799625001  080411", text.substring(0, 40));
        // Record 1 starts at 0, so its amount field lies at 90 to 104; records 2 and 4 begin at
        // 120 and 360, which puts the same field at 210 and 450.
        assertEquals("0000000025000{", text.substring(90, 104));
        assertEquals("0000000001500}", text.substring(210, 224));
        assertEquals("0000000035500{", text.substring(450, 464));

        Recorder r = new Recorder();
        new CFONB120Parser(r).parse(Files.newInputStream(out));
        // One opening record, two bookings and one closing record, matching the four records
        // counted above.
        assertEquals(List.of("01", "04", "04", "07"), r.types);
    }

    @Test
    void unknownRecordTypeIsAnError()
    {
        // Pads type 03 to a full 120-character record, so the failure comes from the type and not
        // from a short read.
        StringBuilder record = new StringBuilder("03");
        while (record.length() < 120)
            record.append(' ');
        ByteArrayInputStream in = new ByteArrayInputStream(record.toString().getBytes(StandardCharsets.ISO_8859_1));
        IOException e = assertThrows(IOException.class, () -> new CFONB120Parser(new Recorder()).parse(in));
        assertEquals("Unknown block type 03 in CFONB120 file", e.getMessage());
    }
}

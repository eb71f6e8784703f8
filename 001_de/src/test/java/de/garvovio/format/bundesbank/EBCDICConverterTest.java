package de.garvovio.format.bundesbank;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Converts an EBCDIC file (code page 037) with EBCDICConverter.main; the German letters land on
 * their DTAUS places, and text written by the DTAUS-to-EBCDIC table comes back unchanged.
 */
class EBCDICConverterTest
{
    @Test
    void convertsFileToDtaus(@TempDir Path dir) throws Exception
    {
        Path in = dir.resolve("in.ebcdic");
        Path out = dir.resolve("out.txt");
        Files.write(in, "M\u00fcller & S\u00f6hne, Stra\u00dfe 1/2: 100% (\u00c4\u00d6\u00dc) \u00a7\r\n".getBytes(Charset.forName("IBM037")));
        EBCDICConverter.main(new String[] { in.toString(), out.toString() });
        assertEquals("M}ller & S|hne, Stra~e 1/2: 100% ([\\]) @\r\n", Files.readString(out, StandardCharsets.ISO_8859_1));

        String dtaus = "0128AGK10020030 BEISPIEL GMBH {4:\r\n:20:REF-1\r\n-}";
        Files.write(in, de.garvovio.format.dta.EBCDICConverter.convertToEbcdic(dtaus.getBytes(StandardCharsets.ISO_8859_1)));
        EBCDICConverter.main(new String[] { in.toString(), out.toString() });
        assertEquals(dtaus, Files.readString(out, StandardCharsets.ISO_8859_1));
    }
}

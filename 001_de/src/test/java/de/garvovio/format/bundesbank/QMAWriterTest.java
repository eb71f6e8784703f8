package de.garvovio.format.bundesbank;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Writes the QMA file of QMAWriter.main (an A block, one MT920 item, an E block, in EBCDIC with
 * 6-digit block lengths) and checks its fields in the DTAUS character set.
 */
class QMAWriterTest
{
    @Test
    void writesOneMT920Item(@TempDir Path dir) throws Exception
    {
        Path file = dir.resolve("qma.ebcdic");
        QMAWriter.main(new String[] { file.toString() });

        byte[] ebcdic = Files.readAllBytes(file);
        byte[] dtaus = EBCDICConverter.convertCharacterField(ebcdic, new byte[ebcdic.length], 0, 0, ebcdic.length);
        String text = new String(dtaus, StandardCharsets.ISO_8859_1);
        assertEquals(130 + 161 + 130, text.length());

        String a = text.substring(0, 130);
        assertEquals("000130AMA3700000037020500TestBank                   ", a.substring(0, 52));
        assertEquals("00001" + "000000" + "0000000000" + "009" + "00" + "EKI", a.substring(58, 87));

        String item = text.substring(130, 291);
        assertEquals("000161I920  370000000037020500            ", item.substring(0, 42));
        assertEquals("{4:\r\n:20:1\r\n:12:942\r\n:25:37000000/0037020500\r\n:34F:EURD0,\r\n:34F:EURC0,\r\n-}",
                item.substring(87));

        assertEquals("000130EMA0000001 000000000000000000 ", text.substring(291, 327));
    }
}

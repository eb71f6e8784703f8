/*
 * Builds a QMA file in memory with QMAWriter, made of an A block, one MT920 item asking for an
 * MT942, and an E block, then pushes it through BundesbankExtractorHBV_EMZ_EKI set up for
 * six-digit uncompressed block lengths. The listener collects each finished logical file, so a
 * whole file must yield one QMA logical file carrying its originating bank code. Damaged copies
 * check that each fault has its own exception: a cut file is only noticed at close, while a bad
 * length or a wrong count already fails during write.
 */
package de.garvovio.format.bundesbank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.garvovio.format.dta.EndOfFileException;
import de.garvovio.format.dta.InvalidBlockLengthException;
import de.garvovio.format.dta.InvalidHeaderException;
import de.garvovio.format.dta.InvalidNumberOfPaymentsException;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Reads a QMA file as QMAWriter.main writes it (6-digit EBCDIC block lengths), whole, cut and
 * with broken block lengths or counts.
 */
class BundesbankExtractorHBV_EMZ_EKITest
{
    private static byte[] qmaFile() throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        QMAWriter writer = new QMAWriter(bytes);
        writer.startFile(new BundesbankLogicalFileQMA(true, 37000000, 37020500, "TestBank", new Date(), 1));
        writer.write(new MT920Item(new Date(), "1", QMAItem.Type.MT942, 37020500L, 37000000));
        writer.close();
        return bytes.toByteArray();
    }

    /**
     * The anonymous listener overrides only endLogicalFile, so the list receives a logical file
     * once the extractor has seen its end.
     */
    private static BundesbankExtractorHBV_EMZ_EKI extractor(List<BundesbankLogicalFile> files)
    {
        return new BundesbankExtractorHBV_EMZ_EKI(new BundesbankExtractor.MyNullFormatListener()
        {
            @Override
            public void endLogicalFile(BundesbankLogicalFile logicalFile)
            {
                files.add(logicalFile);
            }
        }, SLF.SLF_6_UNCOMPRESSED, BundesbankExtractorHBV_EMZ_EKI.OrderType.QMA);
    }

    private static BundesbankExtractorHBV_EMZ_EKI extractor()
    {
        return extractor(new ArrayList<BundesbankLogicalFile>());
    }

    @Test
    void readsQMAFileBack() throws Exception
    {
        List<BundesbankLogicalFile> files = new ArrayList<BundesbankLogicalFile>();
        BundesbankExtractorHBV_EMZ_EKI extractor = extractor(files);
        byte[] file = qmaFile();
        extractor.write(file, 0, file.length);
        extractor.close();
        assertEquals(1, files.size());
        BundesbankLogicalFileQMA qma = (BundesbankLogicalFileQMA) files.get(0);
        assertEquals(37000000, qma.getOrigBankcode());
        assertEquals(1, qma.getNumberOfExchangeParts());
    }

    @Test
    void brokenFilesAreRefused() throws Exception
    {
        byte[] file = qmaFile();
        // cut inside the item block
        BundesbankExtractorHBV_EMZ_EKI cut = extractor();
        // Byte 200 lies inside the item block, which spans bytes 130 to 290 after the 130-byte A
        // block; write accepts the partial data, and only close finds the rest missing.
        cut.write(file, 0, 200);
        assertThrows(EndOfFileException.class, cut::close);

        // a block length that is no number
        byte[] noNumber = file.clone();
        noNumber[3] = (byte) 0xC1; // EBCDIC 'A'
        assertThrows(InvalidHeaderException.class, () -> extractor().write(noNumber, 0, noNumber.length));

        // a block length no longer than the length field itself
        byte[] tooShort = file.clone();
        tooShort[3] = (byte) 0xF0;
        tooShort[4] = (byte) 0xF0;
        tooShort[5] = (byte) 0xF6; // "000006"
        assertThrows(InvalidBlockLengthException.class, () -> extractor().write(tooShort, 0, tooShort.length));

        // an E block that counts two items where there is one
        byte[] wrongCount = file.clone();
        // The E block starts at byte 291 (130 + 161); its offset 15 holds the last digit of the
        // count 0000001, and 0xF2 turns that digit into EBCDIC '2'.
        wrongCount[291 + 15] = (byte) 0xF2;
        assertThrows(InvalidNumberOfPaymentsException.class, () -> extractor().write(wrongCount, 0, wrongCount.length));
    }
}

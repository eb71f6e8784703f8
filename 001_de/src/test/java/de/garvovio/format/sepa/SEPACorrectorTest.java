package de.garvovio.format.sepa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Corrects the local instrument of a pain.008 file the way SEPACorrector.main does.
 */
class SEPACorrectorTest
{
  @Test
  void replacesCodeOnlyInsideSuperTag(@TempDir Path dir) throws Exception
  {
    Path in = dir.resolve("pain.008.003.02-CORE.xml");
    try (InputStream s = getClass().getResourceAsStream("pain008_v0302.xml"))
    {
      Files.copy(s, in);
    }
    Path out = dir.resolve("pain.008.003.02-CORE_replacedBy_COR1.xml");
    new SEPACorrector().replaceSubTagValue(in.toFile(), out.toFile(), "LclInstrm", "Cd", "COR1");

    String corrected = Files.readString(out);
    assertTrue(corrected.contains("<SvcLvl><Cd>SEPA</Cd></SvcLvl><LclInstrm><Cd>COR1</Cd></LclInstrm>"), corrected);
    // only that value changed; the writer joins the declaration and the root into one line
    assertEquals(Files.readString(in).replace("CORE", "COR1").replace("?>\n", "?>").trim(), corrected);
  }
}

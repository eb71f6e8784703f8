package de.garvovio.nio.charset;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import de.garvovio.format.dta.DTAUtil;

/**
 * Encodes and decodes a field of a DTAUS record through DTAUtil, which uses the DTAUS charset.
 */
class DTAUSTest {

	@Test
	void fieldRoundTrip() {
		byte[] record = new byte[20];
		DTAUtil.setString(record, 2, 16, "M\u00dcLLER & S\u00f6hne");
		// Ü and ö are the bytes of ] and | in DIN 66003; the field is padded with blanks.
		assertArrayEquals("M]LLER & S|hne  ".getBytes(StandardCharsets.US_ASCII), Arrays.copyOfRange(record, 2, 18));
		assertEquals("M\u00dcLLER & S\u00f6hne", DTAUtil.getString(record, 2, 16));
		assertEquals("STRA\u00dfE 1", new String("STRA~E 1".getBytes(StandardCharsets.US_ASCII), new DTAUS()));
	}

	@Test
	void refusesCharactersOutsideDin66003() {
		byte[] record = new byte[10];
		assertThrows(IllegalArgumentException.class, () -> DTAUtil.setString(record, 0, 10, "REN\u00c9"));
		assertThrows(IllegalArgumentException.class, () -> DTAUtil.setString(record, 0, 10, "A@B"));
		assertEquals("", DTAUtil.getString(new byte[] { 'A', (byte) 0xC4 }, 0, 2));
		// DTAUS fields allow fewer characters: the rest becomes blanks, accents are dropped
		assertEquals("RENE   ", DTAUS.toValidDTAUS("REN\u00c9@#x"));
	}
}

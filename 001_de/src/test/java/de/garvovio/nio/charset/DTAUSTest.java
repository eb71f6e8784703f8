package de.garvovio.nio.charset;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import de.garvovio.format.dta.DTAUtil;

/**
 * Encodes and decodes a field of a DTAUS record through DTAUtil, which uses the DTAUS charset.
 */
class DTAUSTest {

	@Test
	void fieldRoundTrip() {
		byte[] record = new byte[20];
		DTAUtil.setString(record, 2, 16, "M\u00dcLLER & S\u00d6HNE");
		// Ü and Ö are the bytes of ] and \ in DIN 66003; the field is padded with blanks.
		assertArrayEquals("M]LLER & S\\HNE  ".getBytes(StandardCharsets.US_ASCII), java.util.Arrays.copyOfRange(record, 2, 18));
		assertEquals("M\u00dcLLER & S\u00d6HNE", DTAUtil.getString(record, 2, 16));
		assertEquals("STRA\u00dfE 1", new String("STRA~E 1".getBytes(StandardCharsets.US_ASCII), new DTAUS()));
	}

	@Test
	void refusesCharactersOutsideDTAUS() {
		byte[] record = new byte[10];
		// lower case letters and accented letters are no DTAUS characters
		assertThrows(IllegalArgumentException.class, () -> DTAUtil.setString(record, 0, 10, "m\u00fcller"));
		assertThrows(IllegalArgumentException.class, () -> DTAUtil.setString(record, 0, 10, "REN\u00c9"));
		assertEquals("RENE ", DTAUS.toValidDTAUS("REN\u00c9@"));
	}
}

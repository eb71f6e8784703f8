package de.garvovio.format.swift.mt202;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringWriter;

import org.junit.jupiter.api.Test;

/**
 * Runs MT202Demo's parser and listener on the sample transfer that its main method reads from a
 * fixed Windows path.
 */
class MT202DemoTest {

	@Test
	void demoWritesTransferFields() throws Exception {
		StringWriter out = new StringWriter();
		new MT202Parser(new MT202Demo(out)).parse(getClass().getResourceAsStream("/de/garvovio/format/sample.mt202"));
		assertEquals(":20:REF202-1\r\n:21:REL103-1\r\n:32A:240205EUR100000,\r\n:57A:BNPAFRPP\r\n:58A:SOGEFRPP\r\n-\r\n", out.toString());
	}
}

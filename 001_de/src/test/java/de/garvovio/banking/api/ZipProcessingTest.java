/*
 * Feeds ZipProcessing.process streams built in memory, and the Collector records the name and
 * UTF-8 text of each part handed to processUnzipped, in order. The zip helper writes a
 * ZipOutputStream into a byte array; a null content writes an entry with no data, which is how the
 * directory entry is made. The asserts fix the order of the parts and show that directory entries
 * and the nested zip's own name are never reported.
 */
package de.garvovio.banking.api;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;

/**
 * A fetched file goes through ZipProcessing.process: each file of a zip, also of a zip inside it,
 * reaches processUnzipped with its name and content; a plain file comes as one unnamed part.
 */
class ZipProcessingTest
{
	/**
	 * Overrides only processUnzipped; process comes from the interface as a default method.
	 */
	private static final class Collector implements ZipProcessing
	{
		final List<String> names = new ArrayList<String>();
		final List<String> contents = new ArrayList<String>();

		@Override
		public void processUnzipped(String fileName, InputStream in) throws Exception
		{
			names.add(fileName);
			// Reads the part fully and decodes it as UTF-8, matching how the test encodes the
			// contents.
			contents.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	private static byte[] zip(String[] names, byte[][] contents) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out))
		{
			for (int i = 0; i < names.length; i++)
			{
				zip.putNextEntry(new ZipEntry(names[i]));
				if (contents[i] != null)
					zip.write(contents[i]);
				zip.closeEntry();
			}
		}
		// Taken only after the try block has closed the ZipOutputStream, because closing writes
		// the zip's central directory, which a complete archive needs.
		return out.toByteArray();
	}

	@Test
	void zipWithDirectoryAndNestedZip() throws Exception
	{
		byte[] inner = zip(new String[] { "c.xml" }, new byte[][] { "<c/>".getBytes(StandardCharsets.UTF_8) });
		byte[] outer = zip(new String[] { "a.xml", "dir/", "dir/b.xml", "inner.zip" },
				new byte[][] { "<a/>".getBytes(StandardCharsets.UTF_8), null, "<b/>".getBytes(StandardCharsets.UTF_8), inner });
		Collector collector = new Collector();
		collector.process(new ByteArrayInputStream(outer), new File("fetched.zip"));
		// The entry dir/ yields no part, and inner.zip is opened in turn, so c.xml follows
		// dir/b.xml where the nested zip stood.
		assertEquals(Arrays.asList("a.xml", "dir/b.xml", "c.xml"), collector.names);
		assertEquals(Arrays.asList("<a/>", "<b/>", "<c/>"), collector.contents);
	}

	@Test
	void plainFileIsOneUnnamedPart() throws Exception
	{
		Collector collector = new Collector();
		collector.process(new ByteArrayInputStream(":20:STARTUMS".getBytes(StandardCharsets.UTF_8)), new File("fetched.sta"));
		// A stream that is not a zip arrives with a null name and its content unchanged.
		assertEquals(Arrays.asList((String) null), collector.names);
		assertEquals(Arrays.asList(":20:STARTUMS"), collector.contents);
	}
}

package de.garvovio.banking.core;

import de.garvovio.io.Streams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Pattern;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;

/**
 * Data that a simple wizard edits and then saves as a whole, kept in a local data file as one line
 * of fields (its {@link #toString()}); the file is encrypted like all local data when the user has
 * switched that on.
 */
public abstract class SimpleDataObject {

	/**
	 * The file the data is read from and saved to
	 */
	protected IFileStore myFile;

	/**
	 * Stores the data.
	 */
	public abstract void save();

	/**
	 * Reads the fields of {@link #myFile}.
	 * 
	 * @param count the number of fields
	 * @param separator the text between two fields
	 * @return exactly <code>count</code> fields; empty and missing fields are empty texts
	 */
	protected String[] readData(int count, String separator) throws IOException, CoreException {
		String content;
		try (InputStream in = Util.openInputStream(myFile, EFS.NONE, null)) {
			content = new String(Streams.readAll(in), StandardCharsets.ISO_8859_1).trim();
		}
		String[] fields = Arrays.copyOf(content.split(Pattern.quote(separator), -1), count);
		for (int i = 0; i < fields.length; i++) {
			if (fields[i] == null) {
				fields[i] = ""; //$NON-NLS-1$
			}
		}
		return fields;
	}

	/**
	 * Writes the data, its {@link #toString()}, into a file.
	 */
	protected void save(IFileStore file) throws IOException, CoreException {
		file.getParent().mkdir(EFS.NONE, null);
		try (OutputStream out = Util.openOutputStream(file, EFS.NONE, null)) {
			out.write(toString().getBytes(StandardCharsets.ISO_8859_1));
		}
	}
}

/*
 * Splits a parsed CFONB120 stream into one file per statement, grouped in a subdirectory per
 * account identifier. The parser calls these block callbacks in file order, and they share one
 * open writer plus two flags. Block01 opens a temp file and writes the header. Block04 and Block05
 * append booking lines. Block07 writes the trailer, closes the writer and renames the temp file
 * after the trailer date. Block08 and Block09 then reopen that renamed file in append mode, so
 * they are accepted only after a Block07.
 */
package de.garvovio.format.cfonb120;

import de.garvovio.util.SystemUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class CFONB120Splitter implements CFONB120Listener {

	/**
	 * Root output directory. Each account identifier from a header gets its own subdirectory
	 * beneath it.
	 */
	private File splitDir;
	private File file;
	/**
	 * Set by Block07 and kept afterwards, so the later Block08/Block09 callbacks know which file
	 * to append to after the writer for the temp file has been closed.
	 */
	private File targetFile;
	private OutputStreamWriter out;
	/**
	 * The two flags enforce block order: Block04/05/07 need an open header, and Block08/09 need a
	 * finished trailer. A new Block01 clears the trailer flag, so a Block08 arriving after it is
	 * rejected.
	 */
	private boolean foundHeaderBlock = false;
	private boolean foundTrailerBlock = false;

	public CFONB120Splitter(File outputDirectory) throws IOException {
		if (!outputDirectory.exists()) {
			outputDirectory.mkdirs();
		}
		splitDir = outputDirectory;
	}

	public void handleBlock01(CFONB120Block01 block) throws IOException {
		foundHeaderBlock = true;
		foundTrailerBlock = false;
		String accountIdentifier = block.getAccountIdentifier();
		File accountDir = new File(splitDir, accountIdentifier);
		if (!accountDir.exists()) {
			accountDir.mkdirs();
		}
		// A unique temp name keeps two statements for the same account apart until each is renamed
		// at its trailer.
		file = File.createTempFile("Temp", ".cfonb120", accountDir);

		out = new OutputStreamWriter(new FileOutputStream(file));
		out.write(block.getContent());
	}

	public void handleBlock04(CFONB120Block04 block) throws IOException {
		if (!foundHeaderBlock) {
			throw new IOException("Block04 appeared without Block01");
		}
		out.write(block.getContent());
	}

	public void handleBlock05(CFONB120Block05 block) throws IOException {
		if (!foundHeaderBlock) {
			throw new IOException("Block05 appeared without Block01");
		}
		out.write(block.getContent());
	}

	public void handleBlock07(CFONB120Block07 block) throws IOException {
		if (!foundHeaderBlock) {
			throw new IOException("Block07 appeared without Block01");
		}
		out.write(block.getContent());
		out.flush();
		SystemUtils.close(out);

		foundHeaderBlock = false;
		foundTrailerBlock = true;

		// rename file with date
		String dateAsYYMMDD = block.getDateAsYYMMDD();
		// The file is named only by the trailer date, so a second statement for the same account
		// and date replaces the first: the existing file is deleted below.
		targetFile = new File(file.getParentFile(), dateAsYYMMDD);

		if (targetFile.exists()) {
			if (!targetFile.delete()) {
				throw new IOException("Could not replace " + targetFile.getAbsolutePath() + " by " + file.getAbsolutePath());
			}
		}
		if (!file.renameTo(targetFile)) {
			throw new IOException("Could not rename " + targetFile.getAbsolutePath() + " to " + file.getAbsolutePath());
		}
	}

	public void handleBlock08(CFONB120Block08 block) throws IOException {
		if (!foundTrailerBlock) {
			throw new IOException("Block08 appeared without Block07");
		}
		// The second argument opens the file in append mode, so the trailer already written stays
		// in place.
		out = new OutputStreamWriter(new FileOutputStream(targetFile, true));
		out.write(block.getContent());
		out.flush();
		SystemUtils.close(out);
	}

	public void handleBlock09(CFONB120Block09 block) throws IOException {
		if (!foundTrailerBlock) {
			throw new IOException("Block09 appeared without Block07");
		}
		out = new OutputStreamWriter(new FileOutputStream(targetFile, true));
		out.write(block.getContent());
		out.flush();
		SystemUtils.close(out);
	}

	/**
	 * Runs the parser over one statement file and writes the split output into a "split"
	 * subdirectory next to it.
	 */
	public static void main(String[] args) throws Exception {
		File baseDir = new File("C:\\testdata\\Frankreich\\CFONB120");
		String fileName = "camt.xxx.cfonb120.stm";
		File splitDir = new File(baseDir, "split");

		FileInputStream stream = null;
		try {
			stream = new FileInputStream(new File(baseDir + File.separator + fileName));
			CFONB120Splitter splitter = new CFONB120Splitter(splitDir);
			new CFONB120Parser(splitter).parse(stream);
		} finally {
			SystemUtils.close(stream);
		}
	}

}

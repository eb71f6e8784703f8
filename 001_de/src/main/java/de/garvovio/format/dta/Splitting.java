/*
 * Command-line tool that cuts a DTAUS file into one output per logical file. split streams the
 * input through a DTAUSExtractor, which calls startLogicalFile, handleItem and endLogicalFile on
 * this listener for each logical file. The writer field carries the open DTAUSWriter between those
 * callbacks, so an item can only be written after startLogicalFile has created it. Output names
 * come from the counter, or from the pattern with its placeholders filled from the logical file
 * header.
 */
package de.garvovio.format.dta;

import de.garvovio.io.Streams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Split a DTAUS file into logical sub files and write these sub files into
 * separate files.
 */
public class Splitting implements DTAUSExtractor.DTAUSListener {
	private File input;

	private File directory;

	private String pattern;

	/**
	 * Suffix for the next generated file name; it starts at 1 and advances only when no pattern is
	 * used.
	 */
	private int counter = 1;

	private DTAUSWriter writer = null;

	/**
	 * Validates arguments before any work. It exits with -2 when the input is missing, -3 when it
	 * is not a regular file, -4 when it is unreadable, -5 and -6 for a bad directory, and -1
	 * through usage when no argument is given.
	 */
	public static void main(final String[] args) throws IOException {
		if (args.length < 1) {
			usage();
		}

		final File input = new File(args[0]);
		if (!input.exists()) {
			System.err.println("File " + args[0] + " does not exist.");
			System.exit(-2);
		}
		if (!input.isFile()) {
			System.err.println(args[0] + " is not a file.");
			System.exit(-3);
		}
		if (!input.canRead()) {
			System.err.println("File " + args[0] + " can not be read.");
			System.exit(-4);
		}

		File directory = null;
		String pattern = null;
		// The pattern is read only when a directory is also given, so a pattern cannot be used on
		// its own.
		if (args.length > 1) {
			directory = new File(args[1]);
			if (!directory.exists()) {
				System.err.println("Directory " + args[1] + " does not exist.");
				System.exit(-5);
			}
			if (!directory.isDirectory()) {
				System.err.println(args[1] + " is not a directory.");
				System.exit(-6);
			}

			if (args.length > 2) {
				pattern = args[2];
			}
		}

		new Splitting(input, directory, pattern).split();
	}

	public static void usage() {
		System.err.println("usage:\njava -classpath bbtools.jar de.garvovio.format.dta.Splitting");
		System.err.println("             <in-file> [<out-directory> [filename-pattern]]");
		System.err.println();
		System.err.println("The DTAUS file is read from in-file and split into multiple files. Each logical");
		System.err.println("file is written into a file havign the same filename as the original file plus");
		System.err.println("a added sequence number.");
		System.err.println();
		System.err.println("If the out-directory is given, we write the splitted files into that directory.");
		System.err.println();
		System.err.println("If the filename-pattern is given, we split the file according to the given");
		System.err.println("filename-pattern. This option can be used to collect logical files into groups");
		System.err.println("instead of a single file per logical file. You can use one or more of the");
		System.err.println("following elements for the pattern:");
		System.err.println();
		System.err.println("FILETYPE the filetype of the input file. Can be LB or GB in case of DTI and");
		System.err.println("         might be LK or GK in case of a payment file.");
		System.err.println("BANKCODE the bankcode from the DTAUS file.");
		System.err.println("ACCOUNT the account number from the DTAUS file.");
		System.err.println("ORIGINATOR the originator of the account, up to 27 characters.");
		System.err.println("REFERENCE the reference got from field A10");
		System.err.println("CREATION the creation date of the DTAUS file.");

		System.exit(-1);
	}

	private Splitting(final File input, final File directory, final String pattern) {
		super();
		this.input = input;
		this.directory = directory;
		this.pattern = pattern;
	}

	/**
	 * Returns once the whole input has been copied into the extractor; IOExceptions wrapped by the
	 * callbacks surface here as RuntimeException.
	 */
	private void split() throws IOException {
		final DTAUSExtractor extractor = new DTAUSExtractor(this);
		final FileInputStream inputStream = new FileInputStream(this.input);
		Streams.copy(inputStream, extractor);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * de.garvovio.format.dta.DTAUSExtractor.DTAUSListener#endLogicalFile
	 * (de.garvovio.format.dta.DTAUSLogicalFile)
	 */
	@Override
	public void endLogicalFile(final DTAUSLogicalFile file) {
		try {
			// closeLogicalFile runs while the stream is still open, then the stream is closed;
			// each logical file gets its own stream.
			this.writer.closeLogicalFile();
			this.writer.close();
		} catch (final IOException exception) {
			// The listener methods declare no IOException, so failures are wrapped.
			throw new RuntimeException(exception);
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * de.garvovio.format.dta.DTAUSExtractor.DTAUSListener#handleItem(de
	 * .garvovio.format.dta.DTAUSItem)
	 */
	@Override
	public void handleItem(final DTAUSItem item) {
		try {
			this.writer.write(item);
		} catch (final IOException exception) {
			throw new RuntimeException(exception);
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * de.garvovio.format.dta.DTAUSExtractor.DTAUSListener#startLogicalFile
	 * (de.garvovio.format.dta.DTAUSLogicalFile)
	 */
	@Override
	public void startLogicalFile(final DTAUSLogicalFile file) {
		try {
			FileOutputStream stream = null;
			// Without a directory the output lands beside the input: /data/pay.dta yields
			// /data/pay.dta1, /data/pay.dta2 and so on.
			if (this.directory == null) {
				stream = new FileOutputStream(new File(this.input.getAbsolutePath() + this.counter++));
			} else {
				if (this.pattern == null) {
					stream = new FileOutputStream(new File(this.directory, this.input.getName() + this.counter++));
				} else {
					// Each placeholder word is replaced wherever it appears, in the order listed.
					// For example, pattern FILETYPE_BANKCODE with type LK and bank code 12345678
					// gives LK_12345678. Logical files that produce the same name share one output
					// file.
					String fileName = this.pattern;
					fileName = fileName.replace("FILETYPE", file.getFileType());
					fileName = fileName.replace("BANKCODE", String.valueOf(file.getOrigBankcode()));
					fileName = fileName.replace("ACCOUNT", String.valueOf(file.getOrigAccount()));
					fileName = fileName.replace("ORIGINATOR", file.getOriginator().trim());
					fileName = fileName.replace("REFERENCE", String.valueOf(file.getReference()));
					fileName = fileName.replace("CREATION", file.getCreationDate());
					final File target = new File(this.directory, fileName);
					// The header values come from the input, so a resolved name such as ../x must
					// not leave the output directory.
					if (!isInsideDirectory(this.directory, target)) {
						throw new IOException("File " + fileName + " is not located in directory " + this.directory);
					}
					stream = new FileOutputStream(target, true);
					// append to continue in case of a second entry for the same
					// file
				}
			}
			this.writer = new DTAUSWriter(stream);
			this.writer.startLogicalFile(file);
		} catch (final IOException exception) {
			throw new RuntimeException(exception);
		}
	}

	/**
	 * Compares canonical paths, which resolve . and .. segments. The trailing separator keeps /out
	 * from matching a sibling such as /out2/file.
	 */
	private static boolean isInsideDirectory(final File base, final File target) throws IOException {
		final String basePath = base.getCanonicalPath();
		final String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return target.getCanonicalPath().startsWith(prefix);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * de.garvovio.format.dta.DTAUSExtractor.DTAUSListener#consumeError
	 * (de.garvovio.format.dta.InvalidFileException)
	 */
	@Override
	public void consumeError(final InvalidFileException exception) throws InvalidFileException {
		// Any error or warning from the extractor aborts the split.
		throw exception;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * de.garvovio.format.dta.DTAUSExtractor.DTAUSListener#handleWarning
	 * (de.garvovio.format.dta.InvalidFileException)
	 */
	@Override
	public void handleWarning(final InvalidFileException exception) throws InvalidFileException {
		throw exception;
	}
}

/*
 * Receives logical files and items from an extractor, turns Bundesbank DTA variants into DTAUS
 * records, and writes them through a DTAUSWriter. The caller must call startLogicalFile, then
 * handleItem for that file's items, then endLogicalFile, and finally close. If the destination is
 * a directory, each logical file goes to its own file named from the pattern; otherwise all go
 * into one file. Warnings and errors are rethrown, so any invalid input stops processing.
 */
package de.garvovio.format.dta;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;

public class ConverterListener implements DTAUSExtractor.DTAUSListener {


	private File destination;

	private boolean isBankFile;

	/**
	 * When set, the converted logical file's account is moved into A4 and its original field
	 * cleared.
	 */
	private final boolean switchA9withA4;

	private String namePattern;

	/**
	 * The logical file currently being written, after conversion; handleItem converts each item
	 * against it.
	 */
	private DTAUSLogicalFile lf;

	private DTAUSWriter writer;

	public ConverterListener(File destination, boolean isBankFile,
			String namePattern, boolean switchA9withA4) {
		this.destination = destination;
		this.isBankFile = isBankFile;
		if (namePattern != null) {
			this.namePattern = namePattern;
		} else {
			this.namePattern = "TYPE.BANKCODE.ACCOUNT.DATE.FILENUMBER";
		}
		this.switchA9withA4 = switchA9withA4;
	}

	public void close() throws IOException {
		if (writer != null) {
			writer.close();
		}
	}

	/**
	 * In directory mode each logical file has its own writer, closed here; with a single
	 * destination file the writer stays open for the next logical file until close.
	 */
	public void endLogicalFile(DTAUSLogicalFile lf) {
		try {
			writer.closeLogicalFile();
			if (destination.isDirectory()) {
				writer.close();
				writer = null;
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void handleItem(DTAUSItem item) {
		try {
			// Relies on startLogicalFile having run first, since both writer and lf are set there.
			if (item instanceof BundesbankDtaItem) {
				writer.write(BundesbankDtaToDTAUSConverter.convertToDTAUS(lf,
						(BundesbankDtaItem) item));
			} else {
				writer.write(item);
			}
		} catch (ParseException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void startLogicalFile(DTAUSLogicalFile lf) {
		try {
			if (lf instanceof BundesbankDtaLogicalFile) {
				this.lf = BundesbankDtaToDTAUSConverter.convertToDTAUS(this.isBankFile,
						(BundesbankDtaLogicalFile) lf);
				if (switchA9withA4) {
					long orig = this.lf.getOrigAccount();
					// Writes zero into the 10-digit numeric field at offset 60 of the A block,
					// then stores the saved account through setA4.
					DTAUtil.setNumericalField(this.lf.getABlock(), 60, 10, 0L);
					this.lf.setA4(orig);
				}
			} else {
				this.lf = lf;
			}
			if (destination.isDirectory()) {
				if (writer != null) {
					writer.closeLogicalFile();
				}
				// Placeholders are filled from the incoming logical file, not the converted one,
				// and REFERENCE is replaced only if the pattern contains it. The default pattern
				// joins type, bank code, account, date and file number with dots.
				String name = namePattern.replace("TYPE", lf.getFileType())
						.replace("BANKCODE",
								String.valueOf(lf.getOrigBankcode())).replace(
								"ACCOUNT", String.valueOf(lf.getOrigAccount())).replace(
								"FILENUMBER", String.valueOf(lf.getFileNumber())).replace(
								"REFERENCE", String.valueOf(lf.getReference())).replace(
								"DATE", lf.getCreationDate());
				// Opened in append mode, so logical files that yield the same name end up in one
				// file.
				writer = new DTAUSWriter(new FileOutputStream(new File(
						destination, name), true));
			} else if (writer == null) {
				// A plain destination file is opened once, truncating it, and reused for every
				// logical file.
				writer = new DTAUSWriter(new FileOutputStream(destination));
			}
			writer.startLogicalFile(this.lf);
		} catch (ParseException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void consumeError(InvalidFileException e)
			throws InvalidFileException {
		throw e;
	}

	public void handleWarning(InvalidFileException e)
			throws InvalidFileException {
		throw e;
	}

}

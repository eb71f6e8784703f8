package de.garvovio.format.dta;

import de.garvovio.io.Streams;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * This class can convert a dtaus-file to csv-file. Csv-file is
 * semicolon delimited with the following rows: <li>
 * originating-bank-code <li>originating-account <li> beneficiary bank-code<li>
 * beneficiary account <li> amount <li> customer-name (first row) <li>
 * customer-name (second row) <li> beneficary name (first row) <li> beneficiary
 * name (second row) <li> reference-no (Bundesbank items only) <li> text-key
 * <li> purpose (over all rows, semicolon-separated if more
 * than one signed)
 */
public class CSVConverter implements DTAUSExtractor.DTAUSListener {

	/**
	 * pos is 1-based and counts logical-file starts as well as items, so start and end refer to
	 * that combined sequence.
	 */
	private int start, end, pos = 0;
	private PrintWriter writer;

	/**
	 * Creates a new csv-converter.
	 * 
	 * @param out
	 *            The stream to write the csv-rows into. Must not be
	 *            <code>null</code>
	 * @param start
	 *            The csv-row to start the export. If -1 is given, the export
	 *            begins with the first csv-row. (The file-header is ignored
	 *            anyways.)
	 * @param end
	 *            The csv-row to end the export. If -1 is given, the export ends
	 *            with the last csv-row.
	 */
	public CSVConverter(PrintWriter out, int start, int end) {
		writer = out;
		this.start = start;
		this.end = end;
	}

	/**
	 * Main-method. Parses args and starts the export. First argument must be
	 * the dtaus-file, second the file, to write the semicolon-seperated file
	 * to. Optional third and fourth argument give the csv-row to start and end.
	 * If third or fourth argument is omitted, the export ends with the last
	 * row.
	 */
	public static void main(String[] args) throws IOException {
		if (args == null || args.length < 1) {
			System.err.println("input file missing");
			System.exit(-1);
		}

		File in = new File(args[0]);

		// A missing output argument exits with -1, the same status as a missing input argument.
		if (args == null || args.length < 2) {
			System.err.println("output file missing");
			System.exit(-1);
		}

		File out = new File(args[1]);
		int start = -1, end = -1;

		if (args.length > 2) {
			// A non-numeric start or end throws NumberFormatException.
			start = Integer.parseInt(args[2]);

			if (args.length > 3)
				end = Integer.parseInt(args[3]);
		}
		PrintWriter writer = new PrintWriter (out);
		CSVConverter converter = new CSVConverter(writer, start, end);
		OutputStream stream = null;
		// This stream is used only to peek at the first four bytes.
		FileInputStream fin = new FileInputStream(in);

		byte[] fileheader = new byte[4];
		Streams.readFully(fin, fileheader);

		// The reader is chosen from the first four bytes: ASCII "0128", EBCDIC "0128", or
		// otherwise MCV with auto-detected mode.
		if ((fileheader[0] & 0xFF) == '0' && (fileheader[1] & 0xFF) == '1'
				&& (fileheader[2] & 0xFF) == '2' && (fileheader[3] & 0xFF) == '8') {

			// "0128" in ASCII
			stream = new DTAUSExtractor (converter);

		} else	if ((fileheader[0] & 0xFF) == 0xF0 && (fileheader[1] & 0xFF) == 0xF1
				&& (fileheader[2] & 0xFF) == 0xF2 && (fileheader[3] & 0xFF) == 0xF8) {

			// "0128" in EBCDIC
			stream = new BundesbankDtaExtractor (converter, SLF.SLF_4_UNCOMPRESSED);

		} else {

			stream = new McvExtractor(converter);
			((McvExtractor) stream).setMode(McvExtractor.Mode.AUTO);
		}

		// A fresh stream, so the extractor sees the file from byte 0, including the four bytes
		// peeked above.
		Streams.copy(new FileInputStream(in), stream);
		writer.close();
	}

	public void endLogicalFile(DTAUSLogicalFile file) {
		writer.flush();
	}

	public void handleItem(DTAUSItem item) {
		pos++;

		// Both bounds are inclusive; -1 switches a bound off.
		if (start != -1 && pos < start)
			return;

		if (end != -1 && pos > end)
			return;

		export(item);
	}

	private void export(DTAUSItem item) {
	// export DTAUSItem itself...
		writer.print(item.getOriginatorBankcode());
		writer.print(';');
		writer.print(item.getOriginatorAccount());
		writer.print(';');
		writer.print(item.getRecipientBankcode());
		writer.print(';');
		writer.print(item.getRecipientAccount());
		writer.print(';');
		writer.print(item.getAmount());
		writer.print(';');

		// export customer-name
		String[] name = item.getCustomer();
		// Expects at least one name line; a second line is optional and leaves an empty column
		// when absent.
		writer.print(name[0]);
		writer.print(';');
		if (name.length > 1)
			writer.print(name[1]);
		writer.print(';');

		// export beneficiary-name
		name = item.getRecipient();
		writer.print(name[0]);
		writer.print(';');
		if (name.length > 1)
			writer.print(name[1]);
		writer.print(';');

		// reference-no...
		if (item instanceof BundesbankDtaItem) {
			writer.print(((BundesbankDtaItem) item).getReferenceNumber());
			writer.print(';');
		}

		// text-key
		writer.print(item.getTextKey());
		writer.print(';');

		// purpose
		for (String string : item.getPurpose()) {
			writer.print(string);
			writer.print(';');
		}

		writer.println();
	}

	public void startLogicalFile(DTAUSLogicalFile file) {
		pos++;
	}

	/**
	 * Errors and warnings are both rethrown, so either one stops the conversion.
	 */
	public void consumeError(InvalidFileException e)
			throws InvalidFileException {
		throw e;
	}

	public void handleWarning(InvalidFileException e)
			throws InvalidFileException {
		throw e;
	}
}

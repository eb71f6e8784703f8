/*
 * Listener that splits MT942 input into one output file per message, with each file name filled in
 * from header fields by a pattern. A header opens the named file in append mode and writes itself;
 * bookings are then written through the same writer; the trailer writes itself and closes that
 * writer. It relies on the parser calling handle(MT942Header) first, because the writer is only
 * opened there.
 */
package de.garvovio.format.swift.mt942;

import de.garvovio.format.swift.mt940.MT940Booking;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.HashSet;
import java.util.Set;

public class Splitting implements MT942Listener {
	private File dir;
	private Writer writer;
	private String pattern;
	/**
	 * Names are kept in a set, so a message that maps to the same file as an earlier one is
	 * counted only once, and its content is appended to that file.
	 */
	private HashSet<String> names = new HashSet<String>();

	public Splitting(File dir, String pattern) {
		this.dir = dir;
		this.pattern= pattern;
	}
	
	public Set<String> getNames() {
		return names;
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.out.println("Usage as a command line:\njava -jar mt942.jar <in-file> <out-directory> [filename-pattern]");
			System.out.println();
			System.out.println("The MT942 from in-file is read and splitt into multiple files.");
			System.out.println("In the out-directory we create one file for each statement we find.");
			System.out.println("The default filename of the output files are as follows:");
			System.out.println();
			System.out.println("FIELD25_FIELD28C.VMK");
			System.out.println();
			System.out.println("For example 12345678_1234567890_1_0.VMK is written for the");
			System.out.println("statement of account 1234567890, bank-code 12345678");
			System.out.println("having the statement number 1, sheet 0.");
			System.out.println();
			System.out.println("You can define the output filename by giving the filename-pattern.");
			System.out.println("The filename-pattern can contain one of the following replacement-strings:");
			System.out.println("FIELD25 is replaced by the complete value of field :25:.");
			System.out.println("ACCOUNT is replaced by the account number part of field :25:.");
			System.out.println("BANKCODE is replaced by the bank code part of field :25: (if available).");
			System.out.println("TIMESTAMP is replaced by the timestamp of the advice (field :13)");
			System.out.println("FIELD28C is replaced by the complete value of field :28C:.");
			System.out.println("NUMBER is replaced by the statement number of field :28C:.");
			System.out.println("SHEET is replaced by the sheet number of field :28C:.");
			System.out.println();
			System.out.println("Default filename pattern is FIELD25_FIELD28C.VMK");
			System.exit(-1);
		}
		File inFile = new File(args[0]);
		File outDir = new File(args[1]);
		String pattern = "FIELD25_FIELD28C.VMK";
		if (args.length > 2) {
			pattern = args[2];
		}
		
		// The command line parses the whole input file in a single pass, using one Splitting
		// listener for every message in it.
		new MT942Parser(new Splitting(outDir, pattern)).parse(new FileInputStream(inFile));
	}

	private String transform(String string) {
		// Path separators are replaced so that field values cannot create subdirectories; for
		// example 12345678/1234567890 becomes 12345678_1234567890.
		return string.replace('/', '_').replace('\\', '_');
	}

	private String format(MT942Header mt942Header) {
		// Each placeholder is replaced by String.replaceAll, one after another in the order
		// written, so each one is looked up in the text left by the earlier steps.
		String result = pattern.replaceAll("FIELD25", transform(mt942Header.getField25().getPlainValue()))
			.replaceAll("ACCOUNT", transform(mt942Header.getField25().getAccount()));
		// When :25: has no bank code, BANKCODE is left in the file name as it is.
		if (mt942Header.getField25().getBankcode() != null) {
			result = result.replaceAll("BANKCODE", transform(mt942Header.getField25().getBankcode()));
		}
		return result.replaceAll("TIMESTAMP", transform(mt942Header.getField13().getTimestamp()))
			.replaceAll("FIELD28C", transform(mt942Header.getField28C().toString()))
			.replaceAll("NUMBER", String.valueOf(mt942Header.getField28C().getNumber()))
			.replaceAll("SHEET", String.valueOf(mt942Header.getField28C().getSheet()));
	}

	@Override
	public void handle(MT942Header mt942Header) {
		String filename = format(mt942Header);
		try {
			// The name is recorded before the file is opened, so it is listed even if opening or
			// writing fails.
			names.add(filename);
			File outFile = new File(dir, filename.toString());
			// Append mode adds to a file that already exists instead of overwriting it.
			writer = new FileWriter(outFile, true);
			mt942Header.writeTo(writer);
		} catch (IOException e) {throw new RuntimeException(e);}
	}

	@Override
	public void handle(MT942Trailer mt942Trailer) {
		try {
			mt942Trailer.writeTo(writer);
			writer.close();
			// Clearing the writer marks the current message's file as closed until the next header
			// opens one.
			writer = null;
		} catch (IOException e) {throw new RuntimeException(e);}
	}

	@Override
	public void handle(MT940Booking mt940Booking) {
		try {
			// Bookings go to the file opened by the most recent header.
			mt940Booking.writeTo(writer);
		} catch (IOException e) {throw new RuntimeException(e);}
	}

}

/*
 * Rewrites MT942 files by passing them through the parser and writing each header, booking and
 * trailer back out, with every booking's field 61 marked as expected. A single input file goes to
 * the given output path, or into a directory under the source file's name. A directory of inputs
 * needs an output directory, and each regular file in it is converted the same way. Output is
 * appended in ISO-8859-15.
 */
package de.garvovio.format.swift.mt942;

import de.garvovio.format.swift.ParseException;
import de.garvovio.format.swift.mt940.MT940Booking;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class HandelsbankConverter implements MT942Listener {
	private final File output;
	private final String name;
	/**
	 * Open from a header until its trailer; bookings are written to it, so they must fall between
	 * the two.
	 */
	private Writer currentWriter;
	
	public static void main(String args[]) throws IOException, ParseException {
		if(args == null || args.length != 2) {
			usage();
			System.exit(-1);
			return;
		}
		File inputFile = new File(args[0]);
		File outputFile = new File(args[1]);
		if(inputFile.isDirectory()) {
			if(!outputFile.isDirectory()) {
				System.err.println("if input is a directory, output must be also a directory");
				System.exit(-1);
				return;
			}
			// Subdirectories are skipped, so files are not searched recursively.
			for(File f : inputFile.listFiles()) {
				if(f.isFile()) {
					convert(f, outputFile);
				}
			}
		} else {
			convert(inputFile, outputFile);
		}
	}
	private static void usage() {
		System.out.println("usage\n");
		System.out.println("java -jar mt942converter <input> <output>\n");
		System.out.println("where input can be either a file or a directory.\n");
		System.out.println("and output can be a existing directory or a file, if input is also a file.");
	}
	private static void convert(File source, File output) throws IOException, ParseException {
		FileInputStream ins = new FileInputStream(source);
		MT942Parser parser = new MT942Parser(new HandelsbankConverter(output, source.getName()));
		parser.parse(ins);
	}
	private HandelsbankConverter(File output, String name) {
		this.output = output;
		this.name = name;
	}
	@Override
	public void handle(MT940Booking booking) {
		if(booking.getField61() != null) {
			// Bookings without field 61 are written unchanged.
			booking.getField61().setExpected(true);
		}
		try {
			booking.writeTo(currentWriter);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}		
	}

	@Override
	public void handle(MT942Header header) {
		try {
			File target = buildOutputFile();
			// Appending means that several statements in one input, or repeated runs, build up in
			// the same target file.
			currentWriter = new OutputStreamWriter(new FileOutputStream(target, true), "ISO-8859-15");
			header.writeTo(currentWriter);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void handle(MT942Trailer trailer) {
		try {
			trailer.writeTo(currentWriter);
			currentWriter.close();
			currentWriter = null;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	private File buildOutputFile() {
		if(output.isDirectory()) {
			return new File(output, name);
		}
		// When output is not an existing directory it is treated as a file path, and its missing
		// parent directories are created first.
		if(output.getParentFile() != null)
			output.getParentFile().mkdirs();
		return output;
	}
}

/*
 * Reads one MT202 file with MT202Parser and prints each message the parser reports to standard
 * output. The class serves as its own listener. A parse or token error prints a stack trace and a
 * message, then exits with status 1.
 */
package de.garvovio.format.swift.mt202;

import de.garvovio.format.swift.ParseException;
import de.garvovio.format.swift.TokenMgrError;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class MT202Demo implements MT202Listener {

	private final Writer out;

	public MT202Demo(Writer out) {
		super();
		this.out = out;
	}

	@Override
	public void handle(MT202Message message) {
		try {
			message.writeTo(out);
		}
		catch (IOException e) {
			// The handle signature declares no IOException, so a write failure is wrapped in an
			// unchecked exception, which ends the parse with that exception.
			throw new RuntimeException(e);
		}
	}

	public static void main(String[] args) throws Exception {
		String fileName = "C:\\testdata\\SWIFT\\MT103\\Example_Customer\\YG2-vom_20100726-Feld21.MT202";
		try {
			OutputStreamWriter writer = new OutputStreamWriter(System.out);
			MT202Demo demo = new MT202Demo(writer);
			new MT202Parser(demo).parse(new FileInputStream(fileName));
			// OutputStreamWriter buffers its encoded output, so without this flush the printed
			// messages might never reach System.out.
			writer.flush();
		}
		catch (ParseException e) {
			e.printStackTrace();
			System.err.println("Error parsing file: " + fileName);
			System.err.println(e.getMessage());
			System.exit(1);
		}
		catch (TokenMgrError e) {
			e.printStackTrace();
			System.err.println("Error parsing file: " + fileName);
			System.err.println(e.getMessage());
			System.exit(1);
		}
	}
}

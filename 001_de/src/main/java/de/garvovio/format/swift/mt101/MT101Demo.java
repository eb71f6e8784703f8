/*
 * Turns each MT101 file named on the command line back into text on standard output, framed by
 * "{-" and "-}". The parser drives it through MT101Listener callbacks. The header callback writes
 * the sender BIC, the receiver BIC and the message type, then sequence A. Each payment callback
 * writes its sequence B, and the EOF callback closes the frame. The listener methods declare no
 * checked exceptions, so IO failures are rethrown as RuntimeException.
 */
package de.garvovio.format.swift.mt101;

import de.garvovio.format.swift.ParseException;
import de.garvovio.format.swift.TokenMgrError;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class MT101Demo implements MT101Listener {

	final SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
	final DecimalFormat df = new DecimalFormat();

	
	private final OutputStreamWriter	out;

	public MT101Demo(OutputStreamWriter out) {
		this.out = out;
	}

	@Override
	public void handle(String senderBIC, String receiverBIC,
			MT101SequenceA sequenceA) {
		try {
			out.write("{-\r\n");
			out.write(senderBIC);
			out.write("\r\n");
			out.write(receiverBIC);
			out.write("\r\n101\r\n");
			sequenceA.writeTo(out);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void handle(MT101SequenceB payment) {
		try {
			payment.writeTo(out);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void handleEOF() {
		try {
			out.write("-}\r\n");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static void main(String[] args) throws Exception {
		for (int i = 0; i < args.length; i++) {
			try {
				// Each file gets its own writer over System.out, which is flushed after parsing so
				// that file's output is written out.
				OutputStreamWriter w = new OutputStreamWriter(System.out);

				MT101Demo demo = new MT101Demo(w);

				MT101Parser parser = new MT101Parser(demo);

				parser.parse(new FileInputStream(args[i]));

				w.flush();
			} catch (ParseException ex) {
				System.err.println("Error parsing file: " + args[i]);
				System.err.println(ex.getMessage());
				System.exit(1);
			} catch (TokenMgrError ex) {
				System.err.println("Error parsing file: " + args[i]);
				System.err.println(ex.getMessage());
				System.exit(1);
			}
		}
	}

}

/*
 * Command-line converter for MT942 files: it reads one input file and passes every header, booking
 * and trailer to one or more mt940 Conversion instances, each switched to MT942 mode and writing
 * its own output file.
 */
package de.garvovio.format.swift.mt942;

import de.garvovio.format.swift.mt940.MT940Booking;

import java.io.FileInputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.ResourceBundle;

public class Conversion {
	
	public static void main(String args[]) throws Exception {
		// Arguments are the input file followed by pairs of a getInstance argument and an output
		// path, so the count must be odd and at least three, as in in.sta X out.txt.
		if(args.length < 3 || args.length % 2 == 0) {
			usage();
			System.exit(-1);
		}
		try (FileInputStream ins = new FileInputStream(args[0])) {
			final ArrayList<de.garvovio.format.swift.mt940.Conversion> converter = new ArrayList<de.garvovio.format.swift.mt940.Conversion>();
			for(int i=1;i < args.length;i+=2) {
				PrintWriter out = new PrintWriter(args[i+1]);
				de.garvovio.format.swift.mt940.Conversion conv = de.garvovio.format.swift.mt940.Conversion.getInstance(args[i], out);
				conv.markAsMT942Format();
				converter.add(conv);
			}
			MT942Parser parser = new MT942Parser(new MT942Listener() {
				
				@Override
				public void handle(MT942Header header) {
					for(de.garvovio.format.swift.mt940.Conversion conv : converter)
						conv.handle(header);								
				}
				
				@Override
				public void handle(MT942Trailer trailer) {
					for(de.garvovio.format.swift.mt940.Conversion conv : converter)
						conv.handle(trailer);								
				}
				
				@Override
				public void handle(MT940Booking booking) {
					for(de.garvovio.format.swift.mt940.Conversion conv : converter)
						conv.handle(booking);								
				}
			});
			parser.parse(ins);
			// Every converter gets close before any gets closeOutput; the try-with-resources block
			// closes the input stream.
			for(de.garvovio.format.swift.mt940.Conversion conv : converter) {
				conv.close();
			}
			for(de.garvovio.format.swift.mt940.Conversion conv : converter) {
				conv.closeOutput();
			}
		}
	}
	
	private static void usage() {
		// Usage texts come from a resource bundle named after this class, followed by the booking
		// fields with their numbers right-aligned to three places.
		ResourceBundle bundle = ResourceBundle.getBundle(Conversion.class.getName());
		System.err.println(bundle.getString("usage"));
		System.err.println();
		System.err.println(bundle.getString("bookingList"));
		System.err.println();
		for(Integer filter : de.garvovio.format.swift.mt940.Conversion.getAvailableBookingFields()) {
			System.err.println(String.format("% 3d", filter)+": "+de.garvovio.format.swift.mt940.Conversion.getFieldName(filter));
		}
	}
}

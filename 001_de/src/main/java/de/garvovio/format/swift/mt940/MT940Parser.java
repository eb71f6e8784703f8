/*
 * Parses MT940 account statement files and reports each statement to an MT940Listener as one
 * header, a series of bookings and one trailer. The constructor lays out the expected line
 * sequence by registering handlers in order. The inner handler subclasses copy each parsed field
 * into this parser's own fields, which hold the state of the current statement.
 * MT940BeginLoopHandler turns the collected header fields into an MT940Header, MT940EndLoopHandler
 * reports one booking per :61:/:86: pair, and MT940EndHandler reports the trailer and resets that
 * state. parseMixedData first routes the input through MT942Filter, which diverts MT942 sections
 * into a separate buffer and returns them for a second parse.
 */
package de.garvovio.format.swift.mt940;

import de.garvovio.format.swift.BeginRepeatHandler;
import de.garvovio.format.swift.EmptyLineHandler;
import de.garvovio.format.swift.EndRepeatHandler;
import de.garvovio.format.swift.Field13Handler;
import de.garvovio.format.swift.Field20;
import de.garvovio.format.swift.Field20Handler;
import de.garvovio.format.swift.Field21;
import de.garvovio.format.swift.Field21Handler;
import de.garvovio.format.swift.Field25;
import de.garvovio.format.swift.Field25Handler;
import de.garvovio.format.swift.Field28C;
import de.garvovio.format.swift.Field28CHandler;
import de.garvovio.format.swift.Field34FHandler;
import de.garvovio.format.swift.Field60F;
import de.garvovio.format.swift.Field60FHandler;
import de.garvovio.format.swift.Field60MHandler;
import de.garvovio.format.swift.Field61;
import de.garvovio.format.swift.Field61Handler;
import de.garvovio.format.swift.Field62F;
import de.garvovio.format.swift.Field62FHandler;
import de.garvovio.format.swift.Field62MHandler;
import de.garvovio.format.swift.Field64;
import de.garvovio.format.swift.Field64Handler;
import de.garvovio.format.swift.Field65;
import de.garvovio.format.swift.Field65Handler;
import de.garvovio.format.swift.Field86;
import de.garvovio.format.swift.Field86Handler;
import de.garvovio.format.swift.Field90CHandler;
import de.garvovio.format.swift.Field90DHandler;
import de.garvovio.format.swift.NewSwiftParser;
import de.garvovio.format.swift.OSHeaderHandler;
import de.garvovio.format.swift.OrHandler;
import de.garvovio.format.swift.ParseException;
import de.garvovio.format.swift.SwiftHandler;
import de.garvovio.format.swift.SwiftHeaderHandler;
import de.garvovio.format.swift.SwiftTrailerHandler;
import de.garvovio.format.swift.mt942.MT942Demo;
import de.garvovio.format.swift.mt942.MT942Parser;
import de.garvovio.nio.charset.MT940;
import de.garvovio.util.Currency;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MT940Parser extends NewSwiftParser {
	/**
	 * May be null; every listener call below is guarded, so parsing still runs without one.
	 */
	private final MT940Listener listener;
	private Field20 field20;
	private Field21 field21;
	private Field25 field25;
	private Field28C field28C;
	private Field60F field60F;
	/**
	 * Current booking line, set by the :61: or :61R: handler and cleared by MT940EndLoopHandler
	 * after each booking is reported.
	 */
	private Field61 field61;
	/**
	 * Shared by bookings and the trailer: an :86: inside the booking loop goes to the booking, and
	 * one after the :65: lines ends up in the trailer.
	 */
	private Field86 field86;
	private Field62F field62F;
	/**
	 * Closing balance of the previous statement, kept by MT940EndHandler so that a :61R:
	 * statement, which has no balance lines, can reuse it.
	 */
	private Field62F lastField62F;
	private Field64 field64;
	/**
	 * Collects every :65: line of the current statement and is cleared after the trailer is
	 * reported.
	 */
	private final List<Field65> fields65 = new ArrayList<Field65>();
	/**
	 * Last header reported; it is attached to every booking of the statement.
	 */
	private MT940Header mt940Header;

	/*
	 * Baut den SWIFT-Parser auf, der zum Parsen einer MT940-Datei benoetigt
	 * wird. Header, Buchungen und Trailer werden ueber das Listener-Interface
	 * gemeldet (statt bei NewSwiftParser innerhalb der Callback-Methoden).
	 */
	public MT940Parser(final MT940Listener listener) {
		super(new MT940());
		this.listener = listener;
		
		// The registration order below is the expected line order: an optional leading line, then
		// loops that skip empty lines and OS headers, then one statement per pass of the loop that
		// MT940EndHandler closes at the end.
		addOptional(new MT940LineHandler());
		addBeginRepeat();
		addOptional(new EmptyLineHandler());
		addEndRepeat();
		addBeginRepeat();

		// OptionalLoop: BlockOptional (Empty or OSHeader) 
		addOptional(new OSHeaderHandler());
		addOptional(new EmptyLineHandler());
		addEndRepeat();
		addBeginRepeat();
		
		// Block 1
		// OptionalLoop: BlockSwiftOptionalHeader
		addOptional(new SwiftHeaderHandler());
		// :20: and :25: are required in every statement; MT940Field20Handler also clears field21,
		// so an optional :21: is not carried over from the previous statement.
		addMandatory(new MT940Field20Handler());
		addOptional(new MT940Field21Handler());
		addMandatory(new MT940Field25Handler());
		
		// The first branch uses the plain :61:/:86: handlers and no loop handlers, so its bookings
		// are neither copied into this parser nor passed to the listener.
		addIf();
		//-----------------------------------------------------------------------------------------------------------
		// BranchConditional
		// Branch: :34F:, :13:, :61:/:86:, :90D:/:90C:
		// Else branch (Statement): :28C:, then :61R:/:86E: or :60F:/:60M:, :61:/:86:, :62F:/:62M:, :64:, :65:
		//-----------------------------------------------------------------------------------------------------------

		addMandatory(new Field34FHandler());
		addOptional(new Field34FHandler());
		addMandatory(new Field13Handler());
		addBeginRepeat();
		// Loop der Buchungen
		addOptional(new Field61Handler());
		addOptional(new Field86Handler());
		addEndRepeat();
		addOptional(new Field90DHandler());
		addOptional(new Field90CHandler());

		addElse();
		
		// Statement Branch
		addMandatory(new MT940Field28CHandler());
	
		// A statement that starts with :61R: has no balance lines; MT940Field61RHandler reuses the
		// previous closing balance for both the header and the trailer.
		addIf();
		// Branch1: Field 61R
		addMandatory(new MT940Field61RHandler());
		addMandatory(new MT940BeginLoopHandler());
		addOptional(new MT940Field61RHandler());
		addMandatory(new MT940Field86EHandler());		
		addMandatory(new MT940EndLoopHandler());
		addElse();
		addOptional(new MT940NonSwiftHandler());
		OrHandler field60MOrHandler = new OrHandler();
		field60MOrHandler.add(new MT940Field60FHandler());
		field60MOrHandler.add(new MT940Field60MHandler());
		// Both opening balance forms land in field60F, which MT940Field62FHandler later reads for
		// the currency, so this step must stay ahead of the closing balance.
		addMandatory(field60MOrHandler);
		// BeginLoop
		MT940Field86Handler field86Handler = new MT940Field86Handler();
		// On its first pass the begin handler reports the header; the end handler reports one
		// booking per pass.
		addOptional(new MT940BeginLoopHandler());
		addOptional(new MT940Field61Handler());
		addOptional(field86Handler);
		addOptional(new MT940EndLoopHandler());
		OrHandler field62FOrFieldHandler= new OrHandler();
		field62FOrFieldHandler.add(new MT940Field62FHandler());
		field62FOrFieldHandler.add(new MT940Field62MHandler());
		// Both closing balance forms land in field62F, and whether it is set decides if
		// MT940EndHandler reports a trailer.
		addMandatory(field62FOrFieldHandler);
		addOptional(new MT940Field64Handler());
		addOptional(new EmptyLineHandler());
		addBeginRepeat();
		addOptional(new MT940Field65Handler());
		addEndRepeat();

		// An :86: here comes after the last booking has been reported and cleared, so it is kept
		// only for the trailer.
		addOptional(field86Handler);
		// end branch1
		addEndIf();
		// end statement branch
		addEndIf();
		//-----------------------------------------------------------------------------------------------------------
		// Ende BranchConditional
		//-----------------------------------------------------------------------------------------------------------
		//
		// Trailer, optionally followed by another header and trailer
		addOptional(new SwiftTrailerHandler());
		addOptional(new SwiftHeaderHandler());
		addOptional(new SwiftTrailerHandler());
		// Skip "**" separator lines, empty lines and OS headers
		addBeginRepeat();
		addOptional(new TwoStarsIgnoreHandler());
		addOptional(new EmptyLineHandler());
		addOptional(new OSHeaderHandler());
		addEndRepeat();
		//-----------------------------------------------------------------------------------------------------------
		// Ende Loop
		//-----------------------------------------------------------------------------------------------------------
		addOptional(new MT940EndHandler());

	}

	/**
	 * Copies the parsed :20: into the parser; while it stays non-null, MT940BeginLoopHandler still
	 * has a header to report.
	 */
	private class MT940Field20Handler extends Field20Handler {
		@Override
		public void handle(final List<String> blockAdapterElements) {
			super.handle(blockAdapterElements);
			MT940Parser.this.field20 = field20;
			// Reset here so that a statement without :21: does not report the previous statement's
			// value.
			MT940Parser.this.field21 = null;
		}
	}

	private class MT940Field21Handler extends Field21Handler {
		@Override
		public void handle(final List<String> blockAdapterElements) {
			super.handle(blockAdapterElements);
			MT940Parser.this.field21 = field21;
		}
	}

	private class MT940Field25Handler extends Field25Handler {
		@Override
		public void handle(final List<String> blockAdapterElements) {
			super.handle(blockAdapterElements);
			MT940Parser.this.field25 = field25;
		}
	}

	private class MT940Field28CHandler extends Field28CHandler {
		@Override
		public void handle(final List<String> blockAdapterElements)
				throws ParseException {
			super.handle(blockAdapterElements);
			MT940Parser.this.field28C = field28C;
		}
	}

	private class MT940Field60FHandler extends Field60FHandler {
		@Override
		public void handle(final List<String> blockAdapterElements)
				throws ParseException {
			super.handle(blockAdapterElements);
			MT940Parser.this.field60F = field60F;
		}
	}

	private class MT940Field60MHandler extends Field60MHandler {
		@Override
		public void handle(final List<String> blockAdapterElements)
				throws ParseException {
			super.handle(blockAdapterElements);
			// The intermediate opening balance is stored in field60F, so all later code treats
			// both opening forms alike.
			MT940Parser.this.field60F = field60M;
		}
	}

	private class MT940Field61Handler extends Field61Handler {
		@Override
		public void handle(final List<String> blockAdapterElements)
				throws ParseException {
			super.handle(blockAdapterElements);
			MT940Parser.this.field61 = field61;
		}
	}

	/**
	 * Handles :61R: lines by building a booking with a zero amount from fixed columns.
	 */
	private class MT940Field61RHandler extends SwiftHandler {
		@Override
		public void handle(final List<String> blockAdapterElements)
				throws ParseException {
			final String line = blockAdapterElements.get(0);
			// After the five-character ":61R:" tag, characters 5 to 10 are taken as the valuta
			// date and 11 to 18 as the booking date, so ":61R:23010520230105" gives "230105" and
			// "20230105"; a line shorter than 19 characters throws
			// StringIndexOutOfBoundsException.
			final String valutaDate = line.substring(5, 11);
			final String bookingDateStr = line.substring(11, 19);
			field61 = new Field61(valutaDate, null, false, false, ' ',
					BigDecimal.ZERO, "", "", bookingDateStr, null);

			// When no earlier statement has ended, field62F stays null and MT940EndHandler reports
			// no trailer for this statement.
			if (lastField62F != null) {
				field60F = new Field60F(lastField62F.getBooking(), lastField62F.getBalance(), lastField62F.getCurrency());
				field62F = new Field62F(lastField62F.getBooking(), lastField62F.getBalance(),lastField62F.getCurrency());
			}
		}

		@Override
		public String willHandle(final String line) {
			return line.startsWith(":61R:") ? line : null;
		}
	}

	private class MT940Field62FHandler extends Field62FHandler {
		@Override
		public void handle(final List<String> blockAdapterElements)
				throws ParseException {
			super.handle(blockAdapterElements);

			MT940Parser.this.field62F = field62F;
		}

		@Override
		protected Currency guessCurrency() {
			// Returns the currency of the opening balance parsed earlier in the same statement, so
			// :60F: or :60M: must come before this line.
			return MT940Parser.this.field60F.getCurrency();
		}
	}

	private class MT940Field62MHandler extends Field62MHandler {
		@Override
		public void handle(final List<String> blockAdapterElements)
				throws ParseException {
			super.handle(blockAdapterElements);

			// The intermediate closing balance is also stored as field62F, so it ends the
			// statement the same way as :62F:.
			MT940Parser.this.field62F = field62M;
		}
	}

	private class MT940Field64Handler extends Field64Handler {
		@Override
		public void handle(final List<String> blockAdapterElements)
				throws ParseException {
			super.handle(blockAdapterElements);
			MT940Parser.this.field64 = field64;
		}
	}

	private class MT940Field65Handler extends Field65Handler {
		@Override
		public void handle(final List<String> blockAdapterElements)
				throws ParseException {
			super.handle(blockAdapterElements);
			// The value is appended rather than replaced, because a statement may carry several
			// :65: lines.
			MT940Parser.this.fields65.add(field65);
		}
	}

	private class MT940Field86Handler extends Field86Handler {
		@Override
		public void handle(final List<String> blockAdapterElements)
				throws ParseException {
			super.handle(blockAdapterElements);
			MT940Parser.this.field86 = field86;
		}
	}

	private class MT940Field86EHandler extends SwiftHandler {
		@Override
		public int getMaxBlockLength() {
			// Up to 99 lines are taken as one :86E: block.
			return 99;
		}

		@Override
		public void handle(List<String> blockAdapterElements)
				throws ParseException {
			String[] lines = new String[blockAdapterElements.size()];
			int lineCounter = 0;
			// the first line carries the ":86E:" tag, continuation lines a two character prefix
			int offset = 7;
			for (String line : blockAdapterElements) {
				// For example, a first line ":86E:01ABC" yields "ABC" and a continuation line
				// "01DEF" yields "DEF"; a line shorter than its offset throws.
				lines[lineCounter++] = line.substring(offset);
				offset = 2;
			}
			field86 = new Field86(lines);
		}

		@Override
		public String willHandle(String line) {
			return line.startsWith(":86E:") ? line : null;
		}
	}

	private class MT940EndHandler extends EndRepeatHandler {
		@Override
		public void handle(List<String> blockAdapterElements)
				throws ParseException {
			super.handle(blockAdapterElements);
			// A trailer is reported only when a closing balance was parsed; without a listener
			// nothing is reported, but the state is still reset.
			if (field62F != null && listener != null) {
				Field65[] field65 = null;
				// An empty list is passed on as null, which MT940Trailer replaces with its shared
				// empty array.
				if (!fields65.isEmpty()) {
					field65 = new Field65[fields65.size()];
					fields65.toArray(field65);
				}
				MT940Trailer trailer = new MT940Trailer(field62F, field64, field65, field86);
				listener.handle(trailer);
			}
			// Saved before clearing so that a following :61R: statement can reuse it.
			lastField62F = field62F;
			field62F = null;
			field64 = null;
			fields65.clear();
			field86 = null;
		}
	}

	private class MT940BeginLoopHandler extends BeginRepeatHandler {
		@Override
		public void handle(List<String> blockAdapterElements)
				throws ParseException {
			super.handle(blockAdapterElements);
			// Clearing field20 after reporting means later passes through the same statement's
			// loop report no further header; the next :20: sets it again.
			if (field20 != null) {
				// The header is reported once, before the first booking of a statement.
				mt940Header = new MT940Header(field20, field21, field25,
						field28C, field60F);
				if (listener != null) {
					listener.handle(mt940Header);
				}
				field20 = null;
			}
		}
	}

	private class MT940EndLoopHandler extends EndRepeatHandler {
		@Override
		public void handle(List<String> blockAdapterElements)
				throws ParseException {
			super.handle(blockAdapterElements);
			// A pass with neither :61: nor :86: reports nothing; both are cleared afterwards, so a
			// booking never inherits the previous one's remark.
			if (listener != null && (field61 != null || field86 != null)) {
				MT940Booking b = new MT940Booking(mt940Header, field61, field86);
				listener.handle(b);
			}
			field61 = null;
			field86 = null;
		}
	}

	
	private class TwoStarsIgnoreHandler extends SwiftHandler {

		@Override
		public int getMaxBlockLength() {
			return 1;
		}

		@Override
		public void handle(List<String> blockAdapterElements) {
			// ignore
		}

		@Override
		public String willHandle(String line) {
			// Matches a line that is only "**" once trimmed; each such line is its own block and
			// is dropped.
			return line.trim().equals("**") ? line : null;
		}
	}
	
	/**
	 * Simple Reader-Decorator used by
	 * MT940Parser.parseMixedData(InputStream)
	 */
	public static class MT942Filter extends InputStream {
		/**
		 * Input lines are decoded with the MT940 charset; lines that pass through are encoded
		 * again as ISO-8859-1 bytes.
		 */
		private BufferedReader reader = null;
		private BufferedWriter writer = null;
		/**
		 * Receives every diverted MT942 line; parseMixedData reads it back after closing the
		 * writer.
		 */
		private ByteArrayOutputStream bout = null;
		/**
		 * line holds the current pass-through line, buffer its bytes plus a newline, and pos the
		 * next byte to hand out; line == null means the input is exhausted.
		 */
		private String line = null;
		private byte[] buffer = null;
		private int pos = 0;
		private final Charset charset = new MT940();

		public MT942Filter(final InputStream in) {
			reader = new BufferedReader(new InputStreamReader(in, charset));
			bout = new ByteArrayOutputStream();
			writer = new BufferedWriter(new OutputStreamWriter(bout, new MT940()));
		}

		/*
		 * Reads the next line. Sections starting with ":20:STARTDISP" are
		 * diverted into the MT942 buffer, adding missing :28C:, :34F: and :13D:
		 * fields; all other lines are passed on.
		 */
		private void check() throws IOException {
			// A new line is fetched on the first call, while line is still null, or once the
			// current buffer is used up; line is tested first because buffer is still null on the
			// first call.
			if (line == null || (pos == buffer.length)) {
				line = reader.readLine();
				if (line == null) {
					return;
				} else {
					boolean mt940Data = true;
					boolean has28C = false;
					boolean has34F = false;
					boolean hasField13 = false;
					// The loop keeps consuming while inside an MT942 section, so one call can
					// divert many lines; it stops on the first line of the next MT940 section or
					// at end of input.
					do {
						// The flags are reset for each :20:STARTDISP section, so every section
						// gets its own inserted fields.
						if (line.startsWith(":20:STARTDISP")) {
							mt940Data = false;
							has28C = false;
							has34F = false;
							hasField13 = false;
						} else if (line.startsWith(":20:")) {
							mt940Data = true;
						}
						if (!mt940Data) {
							if (!has28C && line.startsWith(":28C:")) {
								has28C = true;
							} else if (!has34F && line.startsWith(":34F:")) {
								if (!has28C) {
									// Inserted lines always keep the order :28C:, :34F:, :13D: and
									// go ahead of the first line that needs them.
									writer.write(":28C:0");
									writer.newLine();
									has28C = true;
								}
								has34F = true;
							} else if (!hasField13 && (line.startsWith(":13:") || line.startsWith(":13D:"))) {
								if (!has28C) {
									writer.write(":28C:0");
									writer.newLine();
									has28C = true;
								}
								if (!has34F) {
									writer.write(":34F:EUR0,00");
									writer.newLine();
									has34F = true;
								}
								hasField13 = true;
							} else if (!(hasField13 && has28C && has34F) && line.startsWith(":61:")) {
								if (!has28C) {
									writer.write(":28C:0");
									writer.newLine();
									has28C = true;
								}
								if (!has34F) {
									writer.write(":34F:EUR0,00");
									writer.newLine();
									has34F = true;
								}
								if (!hasField13) {
									writer.write(":13D:");
									// The :13D: value reuses the six characters after ":61:", so
									// ":61:230105..." gives ":13D:23010500000-0000"; a shorter
									// line gets the current time formatted as yyMMddHHmmZ.
									if (line.length() >= 10) {
										writer.write(line.substring(4, 10));
										writer.write("00000-0000");
									} else {
										writer.write((new SimpleDateFormat("yyMMddHHmmZ").format(new Date())));
									}
									writer.newLine();
									hasField13 = true;
								}
							}
							// Every diverted line, including the :20:STARTDISP line, goes to the
							// buffer after any inserted fields.
							writer.write(line);
							writer.newLine();

							line = reader.readLine();
						}
					} while (!mt940Data && line != null);
				}
			}
			if (line != null) {
				// Restores the newline that readLine drops, so "abc" becomes four bytes.
				line = line + "\n";
				buffer = line.getBytes("ISO-8859-1");
				pos = 0;
			}
		}

		@Override
		public int read() throws IOException {
			check();
			if (line == null) {
				return -1;
			}
			// Masked to 0..255 so that a byte above 127 is not mistaken for the end-of-stream
			// value -1.
			return buffer[pos++] & 0xFF;
		}

		@Override
		public int read(final byte[] b, final int off, final int len)
				throws IOException {
			check();
			if (line == null) {
				return -1;
			}
			// Copies at most the rest of the current line, so a call can return fewer bytes than
			// asked even when more input follows.
			final int maxlen = Math.min(len, buffer.length - pos);
			System.arraycopy(buffer, pos, b, off, maxlen);
			pos += maxlen;

			return maxlen;
		}

		@Override
		public int read(final byte[] b) throws IOException {
			return read(b, 0, b.length);
		}
	}

	public InputStream parseMixedData(final InputStream is) throws IOException,
			ParseException {
		MT942Filter in942 = new MT942Filter(is);
		super.parse(in942);		
		// Closing flushes the BufferedWriter into bout; without it, the last diverted lines could
		// stay in the writer's buffer.
		in942.writer.close();
		// null means the input held no MT942 section.
		return in942.bout.size() == 0 ? null : new ByteArrayInputStream(in942.bout.toByteArray());
	}

	public static void main(final String args[]) throws Exception {
		if (args == null || args.length < 1) {
			System.out.println("usage: <input-file>");
			System.exit(-1);
		}
		try (final FileInputStream in = new FileInputStream(args[0]);) {
			MT940Parser firstParser = new MT940Parser(new MT940Demo(new PrintWriter(System.out, true)));
			// The MT940 statements are already printed during parseMixedData; the MT942 parser
			// runs only on the diverted data.
			try (InputStream mt942 = firstParser.parseMixedData(in)) {
				if (mt942 != null) {
					System.out.println("MT942");
					MT942Parser mt942parser = new MT942Parser(new MT942Demo(new PrintWriter(System.out)));
					mt942parser.parse(mt942);
				}
			}
		}
	}
}

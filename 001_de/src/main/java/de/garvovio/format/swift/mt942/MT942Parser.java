/*
 * Builds a line-by-line grammar for MT942 messages by registering handlers in order with the base
 * parser, which reads input through the MT940 charset. Each inner handler lets its base class
 * parse the lines, then copies the parsed field into this parser's shared fields. EndHeaderHandler
 * builds an MT942Header from those fields, MT942EndLoopHandler builds an MT940Booking from the
 * latest :61:/:86: pair, and the trailer handler builds an MT942Trailer from :90C:/:90D:; each is
 * passed to the listener. The shared fields are cleared at :20:, at the end of the header and
 * after each booking, so values from one message or booking do not carry into the next. With a
 * null listener the input is still parsed but nothing is reported.
 */
package de.garvovio.format.swift.mt942;

import de.garvovio.format.swift.BeginRepeatHandler;
import de.garvovio.format.swift.EmptyLineHandler;
import de.garvovio.format.swift.EmptyOrInvalidLineHandler;
import de.garvovio.format.swift.EndRepeatHandler;
import de.garvovio.format.swift.Field13;
import de.garvovio.format.swift.Field13DHandler;
import de.garvovio.format.swift.Field13Handler;
import de.garvovio.format.swift.Field20;
import de.garvovio.format.swift.Field20Handler;
import de.garvovio.format.swift.Field21;
import de.garvovio.format.swift.Field21Handler;
import de.garvovio.format.swift.Field25;
import de.garvovio.format.swift.Field25Handler;
import de.garvovio.format.swift.Field28C;
import de.garvovio.format.swift.Field28CHandler;
import de.garvovio.format.swift.Field34F;
import de.garvovio.format.swift.Field34FHandler;
import de.garvovio.format.swift.Field61;
import de.garvovio.format.swift.Field61Handler;
import de.garvovio.format.swift.Field86;
import de.garvovio.format.swift.Field86Handler;
import de.garvovio.format.swift.Field90C;
import de.garvovio.format.swift.Field90CHandler;
import de.garvovio.format.swift.Field90D;
import de.garvovio.format.swift.Field90DHandler;
import de.garvovio.format.swift.NewSwiftParser;
import de.garvovio.format.swift.OrHandler;
import de.garvovio.format.swift.ParseException;
import de.garvovio.format.swift.SwiftHandler;
import de.garvovio.format.swift.SwiftHeaderHandler;
import de.garvovio.format.swift.SwiftTrailerHandler;
import de.garvovio.format.swift.mt940.MT940Booking;
import de.garvovio.nio.charset.MT940;

import java.util.List;

public class MT942Parser extends NewSwiftParser { 
	private final MT942Listener listener;
	
	public MT942Parser(MT942Listener listener) {
		super(new MT940());
		this.listener = listener;
		// This outer repeat skips empty or unreadable lines before the first message.
		addBeginRepeat();
		addOptional(new EmptyOrInvalidLineHandler());
		addEndRepeat();
		// Each pass of this repeat, which is closed by the final addEndRepeat, reads one complete
		// message, so a file may hold several messages in a row.
		addBeginRepeat();
		addOptional(new SwiftHeaderHandler());
		addMandatory(new MT942Field20Handler());
		addBeginRepeat(); 
			addOptional(new EmptyLineHandler()); 
		addEndRepeat();
		addOptional(new MT942Field21Handler());
		addMandatory(new MT942Field25Handler());
		addMandatory(new MT942Field28CHandler());
		addMandatory(new MT942Field34FHandler());
		// A second :34F: is optional and is kept apart from the first, in field34F_2.
		addOptional(new MT942Field34F2Handler());
		// The header ends with either :13: or :13D:, and that is the point where the header is
		// reported.
		addMandatory(new EndHeaderHandler());
		addOptional(new BeginRepeatHandler());
		addOptional(new MT942Field61Handler());
		// Inside this conditional block :86: is registered as mandatory, followed by optional
		// empty lines and lone "-" lines.
		addIf();
			addMandatory(new MT942Field86Handler());
			addOptional(new EmptyLineHandler());
			addOptional(new MT942LineWithMinusHandler());
		addEndIf();
		addOptional(new MT942EndLoopHandler());
		addBeginRepeat();
			addOptional(new EmptyLineHandler());
		addEndRepeat();
		addOptional(new MT942Field90DHandler());
		addOptional(new MT942Field90CHandler());
		addOptional(new MT942Field86Handler());
		// The trailer is mandatory, but it also matches a following :20: line, so a message with
		// no closing "-" still ends here.
		addMandatory(new MT942SwiftTrailerHandler());
		addBeginRepeat();
			addOptional(new EmptyOrInvalidLineHandler());
		addEndRepeat();
		addEndRepeat();
	}
	
	private Field25 field25;
	private Field21 field21;
	private Field28C field28C;
	private Field34F field34F_1;
	private Field34F field34F_2;
	private Field13 field13;
	private Field20 field20;
	private Field61 field61;
	private Field86 field86;
	private Field90C field90C;
	private Field90D field90D;
	private MT942Header mt942Header;
	
	private class MT942Field20Handler extends Field20Handler { 
		@Override
		public void handle(List<String> lines) { 
			super.handle(lines);
			// The qualified this is needed because each base handler has its own field with the
			// same name.
			MT942Parser.this.field20 = this.field20;
			
			// These optional fields are cleared at the start of each message, so a message without
			// them does not inherit values from the message before it.
			field21 = null;
			field34F_2 = null;
			field90C = null;
			field90D = null;
		}
	}
	
	private class MT942Field25Handler extends Field25Handler {

		@Override
		public void handle(List<String> lines) {
			super.handle(lines);
			MT942Parser.this.field25 = this.field25;
		}
	}
	
	private class MT942Field13Handler extends Field13Handler {

		@Override
		public void handle(List<String> lines) {
			super.handle(lines);
			MT942Parser.this.field13 = this.field13;
		}
	}
	
	private class MT942Field13DHandler extends Field13DHandler {

		@Override
		public void handle(List<String> lines) {
			super.handle(lines);
			// Both :13: and :13D: end up in the same field13 slot, so the header never needs to
			// know which form was used.
			MT942Parser.this.field13 = this.field13D;
		}
	}
	
	private class MT942Field28CHandler extends Field28CHandler {

		@Override
		public void handle(List<String> lines) throws ParseException {
			super.handle(lines);
			MT942Parser.this.field28C = this.field28C;
		}
	}
	
	private class MT942Field34FHandler extends Field34FHandler {

		@Override
		public void handle(List<String> lines) throws ParseException {
			super.handle(lines);
			MT942Parser.this.field34F_1 = this.field34F;
		}
	}
	
	private class MT942Field34F2Handler extends Field34FHandler {

		@Override
		public void handle(List<String> lines) throws ParseException {
			super.handle(lines);
			MT942Parser.this.field34F_2 = this.field34F;
		}
	}
	
	private class MT942Field21Handler extends Field21Handler {

		@Override
		public void handle(List<String> lines) {
			super.handle(lines);
			MT942Parser.this.field21 = this.field21;
		}
	}
	
	private class MT942Field90DHandler extends Field90DHandler {

		@Override
		public void handle(List<String> lines) throws ParseException {
			super.handle(lines);
			MT942Parser.this.field90D = this.field90D;
		}
	}
	
	private class MT942Field90CHandler extends Field90CHandler {

		@Override
		public void handle(List<String> lines) throws ParseException {
			super.handle(lines);
			MT942Parser.this.field90C = this.field90C;
		}
	}
	
	private class MT942SwiftTrailerHandler extends SwiftTrailerHandler {

		@Override
		public void handle(List<String> lines) throws ParseException {
			super.handle(lines);
			if (listener != null) {
				// The trailer is built even when both :90C: and :90D: are absent; in that case it
				// holds two nulls.
				MT942Trailer trailer = new MT942Trailer(field90C, field90D);
				listener.handle(trailer);
			}
		}
		
		@Override
		public String willHandle(String line) {
			// a following :20: field also ends the message
			if (line.startsWith(":20:")) {
				// Any non-null return counts as a match, while null means no match, as in
				// MT942LineWithMinusHandler.
				return "";
			}
			return super.willHandle(line);
		}
	}
	
	private class EndHeaderHandler extends OrHandler {

		private EndHeaderHandler() {
			add(new MT942Field13Handler());
			add(new MT942Field13DHandler());
		}
		
		@Override
		public void handle(List<String> lines) throws ParseException {
			super.handle(lines);
			// The header is built only once for each :20:; clearing field20 afterwards keeps a
			// later header end from reporting it again.
			if (field20 != null) {
				mt942Header = new MT942Header(field20, field21, field25, field28C, field34F_1, field34F_2, field13);
				if (listener != null) {
					listener.handle(mt942Header);
				}
				field20 = null; // reset
			}
			// Booking fields are cleared here, so the first booking of a message starts empty.
			field61 = null;
			field86 = null;
		}
	}
	
	private class MT942Field61Handler extends Field61Handler {
		@Override
		public void handle(List<String> lines) throws ParseException {
			super.handle(lines);
			MT942Parser.this.field61 = this.field61;
		}
	}
	
	private class MT942Field86Handler extends Field86Handler {
		@Override
		public void handle(List<String> lines) throws ParseException {
			super.handle(lines);
			MT942Parser.this.field86 = this.field86;
		}
	}
	
	private class MT942EndLoopHandler extends EndRepeatHandler {

		@Override
		public void handle(List<String> lines) throws ParseException {
			super.handle(lines);
			// A booking is reported only if it has a :61: or an :86:. It is then cleared, so the
			// next loop pass does not report it again.
			if (listener != null && (field61 != null || field86 != null)) {
				listener.handle(new MT940Booking(mt942Header, field61, field86));
				field61 = null;
				field86 = null;
			}
		}
	}
	
	/**
	 * This handler accepts a line holding only "-" and does nothing with it, so such a line inside
	 * the booking block is skipped.
	 */
	private class MT942LineWithMinusHandler extends SwiftHandler {

		@Override
		public void handle(List<String> lines) throws ParseException {
		}
		
		@Override
		public String willHandle(String line) {
			// The line is trimmed first, so "-" with surrounding spaces also matches.
			if (line.trim().equals("-")) {
				return line;
			}
			return null;
		}
	}
}

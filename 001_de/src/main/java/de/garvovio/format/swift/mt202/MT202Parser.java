/*
 * Builds an MT202 line grammar on NewSwiftParser and collects field values while parsing. Each
 * handler subclass lets the library handler parse its tag, then copies the result into this
 * parser's fields; all letter options of one tag share a single field. The trailer handler
 * assembles an MT202Message, clears most of the collected state and passes the message to the
 * listener, so several messages in one input are each reported in turn. Fields 20, 21, 32A and 58
 * are not cleared and keep their values until a later message overwrites them.
 */
package de.garvovio.format.swift.mt202;

import de.garvovio.format.swift.AccountServicingInstitution;
import de.garvovio.format.swift.AccountWithInstitution;
import de.garvovio.format.swift.BeneficiaryInstitution;
import de.garvovio.format.swift.EmptyLineHandler;
import de.garvovio.format.swift.Field13C;
import de.garvovio.format.swift.Field13CHandler;
import de.garvovio.format.swift.Field20;
import de.garvovio.format.swift.Field20Handler;
import de.garvovio.format.swift.Field21;
import de.garvovio.format.swift.Field21Handler;
import de.garvovio.format.swift.Field32A;
import de.garvovio.format.swift.Field32AHandler;
import de.garvovio.format.swift.Field52AHandler;
import de.garvovio.format.swift.Field52DHandler;
import de.garvovio.format.swift.Field53AHandler;
import de.garvovio.format.swift.Field53BHandler;
import de.garvovio.format.swift.Field53DHandler;
import de.garvovio.format.swift.Field54AHandler;
import de.garvovio.format.swift.Field54BHandler;
import de.garvovio.format.swift.Field54DHandler;
import de.garvovio.format.swift.Field56AHandler;
import de.garvovio.format.swift.Field56DHandler;
import de.garvovio.format.swift.Field57AHandler;
import de.garvovio.format.swift.Field57BHandler;
import de.garvovio.format.swift.Field57DHandler;
import de.garvovio.format.swift.Field58AHandler;
import de.garvovio.format.swift.Field58DHandler;
import de.garvovio.format.swift.Field72;
import de.garvovio.format.swift.Field72Handler;
import de.garvovio.format.swift.Intermediary;
import de.garvovio.format.swift.NewSwiftParser;
import de.garvovio.format.swift.OrHandler;
import de.garvovio.format.swift.ParseException;
import de.garvovio.format.swift.ReceiversCorrespondent;
import de.garvovio.format.swift.SendersCorrespondent;
import de.garvovio.format.swift.SwiftHeaderHandler;
import de.garvovio.format.swift.SwiftTrailerHandler;

import java.util.ArrayList;
import java.util.List;

public class MT202Parser extends NewSwiftParser {

	/**
	 * This flag is set when a header block is handled and is never cleared between messages.
	 */
	boolean headerSeen = false;
	private final MT202Listener listener;
	private Field20 field20;
	private Field21 field21;
	/**
	 * This list collects each 13C of the current message in input order. It is emptied only when
	 * the trailer moves its entries into the message.
	 */
	private List<Field13C> fields13C = new ArrayList<Field13C>();
	private Field32A field32A;
	private AccountServicingInstitution orderingInstitution;
	private SendersCorrespondent sendersCorrespondent;
	private ReceiversCorrespondent receiversCorrespondent;
	private Intermediary intermediary;
	private AccountWithInstitution accountWithInstitution;
	private BeneficiaryInstitution beneficiaryInstitution;
	private Field72 field72;

	public MT202Parser(MT202Listener listener) {
		super(null);
		this.listener = listener;
		// Handlers are registered in input order. The repeat opened after the leading empty lines
		// closes at the end of the constructor, so it encloses everything from the header to the
		// trailing empty lines.
		addBeginRepeat();
		addOptional(new EmptyLineHandler());
		addEndRepeat();
		addBeginRepeat();
		addOptional(new MT202SwiftHeaderHandler());
		// Tags 20, 21 and 32A are registered as mandatory; all the other tags are optional.
		addMandatory(new MT202Field20Handler());
		addMandatory(new MT202Field21Handler());
		// 13C has its own nested repeat, which matches the list that accumulates each occurrence.
		addBeginRepeat();
		addOptional(new MT202Field13CHandler());
		addEndRepeat();
		addMandatory(new MT202Field32AHandler());
		// Each OrHandler groups the letter options of one tag. Whichever option handler runs
		// writes the shared field for that tag; for example, a 53B line leaves
		// sendersCorrespondent holding field53B.
		OrHandler or1 = new OrHandler();
		or1.add(new MT202Field52AHandler());
		or1.add(new MT202Field52DHandler());
		addOptional(or1);
		OrHandler or2 = new OrHandler();
		or2.add(new MT202Field53AHandler());
		or2.add(new MT202Field53BHandler());
		or2.add(new MT202Field53DHandler());
		addOptional(or2);
		OrHandler or3 = new OrHandler();
		or3.add(new MT202Field54AHandler());
		or3.add(new MT202Field54BHandler());
		or3.add(new MT202Field54DHandler());
		addOptional(or3);
		OrHandler or4 = new OrHandler();
		or4.add(new MT202Field56AHandler());
		or4.add(new MT202Field56DHandler());
		addOptional(or4);
		OrHandler or5 = new OrHandler();
		or5.add(new MT202Field57AHandler());
		or5.add(new MT202Field57BHandler());
		or5.add(new MT202Field57DHandler());
		addOptional(or5);
		OrHandler or6 = new OrHandler();
		or6.add(new MT202Field58AHandler());
		or6.add(new MT202Field58DHandler());
		addOptional(or6);
		addOptional(new MT202Field72Handler());
		// Only the trailer handler calls the listener. Without a trailer line, the collected
		// fields never reach the listener.
		addOptional(new MT202SwiftTrailerHandler());
		addBeginRepeat();
		addOptional(new EmptyLineHandler());
		addEndRepeat();
		addEndRepeat();
	}

	/**
	 * field13C is the value the superclass has just parsed. Adding it after super.handle records
	 * each occurrence.
	 */
	private class MT202Field13CHandler extends Field13CHandler {
		@Override
		public void handle(List<String> lines) {
			super.handle(lines);
			fields13C.add(field13C);
		}
	}

	private class MT202Field20Handler extends Field20Handler {
		@Override
		public void handle(List<String> lines) {
			super.handle(lines);
			// The qualified name is needed because the handler's inherited field20 hides the
			// parser's field of the same name. Without the qualifier, the line would assign the
			// field to itself.
			MT202Parser.this.field20 = field20;
		}
	}

	private class MT202Field21Handler extends Field21Handler {
		@Override
		public void handle(List<String> lines) {
			super.handle(lines);
			MT202Parser.this.field21 = field21;
		}
	}

	private class MT202Field32AHandler extends Field32AHandler {
		@Override
		public void handle(List<String> lines) throws ParseException {
			super.handle(lines);
			MT202Parser.this.field32A = field32A;
		}
	}

	private class MT202Field52AHandler extends Field52AHandler {
		@Override
		public void handle(List<String> lines) throws ParseException {
			super.handle(lines);
			// Both 52 handlers store into orderingInstitution, so the parsed option becomes the
			// message's account servicing institution.
			orderingInstitution = field52A;
		}
	}

	private class MT202Field52DHandler extends Field52DHandler {
		@Override
		public void handle(List<String> lines) throws ParseException {
			super.handle(lines);
			orderingInstitution = field52D;
		}
	}

	private class MT202Field53AHandler extends Field53AHandler {
		@Override
		public void handle(List<String> lines) throws ParseException {
			super.handle(lines);
			sendersCorrespondent = field53A;
		}
	}

	private class MT202Field53BHandler extends Field53BHandler {
		@Override
		public void handle(List<String> lines) throws ParseException {
			super.handle(lines);
			sendersCorrespondent = field53B;
		}
	}

	private class MT202Field53DHandler extends Field53DHandler {
		@Override
		public void handle(List<String> lines) throws ParseException {
			super.handle(lines);
			sendersCorrespondent = field53D;
		}
	}

	private class MT202Field54AHandler extends Field54AHandler {
		@Override
		public void handle(List<String> lines) throws ParseException {
			super.handle(lines);
			receiversCorrespondent = field54A;
		}
	}

	private class MT202Field54BHandler extends Field54BHandler {
		@Override
		public void handle(List<String> lines) throws ParseException {
			super.handle(lines);
			receiversCorrespondent = field54B;
		}
	}

	private class MT202Field54DHandler extends Field54DHandler {
		@Override
		public void handle(List<String> lines) throws ParseException {
			super.handle(lines);
			receiversCorrespondent = field54D;
		}
	}

	private class MT202Field56AHandler extends Field56AHandler {
		@Override
		public void handle(List<String> lines) throws ParseException {
			super.handle(lines);
			intermediary = field56A;
		}
	}

	private class MT202Field56DHandler extends Field56DHandler {
		@Override
		public void handle(List<String> lines) throws ParseException {
			super.handle(lines);
			intermediary = field56D;
		}
	}

	private class MT202Field57AHandler extends Field57AHandler {
		@Override
		public void handle(List<String> lines) throws ParseException {
			super.handle(lines);
			accountWithInstitution = field57A;
		}
	}

	private class MT202Field57BHandler extends Field57BHandler {
		@Override
		public void handle(List<String> lines) throws ParseException {
			super.handle(lines);
			accountWithInstitution = field57B;
		}
	}

	private class MT202Field57DHandler extends Field57DHandler {
		@Override
		public void handle(List<String> lines) throws ParseException {
			super.handle(lines);
			accountWithInstitution = field57D;
		}
	}

	private class MT202Field58AHandler extends Field58AHandler {
		@Override
		public void handle(List<String> lines) throws ParseException {
			super.handle(lines);
			beneficiaryInstitution = field58A;
		}
	}

	private class MT202Field58DHandler extends Field58DHandler {
		@Override
		public void handle(List<String> lines) throws ParseException {
			super.handle(lines);
			beneficiaryInstitution = field58D;
		}
	}

	private class MT202Field72Handler extends Field72Handler {
		@Override
		public void handle(List<String> lines) throws ParseException {
			super.handle(lines);
			MT202Parser.this.field72 = field72;
		}
	}

	private class MT202SwiftHeaderHandler extends SwiftHeaderHandler {
		@Override
		public void handle(List<String> lines) {
			super.handle(lines);
			// This records only that a header was seen. Message assembly waits for the trailer.
			headerSeen = true;
		}
	}

	private class MT202SwiftTrailerHandler extends SwiftTrailerHandler {
		@Override
		public void handle(List<String> lines) throws ParseException {
			super.handle(lines);
			// Fields 20, 21, 32A and 58 go in through the constructor and are not reset
			// afterwards. For example, a second message without field 58 would reuse the first
			// message's beneficiary.
			MT202Message message = new MT202Message(field20, field21, field32A, beneficiaryInstitution);
			// The list is copied into an array and then cleared, so the next message starts with
			// no 13C. When the list is empty, the message keeps its zero-length default.
			if (!fields13C.isEmpty()) {
				Field13C[] timeIndicators = new Field13C[fields13C.size()];
				fields13C.toArray(timeIndicators);
				message.setTimeIndicators(timeIndicators);
				fields13C.clear();
			}
			// Each optional institution is handed over and then nulled, so a field absent from the
			// next message stays null instead of carrying over.
			message.setAccountServicingInstitution(orderingInstitution);
			orderingInstitution = null;
			message.setSendersCorrespondent(sendersCorrespondent);
			sendersCorrespondent = null;
			message.setReceiversCorrespondent(receiversCorrespondent);
			receiversCorrespondent = null;
			message.setIntermediary(intermediary);
			intermediary = null;
			message.setAccountWithInstitution(accountWithInstitution);
			accountWithInstitution = null;
			// Field 72 becomes the sender-to-receiver information, which getPurpose reads.
			message.setSenderToReceiverInformation(field72);
			field72 = null;
			// The listener runs inside the parse call, after the optional state has been reset. An
			// unchecked exception it throws propagates out of this handler.
			listener.handle(message);
		}
	}
}

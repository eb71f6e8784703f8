/*
 * Parses text holding one or more MT101 messages and reports each part to an MT101Listener as soon
 * as it is complete. The constructor declares the expected field order as a grammar of mandatory,
 * optional, alternative and repeated handlers, which NewSwiftParser matches against input lines.
 * Each inner handler lets its base class parse a field, then copies the result into this parser's
 * fields, which are the state the handlers share. The first :21: of a message emits the collected
 * header fields as an MT101SequenceA, the end of each transaction emits an MT101SequenceB, and the
 * trailer signals end of message.
 */
package de.garvovio.format.swift.mt101;

import de.garvovio.format.swift.AccountServicingInstitution;
import de.garvovio.format.swift.AccountWithInstitution;
import de.garvovio.format.swift.Beneficiary;
import de.garvovio.format.swift.EmptyLineHandler;
import de.garvovio.format.swift.EndRepeatHandler;
import de.garvovio.format.swift.Field20;
import de.garvovio.format.swift.Field20Handler;
import de.garvovio.format.swift.Field21;
import de.garvovio.format.swift.Field21F;
import de.garvovio.format.swift.Field21FHandler;
import de.garvovio.format.swift.Field21Handler;
import de.garvovio.format.swift.Field21R;
import de.garvovio.format.swift.Field21RHandler;
import de.garvovio.format.swift.Field23E;
import de.garvovio.format.swift.Field23EHandler;
import de.garvovio.format.swift.Field25;
import de.garvovio.format.swift.Field25A;
import de.garvovio.format.swift.Field25AHandler;
import de.garvovio.format.swift.Field25Handler;
import de.garvovio.format.swift.Field28D;
import de.garvovio.format.swift.Field28DHandler;
import de.garvovio.format.swift.Field30;
import de.garvovio.format.swift.Field30Handler;
import de.garvovio.format.swift.Field32B;
import de.garvovio.format.swift.Field32BHandler;
import de.garvovio.format.swift.Field33B;
import de.garvovio.format.swift.Field33BHandler;
import de.garvovio.format.swift.Field36;
import de.garvovio.format.swift.Field36Handler;
import de.garvovio.format.swift.Field50CHandler;
import de.garvovio.format.swift.Field50FHandler;
import de.garvovio.format.swift.Field50GHandler;
import de.garvovio.format.swift.Field50HHandler;
import de.garvovio.format.swift.Field50LHandler;
import de.garvovio.format.swift.Field51A;
import de.garvovio.format.swift.Field51AHandler;
import de.garvovio.format.swift.Field52AHandler;
import de.garvovio.format.swift.Field52CHandler;
import de.garvovio.format.swift.Field56AHandler;
import de.garvovio.format.swift.Field56CHandler;
import de.garvovio.format.swift.Field56DHandler;
import de.garvovio.format.swift.Field57AHandler;
import de.garvovio.format.swift.Field57CHandler;
import de.garvovio.format.swift.Field57DHandler;
import de.garvovio.format.swift.Field59AHandler;
import de.garvovio.format.swift.Field59FHandler;
import de.garvovio.format.swift.Field59Handler;
import de.garvovio.format.swift.Field70;
import de.garvovio.format.swift.Field70Handler;
import de.garvovio.format.swift.Field71A;
import de.garvovio.format.swift.Field71AHandler;
import de.garvovio.format.swift.Field77BHandler;
import de.garvovio.format.swift.Field77BUnstructured;
import de.garvovio.format.swift.InstructingParty;
import de.garvovio.format.swift.Intermediary;
import de.garvovio.format.swift.NewSwiftParser;
import de.garvovio.format.swift.OrHandler;
import de.garvovio.format.swift.OrderingCustomer;
import de.garvovio.format.swift.ParseException;
import de.garvovio.format.swift.SwiftHandler;
import de.garvovio.format.swift.SwiftHeaderHandler;
import de.garvovio.format.swift.SwiftTrailerHandler;

import java.util.ArrayList;
import java.util.List;

public class MT101Parser extends NewSwiftParser {

	/**
	 * Set by the header handler and read by the trailer handler through headerSeen(); the trailer
	 * resets it, so each message in the outer repeat starts unmarked.
	 */
	private boolean headerSeen;
	/**
	 * Written by the BIC handlers and passed along with each sequence A; the trailer handler does
	 * not reset these two fields.
	 */
	private String senderBIC;
	private String recipientBIC;
	/**
	 * Besides holding the reference, a non-null field20 marks that sequence A has not been emitted
	 * yet for the current message.
	 */
	private Field20 field20;
	private Field21R field21R;
	private Field28D field28D;
	/**
	 * These three are filled by the same OrHandler instances in sequence A and in sequence B, so
	 * MT101Field21Handler clears them at each :21: to keep values from one scope out of the other.
	 */
	private InstructingParty instructingParty;
	private OrderingCustomer orderingCustomer;
	private AccountServicingInstitution accountServicingInstitution;
	private Field51A field51A;
	private Field30 field30;
	private Field25 field25;
	/**
	 * Per-transaction values handed to MT101SequenceB at the end of each transaction; the optional
	 * ones are nulled there so they cannot carry into the next transaction.
	 */
	private Field21 field21;
	private Field21F field21F;
	/**
	 * Collects every 23E of the current transaction in input order; it is emptied once it has been
	 * copied into a sequence B.
	 */
	private List<Field23E> fields23E = new ArrayList<Field23E>();
	private Field32B field32B;
	private Intermediary intermediary;
	private AccountWithInstitution accountWithInstitution;
	private Beneficiary beneficiary;
	private Field70 field70;
	private Field77BUnstructured field77B;
	private Field33B field33B;
	private Field71A field71A;
	private Field25A field25A;
	private Field36 field36;
	/**
	 * Receives, per message, one sequence A, then each sequence B, then handleEOF.
	 */
	private final MT101Listener listener;

	/**
	 * The order of the add calls below is the grammar itself, so moving a call changes which line
	 * orders are accepted.
	 */
	public MT101Parser(MT101Listener listener) {
		super(null);
		this.listener=listener;
		
		// Absorbs any blank lines before the first message.
		addBeginRepeat();
		addOptional(new EmptyLineHandler());
		addEndRepeat();
		
		// Outer repeat: one pass per message, so a single input can hold several messages back to
		// back.
		addBeginRepeat();
		
		addOptional(new MT101SwiftHeaderHandler());
		
		// Groups the two BIC lines and the message type line; the sender handler is registered
		// first, so the first BIC line is stored as the sender and the second as the recipient.
		addIf();
		addMandatory(new MT101SenderBicHandler());
		addMandatory(new MT101RecipientBicHandler());
		addMandatory(new MT101101Handler());
		addEndIf();
		
		addMandatory(new MT101Field20Handler());
		
		addOptional(new MT101Field21RHandler());
		addMandatory(new MT101Field28DHandler());
		
		// An OrHandler accepts a line matching any one of its alternatives; 50C and 50L both fill
		// instructingParty.
		OrHandler instructingPartyHandler = new OrHandler();
		instructingPartyHandler.add(new MT101Field50CHandler());
		instructingPartyHandler.add(new MT101Field50LHandler());
		addOptional(instructingPartyHandler);
		
		OrHandler orderingCustomerHandler = new OrHandler();
		orderingCustomerHandler.add(new MT101Field50FHandler());
		orderingCustomerHandler.add(new MT101Field50GHandler());
		orderingCustomerHandler.add(new MT101Field50HHandler());
		addOptional(orderingCustomerHandler);
		
		OrHandler accountServicingHandler = new OrHandler();
		accountServicingHandler.add(new MT101Field52AHandler());
		accountServicingHandler.add(new MT101Field52CHandler());
		addOptional(accountServicingHandler);
		
		addOptional(new MT101Field51AHandler());
		
		addMandatory(new MT101Field30Handler());
		
		addOptional(new MT101Field25Handler());
		
		// One pass per transaction; the pass ends at MT101SequenceBEndHandler.
		addBeginRepeat(); //B-repeat
		
		addMandatory(new MT101Field21Handler());
		addOptional(new MT101Field21FHandler());
		
		// Allows any number of 23E lines, including none, before the mandatory 32B.
		addBeginRepeat(); //F-repeat
		addOptional(new MT101Field23EHandler());
		addEndRepeat(); //F-repeat
		
		addMandatory(new MT101Field32BHandler());
		// The sequence A handler instances are reused here, so they write to the same fields;
		// MT101Field21Handler's clearing is what keeps the two scopes apart.
		addOptional(instructingPartyHandler);
		addOptional(orderingCustomerHandler);
		
		addOptional(accountServicingHandler);
		
		OrHandler intermediaryHandler = new OrHandler();
		intermediaryHandler.add(new MT101Field56AHandler());
		intermediaryHandler.add(new MT101Field56CHandler());
		intermediaryHandler.add(new MT101Field56DHandler());
		addOptional(intermediaryHandler);
		
		OrHandler accountWithHandler = new OrHandler();
		accountWithHandler.add(new MT101Field57AHandler());
		accountWithHandler.add(new MT101Field57CHandler());
		accountWithHandler.add(new MT101Field57DHandler());
		addOptional(accountWithHandler);
		
		OrHandler beneficiaryHandler = new OrHandler();
		beneficiaryHandler.add(new MT101Field59AHandler());
		beneficiaryHandler.add(new MT101Field59Handler());
		beneficiaryHandler.add(new MT101Field59FHandler());
		// Exactly one of 59A, 59 or 59F must be present in every transaction.
		addMandatory(beneficiaryHandler);
		
		addOptional(new MT101Field70Handler());
		addOptional(new MT101Field77BHandler());
		
		addOptional(new MT101Field33BHandler());
		addMandatory(new MT101Field71AHandler());
		
		addOptional(new MT101Field25AHandler());
		
		addOptional(new MT101Field36Handler());
		// Emits the finished transaction to the listener and closes the B-repeat.
		addOptional(new MT101SequenceBEndHandler()); //closes the B-repeat
		
		// Mandatory, so a message is not complete until its trailer is matched; its handler also
		// resets state for the next message.
		addMandatory(new MT101SwiftTrailerHandler());
		
		// Absorbs blank lines between or after messages.
		addBeginRepeat();
		addOptional(new EmptyLineHandler());
		addEndRepeat();
		
		addEndRepeat();
	}

	/**
	 * Accepts one line whose trimmed text matches BIC_PATTERN and stores it as the recipient.
	 */
	private class MT101RecipientBicHandler extends SwiftHandler {

		public void handle(List<String> p) throws ParseException {
			// Stores the first line of the block as given, without trimming, even though the match
			// used the trimmed text.
			recipientBIC = p.get(0);
		}

		public String willHandle(String line) {
			return BIC_PATTERN.matcher(line.trim()).matches() ? line : null;
		}

	}

	/**
	 * Reuses the recipient handler's BIC matching and only changes which field receives the value.
	 */
	private class MT101SenderBicHandler extends MT101RecipientBicHandler {

		public void handle(List<String> p) throws ParseException {
			senderBIC = p.get(0);
		}

	}

	/**
	 * Runs as the last step of each transaction pass and turns the collected fields into an
	 * MT101SequenceB.
	 */
	private class MT101SequenceBEndHandler extends EndRepeatHandler {

		public void handle(List<String> p) throws ParseException {
			// The four constructor arguments come from mandatory lines, so each transaction
			// overwrites them and they need no clearing.
			MT101SequenceB b=new MT101SequenceB(field21, field32B,beneficiary,field71A);
			b.setFxDealReference(field21F);field21F=null;
			// When no 23E was seen, setInstructionCodes is not called at all rather than being
			// given an empty array.
			if (!fields23E.isEmpty()) {
				Field23E[] f23E=new Field23E[fields23E.size()];
				fields23E.toArray(f23E);
				b.setInstructionCodes(f23E);
				fields23E.clear();
			}
			// These three are not nulled here; MT101Field21Handler clears them when the next
			// transaction starts.
			b.setInstructingParty(instructingParty);
			b.setOrderingCustomer(orderingCustomer);
			b.setAccountServicingInstitution(accountServicingInstitution);
			// Each optional value is nulled right after use; for example, if transaction 1 has 56A
			// and transaction 2 has none, transaction 2 gets a null intermediary.
			b.setIntermediary(intermediary);intermediary=null;
			b.setAccountWithInstitution(accountWithInstitution);accountWithInstitution=null;
			b.setRemittanceInformation(field70);field70=null;
			b.setRegulatoryReporting(field77B);field77B=null;
			b.setOriginalOrderedAmount(field33B);field33B=null;
			b.setChargesAccount(field25A);field25A=null;
			b.setExchangeRate(field36);field36=null;
			// Called once per transaction, after the sequence A for the same message has already
			// been reported.
			listener.handle(b);
		}

	}

	/**
	 * Accepts only the line whose trimmed text is "101", and does so as a one-line block.
	 */
	private class MT101101Handler extends SwiftHandler {

		public String willHandle(String line) {
			return line.trim().equals("101")?line:null;
		}

		@Override
		public int getMaxBlockLength() {
			return 1;
		}

		/**
		 * Nothing to store; matching the line is all this step needs.
		 */
		@Override
		public void handle(List<String> p) {
		}
		
	}

	/**
	 * Lets the base class process the header, then marks the message as having one so the trailer
	 * handler can tell.
	 */
	private class MT101SwiftHeaderHandler extends SwiftHeaderHandler {

		@Override
		public void handle(List<String> p) {
			super.handle(p);
			MT101Parser.this.headerSeen  = true;
			MT101Parser.this.senderBIC=senderBIC;
			MT101Parser.this.recipientBIC=recipientBIC;
		}
		
	}

	/**
	 * Keeps the parsed field20 in the parser; it stays set until the first :21: emits sequence A.
	 */
	private class MT101Field20Handler extends Field20Handler {

		@Override
		public void handle(List<String> p) {
			super.handle(p);
			MT101Parser.this.field20=field20;
		}
		
	}

	/**
	 * Handles the :21: that starts each transaction, and also emits sequence A at the first one in
	 * a message.
	 */
	private class MT101Field21Handler extends Field21Handler {

		@Override
		public void handle(List<String> p) {
			super.handle(p);
			MT101Parser.this.field21=field21;
			// Only the first :21: after a :20: finds field20 set, so sequence A is emitted once
			// per message, before any sequence B.
			if (field20!=null) {
				MT101SequenceA a = new MT101SequenceA(field20,field28D,field30);
				a.setCustomerSpecifiedReference(field21R);
				a.setInstructingParty(instructingParty);
				a.setOrderingCustomer(orderingCustomer);
				a.setAccountServicingInstitution(accountServicingInstitution);
				a.setSendingInstitution(MT101Parser.this.field51A);
				a.setAuthorisation(MT101Parser.this.field25);
				// The BICs are passed alongside sequence A rather than stored in it.
				listener.handle(senderBIC,recipientBIC,a);
				// Clearing field20 here keeps later :21: lines of the same message from emitting
				// sequence A again.
				field20=null;
				field21R=null;
				field51A=null;
				field25=null;
			}
			// Runs at every :21:, so a 50 or 52 value seen in sequence A goes only into sequence
			// A; a transaction has one only if it carries its own.
			instructingParty=null;
			orderingCustomer=null;
			accountServicingInstitution=null;
		}
		
	}

	private class MT101Field21FHandler extends Field21FHandler {

		@Override
		public void handle(List<String> h) throws ParseException {
			super.handle(h);
			MT101Parser.this.field21F=field21F;
		}
		
	}

	private class MT101Field21RHandler extends Field21RHandler {

		@Override
		public void handle(List<String> h) throws ParseException {
			super.handle(h);
			MT101Parser.this.field21R=field21R;
		}
		
	}

	/**
	 * Appends each 23E rather than replacing, since the F-repeat can match several of them.
	 */
	private class MT101Field23EHandler extends Field23EHandler {

		@Override
		public void handle(List<String> h) throws ParseException {
			super.handle(h);
			fields23E.add(field23E);
		}
		
	}

	private class MT101Field25Handler extends Field25Handler {

		@Override
		public void handle(List<String> p) {
			super.handle(p);
			MT101Parser.this.field25=field25;
		}
		
	}

	private class MT101Field25AHandler extends Field25AHandler {

		public void handle(List<String> h) throws ParseException {
			super.handle(h);
			MT101Parser.this.field25A=field25A;
		}
		
	}

	private class MT101Field28DHandler extends Field28DHandler {

		@Override
		public void handle(List<String> h) throws ParseException {
			super.handle(h);
			MT101Parser.this.field28D=field28D;
		}
		
	}

	private class MT101Field30Handler extends Field30Handler {

		@Override
		public void handle(List<String> h) throws ParseException {
			super.handle(h);
			MT101Parser.this.field30=field30;
		}
		
	}

	private class MT101Field32BHandler extends Field32BHandler {

		@Override
		public void handle(List<String> h) throws ParseException {
			super.handle(h);
			MT101Parser.this.field32B=field32B;
		}
		
	}

	private class MT101Field33BHandler extends Field33BHandler {

		@Override
		public void handle(List<String> p) {
			super.handle(p);
			MT101Parser.this.field33B=field33B;
		}
		
	}

	private class MT101Field36Handler extends Field36Handler {

		@Override
		public void handle(List<String> p) {
			super.handle(p);
			MT101Parser.this.field36=field36;
		}
		
	}

	/**
	 * 50C and 50L are alternatives in one OrHandler and both fill instructingParty, so whichever
	 * line matched is the one kept.
	 */
	private class MT101Field50CHandler extends Field50CHandler {

		public void handle(List<String> h) throws ParseException {
			super.handle(h);
			instructingParty=field50C;
		}
		
	}

	/**
	 * 50F, 50G and 50H all fill orderingCustomer, whether they appear in sequence A or in sequence
	 * B.
	 */
	private class MT101Field50FHandler extends Field50FHandler {

		@Override
		public void handle(List<String> h) throws ParseException {
			super.handle(h);
			orderingCustomer=field50F;
		}
		
	}

	private class MT101Field50GHandler extends Field50GHandler {

		@Override
		public void handle(List<String> h) throws ParseException {
			super.handle(h);
			orderingCustomer=field50G;
		}
		
	}

	private class MT101Field50HHandler extends Field50HHandler {

		@Override
		public void handle(List<String> h) throws ParseException {
			super.handle(h);
			orderingCustomer=field50H;
		}
		
	}

	private class MT101Field50LHandler extends Field50LHandler {

		@Override
		public void handle(List<String> h) throws ParseException {
			super.handle(h);
			instructingParty=field50L;
		}
		
	}

	private class MT101Field51AHandler extends Field51AHandler {

		@Override
		public void handle(List<String> h) throws ParseException {
			super.handle(h);
			MT101Parser.this.field51A=field51A;
		}
		
	}

	/**
	 * 52A and 52C both fill accountServicingInstitution, which sequence A and each transaction
	 * read.
	 */
	private class MT101Field52AHandler extends Field52AHandler {

		@Override
		public void handle(List<String> h) throws ParseException {
			super.handle(h);
			accountServicingInstitution=field52A;
		}
		
	}

	private class MT101Field52CHandler extends Field52CHandler {

		@Override
		public void handle(List<String> h) throws ParseException {
			super.handle(h);
			accountServicingInstitution=field52C;
		}
		
	}

	private class MT101Field56AHandler extends Field56AHandler {

		@Override
		public void handle(List<String> h) throws ParseException {
			super.handle(h);
			intermediary=field56A;
		}
		
	}

	private class MT101Field56CHandler extends Field56CHandler {

		@Override
		public void handle(List<String> h) throws ParseException {
			super.handle(h);
			intermediary=field56C;
		}
		
	}

	private class MT101Field56DHandler extends Field56DHandler {

		@Override
		public void handle(List<String> h) throws ParseException {
			super.handle(h);
			intermediary=field56D;
		}
		
	}

	private class MT101Field57AHandler extends Field57AHandler {

		@Override
		public void handle(List<String> h) throws ParseException {
			super.handle(h);
			accountWithInstitution=field57A;
		}
		
	}

	private class MT101Field57CHandler extends Field57CHandler {

		@Override
		public void handle(List<String> h) throws ParseException {
			super.handle(h);
			accountWithInstitution=field57C;
		}
		
	}

	private class MT101Field57DHandler extends Field57DHandler {

		@Override
		public void handle(List<String> h) throws ParseException {
			super.handle(h);
			accountWithInstitution=field57D;
		}
		
	}

	/**
	 * 59, 59A and 59F all fill beneficiary, the value MT101SequenceBEndHandler passes to the
	 * sequence B constructor.
	 */
	private class MT101Field59Handler extends Field59Handler {

		@Override
		public void handle(List<String> h) throws ParseException {
			super.handle(h);
			beneficiary=field59;
		}
		
	}

	private class MT101Field59AHandler extends Field59AHandler {

		@Override
		public void handle(List<String> h) throws ParseException {
			super.handle(h);
			beneficiary=field59A;
		}
		
	}

	private class MT101Field59FHandler extends Field59FHandler {

		@Override
		public void handle(List<String> h) throws ParseException {
			super.handle(h);
			beneficiary=field59f;
		}
		
	}

	private class MT101Field70Handler extends Field70Handler {

		@Override
		public void handle(List<String> h) throws ParseException {
			super.handle(h);
			MT101Parser.this.field70=field70;
		}
		
	}

	private class MT101Field71AHandler extends Field71AHandler {

		@Override
		public void handle(List<String> h) throws ParseException {
			super.handle(h);
			MT101Parser.this.field71A=field71A;
		}
		
	}

	private class MT101Field77BHandler extends Field77BHandler {

		@Override
		public void handle(List<String> h) throws ParseException {
			super.handle(h);
			MT101Parser.this.field77B=field77B;
		}
		
	}

	/**
	 * Closes a message: notifies the listener and resets the state that would otherwise carry into
	 * the next message.
	 */
	private class MT101SwiftTrailerHandler extends SwiftTrailerHandler {

		/**
		 * Reports the flag the header handler set for the current message.
		 */
		@Override
		protected boolean headerSeen() {
			return headerSeen;
		}

		@Override
		public void handle(List<String> p) throws ParseException {
			super.handle(p);
			// handleEOF is sent after all of the message's sequence B events.
			listener.handleEOF();
			// Reset only after super.handle, so the base trailer logic still sees this message's
			// header state.
			headerSeen=false;
			field21R=null;
		}
		
	}

}

/*
 * Parses text in the MT103 layout and reports each completed message to an MT103Listener. The
 * constructor registers field handlers on the NewSwiftParser base in message order. Each handler
 * is a private inner subclass of a generic field handler: it lets the superclass parse the line's
 * arguments, then copies the resulting value into a slot on this parser. Single fields overwrite
 * their slot, and repeatable fields append to a list. When the trailer handler runs, it builds an
 * MT103Message from the slots, passes it to the listener, and clears the header flag, the lists
 * and the optional slots before the next message in the same input. All handlers share this
 * instance's fields, so the handler calls for one message must not interleave with those of
 * another.
 */
package de.garvovio.format.swift.mt103;

import de.garvovio.format.swift.AccountServicingInstitution;
import de.garvovio.format.swift.AccountWithInstitution;
import de.garvovio.format.swift.Beneficiary;
import de.garvovio.format.swift.EmptyLineHandler;
import de.garvovio.format.swift.Field13C;
import de.garvovio.format.swift.Field13CHandler;
import de.garvovio.format.swift.Field20;
import de.garvovio.format.swift.Field20Handler;
import de.garvovio.format.swift.Field23B;
import de.garvovio.format.swift.Field23BHandler;
import de.garvovio.format.swift.Field23E;
import de.garvovio.format.swift.Field23EHandler;
import de.garvovio.format.swift.Field26T;
import de.garvovio.format.swift.Field26THandler;
import de.garvovio.format.swift.Field32A;
import de.garvovio.format.swift.Field32AHandler;
import de.garvovio.format.swift.Field33B;
import de.garvovio.format.swift.Field33BHandler;
import de.garvovio.format.swift.Field36;
import de.garvovio.format.swift.Field36Handler;
import de.garvovio.format.swift.Field50AHandler;
import de.garvovio.format.swift.Field50FHandler;
import de.garvovio.format.swift.Field50KHandler;
import de.garvovio.format.swift.Field51AHandler;
import de.garvovio.format.swift.Field52AHandler;
import de.garvovio.format.swift.Field52DHandler;
import de.garvovio.format.swift.Field53AHandler;
import de.garvovio.format.swift.Field53BHandler;
import de.garvovio.format.swift.Field53DHandler;
import de.garvovio.format.swift.Field54AHandler;
import de.garvovio.format.swift.Field54BHandler;
import de.garvovio.format.swift.Field54DHandler;
import de.garvovio.format.swift.Field55AHandler;
import de.garvovio.format.swift.Field55BHandler;
import de.garvovio.format.swift.Field55DHandler;
import de.garvovio.format.swift.Field56AHandler;
import de.garvovio.format.swift.Field56CHandler;
import de.garvovio.format.swift.Field56DHandler;
import de.garvovio.format.swift.Field57AHandler;
import de.garvovio.format.swift.Field57BHandler;
import de.garvovio.format.swift.Field57CHandler;
import de.garvovio.format.swift.Field57DHandler;
import de.garvovio.format.swift.Field59AHandler;
import de.garvovio.format.swift.Field59FHandler;
import de.garvovio.format.swift.Field59Handler;
import de.garvovio.format.swift.Field70;
import de.garvovio.format.swift.Field70Handler;
import de.garvovio.format.swift.Field71A;
import de.garvovio.format.swift.Field71AHandler;
import de.garvovio.format.swift.Field71F;
import de.garvovio.format.swift.Field71FHandler;
import de.garvovio.format.swift.Field71G;
import de.garvovio.format.swift.Field71GHandler;
import de.garvovio.format.swift.Field72;
import de.garvovio.format.swift.Field72Handler;
import de.garvovio.format.swift.Field77BHandler;
import de.garvovio.format.swift.Field77BUnstructured;
import de.garvovio.format.swift.Intermediary;
import de.garvovio.format.swift.NewSwiftParser;
import de.garvovio.format.swift.OrHandler;
import de.garvovio.format.swift.OrderingCustomer;
import de.garvovio.format.swift.ParseException;
import de.garvovio.format.swift.ReceiversCorrespondent;
import de.garvovio.format.swift.ReimbursementInstitution;
import de.garvovio.format.swift.SendersCorrespondent;
import de.garvovio.format.swift.SwiftHeaderHandler;
import de.garvovio.format.swift.SwiftTrailerHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the state of the message being parsed. Between a header and a trailer, the inner handler
 * classes fill this state one field at a time.
 */
public class MT103Parser extends NewSwiftParser {

    /**
     * Set by the header handler and read by the trailer handler through its headerSeen() override.
     * It is reset to false once a message has been delivered, so a header seen in one message does
     * not count for the next.
     */
    private boolean headerSeen = false;

    /**
     * Slots for fields that occur once. The six passed to the MT103Message constructor (20, 23B,
     * 32A, 50a, 59, 71A) are registered as mandatory. The trailer handler clears only the other
     * slots.
     */
    private Field20 field20;
    /**
     * Repeatable fields are kept as lists in input order. Each list is created once and cleared
     * after every message rather than replaced, so the message must receive copies of the lists,
     * not the lists themselves.
     */
    private List<Field13C> fields13C = new ArrayList<Field13C>();
    private Field23B field23B;
    private List<Field23E> fields23E = new ArrayList<Field23E>();
    private Field26T field26T;
    private Field32A field32A;
    private Field33B field33B;
    private Field36 field36;
    /**
     * Each option-letter variant of a field writes to one shared slot, typed by the variants'
     * common type. For example, a 50K line and a 50A line both end up here.
     */
    private OrderingCustomer field50a;
    private AccountServicingInstitution field51a;
    private AccountServicingInstitution field52a;
    private SendersCorrespondent field53a;
    private ReceiversCorrespondent field54a;
    private ReimbursementInstitution field55a;
    private Intermediary field56a;
    private AccountWithInstitution field57a;
    private Beneficiary field59;
    private Field70 field70;
    private Field71A field71A;
    private List<Field71F> fields71F = new ArrayList<Field71F>();
    private Field71G field71G;
    private Field72 field72;
    private Field77BUnstructured field77B;

    /**
     * Receives each completed message. It is called from inside the trailer handler, during
     * parsing.
     */
    private final MT103Listener listener;

    /**
     * Registers the grammar in message order: mandatory and optional handlers, OrHandler groups
     * for fields that come with option letters, and begin/end repeat markers that bracket the
     * repeatable parts.
     */
    public MT103Parser(MT103Listener listener) {
        super(null);
        this.listener = listener;

        // Any number of empty lines may come before the first message.
        addBeginRepeat();
        addOptional(new EmptyLineHandler());
        addEndRepeat();
        // This repeat is closed by the last addEndRepeat below. The whole block from header to
        // trailer, with its trailing empty lines, can therefore occur several times, one message
        // per pass.
        addBeginRepeat();
        // The header is optional; whether one was seen is recorded in headerSeen for the trailer
        // handler.
        addOptional(new MT103SwiftHeaderHandler());
        addMandatory(new MT103Field20Handler());
        // Field 13C may occur zero or more times between fields 20 and 23B; each occurrence is
        // appended to fields13C.
        addBeginRepeat();
        addOptional(new MT103Field13CHandler());
        addEndRepeat();
        addMandatory(new MT103Field23BHandler());
        // Field 23E repeats in the same way, between 23B and the optional 26T.
        addBeginRepeat();
        addOptional(new MT103Field23EHandler());
        addEndRepeat();
        addOptional(new MT103Field26THandler());
        addMandatory(new MT103Field32AHandler());
        addOptional(new MT103Field33BHandler());
        addOptional(new MT103Field36Handler());
        // The group is added as mandatory, so one of the 50A, 50F or 50K alternatives is required
        // here. Groups added with addOptional, such as those for 52 to 57, may be absent.
        OrHandler field50Handler = new OrHandler();
        field50Handler.add(new MT103Field50AHandler());
        field50Handler.add(new MT103Field50FHandler());
        field50Handler.add(new MT103Field50KHandler());
        addMandatory(field50Handler);
        addOptional(new MT103Field51AHandler());
        OrHandler field52Handler = new OrHandler();
        field52Handler.add(new MT103Field52AHandler());
        field52Handler.add(new MT103Field52DHandler());
        addOptional(field52Handler);
        OrHandler field53Handler = new OrHandler();
        field53Handler.add(new MT103Field53AHandler());
        field53Handler.add(new MT103Field53BHandler());
        field53Handler.add(new MT103Field53DHandler());
        addOptional(field53Handler);
        OrHandler field54Handler = new OrHandler();
        field54Handler.add(new MT103Field54AHandler());
        field54Handler.add(new MT103Field54BHandler());
        field54Handler.add(new MT103Field54DHandler());
        addOptional(field54Handler);
        OrHandler field55Handler = new OrHandler();
        field55Handler.add(new MT103Field55AHandler());
        field55Handler.add(new MT103Field55BHandler());
        field55Handler.add(new MT103Field55DHandler());
        addOptional(field55Handler);
        OrHandler field56Handler = new OrHandler();
        field56Handler.add(new MT103Field56AHandler());
        field56Handler.add(new MT103Field56CHandler());
        field56Handler.add(new MT103Field56DHandler());
        addOptional(field56Handler);
        OrHandler field57Handler = new OrHandler();
        field57Handler.add(new MT103Field57AHandler());
        field57Handler.add(new MT103Field57BHandler());
        field57Handler.add(new MT103Field57CHandler());
        field57Handler.add(new MT103Field57DHandler());
        addOptional(field57Handler);
        // Field 59 has a variant without a letter plus the A and F variants, and like field 50 the
        // group is required.
        OrHandler field59Handler = new OrHandler();
        field59Handler.add(new MT103Field59Handler());
        field59Handler.add(new MT103Field59AHandler());
        field59Handler.add(new MT103Field59FHandler());
        addMandatory(field59Handler);
        addOptional(new MT103Field70Handler());
        addMandatory(new MT103Field71AHandler());
        // Field 71F may repeat after the mandatory 71A, and each occurrence goes into fields71F.
        addBeginRepeat();
        addOptional(new MT103Field71FHandler());
        addEndRepeat();
        addOptional(new MT103Field71GHandler());
        addOptional(new MT103Field72Handler());
        addOptional(new MT103Field77BHandler());
        // The trailer is mandatory and closes a message; its handler builds and delivers the
        // message.
        addMandatory(new MT103SwiftTrailerHandler());
        // Empty lines may follow each message before the next header or the end of input.
        addBeginRepeat();
        addOptional(new EmptyLineHandler());
        addEndRepeat();
        // Closes the repeat opened before the header, not the one just above.
        addEndRepeat();

    }

    /**
     * Records that the current message had a header. It does so only after the base header handler
     * has processed the line, so the flag is not set if that processing throws.
     */
    private class MT103SwiftHeaderHandler extends SwiftHeaderHandler {
        @Override
        public void handle(List<String> args) {
            super.handle(args);
            MT103Parser.this.headerSeen = true;
        }
    }

    /**
     * Runs the generic parse first, so the inherited field20 holds the new value, then copies it
     * to the parser. Inside this class the unqualified field20 resolves to the member inherited
     * from Field20Handler, which hides the parser's field of the same name. The parser's field
     * must therefore be named through MT103Parser.this.
     */
    private class MT103Field20Handler extends Field20Handler {
        @Override
        public void handle(List<String> args) {
            super.handle(args);
            MT103Parser.this.field20 = field20;

        }
    }

    /**
     * Appends rather than assigns, so repeated 13C lines are all kept in input order; for example,
     * two 13C lines give a list of size two.
     */
    private class MT103Field13CHandler extends Field13CHandler {
        @Override
        public void handle(List<String> args) {
            super.handle(args);
            fields13C.add(field13C);

        }
    }

    private class MT103Field23BHandler extends Field23BHandler {
        @Override
        public void handle(List<String> args) {
            super.handle(args);
            MT103Parser.this.field23B = field23B;

        }
    }

    /**
     * Like 13C, each 23E occurrence is appended, so the message later receives them all in the
     * order they appeared.
     */
    private class MT103Field23EHandler extends Field23EHandler {
        @Override
        public void handle(List<String> args) throws ParseException {
            super.handle(args);
            fields23E.add(field23E);

        }
    }

    private class MT103Field26THandler extends Field26THandler {
        @Override
        public void handle(List<String> args) {
            super.handle(args);
            MT103Parser.this.field26T = field26T;

        }
    }

    /**
     * The super call must come first, because the copied value exists only after the base handler
     * has parsed the arguments.
     */
    private class MT103Field32AHandler extends Field32AHandler {
        @Override
        public void handle(List<String> args) throws ParseException {
            super.handle(args);
            MT103Parser.this.field32A = field32A;

        }
    }

    private class MT103Field33BHandler extends Field33BHandler {
        @Override
        public void handle(List<String> args) {
            super.handle(args);
            MT103Parser.this.field33B = field33B;

        }
    }

    private class MT103Field36Handler extends Field36Handler {
        @Override
        public void handle(List<String> args) {
            super.handle(args);
            MT103Parser.this.field36 = field36;

        }
    }

    /**
     * The A, F and K handlers of field 50 all store into the shared field50a slot, so the built
     * message carries whichever variant was parsed for this message.
     */
    private class MT103Field50AHandler extends Field50AHandler {
        @Override
        public void handle(List<String> args) throws ParseException {
            super.handle(args);
            field50a = field50A;

        }
    }

    private class MT103Field50FHandler extends Field50FHandler {
        @Override
        public void handle(List<String> args) throws ParseException {
            super.handle(args);
            field50a = field50F;

        }
    }

    private class MT103Field50KHandler extends Field50KHandler {
        @Override
        public void handle(List<String> args) throws ParseException {
            super.handle(args);
            field50a = field50K;

        }
    }

    private class MT103Field51AHandler extends Field51AHandler {
        @Override
        public void handle(List<String> args) throws ParseException {
            super.handle(args);
            field51a = field51A;

        }
    }

    /**
     * Both variants of field 52 share the field52a slot in the same way as the field 50 handlers.
     */
    private class MT103Field52AHandler extends Field52AHandler {
        @Override
        public void handle(List<String> args) throws ParseException {
            super.handle(args);
            field52a = field52A;

        }
    }

    private class MT103Field52DHandler extends Field52DHandler {
        @Override
        public void handle(List<String> args) throws ParseException {
            super.handle(args);
            field52a = field52D;

        }
    }

    /**
     * The three variants of field 53 share field53a, just as the variants of 54, 55, 56 and 57
     * below each share one slot.
     */
    private class MT103Field53AHandler extends Field53AHandler {
        @Override
        public void handle(List<String> args) throws ParseException {
            super.handle(args);
            field53a = field53A;

        }
    }

    private class MT103Field53BHandler extends Field53BHandler {
        @Override
        public void handle(List<String> args) throws ParseException {
            super.handle(args);
            field53a = field53B;

        }
    }

    private class MT103Field53DHandler extends Field53DHandler {
        @Override
        public void handle(List<String> args) throws ParseException {
            super.handle(args);
            field53a = field53D;

        }
    }

    private class MT103Field54AHandler extends Field54AHandler {
        @Override
        public void handle(List<String> args) throws ParseException {
            super.handle(args);
            field54a = field54A;

        }
    }

    private class MT103Field54BHandler extends Field54BHandler {
        @Override
        public void handle(List<String> args) throws ParseException {
            super.handle(args);
            field54a = field54B;

        }
    }

    private class MT103Field54DHandler extends Field54DHandler {
        @Override
        public void handle(List<String> args) throws ParseException {
            super.handle(args);
            field54a = field54D;

        }
    }

    private class MT103Field55AHandler extends Field55AHandler {
        @Override
        public void handle(List<String> args) throws ParseException {
            super.handle(args);
            field55a = field55A;

        }
    }

    private class MT103Field55BHandler extends Field55BHandler {
        @Override
        public void handle(List<String> args) throws ParseException {
            super.handle(args);
            field55a = field55B;

        }
    }

    private class MT103Field55DHandler extends Field55DHandler {
        @Override
        public void handle(List<String> args) throws ParseException {
            super.handle(args);
            field55a = field55D;

        }
    }

    private class MT103Field56AHandler extends Field56AHandler {
        @Override
        public void handle(List<String> args) throws ParseException {
            super.handle(args);
            field56a = field56A;

        }
    }

    private class MT103Field56CHandler extends Field56CHandler {
        @Override
        public void handle(List<String> args) throws ParseException {
            super.handle(args);
            field56a = field56C;

        }
    }

    private class MT103Field56DHandler extends Field56DHandler {
        @Override
        public void handle(List<String> args) throws ParseException {
            super.handle(args);
            field56a = field56D;

        }
    }

    private class MT103Field57AHandler extends Field57AHandler {
        @Override
        public void handle(List<String> args) throws ParseException {
            super.handle(args);
            field57a = field57A;

        }
    }

    private class MT103Field57BHandler extends Field57BHandler {
        @Override
        public void handle(List<String> args) throws ParseException {
            super.handle(args);
            field57a = field57B;

        }
    }

    private class MT103Field57CHandler extends Field57CHandler {
        @Override
        public void handle(List<String> args) throws ParseException {
            super.handle(args);
            field57a = field57C;

        }
    }

    private class MT103Field57DHandler extends Field57DHandler {
        @Override
        public void handle(List<String> args) throws ParseException {
            super.handle(args);
            field57a = field57D;

        }
    }

    /**
     * Copies the value read by the superclass into the parser's beneficiary slot, which the 59A
     * and 59F handlers also write.
     */
    private class MT103Field59Handler extends Field59Handler {
        @Override
        public void handle(List<String> args) throws ParseException {
            super.handle(args);
            MT103Parser.this.field59 = field59;

        }
    }

    private class MT103Field59AHandler extends Field59AHandler {
        @Override
        public void handle(List<String> args) throws ParseException {
            super.handle(args);
            field59 = field59A;

        }
    }

    private class MT103Field59FHandler extends Field59FHandler {
        @Override
        public void handle(List<String> args) throws ParseException {
            super.handle(args);
            field59 = field59f;

        }
    }

    /**
     * Field 70 is optional, so this slot may still be null when the trailer builds the message.
     */
    private class MT103Field70Handler extends Field70Handler {
        @Override
        public void handle(List<String> args) throws ParseException {
            super.handle(args);
            MT103Parser.this.field70 = field70;

        }
    }

    private class MT103Field71AHandler extends Field71AHandler {
        @Override
        public void handle(List<String> args) throws ParseException {
            super.handle(args);
            MT103Parser.this.field71A = field71A;

        }
    }

    /**
     * Appends each 71F occurrence; the list is cleared only after the message has been delivered.
     */
    private class MT103Field71FHandler extends Field71FHandler {
        @Override
        public void handle(List<String> args) throws ParseException {
            super.handle(args);
            fields71F.add(field71F);

        }
    }

    /**
     * Stores the optional 71G value, which is passed to setReceiversCharges when the message is
     * built.
     */
    private class MT103Field71GHandler extends Field71GHandler {
        @Override
        public void handle(List<String> args) throws ParseException {
            super.handle(args);
            MT103Parser.this.field71G = field71G;

        }
    }

    private class MT103Field72Handler extends Field72Handler {
        @Override
        public void handle(List<String> args) throws ParseException {
            super.handle(args);
            MT103Parser.this.field72 = field72;

        }
    }

    private class MT103Field77BHandler extends Field77BHandler {
        @Override
        public void handle(List<String> args) throws ParseException {
            super.handle(args);
            MT103Parser.this.field77B = field77B;

        }
    }

    /**
     * Completes a message. After the base trailer processing, it builds the MT103Message, hands it
     * to the listener and resets the per-message state. It also supplies the header flag to its
     * superclass.
     */
    private class MT103SwiftTrailerHandler extends SwiftTrailerHandler {
        @Override
        public void handle(List<String> args) throws ParseException {
            super.handle(args);
            // The constructor takes the six fields registered as mandatory; every optional field
            // is set afterwards.
            MT103Message message = new MT103Message(field20, field23B, field32A, field50a,
                                                    field59, field71A);
            // A list setter is called only when at least one occurrence was parsed, so a message
            // without 13C lines never receives an empty array. toArray copies the entries into a
            // new array, so clearing the list below does not change what the message holds.
            if (!fields13C.isEmpty()) {
                message.setTimeIndicators(fields13C.toArray(new Field13C[fields13C.size()]));
            }
            if (!fields23E.isEmpty()) {
                message.setInstructionCodes(fields23E.toArray(new Field23E[fields23E.size()]));
            }
            // Optional single fields are passed through as they are. A field absent from this
            // message is null here: by default for the first message, and through the reset below
            // for later ones.
            message.setTransactionCode(field26T);
            message.setOriginalAmount(field33B);
            message.setExchangeRate(field36);
            message.setAccountServicingInstitution(field51a);
            message.setAccountServicingInstitution(field52a);
            message.setSendersCorrespondent(field53a);
            message.setReceiversCorrespondent(field54a);
            message.setReimbursementInstitution(field55a);
            message.setIntermediary(field56a);
            message.setAccountWithInstitution(field57a);
            message.setRemittanceInformation(field70);
            if (!fields71F.isEmpty()) {
                message.setSendersCharges(fields71F.toArray(new Field71F[fields71F.size()]));
            }
            message.setReceiversCharges(field71G);
            message.setSenderToReceiverInformation(field72);
            message.setRegulatoryReporting(field77B);

            // The listener is called before any reset. The reset only replaces the parser's
            // references with null and clears its own lists, so the message the listener received
            // keeps its values.
            listener.handle(message);
            // After this, the next message must bring its own header for the flag to be true
            // again.
            MT103Parser.this.headerSeen = false;
            // Only the optional and repeatable slots are reset here. field20, field23B, field32A,
            // field50a, field59 and field71A keep the last message's values, because this block
            // does not touch them.
            fields13C.clear();
            fields23E.clear();
            field26T = null;
            field33B = null;
            field36 = null;
            field51a = null;
            field52a = null;
            field53a = null;
            field54a = null;
            field55a = null;
            field56a = null;
            field57a = null;
            field70 = null;
            fields71F.clear();
            field71G = null;
            field72 = null;
            field77B = null;

        }

        /**
         * Lets the base trailer handler read the parser's private header flag. The flag is set by
         * a different handler object, so the trailer handler cannot see it otherwise.
         */
        @Override
        protected boolean headerSeen() {
            return MT103Parser.this.headerSeen;
        }
    }

}

/*
 * Defines a set of result constants, each of which puts itself into a static map under its id
 * while the class initialises. getInstance and getInstances read that map. readResolve swaps a
 * deserialized copy for the registered object with the same id. toString(Locale) looks up the
 * display text in a resource bundle, using the key given at construction. Registration happens
 * inside the constructor, so the map always holds the most recently created instance for each id.
 */
package de.garvovio.format.ptk2;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Set of results of protocol actions, identified by numeric id. Ids below 100 are the result
 * numbers that protocol lines carry as "[nn]"; results the protocol only gives as text have ids
 * from 100 on. Each instance registers itself, like {@link Action}.
 */
public class Result implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Filled by the constructor while the class initialises. It must be declared before the
     * constants, otherwise it would still be null when they are created.
     */
    private static final Map<Integer, Result> instances = new HashMap<Integer, Result>();

    /**
     * Ids are not contiguous: nothing here is registered under 8 to 21, so getInstance(8) returns
     * null.
     */
    public static final Result OK = new Result(1, "OK");

    public static final Result CANCEL = new Result(2, "CANCEL");

    public static final Result UNENCRYPTED = new Result(3, "UNENCRYPTED");

    public static final Result ENCRYPTED = new Result(4, "ENCRYPTED");

    public static final Result COMPRESSED = new Result(5, "COMPRESSED");

    public static final Result UNCOMPRESSED = new Result(6, "UNCOMPRESSED");

    public static final Result NO_DATA_AVAILABLE = new Result(7, "NO_DATA_AVAILABLE");

    public static final Result DATAFILE_NOT_AVAILABLE = new Result(22, "DATAFILE_NOT_AVAILABLE");

    public static final Result SIGFILE_NOT_AVAILABLE = new Result(23, "SIGFILE_NOT_AVAILABLE");

    public static final Result SIGNATURES_OK = new Result(24, "SIGNATURES_OK");

    public static final Result SIGNATURES_NOK = new Result(25, "SIGNATURES_NOK");

    public static final Result MULTIPLE_SIGNATURE = new Result(26, "MULTIPLE_SIGNATURE");

    public static final Result NO_SIGN_PERMISSION = new Result(27, "NO_SIGN_PERMISSION");

    public static final Result SIGNATURE_WRONG = new Result(28, "SIGNATURE_WRONG");

    public static final Result IDENTICAL_SIGNATURE = new Result(29, "IDENTICAL_SIGNATURE");

    public static final Result WRONG_PK_VERSION = new Result(30, "WRONG_PK_VERSION");

    public static final Result NO_PK = new Result(31, "NO_PK");

    public static final Result PK_NOT_RELEASED = new Result(32, "PK_NOT_RELEASED");

    public static final Result MISSING_EU = new Result(33, "MISSING_EU");

    public static final Result ORIGFILE_DIFFER = new Result(34, "ORIGFILE_DIFFER");

    public static final Result FATAL_ERROR = new Result(35, "FATAL_ERROR");

    public static final Result WRONG_EU_FILE = new Result(36, "WRONG_EU_FILE");

    public static final Result INSUFFICIENT_PERMISSION = new Result(37, "INSUFFICIENT_PERMISSION");

    public static final Result DS_ENTRY = new Result(38, "DS_ENTRY");

    public static final Result DS_CANCEL_OK = new Result(42, "DS_CANCEL_OK");

    public static final Result DS_CANCEL_NOK = new Result(43, "DS_CANCEL_NOK");

    public static final Result PROCESSING_DENIED = new Result(44, "PROCESSING_DENIED");

    public static final Result DS_FINISH_OK = new Result(45, "DS_FINISH_OK");

    public static final Result DS_ENTRY_HANDOVER = new Result(46, "DS_ENTRY_HANDOVER");

    public static final Result DS_ENTRY_OK = new Result(47, "DS_ENTRY_OK");

    public static final Result ERROR_DECOMPRESSION = new Result(51, "ERROR_DECOMPRESSION");

    public static final Result FILE_NOT_DISPLAYABLE = new Result(52, "FILE_NOT_DISPLAYABLE");

    public static final Result ERROR_DECRYPTION = new Result(53, "ERROR_DECRYPTION");

    public static final Result WRONG_CONTENT = new Result(54, "WRONG_CONTENT");

    public static final Result ORDER_DELETED = new Result(56, "ORDER_DELETED");

    public static final Result FINISHED_MANUAL_RELEASE = new Result(57, "FINISHED_MANUAL_RELEASE");

    public static final Result TRANSMISSION_INCORRECT = new Result(58, "TRANSMISSION_INCORRECT");

    public static final Result NO_ACCOUNT_PERMISSION = new Result(71, "NO_ACCOUNT_PERMISSION");

    public static final Result LIMIT_EXCEEDED = new Result(72, "LIMIT_EXCEEDED");

    public static final Result USER_LOCKED = new Result(90, "USER_LOCKED");

    public static final Result OK2 = new Result(100, "OK2");

    public static final Result INITIALIZE_OK = new Result(101, "INITIALIZE_OK");

    public static final Result INITIALIZE_CANCELED = new Result(102, "INITIALIZE_CANCELED");

    public static final Result DS_ENTRY_HANDOVER_OK = new Result(103, "DS_ENTRY_HANDOVER_OK");

    public static final Result MANUALLY_DEACTIVATED = new Result(104, "MANUALLY_DEACTIVATED");

    public static final Result MANUALLY_RELEASED = new Result(105, "MANUALLY_RELEASED");

    public static final Result ORDER_CLEANUP = new Result(106, "ORDER_CLEANUP");

    public static final Result USER_NOT_RELEASED = new Result(107, "USER_NOT_RELEASED");

    public static final Result USER_UNKNOWN = new Result(108, "USER_UNKNOWN");

    public static final Result UNKNOWN_CURRENCY = new Result(109, "UNKNOWN_CURRENCY");

    public static final Result USER_NOT_INITIALIZED = new Result(110, "USER_NOT_INITIALIZED");

    public static final Result INVALID_ORDER_TYPE = new Result(111, "INVALID_ORDER_TYPE");

    public static final Result DUPLICATED_FILE = new Result(112, "DUPLICATED_FILE");

    public static final Result SRZ_SPLITTED = new Result(113, "SRZ_SPLITTED");

    public static final Result VOP_PRELIMINARY_SIGNATURE = new Result(114, "VOP_PRELIMINARY_SIGNATURE");

    /**
     * Not serialized. readResolve brings it back by returning the registered instance.
     */
    private transient String rbkey;

    /**
     * The map key and, because rbkey is transient, the only instance field written when a Result
     * is serialized.
     */
    private final int id;

    /**
     * Protected so that subclasses can add results; the new object is registered as soon as this
     * body runs, before any subclass constructor body continues.
     */
    protected Result(int id, String rbkey) {
        this.id = id;
        this.rbkey = rbkey;
        // A repeated id replaces the earlier entry, so from then on getInstance and readResolve
        // yield the newer object for that id.
        instances.put(id, this);
    }

    /**
     * @return the result with this id, or null.
     */
    public static Result getInstance(int id) {
        // The int is boxed for the HashMap lookup; an id that was never registered, such as 0 or
        // -1, gives null.
        return instances.get(id);
    }

    public int getId() {
        return id;
    }

    /**
     * Deserialization yields the registered instance with the same id, so identity comparisons
     * keep working.
     */
    protected Object readResolve() {
        // The copy read from the stream has a null rbkey; returning the registered object restores
        // the key. If nothing is registered under id, this returns null.
        return getInstance(id);
    }

    /**
     * Text is looked up under the constant's name in the Result bundle.
     */
    public String toString(Locale locale) {
        // ResourceBundle picks the closest bundle for the locale through its usual fallback chain;
        // a key found in no candidate bundle makes getString throw MissingResourceException.
        return ResourceBundle.getBundle("de.garvovio.format.ptk2.Result", locale).getString(rbkey);
    }

    @Override
    public String toString() {
        // Uses the JVM default locale as it stands at the time of the call.
        return toString(Locale.getDefault());
    }

    public static Collection<Result> getInstances() {
        // A live view backed by the map, in no defined order; removing an element through it also
        // removes that result from the registry.
        return instances.values();
    }
}

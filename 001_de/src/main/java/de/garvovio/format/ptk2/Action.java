/*
 * Defines a fixed set of numbered actions as singleton constants, each registered in a static map
 * from id to instance. getInstance turns an id read from data back into the shared constant. Each
 * action carries a resource bundle key, which toString(Locale) uses to look up a localized label
 * of at most 50 characters. On deserialization, readResolve replaces the decoded copy with the
 * registered instance that has the same id, so identity comparisons still hold.
 */
package de.garvovio.format.ptk2;

import de.garvovio.util.LocalizableString;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

public class Action implements LocalizableString, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Must stay declared before the constants below. Static initializers run in source order, so
     * the map would still be null when the constructors call put.
     */
    private static final Map<Integer, Action> instances = new HashMap<Integer, Action>();

    public static final Action INITIALIZE_USER = new Action(0,
            "INITIALIZE_USER");

    public static final Action SEND_FILE = new Action(1, "SEND_FILE");

    public static final Action FETCHED_FILE = new Action(2, "FETCHED_FILE");

    public static final Action SEND_SIGNATURE = new Action(3, "SEND_SIGNATURE");

    public static final Action SIGNATURE_CHECK = new Action(4,
            "SIGNATURE_CHECK");

    public static final Action DISPLAY_CONTENT = new Action(7,
            "DISPLAY_CONTENT");

    public static final Action DS_ENTRY = new Action(8, "DS_ENTRY");

    public static final Action DS_SIGNATURE = new Action(9, "DS_SIGNATURE");

    public static final Action DS_FINISH = new Action(10, "DS_FINISH");

    public static final Action DS_CANCEL = new Action(11, "DS_CANCEL");
    public static final Action SEND_FILE_AND_SIGNATURE = new Action(12,
            "SEND_FILE_AND_SIGNATURE");

    public static final Action INITIALIZE_CUSTOMER = new Action(13,
            "INITIALIZE_CUSTOMER");

    public static final Action ACCOUNT_CHECK = new Action(14, "ACCOUNT_CHECK");

    public static final Action ADDITIONAL_INFO = new Action(15,
            "ADDITIONAL_INFO");

    public static final Action ORDER_EXPIRATION = new Action(16,
            "ORDER_EXPIRATION");

    /**
     * Transient, so it is not serialized; after readResolve the registered instance supplies the
     * key.
     */
    private transient String rbkey;

    private final int id;

    /**
     * Only non-negative ids are registered. A later action with an id already in the map replaces
     * the earlier entry.
     */
    protected Action(int id, String rbkey) {
        this.id = id;
        this.rbkey = rbkey;
        if (id >= 0) {
            instances.put(id, this);
        }
    }

    /**
     * Returns null for an id that was never registered.
     */
    public static Action getInstance(int id) {
        return instances.get(id);
    }

    /**
     * @return the id for this Action
     */
    public int getId() {
        return id;
    }

    /**
     * If no registered instance has this id, the deserialized reference becomes null.
     */
    protected Object readResolve() {
        return getInstance(id);
    }

    /**
     * The bundle is looked up again on every call. A label longer than 50 characters is cut, so a
     * 60-character label returns only its characters 0 to 49.
     */
    public String toString(Locale locale) {
        String result = ResourceBundle.getBundle(
                "de.garvovio.format.ptk2.Action", locale).getString(rbkey);
        if (result != null && result.length() > 50) {
            return result.substring(0, 50);
        }
        return result;
    }

    @Override
    public String toString() {
        return toString(Locale.getDefault());
    }

    /**
     * Returns the live values view of the HashMap, in no defined order.
     */
    public static Collection<Action> getInstances() {
        return instances.values();
    }

}

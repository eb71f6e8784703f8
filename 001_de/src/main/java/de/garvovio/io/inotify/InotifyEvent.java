package de.garvovio.io.inotify;

/**
 * An event that occurred for an {@link InotifyWatch}.
 *
 */
public class InotifyEvent {

    private final int mask;

    public final String file;

    private InotifyEvent( String file, int mask ) {
        this.file = file;
        this.mask = mask;
    }

    /**
     * Package-internal test against a raw bit mask; any shared bit matches, e.g. event 0x100
     * against 0x180 is true.
     */
    boolean matches( int mask ) {
        return (this.mask & mask) != 0;
    }

    /**
     * Returns <code>true</code> if this event was caused by one of the given actions.
     */
    public boolean matches( InotifyMask mask ) {
        return (this.mask & mask.mask) != 0;
    }

    public String toString() {
        return Integer.toString(mask) + ":" + (file != null ? file : "");
    }

}

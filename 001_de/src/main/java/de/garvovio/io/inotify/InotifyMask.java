package de.garvovio.io.inotify;

/**
 * The actions for that you can be notified.
 *
 */
public enum InotifyMask {

    /** Watch for read access. */
    IN_ACCESS(0x00000001),

    /** Watch for modification. */
    IN_MODIFY(0x00000002),

    /** Watch for file attribute change. */
    IN_ATTRIB(0x00000004),

    /** Watch for writeable file close. */
    IN_CLOSE_WRITE(0x00000008),

    /** Watch for unwriteable file close. */
    IN_CLOSE_NOWRITE(0x00000010),

    /** Watch for close. */
    IN_CLOSE(0x00000018),

    /** Watch for file/directory opened. */
    IN_OPEN(0x00000020),

    /** Watch for file or directory being moved out of watched directory. */
    IN_MOVED_FROM(0x00000040),

    /** Watch for file or directory being moved to watched directory. */
    IN_MOVED_TO(0x00000080),

    /** Watch for file/directory moves. */
    IN_MOVE(0x000000C0),

    /** Watch for file/directory creation in watched directory. */
    IN_CREATE(0x00000100),

    /** Watch for file/directory deleted from watched directory. */
    IN_DELETE(0x00000200),

    /** Watch for deletion of watched directory or file. */
    IN_DELETE_SELF(0x00000400),

    /** Watch for moving of watched directory or file. */
    IN_MOVE_SELF(0x00000800),

    /** Watch for the unmounting of watched filesystem. */
    IN_UNMOUNT(0x00002000),

    /** Watch for the queue overflowing. */
    IN_Q_OVERFLOW(0x00004000),

    /**
     * File was ignored. This occurs either as an explicit result of inotify_rm_watch, or because the file no longer
     * exists, or because the filesystem containing the watched file has been unmounted.
     */
    IN_IGNORED(0x00008000),

    /** Only watch the path if it is a directory. */
    IN_ONLYDIR(0x01000000),

    /** Don't follow a sym link. */
    IN_DONT_FOLLOW(0x02000000),

    /** Event occurred against dir. */
    IN_ISDIR(0x40000000),

    /**
     * Only send  event once. After this event, the mask for the associated watch descriptor will be removed.
     */
    IN_ONESHOT(0x80000000);

    /**
     * Raw inotify bit value. Some constants combine others, e.g. IN_CLOSE 0x18 is 0x08 | 0x10 and
     * IN_MOVE 0xC0 is 0x40 | 0x80. watch ORs all given masks together.
     */
    final int mask;

    /**
     * IN_ONESHOT's 0x80000000 is the sign bit, so its int is negative; the bitwise tests used here
     * are unaffected.
     */
    InotifyMask( int mask ) {
        this.mask = mask;
    }

}

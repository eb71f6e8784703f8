/*
 * Observer backed by native inotify calls that maps watch descriptors to listeners. watch() ORs
 * the requested masks, registers them natively and files the returned descriptor in the watched
 * map, merging a repeated descriptor into a WatcherGroup. handle() routes an incoming event by
 * descriptor, and removeWatch() is the way InotifyWatch and WatcherGroup release a descriptor.
 */
package de.garvovio.io.inotify;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

class InotifyObserver extends Observer {
    private final static Logger LOGGER = Logger.getLogger(InotifyObserver.class.getName());

    /**
     * Set once from init(); isClosed() reports true when it is 0.
     */
    private final long pointer; // possible pointer to C struct, if != 0

    private final Map<Integer, InotifyListener> watched
            = new HashMap<Integer, InotifyListener>();

    private InotifyObserver() {
        pointer = init();
    }

    @Override
    public InotifyWatch watch( File dir, InotifyListener listener, InotifyMask... mask ) throws IOException {
        // Example: IN_DELETE and IN_MOVED_FROM give 0x200 | 0x40 = 0x240; passing no masks gives
        // 0.
        int m = 0;
        for (InotifyMask im : mask) {
            m |= im.mask;
        }
        int wd = internalWatch(dir, m);
        InotifyWatch watcher = new InotifyWatch(this, wd, m, listener);
        Object old = watched.get(Integer.valueOf(wd));
        if (old == null) {
            watched.put(Integer.valueOf(wd), watcher);
        } else {
            // A second watch on an existing descriptor turns the single entry into a group, which
            // also repoints the old watch's parent to that group.
            InotifyListener group;
            if (old instanceof InotifyWatch) {
                group = new WatcherGroup(this, (InotifyWatch)old, watcher);
                watched.put(Integer.valueOf(wd), group);
            } else {
                ((WatcherGroup)old).addWatch(watcher);
            }
        }
        return watcher;
    }

    private native int internalWatch( File path, int mask ) throws IOException;

    /**
     * The map entry is dropped only after native removal succeeds; an IOException leaves it in
     * place.
     */
    void removeWatch( int wd ) throws IOException {
        internalRemoveWatch(wd);
        watched.remove(Integer.valueOf(wd));
    }

    private native void internalRemoveWatch( int wd ) throws IOException;

    @Override
    public native void close() throws IOException;

    @Override
    public native void handleEvent( long timeout ) throws IOException;

    @Override
    public native void signal() throws IOException;

    @Override
    public boolean isClosed() {
        return pointer == 0;
    }

    private void handle( int wd, InotifyEvent ev ) {
        InotifyListener w = watched.get(Integer.valueOf(wd));
        // Events for descriptors not in the map are logged and discarded.
        if (w == null) {
            LOGGER.warning("Unknown watch " + wd + ' ' + ev);
            return;
        }
        w.handle(ev);
    }

    /** Initializing the native part of the observer. */
    private native long init();

    @Override
    protected void finalize() throws IOException {
        close();
    }

}

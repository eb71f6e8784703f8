/*
 * Handle for one listener on one inotify descriptor: it forwards events to its listener and, when
 * closed, detaches through its parent, which is either the owning InotifyObserver or a
 * WatcherGroup sharing the descriptor.
 */
package de.garvovio.io.inotify;

import java.io.Closeable;
import java.io.IOException;

/**
 * Watch for file system changes.
 *
 * <p>
 * Closing this <code>InotifyWatch</code> will disable all future events.
 *
 */
public class InotifyWatch implements InotifyListener, Closeable {

    /**
     * Reassigned by WatcherGroup.addWatch; null after a successful close, so repeated closes do
     * nothing.
     */
    Object parent;

    final int wd;

    final int mask;

    final InotifyListener listener;

    InotifyWatch( Object parent, int wd, int mask, InotifyListener listener ) {
        this.wd = wd;
        this.mask = mask;
        this.listener = listener;
        this.parent = parent;
    }

    public void close() throws IOException {
        if (parent instanceof WatcherGroup) {
            ((WatcherGroup)parent).remove(this);
        } else if (parent != null) {
            ((InotifyObserver)parent).removeWatch(wd);
        }
        // Not reached if removal throws, so the parent remains and a later close retries.
        parent = null;
    }

    public void handle( InotifyEvent ev ) {
        listener.handle(ev);
    }

    @Override
    protected void finalize() throws Throwable {
        close();
    }

    @Override
    public int hashCode() {
        // Equality and hash use only the descriptor, e.g. wd 5 hashes to 31 + 5 = 36, so watches
        // sharing a group compare equal.
        final int prime = 31;
        int result = 1;
        result = prime * result + wd;
        return result;
    }

    @Override
    public boolean equals( Object obj ) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        InotifyWatch other = (InotifyWatch)obj;
        if (wd != other.wd) return false;
        return true;
    }

}

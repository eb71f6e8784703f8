/*
 * Fans one inotify descriptor out to several InotifyWatch members, filtering each event by the
 * member's own mask, and releases the descriptor through the observer once the last member leaves.
 */
package de.garvovio.io.inotify;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

/**
 * A group of one or more {@link InotifyWatch}es sharing the same watch descriptor.
 *
 */
class WatcherGroup implements InotifyListener {

    private final InotifyObserver observer;

    private final List<InotifyWatch> watches = new LinkedList<InotifyWatch>();

    private int mask;

    WatcherGroup( InotifyObserver observer, InotifyWatch w0, InotifyWatch w1 ) {
        this.observer = observer;
        addWatch(w0);
        addWatch(w1);
        this.mask = w0.mask | w1.mask;
    }

    void remove( InotifyWatch w ) throws IOException {
        // The descriptor is removed natively only when the list becomes empty.
        if (watches.remove(w) && watches.isEmpty()) {
            observer.removeWatch(w.wd);
        }
    }

    /**
     * Notify all watches. Each will only receive the events it has subscribed to.
     */
    public void handle( InotifyEvent ev ) {
        // Iterating a copy lets a listener close watches during dispatch; the contains check
        // consults the live list. A member with mask 0x100 skips an event with mask 0x200, since
        // 0x100 & 0x200 = 0.
        for (InotifyWatch w : watches.toArray(new InotifyWatch[watches.size()])) {
            if (watches.contains(w)) {
                if (ev.matches(w.mask)) {
                    w.handle(ev);
                }
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {
        if (!watches.isEmpty()) {
            observer.removeWatch(watches.get(0).wd);
            watches.clear();
        }
    }

    void addWatch( InotifyWatch w0 ) {
        watches.add(w0);
        mask |= w0.mask;
        // Makes the member's close route back to remove() here.
        w0.parent = this;
    }

}

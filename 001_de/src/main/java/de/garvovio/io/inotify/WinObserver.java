/*
 * Observer whose watches are native handles of type long rather than inotify descriptors. watch()
 * ORs the masks, registers natively and keys a WinWatch by the returned handle, and handle()
 * forwards events for known handles to that watch's listener.
 */
package de.garvovio.io.inotify;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class WinObserver extends Observer {

    private final Map<Long, WinWatch> watched = new HashMap<Long, WinWatch>();

    private long pointer;

    WinObserver() {
        super();
        // The native part is initialized only after the base constructor has run.
        init();
    }

    private void handle( long ptr, InotifyEvent ev ) {
        // Events for unknown handles are dropped silently.
        WinWatch w = watched.get(Long.valueOf(ptr));
        if (w != null) {
            w.listener.handle(ev);
        }
    }

    @Override
    public native void handleEvent( long timeout ) throws IOException;

    @Override
    public Closeable watch( File dir, InotifyListener listener, InotifyMask... mask ) throws IOException {
        int m = 0;
        for (InotifyMask im : mask) {
            m |= im.mask;
        }
        long ptr = internalWatch(dir, m);
        WinWatch w = new WinWatch(this, ptr, listener);
        // A repeated handle replaces the earlier WinWatch in the map.
        watched.put(Long.valueOf(ptr), w);
        return w;
    }

    private native long internalWatch( File path, int mask ) throws IOException;

    native void removeWatch( long ptr ) throws IOException;

    @Override
    public native void close() throws IOException;

    @Override
    public boolean isClosed() {
        return pointer == 0;
    }

    private native void init();

    @Override
    public native void signal();

}

/*
 * Closeable handle for one registration on a WinObserver; closing asks the observer to remove the
 * native handle, at most once on success.
 */
package de.garvovio.io.inotify;

import java.io.Closeable;
import java.io.IOException;

public class WinWatch implements Closeable {

    private WinObserver observer;

    private final long handle;

    final InotifyListener listener;

    WinWatch( WinObserver observer, long handle, InotifyListener listener ) {
        this.observer = observer;
        this.handle = handle;
        this.listener = listener;
    }

    public void close() throws IOException {
        if (observer != null) {
            observer.removeWatch(handle);
            // Cleared only after removeWatch returns, so a failed removal can be retried and a
            // successful one is not repeated.
            observer = null;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        close();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Folds the 64-bit handle into an int: handle 0x100000002 XOR 0x1 has low bits 3, so the
        // hash is 31 + 3 = 34.
        result = prime * result + (int)(handle ^ (handle >>> 32));
        return result;
    }

    @Override
    public boolean equals( Object obj ) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        WinWatch other = (WinWatch)obj;
        if (handle != other.handle) return false;
        return true;
    }

}

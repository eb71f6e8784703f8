package de.garvovio.io.inotify;

import de.garvovio.util.LogUtils;
import de.garvovio.util.SystemUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Up-call upon events in a directory.
 *
 */
public abstract class Observer implements Closeable {

    static {
        // Prefers the library in the JAR's directory, else searches java.library.path. A failed
        // load is only logged at fine level and leaves installed false instead of failing class
        // loading.
        Class<Observer> clazz = Observer.class;
        final String clazzName = clazz.getName();
        final Logger logger = Logger.getLogger(clazzName);
        File path = SystemUtils.locateJarDir(clazz);
        final String libName = "jniinotify";
        File lib = new File(path, System.mapLibraryName(libName));
        UnsatisfiedLinkError err = null;
        try {
            if (lib.isFile())
                System.load(lib.getAbsolutePath());
            else
                System.loadLibrary(libName);
        } catch (UnsatisfiedLinkError e) {
            err = e;
            logger.fine("Could not load optional library '" + libName + "'");
        }
        try {
            staticInit();
            installed = true;
        } catch (Throwable e) {
            // Warns only when the library loaded but initialization failed; a missing library was
            // already reported above.
            if (err == null) {
                LogUtils.logp(logger, Level.WARNING, clazzName, "<cinit>", "Could not initialize library", e);
            }
            installed = false;
        }
    }

    /**
     * Declared after the static block without an initializer, so the value set there is kept.
     * Adding "= false" here would run after the block and overwrite it.
     */
    private static boolean installed;

    protected Observer() {
    }

    /**
     * Add a watcher to a directory.
     *
     * @param dir The {@link File} to watch.
     * @param listener The method to call upon an event.
     * @param mask The events to watch.
     * @return The created watcher.
     * @throws IOException In case of an error adding the watch.
     *
     * @see #handleEvent()
     * @see #canHandle(InotifyMask)
     */
    public abstract Closeable watch( File dir, InotifyListener listener, InotifyMask... mask ) throws IOException;

    /**
     * Handle an event. Block until an event occurs.
     *
     * @throws IOException In case of an error.
     */
    public final void handleEvent() throws IOException {
        // A negative timeout waits without limit.
        handleEvent(-1);
    }

    /**
     * Handle an event. Block until an event occurs or the time runs out.
     *
     * @param timeout Max time to wait for an event; a negative value waits without limit.
     *
     * @throws IOException In case of an error.
     */
    public abstract void handleEvent( long timeout ) throws IOException;

    /** Low level and <b>class internal</b> initialization method. */
    private native static void staticInit();

    /**
     * Create platform dependent instance of {@link Observer}.
     *
     * @return The {@link Observer}.
     *
     * @see #canHandle(InotifyMask)
     */
    public native static Observer createInstance();

    /**
     * @param mask One of the {@link InotifyMask} values.
     * @return <code>true</code> if <code>mask</code> is supported.
     *
     * @see #watch
     */
    public native static boolean canHandle( InotifyMask mask );

    /**
     * @return <code>true</code> if the native inotify library could be loaded and initialized.
     */
    public static boolean isInstalled() {
        return installed;
    }

    /**
     * Wakes up a thread blocked in {@link #handleEvent()}.
     */
    public abstract void signal() throws IOException;

    public abstract boolean isClosed();

    /**
     * Small demo that prints events in a directory.
     *
     * @param args First argument is the name of the path to watch.
     */
    public static void main( String[] args ) throws Exception {
        final Observer inotify = createInstance();

        InotifyListener handle0 = new InotifyListener() {
            public void handle( InotifyEvent ev ) {
                System.out.println("Deleted " + ev.file);
            }
        };
        InotifyListener handle1 = new InotifyListener() {
            public void handle( InotifyEvent ev ) {
                System.out.println("Closed " + ev.file);
            }
        };
        InotifyListener handle2 = new InotifyListener() {
            public void handle( InotifyEvent ev ) {
                System.out.println("Created " + ev.file);
            }
        };

        File dir = new File(args[0]);
        // Under inotify, watching the same directory again yields the same descriptor. These three
        // watches then share one WatcherGroup, which gives each only the events of its own masks.
        Closeable w0 = inotify.watch(dir, handle0, InotifyMask.IN_DELETE, InotifyMask.IN_MOVED_FROM);
        Closeable w2 = inotify.watch(dir, handle2, InotifyMask.IN_CREATE);
        Closeable w1 = inotify.watch(dir, handle1, InotifyMask.IN_CLOSE_WRITE, InotifyMask.IN_MOVED_TO);

        (new Thread() {
            // Signals after five seconds so a blocked handleEvent wakes even without file
            // activity.
            public void run() {
                try {
                    Thread.sleep(5000);
                    inotify.signal();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();


        inotify.signal();

        for (int i = 0; i < 5; ++i) {
            inotify.handleEvent();
        }
        // Closing one member of a shared descriptor keeps the native watch until the last member
        // is closed.
        w0.close();
        inotify.handleEvent();
        w2.close();
        inotify.handleEvent();
        w1.close();
        inotify.close();

    }
}

package de.garvovio.io.inotify;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.Closeable;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * Watches a directory as Observer.main does, three watches on one descriptor, and checks the
 * events of a file created, written and deleted there. Skipped when libjniinotify is not loaded.
 */
class ObserverTest {

    @Test
    @Timeout(value = 30, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void reportsCreateCloseDelete( @TempDir Path dir ) throws Exception {
        Assumptions.assumeTrue(Observer.isInstalled());
        List<String> events = new ArrayList<String>();
        Observer inotify = Observer.createInstance();
        Closeable w0 = inotify.watch(dir.toFile(), ev -> events.add("Deleted " + ev.file),
                InotifyMask.IN_DELETE, InotifyMask.IN_MOVED_FROM);
        Closeable w2 = inotify.watch(dir.toFile(), ev -> events.add("Created " + ev.file), InotifyMask.IN_CREATE);
        Closeable w1 = inotify.watch(dir.toFile(), ev -> events.add("Closed " + ev.file),
                InotifyMask.IN_CLOSE_WRITE, InotifyMask.IN_MOVED_TO);

        // A signal given before wakes the next handleEvent, which then returns without an event.
        inotify.signal();
        inotify.handleEvent();
        assertTrue(events.isEmpty());

        Files.writeString(dir.resolve("a.txt"), "hello");
        Files.delete(dir.resolve("a.txt"));
        for (int i = 0; i < 10 && events.size() < 3; ++i) {
            inotify.handleEvent(1000);
        }
        assertEquals(List.of("Created a.txt", "Closed a.txt", "Deleted a.txt"), events);

        w0.close();
        w2.close();
        w1.close();
        inotify.close();
        assertTrue(inotify.isClosed());
    }

}

/*
 * Callback interface that receives each InotifyEvent dispatched for a watch.
 */
package de.garvovio.io.inotify;

public interface InotifyListener {

    public void handle( InotifyEvent event );

}

/*
 * Callback with one overload for the header and one for each item.
 */
package de.garvovio.format.pl;

public interface PLAListener {

    void handle(PLAHeader header);

    void handle(PLAItem item);
}

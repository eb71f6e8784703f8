/*
 * Callbacks that receive each decoded block by type: 03 header, 06 item, 07 complementary item, 08
 * trailer. Any of them may stop parsing by throwing IOException.
 */
package de.garvovio.format.cfonb160;

import java.io.IOException;

public interface CFONB160Listener {

    void handleHeader(CFONB160Block03 block) throws IOException;

    void handleItem(CFONB160Block06 block) throws IOException;

    void handleComplementaryItem(CFONB160Block07 block) throws IOException;

    void handleTrailer(CFONB160Block08 block) throws IOException;

}

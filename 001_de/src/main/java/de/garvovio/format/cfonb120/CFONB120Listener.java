package de.garvovio.format.cfonb120;

import java.io.IOException;

/**
 * Listener interface of the CFONB120Parser: one method per record type, called in file order with
 * the record read.
 */
public interface CFONB120Listener
{
    /**
     * Called for each record of type 01 (old balance at the start of a statement).
     *
     * @throws IOException to abort the parse.
     */
    public void handleBlock01(CFONB120Block01 block) throws IOException;

    /**
     * Called for each record of type 04 (booking).
     *
     * @throws IOException to abort the parse.
     */
    public void handleBlock04(CFONB120Block04 block) throws IOException;

    /**
     * Called for each record of type 05 (booking complement).
     *
     * @throws IOException to abort the parse.
     */
    public void handleBlock05(CFONB120Block05 block) throws IOException;

    /**
     * Called for each record of type 07 (new balance at the end of a statement).
     *
     * @throws IOException to abort the parse.
     */
    public void handleBlock07(CFONB120Block07 block) throws IOException;

    /**
     * Called for each record of type 08.
     *
     * @throws IOException to abort the parse.
     */
    public void handleBlock08(CFONB120Block08 block) throws IOException;

    /**
     * Called for each record of type 09.
     *
     * @throws IOException to abort the parse.
     */
    public void handleBlock09(CFONB120Block09 block) throws IOException;
}

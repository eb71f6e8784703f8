/*
 * Turns a CFONB320 stream into a display message. getMessage replaces the list of logical files,
 * runs a CFONB320Parser that reports blocks to the inner listener, and wraps the filled list in a
 * CFONB320DisplayMessage. The listener keeps the latest header and counts item blocks, and each
 * trailer closes one logical file. Blocks 05 to 07 are ignored.
 */
package de.garvovio.format.ticket;

import de.garvovio.format.cfonb320.CFONB320Block03;
import de.garvovio.format.cfonb320.CFONB320Block04;
import de.garvovio.format.cfonb320.CFONB320Block05;
import de.garvovio.format.cfonb320.CFONB320Block06;
import de.garvovio.format.cfonb320.CFONB320Block07;
import de.garvovio.format.cfonb320.CFONB320Block08;
import de.garvovio.format.cfonb320.CFONB320Listener;
import de.garvovio.format.cfonb320.CFONB320LogicalFile;
import de.garvovio.format.cfonb320.CFONB320Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CFONB320DisplayMessageGenerator implements DisplayMessageGenerator {

  private List<CFONB320LogicalFile> logicalFiles;

  @Override
  public CFONB320DisplayMessage getMessage(InputStream in) throws Exception {
    logicalFiles = new ArrayList<CFONB320LogicalFile>();
    new CFONB320Parser(new MyCFONB320Listener()).parse(in);
    return new CFONB320DisplayMessage(logicalFiles);
  }

  private class MyCFONB320Listener implements CFONB320Listener {

    private CFONB320Block03 header;
    private int countItems;

    @Override
    public void handleHeader(CFONB320Block03 block) throws IOException {
      header = block;
      // Items seen between a trailer and the next header are counted and then dropped here. For
      // example, header, 3 items and a trailer give a logical file with count 3.
      countItems = 0;
    }

    @Override
    public void handleItem(CFONB320Block04 block) {
      ++countItems;
    }

    @Override
    public void handleBlock05(CFONB320Block05 block) {}

    @Override
    public void handleBlock06(CFONB320Block06 block) {}

    @Override
    public void handleBlock07(CFONB320Block07 block) {}

    @Override
    public void handleTrailer(CFONB320Block08 block) {
      // The trailer is paired with the most recent header. If no header came first, header is
      // still null.
      logicalFiles.add(new CFONB320LogicalFile(header, block, countItems));
      countItems = 0;
    }
  }
}

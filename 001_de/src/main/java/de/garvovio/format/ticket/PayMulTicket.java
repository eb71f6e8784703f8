/*
 * Collects subtickets in order and writes the whole ticket into the inherited buffer. append emits
 * a heading, then each subticket's block, then the count of all payment items right-aligned in 42
 * columns, so 3 items gets 41 spaces.
 */
package de.garvovio.format.ticket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PayMulTicket extends AbstractDisplayMessage {

  private static final long serialVersionUID = 1L;
  /**
   * Filled directly by the generator; getSubtickets gives a read-only view.
   */
  public final List<PayMulSubticket> subtickets = new ArrayList<>();

  public List<PayMulSubticket> getSubtickets(){
    return Collections.unmodifiableList(subtickets);
  }

  @Override
  protected void append() {
    int nbItems = 0;
    buffer.append("Credit transfers");
    buffer.append("\r\n");
    for(PayMulSubticket st : subtickets){
      st.append(this);
      nbItems += st.getItems().size();
    }
    buffer.append("================================================================================").append("\r\n");
    buffer.append("Final totals Transmission    Records :");
    StringBuilder buf = buffer;
    String s = Integer.toString( nbItems );
    for(int i = s.length(); i<42; i++) buf.append(' ');
    buf.append(s);
    buf.append("\r\n");
    buf.append("================================================================================").append("\r\n");
  }
}

package de.garvovio.format.cz;

/**
 * Receives the header once after :07:, then each payment once its trailer has been read.
 */
public interface CFAListener {
  
  /**
   * Called when the header is complete.
   * @param header parsed header
   */
  public void handle(CFAHeader header);
  
  /**
   * Called when a payment is complete.
   * @param item parsed payment
   */
  public void handle(CFAItem item);
  
}

/*
 * Picks the background and foreground colours that show the state of sends and signed payments.
 * The constructor allocates a fixed set of SWT colours on the current display, including a
 * ten-step ramp from yellow towards red. disposeColors frees them all, so no getter may be used
 * after it. Background colour marks only sends waiting in DS, by their age. Foreground colour
 * combines booking state, payment status code, cancellation status and send state while the
 * extended display is on, and uses the send state alone otherwise.
 */
package de.garvovio.banking.transfer.core;

import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.SignedPayment;
import de.garvovio.banking.transfer.api.SEPANotificationUtil;
import de.garvovio.banking.transfer.api.SendUtil;
import de.garvovio.format.camt029.Camt029StatusCode;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

public class StateColorHandler {

   /**
    * 86,400,000 milliseconds; the int product fits before it widens to long.
    */
   private static final long ONE_DAY = 24 * 60 * 60 * 1000;
   private final Color red;
   private final Color green;
   private final Color white;
   private final Color yellow;
   private final Color blue;
   private final Color orange;
   /**
    * Index i is the colour for a send that has waited i whole days. Its green part falls from 255
    * by 25 per step, so yellows[0] is (255,255,0) and yellows[9] is (255,30,0).
    */
   private final Color[] yellows;
   private boolean displayExtendedState = true;

   
   public StateColorHandler() {
      // Display.getCurrent gives a display only on the UI thread, so the handler must be built
      // there.
      Display display = Display.getCurrent();
      this.red = new Color(display, new RGB(204, 0, 0));
      this.green = new Color(display, new RGB(0, 128, 0));
      this.white = new Color(display, new RGB(255, 255, 255));
      this.yellow = new Color(display, new RGB(255, 255, 0));
      // A lighter blue is used when the system theme is dark.
      this.blue = Display.isSystemDarkTheme() 
            ? new Color(display, new RGB(51, 153, 255)) 
            : new Color(display, new RGB(0, 0, 204));
      this.orange = new Color(display, new RGB(255, 102, 0));
      this.yellows = new Color[10];

      int greenColor = 255;
      int step = 25;
      
      for (int i = 0; i < yellows.length; i++) {
         yellows[i] = new Color(display, new RGB(255, greenColor, 0));
         greenColor -= step;
      }
   }
   
   public void setDisplayExtendedState(boolean displayExtendedState) {
      this.displayExtendedState = displayExtendedState;
   }
   
   /**
    * Releases every colour allocated in the constructor; call it once, after the last getter call.
    */
   public void disposeColors() {
      red.dispose();
      green.dispose();
      white.dispose();
      yellow.dispose();
      blue.dispose();
      orange.dispose();
      for (int i = 0; i < yellows.length; i++) {
         yellows[i].dispose();
      }
   }
   
   public Color getBackgroundColor(Send send) {
      if (Send.State.WAITING_IN_DS.equals(send.getState())) {
         // Age counts whole days, rounded down: a send made 3.5 days ago gives yellows[3],
         // (255,180,0), and ten days or more stay at the last step. Every other state gets null.
         long days = (System.currentTimeMillis() - send.getSent().getTime()) / ONE_DAY;
         if (days < yellows.length) {
            return yellows[(int) days];
         }
         return yellows[yellows.length - 1];
      }
      return null;
   }
   
   public Color getBackgroundColor(SignedPayment signedPayment) {
      return getBackgroundColor(signedPayment.getSend());
   }

   public Color getForegroundColor(Send send) {
	  // A fully booked send is blue unless cancelled with CNCL. Otherwise a status code or
	  // cancellation status decides through the three-argument overload, and a partial booking
	  // without either is blue unless cancelled.
	  if (displayExtendedState) {
		  boolean partiallyBooked = false;
		  SendUtil.BOOKED_STATE bookingState = SendUtil.getBookedState(send);
		  if (SendUtil.BOOKED_STATE.COMPLETELY_BOOKED.equals(bookingState)) {
			 if (Camt029StatusCode.CNCL.name().equals(send.getCancellationStatus())) { //cancelled
				return null;
			 } else {
				return blue;
			 }
		  } else if (SendUtil.BOOKED_STATE.PARTIALLY_BOOKED.equals(bookingState)) {
			  partiallyBooked = true;
		  } 
		  if (send.getSts() != null || send.getCancellationStatus() != null) {
			  return getForegroundColor(send.getSts(), send.getCancellationStatus(), send);
		  } else if (partiallyBooked) {
			  if (Camt029StatusCode.CNCL.name().equals(send.getCancellationStatus())) { //cancelled
					return null;
			  } else {
					return blue;
			  }
		  }
	  }
	  // With the extended state off, or when nothing above decided, the send state alone decides.
	  return getForegroundColor(send.getState());
   }

   public Color getForegroundColor(SignedPayment signedPayment) {
      // Signed payments still waiting in DS get no foreground colour, whatever their booking or
      // status.
      if (Send.State.WAITING_IN_DS.equals(signedPayment.getState())) {
         return null;
      } else {
    	 if (displayExtendedState) {
    		 // Any booking record counts as booked.
    		 if (signedPayment.getBooking() != null) {//use blue for booked
    			 if (Camt029StatusCode.CNCL.name().equals(signedPayment.getCancellationStatus())) { //cancelled
    				return null;
    			 } else {
    				return blue;
    			 }
    		 } else if (signedPayment.getSts() != null || signedPayment.getCancellationStatus() != null) {
    			 return getForegroundColor(signedPayment.getSts(), signedPayment.getCancellationStatus(), signedPayment.getSend());
    		 }
    	 }
         return getForegroundColor(signedPayment.getSend().getState());
      }
   }
   
   private Color getForegroundColor(String sts, String cancellationStatus, Send send) {
	   // A CNCL cancellation overrides everything. After it, rejection, partial rejection or a
	   // failed send give red, a booked status code gives blue, a positive code or a send with
	   // only VoP notifications falls back to the send state, and any other status is orange.
	   if (Camt029StatusCode.CNCL.name().equals(cancellationStatus)) { //cancelled
		  return null;
	   }
	   if (SEPANotificationUtil.isStatusCodeRejected(sts)
			   || SEPANotificationUtil.isPartiallyRejected(sts)
			   || Send.State.FINISHED_ERROR.equals(send.getState())) {
		   return red;
	   } else if (SEPANotificationUtil.isStatusCodeBooked(SendUtil.isInstantPaymentOrder(send), sts)) {//booked
		   return blue; 
	   } else if (SEPANotificationUtil.isPositiveStatusCode(sts) || SEPANotificationUtil.hasOnlyVopNotifications(send)) {//positive
		   return getForegroundColor(send.getState()); //revert to original state
	   } else { //other status
		   return orange;
	   }
	   
   }

   /**
    * FINISHED_OK is green, FINISHED_ERROR is red, and every other state gets null.
    */
   private Color getForegroundColor(Send.State state) {
	   if (Send.State.FINISHED_OK.equals(state)) {
		   return green;
	   } else if (Send.State.FINISHED_ERROR.equals(state)) {
		   return red;
	   } else {
		   return null;
	   }
   }

}

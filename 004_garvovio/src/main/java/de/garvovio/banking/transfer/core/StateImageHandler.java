/*
 * Maps a send or signed payment to a status icon. SendUtil first picks a STATE_IMAGE category for
 * the item, and the private lookup then turns that category into an image from a static map that
 * is filled once when the class is initialised. A null category, or one with no case, gives no
 * image, so callers must handle null.
 */
package de.garvovio.banking.transfer.core;

import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.SignedPayment;
import de.garvovio.banking.transfer.api.SendUtil;
import de.garvovio.banking.transfer.api.SendUtil.STATE_IMAGE;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Image;

/**
 *         This class provides images and extra images for send/signed
 *         payments to indicate certain states.
 *
 */
public class StateImageHandler {
	private static final Map<STATE_IMAGE, Image> imageMap = new HashMap<STATE_IMAGE, Image>();
	
	static {
		imageMap.put(STATE_IMAGE.BOOKED,JFaceResources.getImage("format-justify-fill.png"));
		imageMap.put(STATE_IMAGE.WARNING,JFaceResources.getImage("dialog-warning.png"));
		imageMap.put(STATE_IMAGE.INFO, JFaceResources.getImage("emblem-important.png"));
	}
	

	/**
	 * The extended variants ask SendUtil for the item's extended category instead of its main
	 * state, then use the same lookup.
	 */
	public static Image getExtendedStateImage(Send send) {
		return getStateImage(SendUtil.getExtendedStateImage(send));
	}
	public static Image getStateImage(Send send) {
		return getStateImage(SendUtil.getStateImage(send));

	}
	public static Image getExtendedStateImage(SignedPayment signedPayment) {
		return getStateImage(SendUtil.getExtendedStateImage(signedPayment));
	}
	public static Image getStateImage(SignedPayment signedPayment) {
		return getStateImage(SendUtil.getStateImage(signedPayment));

	}
	private static Image getStateImage(STATE_IMAGE type) {
		// A switch on a null enum throws NullPointerException, so a missing category is turned
		// into a null image first.
		if (type == null) return null;
		switch (type) {
			case BOOKED: return imageMap.get(STATE_IMAGE.BOOKED);
			case WARNING: return imageMap.get(STATE_IMAGE.WARNING);
			case INFO: return imageMap.get(STATE_IMAGE.INFO);
			default: return null;
		}
	}
}

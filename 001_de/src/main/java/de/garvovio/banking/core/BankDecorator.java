/*
 * Overlays a state icon at the bottom right of a bank's image and leaves the label text unchanged.
 * A missing bank user, or a locked or unused one, gets the error overlay, and a deactivated user
 * gets a different error icon. A user in the created state gets a warning icon and a required key
 * change gets a keys icon. Any other state returns the image undecorated. Overlay descriptors are
 * looked up by key in the shared JFace image registry.
 */
package de.garvovio.banking.core;

import de.garvovio.banking.database.vo.BankUser;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.DecorationOverlayIcon;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.ILabelDecorator;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Display;

/**
 * Decorator that adds an image to the folder represented by a {@link Bank} instance depending on its state.
 */
public final class BankDecorator extends LabelProvider implements ILabelDecorator {
	
	@Override
	public Image decorateImage(Image image, Object element) {
		// Elements that are not banks fall through and keep their image unchanged.
		if (element instanceof Bank) {
			Bank bank = (Bank) element;
			BankUser bankUser = bank.getBankUser();
			ImageDescriptor overlay = null;
			if (bankUser != null) {
				// Deactivation is checked first, so it overrides whatever state the user has.
				if (bankUser.isDeactivated()) {
					overlay = JFaceResources.getImageRegistry().getDescriptor("dialog-error-co.png"); //$NON-NLS-1$
				} else {
					switch (bankUser.getState()) {
						case CREATED: {
							overlay = JFaceResources.getImageRegistry().getDescriptor("warning_co.gif"); //$NON-NLS-1$
							break;
						}
						case KEY_CHANGE_REQUIRED:
							overlay = JFaceResources.getImageRegistry().getDescriptor("Keys-8x8.png"); //$NON-NLS-1$
							break;
							
						case LOCKED:
						case NOT_USED:
							overlay = JFaceResources.getImageRegistry().getDescriptor("error_co.gif"); //$NON-NLS-1$
							break;
						// Returns the original image itself, not a copy, so no overlay is
						// composed.
						default:
							return image;
					}
				}
			} else {
				overlay = JFaceResources.getImageRegistry().getDescriptor("error_co.gif"); //$NON-NLS-1$
			}

			/* We have to make sure that the image really shows the transparency mask. */
			ImageData imageData = image.getImageData();
			// With per-pixel alpha present, clearing the mask and the transparent pixel lets the
			// alpha channel alone control transparency in the copy. The overlay is then composed
			// on an image built from this data, leaving the input image unchanged.
			if (imageData.alphaData != null) {
				imageData.maskData = null;
				imageData.transparentPixel = -1;
			}
			return new DecorationOverlayIcon(new Image(Display.getCurrent(), imageData), overlay, IDecoration.BOTTOM_RIGHT).createImage();
		}
		return image;
	}

	@Override
	public String decorateText(String text, Object element) {
		return text;
	}
	
}

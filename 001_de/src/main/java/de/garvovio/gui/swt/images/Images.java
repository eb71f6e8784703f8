package de.garvovio.gui.swt.images;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;

/**
 * Declares the images that the program looks up by key in the JFace image registry. Each is a
 * blank, transparent placeholder of 16 x 16 pixels (8 x 8 for the small key symbol).
 */
public class Images {

	/** keys of the 16 x 16 images */
	private static final String[] KEYS = { "Key and lock.png", "Keys.png", "LOCKED_JOB", "android_iphone.png",
			"applications-graphics.png", "calendar.png", "dialog-error-co.png", "dialog-error.png",
			"dialog-warning.png", "document-open.png", "document-save-as.png", "edit-select-all.png",
			"emblem-important.png", "error_co.gif", "filter.png", "format-justify-fill.png", "go-bottom.png",
			"go-next.png", "go-previous.png", "go-top.png", "hide-password.png", "iphone.png",
			"media-playback-start.png", "preferences-system.png", "show-password.png", "sliders-solid.png",
			"smartcard.png", "system-log-out.png", "system-users.png", "usb-stick.png", "view-refresh.png",
			"warning_co.gif" };

	/** key of the 8 x 8 image */
	private static final String SMALL_KEY = "Keys-8x8.png";

	private Images() {
	}

	/**
	 * Puts the images into the JFace image registry; keys already there are kept.
	 */
	public static void declareImages() {
		ImageRegistry registry = JFaceResources.getImageRegistry();
		for (String key : KEYS)
			declare(registry, key, 16);
		declare(registry, SMALL_KEY, 8);
	}

	private static void declare(ImageRegistry registry, String key, int size) {
		if (registry.getDescriptor(key) != null)
			return;
		ImageData data = new ImageData(size, size, 1, new PaletteData(new RGB[] { new RGB(255, 255, 255), new RGB(0, 0, 0) }));
		data.transparentPixel = 0;
		registry.put(key, ImageDescriptor.createFromImageData(data));
	}
}

/*
 * Picks camera sizes from a list the camera reports: a preview size close to a target aspect
 * ratio, an exact width and height lookup, and the smallest entry.
 */
package ixrelia.BWCamera;

import java.util.List;

public class CamPreview
{
	/**
	 * Ratios within this distance of the target count as a match.
	 */
	private static final double epsilon = 0.17;

	public static android.hardware.Camera.Size getOptimalPreviewSize(List<android.hardware.Camera.Size> sizes, int w, int h)
	{
		// Example: w=1920 and h=1080 give 1.78, so 1280x720 matches and 640x480, at 1.33, does
		// not.
		double targetRatio = (double) w / h;

		android.hardware.Camera.Size optimalSize = null;

		// Try to find an size match aspect ratio and size
		for (android.hardware.Camera.Size size : sizes)
		{
			// Among the matches, a size replaces the current pick only when it is smaller in both
			// width and height.
			double ratio = (double) size.width / size.height;
			if (Math.abs(ratio - targetRatio) < epsilon)
				if (optimalSize == null || (optimalSize.height > size.height && optimalSize.width > size.width))
					optimalSize = size;
		}

		// With an empty list this stays null and null is returned.
		if (optimalSize == null)
		{
			// Cannot find the one match the aspect ratio, ignore the
			// requirement: the last listed size is taken
			for (android.hardware.Camera.Size size : sizes)
			{
				optimalSize = size;
			}
		}
		return optimalSize;
	}

	public static boolean containsSize(List<android.hardware.Camera.Size> sizes, android.hardware.Camera.Size size)
	{
		for (android.hardware.Camera.Size s : sizes)
			if (s.width == size.width && s.height == size.height)
				return true;
		return false;
	}

	public static android.hardware.Camera.Size getSmallestSize(List<android.hardware.Camera.Size> sizes)
	{
		// As in the match loop, a size wins only when it is strictly smaller in both dimensions;
		// an empty list gives null.
		android.hardware.Camera.Size smallSize = null;
		for (android.hardware.Camera.Size s : sizes)
			if (smallSize == null || (smallSize.height > s.height && smallSize.width > s.width))
				smallSize = s;
		return smallSize;
	}
}

/*
 * Turns orientation sensor readings into rotation indices 0–3 (or -1) and reports changes to an
 * OrientationCallback, following the system auto-rotate setting. Each reading passes through
 * dispatchOrientation to handleOrientation. While auto-rotate is on, that method reports an index
 * that differs from lastRotation; just after auto-rotate is turned off, it reports the user's
 * locked rotation from the system settings instead. No readings arrive until enable is called,
 * which also refreshes the auto-rotate flag, and disable stops them.
 */
package com.vk.photoviewer;

import android.content.Context;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.view.OrientationEventListener;

public final class OrientationHelper
{
	private final Context context;
	private final OrientationCallback callback;
	private final OrientationEventListener orientationListener;
	/**
	 * The last index reported to the callback; it starts at 0, so an initial reading of 0 is not
	 * reported.
	 */
	private int lastRotation;
	/**
	 * Auto-rotate state at the last check; a change from true to false triggers the switch to the
	 * user rotation.
	 */
	private boolean autoRotateEnabled;


	public OrientationHelper(Context context, OrientationCallback callback)
	{
		this.context = context;
		this.callback = callback;
		orientationListener = new OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL)
		{
			{
				// Runs during construction. Without an orientation sensor, rotation 0 is
				// dispatched once; since lastRotation is already 0, this reports nothing, though
				// it may set autoRotateEnabled.
				if (!canDetectOrientation()) {
					OrientationHelper.dispatchOrientation(OrientationHelper.this, 0);
				}
			}

			// Maps the sensor angle to a rotation index 0..3, or -1 when the angle is unknown
			@Override public void onOrientationChanged(int orientation)
			{
				// Boundary angles go to the lower branch: 140 gives 1, 220 gives 2 and 300 gives
				// 3, while 301 or 30 give 0. With auto-rotate on, an unknown reading reaches the
				// callback as -1.
				if (orientation == -1) OrientationHelper.dispatchOrientation(OrientationHelper.this, -1);
				else if (orientation >= 60 && orientation <= 140) OrientationHelper.dispatchOrientation(OrientationHelper.this, 1);
				else if (orientation >= 140 && orientation <= 220) OrientationHelper.dispatchOrientation(OrientationHelper.this, 2);
				else if (orientation >= 220 && orientation <= 300) OrientationHelper.dispatchOrientation(OrientationHelper.this, 3);
				else OrientationHelper.dispatchOrientation(OrientationHelper.this, 0);
			}
		};
	}

	/**
	 * Example: with auto-rotate on and lastRotation 0, a reading of 1 reports 1 and a second
	 * reading of 1 reports nothing. After auto-rotate is turned off, the next reading reports the
	 * user rotation if it differs, and later readings are ignored while the setting stays off.
	 */
	private final void handleOrientation(int rotation)
	{
		if (isAutoRotateEnabled()) {
			autoRotateEnabled = true;
			if (lastRotation != rotation) {
				lastRotation = rotation;
				callback.onRotationChanged(rotation);
			}
		} else if (autoRotateEnabled) {
			autoRotateEnabled = false;
			applyUserRotation();
		}
	}

	/**
	 * Static entry point through which the anonymous listener reaches the private handler.
	 */
	public static final void dispatchOrientation(OrientationHelper orientationHelper, int rotation)
	{
		orientationHelper.handleOrientation(rotation);
	}

	/**
	 * Reads the system user_rotation setting and keeps the values 1 to 3; 0, a missing setting and
	 * any other value map to 0.
	 */
	private final int readUserRotation()
	{
		int user_rotation = Settings.System.getInt(context.getContentResolver(), "user_rotation", 0);
		int rotation = 0;
		if (user_rotation != 0) {
			if (user_rotation != 1) {
				if (user_rotation != 2) {
					if (user_rotation != 3) rotation = 0;
					else rotation = 3;
				} else
					rotation = 2;
			} else
				rotation = 1;
		}
		return rotation;
	}

	private final void applyUserRotation()
	{
		int userRotation = readUserRotation();
		if (lastRotation != userRotation) {
			lastRotation = userRotation;
			callback.onRotationChanged(userRotation);
		}
	}

	private final boolean isAutoRotateEnabled()
	{
		// An accelerometer_rotation value of 1 means auto-rotate is on; a missing setting reads as
		// off.
		return Settings.System.getInt(context.getContentResolver(), "accelerometer_rotation", 0) == 1;
	}

	public final void disable()
	{
		orientationListener.disable();
	}

	public final void enable()
	{
		// Refreshing the flag here means a setting changed while the listener was disabled does
		// not count as a transition: if auto-rotate was turned off in the meantime, the first
		// reading does not report the user rotation.
		autoRotateEnabled = isAutoRotateEnabled();
		orientationListener.enable();
	}

	public interface OrientationCallback
	{
		void onRotationChanged(int rotation);
	}
}

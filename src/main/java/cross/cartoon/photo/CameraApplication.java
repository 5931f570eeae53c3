/*
 * Tracks the device orientation for the whole app: onCreate builds and enables an
 * OrientationListener, whose onOrientationChanged stores each reported angle in the orientation
 * field and then passes it to every OrientationCallback in the listeners list, in list order.
 */
package cross.cartoon.photo;

import android.app.Application;
import android.content.Context;
import android.view.OrientationEventListener;

import java.util.ArrayList;
import java.util.Iterator;

public class CameraApplication extends Application {

	/**
	 * Holds ORIENTATION_UNKNOWN until the first sensor report arrives.
	 */
	private int orientation = OrientationEventListener.ORIENTATION_UNKNOWN;
	private OrientationListener orientationListener;
	private long lastChangeTime = 0;

	/**
	 * Package-visible, so code in this package can register or remove callbacks; each entry is
	 * called on every orientation report.
	 */
	ArrayList<OrientationCallback> listeners = new ArrayList<CameraApplication.OrientationCallback>();

	@Override
	public void onCreate() {
		super.onCreate();
		orientationListener = new OrientationListener(getApplicationContext());
		orientationListener.enable();

	}

	public final class OrientationListener extends OrientationEventListener {

		public OrientationListener(final Context context) {
			super(context);
		}

		@Override
		public final void onOrientationChanged(final int orientation) {

			CameraApplication.this.orientation = orientation;

			for (final Iterator iterator = listeners.iterator(); iterator.hasNext();) {
				final OrientationCallback callback = (OrientationCallback) iterator.next();
				callback.onOrientation(orientation);
			}
		}

	}

	public interface OrientationCallback {

		void onOrientation(int orientation);
	}
}

/*
 * An image view that accepts a bitmap from another thread and can turn it to follow the device
 * orientation. onBitmapLoaded posts the bitmap to the UI thread through the hosting Activity, so
 * the view must be created with an Activity context. setDegree requires the current drawable to be
 * a BitmapHolderDrawable; it reads that bitmap and replaces it with a rotated copy.
 * setDegreeInstant updates the same degree fields and redraws without replacing the bitmap.
 */
package cross.cartoon.photo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.garralia.effects.BitmapHolderDrawable;
import com.garralia.effects.BitmapLoader;
import com.garralia.effects.ZoomableImageView;

public class ImageViewTarget extends ZoomableImageView implements BitmapLoader.Callback {

	Activity activity;

	public ImageViewTarget(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);

		// The cast throws ClassCastException when the view is inflated with a context that is not
		// an Activity.
		activity = (Activity) context;
	}

	@Override
	public final void onBitmapLoaded(final Bitmap bitmap) {

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				ImageViewTarget.this.setImageBitmap(bitmap);
				// The fit and scale settings are reapplied after each new bitmap so it is shown
				// whole and centred.
				ImageViewTarget.this.setFitToScreen(true);
				ImageViewTarget.this.setAdjustViewBounds(true);
				ImageViewTarget.this.setScaleType(ImageView.ScaleType.FIT_CENTER);

			}
		});

	}

	private boolean clockwise = false;

	private long animEndTime = 0;
	private long animStartTime = 0;

	private int currentDegree = 0;
	private int fromDegree = 0;
	private int targetDegree = 0;

	// Rotates the shown bitmap by the shortest turn towards the new degree
	public void setDegree(final int degree) {
		final int normalizedDegree;

		// Java's % keeps the sign of the dividend, so a negative degree needs 360 added: -90 % 360
		// is -90, and adding 360 gives 270.
		if (degree >= 0) {

			normalizedDegree = degree % 360;

		} else {
			normalizedDegree = degree % 360 + 360;
		}

		if (normalizedDegree != this.targetDegree) {
			this.targetDegree = normalizedDegree;
			this.fromDegree = this.currentDegree;
			this.animStartTime = AnimationUtils.currentAnimationTimeMillis();
			// The two steps bring diff into -179..180 so the turn takes the shorter way: going
			// from 0 to 270 gives 270, which is over 180, so diff becomes -90.
			int diff = (this.targetDegree - this.currentDegree);

			if (diff < 0) {
				diff += 360;
			}

			if (diff > 180) {
				diff -= 360;
			}

			this.clockwise = diff >= 0;

			// The end time assumes 540 degrees per second with integer division: a 90-degree turn
			// ends 90 * 1000 / 540 = 166 ms after the start.
			this.animEndTime = (this.animStartTime + ((Math.abs(diff) * 1000) / 540));

			Bitmap bitmap = ((BitmapHolderDrawable) this.getDrawable()).getBitmap();
			Matrix mat = new Matrix();
			// Rotates by -diff, so a positive diff turns the image anticlockwise on screen; the
			// rotated copy becomes the new bitmap, so the next call rotates this copy by its own
			// difference rather than rotating the original.
			mat.postRotate(-diff);
			Bitmap bMapRotate = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
					mat, true);
			this.setImageBitmap(bMapRotate);
			// The current degree jumps straight to the target because the rotation has already
			// been applied in full.
			this.currentDegree = this.targetDegree;

		}

	}

	public void setDegreeInstant(final int degree) {
		final int normalizedDegree;
		if (degree >= 0) {
			normalizedDegree = degree % 360;
		} else {
			normalizedDegree = degree % 360 + 360;
		}
		if (normalizedDegree != this.targetDegree) {
			this.targetDegree = normalizedDegree;
			this.fromDegree = this.currentDegree;
			this.animStartTime = AnimationUtils.currentAnimationTimeMillis();
			int diff = (this.targetDegree - this.currentDegree);
			if (diff < 0) {
				diff += 360;
			}

			if (diff > 180) {
				diff -= 360;
			}

			this.clockwise = diff >= 0;
			// The end time equals the start time, so no animation span is recorded; invalidate
			// only requests a redraw with the current bitmap.
			this.animEndTime = this.animStartTime;
			this.invalidate();
		}
	}

}

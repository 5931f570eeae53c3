/*
 * ImageView that draws its drawable rotated about the centre of its padded content area and
 * animates between angles at 540 degrees per second, taking the shorter way round. setDegree
 * records the start angle, target, direction and end time. onDraw then derives the current angle
 * from the elapsed time and invalidates itself until the end time passes, when it snaps to the
 * target. setDegreeInstant stores the same state with the end time equal to the start time, so the
 * next draw jumps straight to the target.
 */
package cross.cartoon.photo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class RotateImageView extends ImageView {

    /**
     * At this speed a 180-degree turn takes 1000*180/540 = 333 ms.
     */
    private static final int ANIM_DEGREE_PER_SECOND = 540;

    // animStartTime/animEndTime is the start/end time of the animation.
    private long animEndTime = 0;
    private long animStartTime = 0;
    /**
     * True when the shortest delta is zero or positive, meaning the angle increases during the
     * animation.
     */
    private boolean clockwise = false;

    // The current degree. We always have:
    // 0 <= currentDegree < 360
    private int currentDegree = 0;

    // startDegree is the starting degree of the animation.
    // targetDegree is the target degree of the animation. We always have:
    // 0 <= targetDegree < 360
    private int startDegree = 0;
    private int targetDegree = 0;

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDegree(int degree) {
        // Folds the input into the range 0 to 359, so -90 becomes -90 + 360 = 270 and 450 becomes
        // 90.
        degree = (degree >= 0) ? degree % 360 : degree % 360 + 360;
        if (degree != targetDegree) {
            targetDegree = degree;
            startDegree = currentDegree;
            animStartTime = AnimationUtils.currentAnimationTimeMillis();

            // Picks the shorter way round: current 350 with target 10 gives -340 + 360 = +20,
            // while current 10 with target 350 gives 340 - 360 = -20; an exact 180 stays positive.
            int delta = (targetDegree - currentDegree);
            if (delta < 0) delta += 360;
            if (delta > 180) delta -= 360;
            clockwise = delta >= 0;
            // The duration scales with the size of the turn; 90 degrees gives 90000/540 = 166 ms
            // with integer division.
            animEndTime = animStartTime + 1000 * Math.abs(delta) / ANIM_DEGREE_PER_SECOND;
            invalidate();
        }
    }

    public void setDegreeInstant(int degree) {
        degree = (degree >= 0) ? degree % 360 : degree % 360 + 360;
        if (degree != targetDegree) {
            targetDegree = degree;
            startDegree = currentDegree;
            animStartTime = AnimationUtils.currentAnimationTimeMillis();

            int delta = (targetDegree - currentDegree);
            if (delta < 0) delta += 360;
            if (delta > 180) delta -= 360;
            clockwise = delta >= 0;
            // With the end time equal to the start time, onDraw finds the current time not below
            // animEndTime and sets the angle straight to the target.
            animEndTime = animStartTime;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) return;
        Rect bounds = drawable.getBounds();
        int w = bounds.right - bounds.left;
        int h = bounds.bottom - bounds.top;

        if (w == 0 || h == 0) return;  // nothing to draw

        // Steps the angle by elapsed time; starting at 0 and turning clockwise, 100 ms gives
        // 540*100/1000 = 54. invalidate() requests the next frame.
        if (currentDegree != targetDegree) {
            long time = AnimationUtils.currentAnimationTimeMillis();
            if (time < animEndTime) {
                int deltaTime = (int)(time - animStartTime);
                int degree = startDegree +
                        (clockwise ? 1 : -1) * ANIM_DEGREE_PER_SECOND * deltaTime / 1000;
                degree = (degree >= 0) ? degree % 360 : degree % 360 + 360;
                currentDegree = degree;
                invalidate();
            } else {
                currentDegree = targetDegree;
            }
        }

        int left = getPaddingLeft();
        int top = getPaddingTop();
        // These right and bottom values hold the content width and height, not edge coordinates.
        int right = getWidth() - left - getPaddingRight();
        int bottom = getHeight() - top - getPaddingBottom();

        int saveCount = canvas.save();

        // Moves the origin to the content centre, rotates by the negated angle, then shifts back
        // by half the drawable's size so it is drawn centred.
        canvas.translate(left + right / 2, top + bottom / 2);
        canvas.rotate(-currentDegree);
        canvas.translate(-w / 2, -h / 2);

        drawable.draw(canvas);

        // Restores the matrix that was saved above, so the rotation does not affect later drawing
        // on this canvas.
        canvas.restoreToCount(saveCount);
    }
}

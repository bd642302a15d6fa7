/*
 * Stand-in for the progress floating button library: an ImageButton (icon from android:src)
 * with a ring drawn round it. showProgress() starts the spinning progress ring, showCompleted()
 * ends it as done (a full green ring), showFailed() ends it as failed (a full red ring).
 */
package mbanje.kurt.fabbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FabButton extends ImageButton {

    private static final int IDLE = 0, PROGRESS = 1, DONE = 2, FAILED = 3;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private int state = IDLE;

    public FabButton(Context context) {
        this(context, null);
    }

    public FabButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FabButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Done: the ring stops and closes, in green. */
    public void showCompleted() {
        setState(DONE);
    }

    /** Progress: the ring spins until showCompleted() or showFailed(). */
    public void showProgress() {
        setState(PROGRESS);
    }

    /** Failed: the ring stops and closes, in red. */
    public void showFailed() {
        setState(FAILED);
    }

    private void setState(int newState) {
        state = newState;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (state == IDLE) {
            return;
        }
        float inset = ringPaint.getStrokeWidth();
        ringBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if (state == PROGRESS) {
            ringPaint.setColor(0xFFFFFFFF);
            float start = (SystemClock.uptimeMillis() % 1000) * 360f / 1000f;
            canvas.drawArc(ringBounds, start, 270f, false, ringPaint);
            postInvalidateOnAnimation();
        } else {
            ringPaint.setColor(state == DONE ? 0xFF4CAF50 : 0xFFF44336);
            canvas.drawArc(ringBounds, 0f, 360f, false, ringPaint);
        }
    }
}

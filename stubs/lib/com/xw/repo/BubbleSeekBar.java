/*
 * Keeps a float progress clamped to min and max, turns touches on the track into progress, and
 * redraws track, section marks, thumb and value bubble on each change; only the range and section
 * count can be configured.
 */
package com.xw.repo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for BubbleSeekBar (not served here): a seek bar that holds its progress between min and
 * max and draws the track, the filled part, a mark per section, the thumb and the value in a
 * bubble above it. A drag (while enabled) moves the progress, snapped to the sections when there
 * are any, and reports it as from the user; setProgress reports it as not from the user. Every
 * change goes to onProgressChanged and getProgressOnFinally, and lifting the finger also to
 * getProgressOnActionUp.
 */
public class BubbleSeekBar extends View {

    private float min = 0f;
    private float max = 100f;
    private int sectionCount = 10;
    private float progress;
    private OnProgressChangedListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Neither attrs nor defStyle is read beyond the super call, so the range and section count
     * come only from the defaults above or from getConfigBuilder, unlike BubbleSeekBar, which
     * reads its own XML attributes.
     */
    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(14f * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** A builder holding the current range, to change it and build(). */
    public BubbleConfigBuilder getConfigBuilder() {
        return new BubbleConfigBuilder(this, min, max, sectionCount);
    }

    void config(BubbleConfigBuilder builder) {
        min = Math.min(builder.min, builder.max);
        max = Math.max(builder.min, builder.max);
        sectionCount = Math.max(0, builder.sectionCount);
        progress = clamp(progress);
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = clamp(progress);
        report(false);
        invalidate();
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public float getProgressFloat() {
        return progress;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    private void report(boolean fromUser) {
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), getProgressFloat(), fromUser);
            listener.getProgressOnFinally(this, getProgress(), getProgressFloat(), fromUser);
        }
    }

    private float trackLeft() {
        return getPaddingLeft() + 12f * density;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - 12f * density;
    }

    private float trackY() {
        return getHeight() - getPaddingBottom() - 14f * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (64f * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || trackRight() <= trackLeft()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                moveTo(event.getX());
                if (listener != null) {
                    listener.getProgressOnActionUp(this, getProgress(), getProgressFloat());
                }
                return true;
            default:
                return true;
        }
    }

    private void moveTo(float x) {
        float fraction = Math.max(0f, Math.min(1f, (x - trackLeft()) / (trackRight() - trackLeft())));
        float value = min + fraction * (max - min);
        // A drag always snaps to the nearest section mark when there are sections, whereas the
        // library snaps only when it is configured to.
        if (sectionCount > 0) {
            float section = (max - min) / sectionCount;
            value = min + Math.round((value - min) / section) * section;
        }
        value = clamp(value);
        if (value != progress) {
            progress = value;
            report(true);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = trackLeft();
        float right = trackRight();
        float y = trackY();
        float fraction = max > min ? (progress - min) / (max - min) : 0f;
        float thumbX = left + fraction * (right - left);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f * density);
        paint.setColor(Color.rgb(200, 200, 200));
        canvas.drawLine(left, y, right, y, paint);
        int active = isEnabled() ? Color.rgb(36, 83, 205) : Color.GRAY;
        paint.setColor(active);
        canvas.drawLine(left, y, thumbX, y, paint);

        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; sectionCount > 0 && i <= sectionCount; i++) {
            float sx = left + i * (right - left) / sectionCount;
            paint.setColor(sx <= thumbX ? active : Color.rgb(200, 200, 200));
            canvas.drawCircle(sx, y, 3f * density, paint);
        }
        paint.setColor(active);
        canvas.drawCircle(thumbX, y, 8f * density, paint);

        float bubbleY = y - 26f * density;
        canvas.drawCircle(thumbX, bubbleY, 14f * density, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(String.valueOf(getProgress()), thumbX, bubbleY + paint.getTextSize() / 3f, paint);
    }

    public interface OnProgressChangedListener {

        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }
}

package pl.pawelkleczkowski.customgauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for CustomGauge (not served here): a view that holds a value and draws it as an arc
 * over a grey track of 270 degrees, open at the bottom. The app gives it a percentage, so the
 * track spans 0 to 100; a value past either end fills the track or leaves it empty.
 */
public class CustomGauge extends View {

    private static final int START_VALUE = 0;
    private static final int END_VALUE = 100;
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private int value;

    public CustomGauge(Context context) {
        super(context);
        init();
    }

    public CustomGauge(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomGauge(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(10f * getResources().getDisplayMetrics().density);
    }

    public void setValue(int value) {
        this.value = value;
        invalidate();
    }

    public int getValue() {
        return value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        arc.set(left + inset, top + inset, left + size - inset, top + size - inset);

        paint.setColor(Color.rgb(224, 224, 224));
        canvas.drawArc(arc, START_ANGLE, SWEEP_ANGLE, false, paint);

        float fraction = (float) (value - START_VALUE) / (END_VALUE - START_VALUE);
        fraction = Math.max(0f, Math.min(1f, fraction));
        if (fraction > 0f) {
            paint.setColor(Color.rgb(36, 83, 205));
            canvas.drawArc(arc, START_ANGLE, SWEEP_ANGLE * fraction, false, paint);
        }
    }
}

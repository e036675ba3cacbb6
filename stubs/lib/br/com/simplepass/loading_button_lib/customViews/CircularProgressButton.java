// Stand-in for the loading-button library (br.com.simplepass.loading_button_lib), which no registry serves.
// Only what the app calls: startAnimation() hides the text, disables the button and shows a plain progress ring;
// revertAnimation() brings the text back and enables it again. There is no morphing animation.
package br.com.simplepass.loading_button_lib.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

public class CircularProgressButton extends Button {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean animating;
    private CharSequence savedText;

    public CircularProgressButton(Context context) {
        this(context, null);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void startAnimation() {
        if (animating) {
            return;
        }
        animating = true;
        savedText = getText();
        setText("");
        setEnabled(false);
        invalidate();
    }

    public void revertAnimation() {
        if (!animating) {
            return;
        }
        animating = false;
        setText(savedText);
        setEnabled(true);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animating) {
            ringPaint.setColor(getCurrentTextColor());
            float radius = Math.min(getWidth(), getHeight()) / 4f;
            canvas.drawArc(getWidth() / 2f - radius, getHeight() / 2f - radius,
                    getWidth() / 2f + radius, getHeight() / 2f + radius, -90, 270, false, ringPaint);
        }
    }
}

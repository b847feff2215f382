/*
 * Text view that outlines its text: onDraw paints the text once with a stroke style in the stroke
 * colour, then again normally on top. Colour and width come from XML attributes, defaulting to the
 * current text colour and zero. A drawing flag makes invalidate a no-op during onDraw, since the
 * colour changes made mid-draw would otherwise request another redraw.
 */
package de.garbelio.trackmytime.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import de.garbelio.trackmytime.R;

public class StrokedTextView extends AppCompatTextView {

    private int strokeColor;
    private float strokeWidth;
    private boolean drawing;

    public StrokedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StrokedTextView);

            strokeColor = ta.getColor(0, getCurrentTextColor());
            // A width of 0 makes onDraw skip the outline pass entirely.
            strokeWidth = ta.getFloat(1, 0);

            ta.recycle();
        } else {
            strokeColor = getCurrentTextColor();
            strokeWidth = 0;
        }

        // Converted once from dp to whole pixels, rounding half up; e.g. 2 dp at density 3.0 gives
        // 2 * 3 + 0.5 = 6.5, truncated to 6. setStrokeWidth later stores its argument without this
        // conversion.
        strokeWidth = dpToPx(context, strokeWidth);
    }

    @Override
    public void invalidate() {
        if (drawing) {
            // no-op
        } else {
            super.invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawing) {
            // no-op
        } else {
            drawing = true;

            if (strokeWidth > 0.0F) {
                Paint paint = getPaint();
                int textColor = getCurrentTextColor();

                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                // setTextColor would normally invalidate; the drawing flag set above turns that
                // into a no-op so this pass does not schedule another draw.
                setTextColor(strokeColor);

                super.onDraw(canvas);

                // Fill style and the saved colour are restored before the second pass so the text
                // body is painted over the outline.
                paint.setStyle(Paint.Style.FILL);
                setTextColor(textColor);
            }

            super.onDraw(canvas);

            drawing = false;
        }
    }


    public void setStrokeColor(int stroke) {
        strokeColor = stroke;
    }

    public void setStrokeWidth(int width) {
        strokeWidth = (float)(width);
    }

    private static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

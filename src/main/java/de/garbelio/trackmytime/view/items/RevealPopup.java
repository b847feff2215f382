/*
 * Popup item with an icon and label that plays a circular reveal on its top divider while a touch
 * stays inside its bounds, and hides both dividers when the touch leaves, is cancelled, or a click
 * fires. onTouchEvent decides between startReveal and hideReveal. The revealAnimator field doubles
 * as the guard that stops a second reveal from starting while one exists. Click listeners are
 * wrapped so hideReveal always runs before the caller's listener.
 */
package de.garbelio.trackmytime.view.items;

import app.databinding.IconLabelBindingBase;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateInterpolator;

public class RevealPopup extends BaseBindingView {

    private Animator revealAnimator = null;

    public RevealPopup(Context context) {
        super(context, 2131493047);
    }

    private void dispatchClick(View.OnClickListener listener, View v) {
        hideReveal();
        if (listener != null) {
            listener.onClick(v);
        }
    }

    public void setContent(String c, int drawableId) {
        ((IconLabelBindingBase) binding).labelText.setText(c);
        ((IconLabelBindingBase) binding).iconView.setImageResource(drawableId);
    }

    public void startReveal(MotionEvent event) {
        ((IconLabelBindingBase) binding).bottomDivider.setVisibility(VISIBLE);
        // Starts only when no animator exists and the divider is hidden, so repeated ACTION_MOVE
        // events inside the view do not restart the animation.
        if (revealAnimator == null && ((IconLabelBindingBase) binding).topDivider.getVisibility() == INVISIBLE) {
            // The circle grows from the touch point, with radius going from 0 to the divider's
            // width, over 1000 ms with accelerating speed.
            revealAnimator = ViewAnimationUtils.createCircularReveal(((IconLabelBindingBase) binding).topDivider, (int) event.getX(), (int) event.getY(), 0, ((IconLabelBindingBase) binding).topDivider.getWidth());
            ((IconLabelBindingBase) binding).topDivider.setVisibility(VISIBLE);
            revealAnimator.setDuration(1000);
            revealAnimator.setInterpolator(new AccelerateInterpolator());
            revealAnimator.start();
        }
    }

    public void hideReveal() {
        ((IconLabelBindingBase) binding).bottomDivider.setVisibility(INVISIBLE);
        ((IconLabelBindingBase) binding).topDivider.setVisibility(INVISIBLE);
        if (revealAnimator != null) {
            if (revealAnimator.isRunning()) {
                revealAnimator.cancel();
            }
            // Clearing the field lets the next touch inside the bounds start a fresh reveal.
            revealAnimator = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_HOVER_EXIT: {
                hideReveal();
                break;
            }
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                // The rect is in parent coordinates while event coordinates are view-local, so
                // left and top are added; e.g. left 100 and x 20 test 120, inside only while the
                // width exceeds 20.
                Rect r = new Rect(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
                if (!r.contains(this.getLeft() + (int) event.getX(), this.getTop() + (int) event.getY())) {
                    hideReveal();
                } else {
                    startReveal(event);
                }
                break;
            }
        }

        // Always delegates to the base handler, so normal press and click handling still happen.
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // A null listener still installs this wrapper, so a click hides the reveal even with no
        // caller listener.
        super.setOnClickListener(v -> dispatchClick(listener, v));
    }
}

/*
 * Slides views along X or Y with property animations and grows or shrinks a view's layout height
 * frame by frame. The setters return the instance for chaining and store listeners that the
 * methods share: both moves report to the end listener, and both height changes report every frame
 * to the time listener, so each listener must be set before its animations run. Mode decides how a
 * move finishes: MOVE only reports, MOVE_BACK wraps the view to the far side and slides it home
 * with a second report, and REMOVE sets it GONE.
 */
package com.dorsaVia.ebook.app.articlewriting;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class AnimationUtililty {

    public enum Derection { LEFT, RIGHT, UP, DOWN };
    private Derection m_Derection = Derection.RIGHT;
    public enum Mode { MOVE, MOVE_BACK, REMOVE };


    public interface AnimationListener {
        /**
         * Receives the Mode the finished move was started with; a MOVE_BACK run calls it twice,
         * first with MOVE_BACK and then with MOVE.
         */
        public void callback_AnimationEnd(Mode MODE);
    }

    public interface InterpolatedListener {
        /**
         * Receives the animation's interpolated fraction, from 0 to 1, on each frame of
         * expand_height or collapse_height.
         */
        public void callback_interpolatedTime(float interpolatedTime);
    }

    private AnimationListener m_AnimationListener;

    private InterpolatedListener m_InterpolatedListener;
    public AnimationUtililty setTimeListener(InterpolatedListener listener) {
        m_InterpolatedListener = listener;
        return this;
    }



    public AnimationUtililty setListener(AnimationListener listener) {
        m_AnimationListener = listener;
        return this;
    }

    public void setDerection(Derection derection) {

    }

    /**
     * Waits startAfter ms on a Handler bound to the calling thread's Looper, so the caller must be
     * on a Looper thread, then animates translationY to y on an accelerating curve. Example:
     * MoveViewY(v, -400, 250, MOVE_BACK, 0) slides the view 400 px up, snaps it to a Y equal to
     * its height, and slides it back to translation 0.
     */
    public AnimationUtililty MoveViewY(final View v, final float y, final int duration, final Mode mode, final int startAfter) {
        final Handler m_Handler = new Handler();
        m_Handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.animate().translationY(y).setInterpolator(new AccelerateInterpolator()).setDuration(duration)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                if(mode == Mode.MOVE_BACK) {
                                    // The view jumps to the side opposite the one it left, one
                                    // view height from the parent's top edge, so the return slide
                                    // comes in from there; with y of 0 there is no jump, but the
                                    // return move still runs.
                                    if (y < 0) v.setY(v.getHeight());
                                    else if (y > 0) v.setY(-v.getHeight());
                                    // The return leg uses MOVE so it ends without chaining again,
                                    // and it starts after a 1 ms delay.
                                    MoveViewY(v, 0, duration, Mode.MOVE, 1);
                                }
                                else if(mode == Mode.REMOVE)

                                    v.setVisibility(View.GONE);
                                // Runs for every mode without a null check, so setListener must
                                // have been called first.
                                m_AnimationListener.callback_AnimationEnd(mode);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
            }
        }, startAfter);
        return this;
    }

    /**
     * Horizontal counterpart of MoveViewY with the same Mode handling, using X, width and
     * translationX in place of Y, height and translationY.
     */
    public AnimationUtililty MoveViewX(final View v, final float x, final int duration, final Mode mode, final int startAfter) {
        v.animate().translationX(x).setInterpolator(new AccelerateInterpolator()).setDuration(duration)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if(mode == Mode.MOVE_BACK) {
                            if (x < 0) v.setX(v.getWidth());
                            else if (x > 0) v.setX(-v.getWidth());
                            MoveViewX(v, 0, duration, Mode.MOVE, 1);
                        }
                        else if(mode == Mode.REMOVE)
                            v.setVisibility(View.GONE);
                        m_AnimationListener.callback_AnimationEnd(mode);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
        return this;
    }

    /**
     * Grows the view from 0 to targetHeight pixels over 300 ms. setTimeListener must be called
     * first, since every frame reports to that listener without a null check.
     */
    public AnimationUtililty expand_height(final View v, final int targetHeight) {
        final int ANIMATION_DURATION = 300;

        // Height is zeroed before the view is made visible, so the view does not show at its old
        // height for a frame before the first animation step.
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame snaps to the exact target, because casting targetHeight *
                // interpolatedTime to int truncates.
                if(interpolatedTime == 1.0f) v.getLayoutParams().height = targetHeight;
                else                         v.getLayoutParams().height = (int) (targetHeight * interpolatedTime);
                v.requestLayout();

                m_InterpolatedListener.callback_interpolatedTime(interpolatedTime);
            }

            @Override
            public boolean willChangeBounds() { return true; }
        };

        a.setDuration(ANIMATION_DURATION);
        v.startAnimation(a);
        return this;
    }

    /**
     * Shrinks the view from initialHeight to 0 over 300 ms and ends with it GONE. Its height is
     * left at the last partial value, so expand_height has to set the height again.
     */
    public AnimationUtililty collapse_height(final View v, final int initialHeight) {
        final int ANIMATION_DURATION = 300;

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The final frame only hides the view, and it still reports time 1 to the time
                // listener below.
                if(interpolatedTime == 1.0f) v.setVisibility(View.GONE);
                else {
                    // Example: initialHeight = 200 at time 0.25 gives 200 - 50 = 150.
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
                m_InterpolatedListener.callback_interpolatedTime(interpolatedTime);
            }

            @Override
            public boolean willChangeBounds() { return true; }
        };

        a.setDuration(ANIMATION_DURATION);
        v.startAnimation(a);
        return this;
    }


}

/*
 * Runs a shake animation that restarts itself each time it ends, for as long as the static
 * startAnim flag stays true. shakeEternal loads the animation, sets startAnim and starts it.
 * stopShakeAnim clears the flag and the view's animation, which ends the loop. resumeAnim restarts
 * the last loaded animation. The animation object and the flag are static, so one shake loop is
 * tracked for the whole process.
 */
package com.notification.inoty.ios11.inotify.iphone.customviews;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.notification.inoty.ios11.inotify.iphone.R;

public class ShakeAnim {
    /**
     * Replaced by each shakeEternal call; resumeAnim reuses whichever animation was loaded last.
     */
    static Animation shake;

    public static void shakeEternal(final Context context, final View view) {
        shake = AnimationUtils.loadAnimation(context, R.anim.shake_anim);
        shake.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The flag is read only when a run ends, so stopShakeAnim stops the loop at the
                // next end instead of resuming it.
                if (!startAnim) {
                    view.clearAnimation();
                    animation.cancel();
                    view.invalidate();
                    startAnim = false;
                } else {
                    // Starting the animation again from its own end callback is what makes the
                    // shake repeat without a repeat count.
                    view.startAnimation(shake);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Set before starting, so that the first end callback sees true and loops.
        startAnim = true;
        view.startAnimation(shake);
    }

    public static boolean startAnim = false;

    /**
     * Does nothing to the view if shakeEternal has never loaded an animation.
     */
    public static void resumeAnim(View view) {
        startAnim = true;
        if (shake != null) {
            view.startAnimation(shake);
        }
    }

    /**
     * Clearing the flag here keeps the end callback from restarting the animation.
     */
    public static void stopShakeAnim(View view) {
        view.clearAnimation();
        view.setAnimation(null);
        view.invalidate();
        startAnim = false;
    }

}

/*
 * Checks three things about the shake that ShakeAnim.shakeEternal starts. The same Animation stays
 * on the view after running to its end twice, stopShakeAnim detaches it, and resumeAnim puts that
 * same instance back.
 */
package com.notification.inoty.ios11.inotify.iphone;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.notification.inoty.ios11.inotify.iphone.customviews.ShakeAnim;

import org.junit.Test;

public class ShakeAnimTest extends AppTest {

    /** Runs the view's animation to its end, as drawing frames would. */
    private static void finish(Animation shake) {
        shake.getTransformation(0, new Transformation());
        // The call at time 0 sets the start time. Asking for one past the duration hint runs past
        // the end and fires the end callbacks, as the last drawn frame would.
        shake.getTransformation(shake.computeDurationHint() + 1, new Transformation());
    }

    @Test
    public void shakeLoopsUntilStoppedAndResumes() {
        View view = new View(app);
        ShakeAnim.shakeEternal(app, view);
        Animation shake = view.getAnimation();
        finish(shake);
        assertSame(shake, view.getAnimation());
        finish(shake);
        assertSame(shake, view.getAnimation());

        ShakeAnim.stopShakeAnim(view);
        assertNull(view.getAnimation());
        ShakeAnim.resumeAnim(view);
        assertSame(shake, view.getAnimation());
    }
}

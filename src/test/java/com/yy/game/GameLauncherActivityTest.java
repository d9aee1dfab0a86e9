/*
 * Checks under Robolectric that the launcher activity comes up with no current window. It also
 * checks that a controller built on its environment gets a message sent through MsgDispatcher,
 * with its payload.
 */
package com.yy.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.yy.appbase.core.DefaultController;
import com.yy.framework.core.MsgDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameLauncherActivityTest {
    @Test
    public void startsAndDeliversAMessageToItsController() {
        GameLauncherActivity activity = Robolectric.buildActivity(GameLauncherActivity.class).setup().get();
        // The window manager holds no window right after setup.
        assertNull(activity.getEnvironment().getWindowManager().getCurrentWindow());

        // The array holds the message from inside the anonymous class, which can only capture
        // final variables.
        final Message[] received = new Message[1];
        DefaultController controller = new DefaultController(activity.getEnvironment()) {
            @Override
            public void handleMessage(Message msg) {
                received[0] = msg;
            }
        };
        // Only registered ids reach the controller, so 4242 must be registered before sending.
        controller.registerMessage(4242);
        MsgDispatcher.getInstance().sendMessage(4242, "payload");
        // Idling the main looper runs what is queued on it, so a message delivered through the
        // main thread arrives before the assertion.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("payload", received[0].obj);
    }
}

/*
 * Checks how ArGameFragment reacts to the export status published by its VideoExportPresent.
 * watchExport stores a key, which status 1 leaves in place and status -1 clears. On status -1 the
 * retry toast appears only when the fragment's last constructor argument is true. Each fragment's
 * GameUiHost wraps a lifecycle owner that is already RESUMED, because the test expects each
 * setValue to reach the fragment at once.
 */
package com.yy.game.gamemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.yy.game.GameLauncherActivity;
import com.yy.game.R;
import com.yy.game.gamemodule.argame.ArGameFragment;
import com.yy.game.gamemodule.argame.GameUiHost;
import com.yy.game.gamemodule.argame.VideoExportPresent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArGameTest {
    /**
     * JUnit makes a new test instance per test, so this activity and its environment belong to one
     * test only.
     */
    private final GameLauncherActivity activity = Robolectric.buildActivity(GameLauncherActivity.class).setup().get();

    @Test
    public void failedExportAsksForARetryOnlyWhenEnabledAndClearsItsKey() {
        LifecycleOwner window = new LifecycleOwner() {
            final LifecycleRegistry registry = new LifecycleRegistry(this);

            { registry.setCurrentState(Lifecycle.State.RESUMED); }

            @NonNull
            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        VideoExportPresent export = new VideoExportPresent(null);
        ArGameFragment game = new ArGameFragment(activity.getEnvironment(), null, new GameUiHost(window), export, true);
        game.watchExport("k1");
        export.getExportStatus().setValue(1);
        assertEquals("k1", game.getExportKey());
        // A failed status both clears the watched key and, with retry enabled, shows the
        // export-error retry text as the latest toast.
        export.getExportStatus().setValue(-1);
        assertNull(game.getExportKey());
        assertEquals(activity.getString(R.string.export_error_retry), ShadowToast.getTextOfLatestToast());

        // Drops the first fragment's toast, so the final null check sees only what the second
        // fragment does.
        ShadowToast.reset();
        VideoExportPresent quiet = new VideoExportPresent(null);
        // Built with retry false, so failure still clears k2 but must show no toast.
        ArGameFragment noRetry = new ArGameFragment(activity.getEnvironment(), null, new GameUiHost(window), quiet, false);
        noRetry.watchExport("k2");
        quiet.getExportStatus().setValue(-1);
        assertNull(noRetry.getExportKey());
        assertNull(ShadowToast.getLatestToast());
    }
}

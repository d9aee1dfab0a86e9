package com.yy.game.gamemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.game.GameLauncherActivity;
import com.yy.game.R;
import com.yy.game.gamemodule.argame.ArGameFragment;
import com.yy.game.gamemodule.argame.GameShareParam;
import com.yy.game.gamemodule.argame.GameUiHost;
import com.yy.game.gamemodule.argame.VideoExportPresent;
import com.yy.hiyo.share.base.IIntlShareService;
import com.yy.hiyo.share.base.IntlShareServiceStandIn;
import com.yy.socialplatformbase.data.ShareData;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArGameTest {
    private final GameLauncherActivity activity = Robolectric.buildActivity(GameLauncherActivity.class).setup().get();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shareDialogListsPlatformsAndSharesThePickedOne() {
        IntlShareServiceStandIn shareService = (IntlShareServiceStandIn) ServiceManagerProxy.getService(IIntlShareService.class);
        shareService.setChannels(1, 2);
        VideoExportPresent export = new VideoExportPresent("/sdcard/ar.mp4");
        new ArGameFragment(activity.getEnvironment(), new GameShareParam("ar1", 4), null, export, true).showShareDialog();
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rvSharePlatform);
        assertEquals(2, list.getChildCount());
        assertEquals("Facebook", ((TextView) list.getChildAt(1).findViewById(R.id.tvName)).getText().toString());
        list.getChildAt(1).performClick();

        assertFalse(dialog.isShowing());
        List<ShareData> shares = shareService.getShared();
        assertEquals("/sdcard/ar.mp4", shares.get(shares.size() - 1).getFilePath());
        HiidoEvent event = HiidoStatis.getEvents().get(HiidoStatis.getEvents().size() - 1);
        assertEquals("20045485", event.getEventId());
        assertEquals("ar1", event.getFields().get("gid"));
        assertEquals("4", event.getFields().get("source"));
    }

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
        export.getExportStatus().setValue(-1);
        assertNull(game.getExportKey());
        assertEquals(activity.getString(R.string.export_error_retry), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        VideoExportPresent quiet = new VideoExportPresent(null);
        ArGameFragment noRetry = new ArGameFragment(activity.getEnvironment(), null, new GameUiHost(window), quiet, false);
        noRetry.watchExport("k2");
        quiet.getExportStatus().setValue(-1);
        assertNull(noRetry.getExportKey());
        assertNull(ShadowToast.getLatestToast());
    }
}

/*
 * Does all its work on the thread that runs it: the corner-marked icon, the intent, the shortcut
 * info and the pin request. Only the pref write and the callback are posted to the main thread.
 */
package com.yy.game.growth

import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.drawable.Icon
import android.net.Uri
import com.yy.base.env.RuntimeContext
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.game.gamemodule.shortcut.ShortcutCallback
import com.yy.hiyo.game.base.bean.GameInfo
import com.yy.hiyo.game.base.singlegame.SingleGamePref

/**
 * Makes the game's icon with its corner mark and asks the launcher to pin a shortcut (id: the gid)
 * that opens the game's jump URL; tells the callback on the main thread.
 */
internal class BitmapRunnable(
    private val experiment: GameShortcutExperiment,
    private val gameInfo: GameInfo,
    private val callback: ShortcutCallback?,
    private val bitmap: Bitmap,
    private val size: Int
) : Runnable {
    override fun run() {
        val context = RuntimeContext.sApplicationContext
        val icon = experiment.addCornerMark(bitmap, size)
        // Setting the package limits the intent to this app, so only this app resolves the jump
        // URL.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(experiment.getJumpGameUrl(gameInfo))).setPackage(context.packageName)
        // The gid is the shortcut id, so each game maps to one shortcut id.
        val info = ShortcutInfo.Builder(context, gameInfo.gid).setShortLabel(gameInfo.gname)
            .setIcon(Icon.createWithBitmap(icon)).setIntent(intent).build()
        // A missing ShortcutManager counts as a failed request, as does requestPinShortcut
        // returning false; no result IntentSender is passed.
        val requested = context.getSystemService(ShortcutManager::class.java)?.requestPinShortcut(info, null) == true
        YYTaskExecutor.postToMainThread {
            if (requested) {
                // The pref key is the fixed prefix plus the gid, so success is recorded per game.
                SingleGamePref.setBoolean("has_clicked_add_shortcut" + gameInfo.gid, true)
                callback?.onSuccess()
            } else {
                callback?.onFailed()
            }
        }
    }
}

/*
 * Bottom-anchored share dialog that lists the channels the share service returns for
 * ArGameSharePage. init sets the layout, stretches the window along the bottom of the screen and
 * registers SharePlatformItemBinder for BaseShareChannel items. It then attaches the adapter and
 * loads the channels. The binder receives both the dialog and this object, so a tapped item can
 * dismiss the dialog and reach listener.
 */
package com.yy.game.gamemodule.argame.dialog

import android.app.Dialog
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import com.yy.base.memoryrecycle.views.YYRecyclerView
import com.yy.base.utils.ResolutionUtils
import com.yy.framework.core.ui.dialog.frame.BaseDialog
import com.yy.framework.core.ui.dialog.frame.DialogId
import com.yy.game.R
import com.yy.game.gamemodule.argame.GameShareCallback
import com.yy.hiyo.share.base.BaseShareChannel
import com.yy.hiyo.share.base.IIntlShareService
import com.drakeet.multitype.MultiTypeAdapter

class SharePlatformDialog(private val service: IIntlShareService, val listener: GameShareCallback?) : BaseDialog {
    private val adapter = MultiTypeAdapter()

    override fun init(dialog: Dialog?) {
        // A null dialog leaves the adapter unregistered and nothing is shown.
        if (dialog != null) {
            dialog.setContentView(R.layout.dialog_share_platform)
            configureWindow(dialog)
            // Registration happens before items are set, so every BaseShareChannel item has a
            // binder when it is first bound.
            adapter.register(BaseShareChannel::class.java, SharePlatformItemBinder(dialog, this))
            dialog.findViewById<YYRecyclerView>(R.id.rvSharePlatform).addItemDecoration(SpaceItemDecoration())
            dialog.findViewById<YYRecyclerView>(R.id.rvSharePlatform).adapter = adapter
            loadChannels()
        }
    }

    private fun loadChannels() {
        val channels = service.getChannelsByPage(ArGameSharePage)
        adapter.items = channels

        adapter.notifyDataSetChanged()
    }

    private fun configureWindow(dialog: Dialog) {
        val dm = dialog.window?.windowManager?.defaultDisplay
        // These non-null assertions throw if the dialog has no window.
        val lp = dialog.window?.attributes!!
        lp.gravity = Gravity.BOTTOM
        dm?.let {
            // Width matches the full display width, so a 1080px display gives lp.width 1080.
            lp.width = 1 * it.width
        }
        dialog.window!!.attributes = lp
        dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    override fun getId(): Int {
        return DialogId.SharePlatformDialog
    }

    inner class SpaceItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // Only the first item gets a 6dp left inset, and the others keep the default zero
            // offsets.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = ResolutionUtils.dip2Px(6f)
            }
        }

    }
}

/*
 * Shows a fixed-width notice dialog whose title and body text depend on the given MplInvalidType,
 * and reports back through MplInvalidCallback when the user closes it. The layout is inflated into
 * rootView and attached as content, and then its child views are looked up and wired. The confirm
 * button and the close icon share one path: notify the callback, then dismiss.
 */
package com.yy.game.gamemodule.activity.mpl.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.yy.base.memoryrecycle.views.YYButton
import com.yy.base.memoryrecycle.views.YYImageView
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.ResolutionUtils
import com.yy.base.utils.ResourceUtils
import com.yy.framework.core.ui.dialog.frame.YYDialog
import com.yy.game.R

class MplInvalidDialog(context: Context, val type: MplInvalidType, callback: MplInvalidCallback) :
    YYDialog(context, R.style.dialog_mpl_invalid_mpl) {

    private val rootView = View.inflate(context, R.layout.dialog_mpl_invalid, null)

    init {
        // Width is fixed at 315dp converted to pixels, and height follows the content.
        val params = ViewGroup.LayoutParams(ResolutionUtils.dip2Px(315f), ViewGroup.LayoutParams.WRAP_CONTENT)
        this.setContentView(rootView, params)
    }

    private val confirmButton: YYButton = rootView.findViewById(R.id.btn_confirm)
    private val closeButton: YYImageView = rootView.findViewById(R.id.iv_close)
    private val titleView: YYTextView = rootView.findViewById(R.id.tv_title)
    private val contentView: YYTextView = rootView.findViewById(R.id.tv_content)

    init {
        // The callback fires before dismiss, so it runs while the dialog is still showing.
        confirmButton.setOnClickListener {
            callback.onAction()
            dismiss()
        }
        closeButton.setOnClickListener {
            callback.onAction()
            dismiss()
        }

        // MONEY_LOW and POWER_LOW get their own titles, and any other type falls through to the
        // generic title and description.
        when (type) {
            MplInvalidType.MONEY_LOW -> {
                titleView.text = ResourceUtils.getString(R.string.title_dialog_mpl_money_low)
                contentView.text = "                "
            }
            MplInvalidType.POWER_LOW -> {
                titleView.text = ResourceUtils.getString(R.string.title_dialog_mpl_power_low)
                contentView.text = "                "
            }
            else -> {
                titleView.text = ResourceUtils.getString(R.string.title_dialog_mpl_invalid)
                contentView.text = ResourceUtils.getString(R.string.desc_dialog_mpl_invalid)
            }
        }
    }
}

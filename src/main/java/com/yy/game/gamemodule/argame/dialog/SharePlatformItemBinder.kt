/*
 * Binds each BaseShareChannel to an icon-and-name row inside SharePlatformDialog and handles taps
 * on that row. Icon and name resources are looked up from the channel id. A tap closes the dialog,
 * hands the channel to the owner's listener and reports a click event.
 */
package com.yy.game.gamemodule.argame.dialog

import android.app.Dialog
import android.view.LayoutInflater
import android.view.ViewGroup
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.appbase.ui.adapter.BaseItemBinder.ViewHolder
import com.yy.appbase.ui.widget.image.CircleImageView
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.ResourceUtils
import com.yy.game.R
import com.yy.hiyo.share.base.BaseShareChannel
import com.yy.hiyo.share.base.utils.SharePlatformUtils
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

class SharePlatformItemBinder(
    private val dialog: Dialog,
    private val owner: SharePlatformDialog
) : BaseItemBinder<BaseShareChannel, ViewHolder<BaseShareChannel>>() {


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder<BaseShareChannel> {
        val view = inflater.inflate(R.layout.item_share_platform_with_name, parent, false)
        return ViewHolder<BaseShareChannel>(view)
    }

    override fun onBindViewHolder(holder: ViewHolder<BaseShareChannel>, item: BaseShareChannel) {
        super.onBindViewHolder(holder, item)
        holder.itemView.findViewById<CircleImageView>(R.id.ivIcon).setImageResource(SharePlatformUtils.getIconResId(item.id))
        holder.itemView.findViewById<YYTextView>(R.id.tvName).text = ResourceUtils.getString(SharePlatformUtils.getNameResId(item.id))
        // Dismiss runs before the listener, so the selected channel is handed over as the dialog
        // closes.
        holder.itemView.setOnClickListener {
            dialog.dismiss()
            owner.listener?.onChannelSelected(item)
            // gid and source come from the listener's share parameters and evaluate to null when
            // no listener or parameters are set. share_type carries the channel id.
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20045485")
                .put("function_id", "share_click")
                .put("gid", owner.listener?.shareParam?.gameId)
                .put("source", owner.listener?.shareParam?.innerMode?.toString())
                .put("share_click_source", "2")
                .put("share_type", item.id.toString())
            )
        }
    }
}

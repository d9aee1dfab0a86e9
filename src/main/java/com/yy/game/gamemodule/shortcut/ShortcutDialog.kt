/*
 * Builds the dialog's view in init, then lets setContent and setCloseIconVisible change it; every
 * button closes the dialog before it tells the listener.
 */
package com.yy.game.gamemodule.shortcut

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.yy.base.imageloader.ImageLoader
import com.yy.framework.core.ui.dialog.frame.BaseDialog
import com.yy.game.R

/**
 * The add-shortcut dialog: the game's icon, a message, the add button, a third button (a label, or
 * "learn more" when it has none) and a close icon.
 */
class ShortcutDialog(private val iconUrl: String?, private val listener: ShortcutDialogListener) : BaseDialog {

    interface ShortcutDialogListener {
        fun onClose()
        fun onCreate()
        fun onLearnMore()
    }

    private var dialog: Dialog? = null
    private var view: View? = null

    override fun init(dialog: Dialog) {
        this.dialog = dialog
        val root = LayoutInflater.from(dialog.context).inflate(R.layout.dialog_game_shortcut, null)
        ImageLoader.loadImage(root.findViewById<ImageView>(R.id.ivShortcutIcon), iconUrl, R.drawable.icon_default_photo)
        root.findViewById<View>(R.id.ivShortcutClose).setOnClickListener { dialog.dismiss(); listener.onClose() }
        root.findViewById<View>(R.id.tvShortcutAdd).setOnClickListener { dialog.dismiss(); listener.onCreate() }
        // The third button reports onLearnMore whatever label setContent gave it.
        root.findViewById<View>(R.id.tvShortcutThird).setOnClickListener { dialog.dismiss(); listener.onLearnMore() }
        dialog.setContentView(root)
        view = root
    }

    /**
     * Every instance reports the same ID, 0.
     */
    override fun getId(): Int = 0

    fun setContent(msg: String?, btn1: String?, third: String?) {
        // Before init there is no view, so this call does nothing.
        val root = view ?: return
        root.findViewById<TextView>(R.id.tvShortcutMsg).text = msg
        root.findViewById<TextView>(R.id.tvShortcutAdd).text = btn1
        // A null or empty third label falls back to the learn-more string; any other text is shown
        // as given.
        root.findViewById<TextView>(R.id.tvShortcutThird).text =
            if (third.isNullOrEmpty()) root.context.getString(R.string.game_shortcut_learn_more) else third
    }

    fun setCloseIconVisible(visible: Boolean) {
        // GONE frees the icon's space; before init, the safe calls make this do nothing.
        view?.findViewById<View>(R.id.ivShortcutClose)?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}

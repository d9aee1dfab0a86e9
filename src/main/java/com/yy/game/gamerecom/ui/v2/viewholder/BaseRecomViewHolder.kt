package com.yy.game.gamerecom.ui.v2.viewholder

import android.view.View
import com.yy.appbase.ui.adapter.BaseItemBinder

/**
 * Base of the exit page's card holders.
 */
abstract class BaseRecomViewHolder<T>(itemView: View) : BaseItemBinder.ViewHolder<T>(itemView)

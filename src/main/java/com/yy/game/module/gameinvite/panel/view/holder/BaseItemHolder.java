/*
 * Base holder for invite-panel rows: it finds the tv_invite button and draws it from the row's
 * status and style. The casting getData lets subclasses read their own row type.
 */
package com.yy.game.module.gameinvite.panel.view.holder;

import android.view.View;

import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.ResourceUtils;
import com.yy.game.R;
import com.yy.game.module.gameinvite.panel.bean.BaseItem;
import com.yy.game.module.gameinvite.panel.bean.ButtonStyle;

import java.util.List;

/**
 * A row of the invite panel with its invite button. Extends the raw ViewHolder, so setData and
 * onPartialUpdate take Object.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class BaseItemHolder<T extends BaseItem> extends BaseItemBinder.ViewHolder {
    public YYTextView inviteButton;

    public BaseItemHolder(View itemView) {
        super(itemView);
        inviteButton = itemView.findViewById(R.id.tv_invite);
    }

    @Override
    public T getData() {
        return (T) super.getData();
    }

    @Override
    public void setData(Object data) {
        super.setData(data);
    }

    @Override
    public void onPartialUpdate(Object data, List payloads) {
        // Only stores the new item, so subclasses choose what to redraw after a payload bind.
        super.setData(data);
    }

    protected void bindButton(ButtonStyle buttonStyle) {
        // A null item, or any state but an unexpired invite, draws the invite look; an invite
        // older than EXPIRE_TIME draws as not invited.
        boolean invited = getData() != null && getData().status.isInvited();
        inviteButton.setBackgroundResource(invited ? buttonStyle.invitedBg : buttonStyle.inviteBg);
        inviteButton.setText(ResourceUtils.getString(invited ? buttonStyle.invitedText : buttonStyle.inviteText));
    }
}

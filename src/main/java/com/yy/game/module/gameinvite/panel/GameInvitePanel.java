/*
 * Lays out a row of equal-width tab titles over a frame that stacks every tab page, and shows one
 * page at a time. The presenter owns the data and calls back through InvitePanelView to fill or
 * redraw the pages. The view side hard-codes tab 0 as the FriendInviteView and tab 1 as the
 * ChannelAdapter. Attaching and detaching start and stop the presenter's invite expiry.
 */
package com.yy.game.module.gameinvite.panel;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.memoryrecycle.views.YYLinearLayout;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.ResolutionUtils;
import com.yy.game.R;
import com.yy.game.gamemodule.teamgame.teammatch.module.TeamInviteServicesController;
import com.yy.game.module.gameinvite.panel.bean.ChannelItem;
import com.yy.game.module.gameinvite.panel.bean.FriendInviteItem;
import com.yy.game.module.gameinvite.panel.bean.TabItem;
import com.yy.game.module.gameinvite.panel.view.BaseItemAdapter;
import com.yy.game.module.gameinvite.panel.view.ChannelAdapter;
import com.yy.game.module.gameinvite.panel.view.ChannelClickListener;
import com.yy.game.module.gameinvite.panel.view.FriendInviteView;
import com.yy.game.module.gameinvite.panel.view.InvitePanelView;

import java.util.List;
import java.util.Set;

/**
 * The game invite/share panel: a friend tab and a channel tab, filled by GameSharePresenter.
 * Friends come from the team match's invite container when one is given, else from the server.
 */
public class GameInvitePanel extends YYLinearLayout implements InvitePanelView {
    private final GameSharePresenter presenter;
    /**
     * Fixed at construction from the presenter. Each tab's title view sits at the same index in
     * titleBar, which selectTab relies on.
     */
    private final List<TabItem> tabs;
    private final LinearLayout titleBar;

    public GameInvitePanel(Context context, boolean needBg, String gameId,
                           TeamInviteServicesController.InviteFriendContainer container) {
        super(context);
        setOrientation(VERTICAL);
        if (needBg) {
            setBackgroundResource(R.color.game_share_panel_bg);
        }
        presenter = new GameSharePresenter(this, context, gameId);
        tabs = presenter.getTabs();
        titleBar = new YYLinearLayout(context);
        // The title row is 44dp tall; the page frame below has height 0 with weight 1, so it fills
        // the rest.
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, ResolutionUtils.dip2Px(44)));
        YYFrameLayout pages = new YYFrameLayout(context);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        for (int i = 0; i < tabs.size(); i++) {
            // Copied to a final local so each lambda keeps its own tab index.
            final int index = i;
            YYTextView title = new YYTextView(context);
            title.setText(tabs.get(i).title);
            title.setGravity(Gravity.CENTER);
            title.setOnClickListener(v -> selectTab(index));
            titleBar.addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            // All pages are stacked in one frame; selectTab's visibility toggling decides which
            // one shows.
            pages.addView(tabs.get(i).view);
        }
        // Tab 0 is selected before the presenter binds the container and requests data, so the
        // friend page is the one visible first.
        selectTab(0);
        // Bound before requestFriendList, so that request can use the container.
        presenter.bindInviteContainer(container);
        presenter.requestFriendList();
        presenter.requestMyChannels();
    }

    /**
     * Shows only the page at index and colours its title as selected; an index outside the tabs
     * hides every page and selects no title.
     */
    public void selectTab(int index) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).view.setVisibility(i == index ? View.VISIBLE : View.GONE);
            ((YYTextView) titleBar.getChildAt(i)).setTextColor(getResources().getColor(
                    i == index ? R.color.game_share_tab_selected : R.color.game_share_tab_normal));
        }
    }

    /**
     * The listener goes to the presenter, not straight to the tab pages.
     */
    public void setListener(ChannelClickListener listener) {
        presenter.setListener(listener);
    }

    public void onSeatChanged(Set<Long> seatUids) {
        presenter.onSeatChanged(seatUids);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Expiry runs only while the panel is attached: attaching resumes it and detaching cancels
        // it.
        presenter.resumeExpiry();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.cancelExpiry();
    }

    /** Called once the owners' avatars are known: the channel rows reload their avatars. */
    @Override
    public void refreshAvatars() {
        ((ChannelAdapter) tabs.get(1).view).refreshHeader();
    }

    /**
     * Relies on tab 1 being a ChannelAdapter; otherwise the cast fails.
     */
    @Override
    public void showChannels(List<ChannelItem> channelItems) {
        ((ChannelAdapter) tabs.get(1).view).setItems(channelItems);
    }

    /** The presenter's "redraw": the invite button of row `row` in tab `tab`. */
    @Override
    public void refreshInvite(int tab, int row) {
        ((BaseItemAdapter<?>) tabs.get(tab).view).refreshInvite(row);
    }

    /**
     * Relies on tab 0 being a FriendInviteView; setItems copies the list.
     */
    @Override
    public void showMembers(List<FriendInviteItem> friendInviteItems) {
        ((FriendInviteView) tabs.get(0).view).setItems(friendInviteItems);
    }
}

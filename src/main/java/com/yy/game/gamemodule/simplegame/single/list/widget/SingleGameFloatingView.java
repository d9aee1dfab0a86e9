/*
 * Starts hidden; onShow and onHide only flip its visibility. setContent picks the text by type
 * from TEXTS and fills in the value, and setAvatars rebuilds the avatar row to the left of the
 * text.
 */
package com.yy.game.gamemodule.simplegame.single.list.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.yy.appbase.ui.widget.image.CircleImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.ResolutionUtils;
import com.yy.game.R;

import java.util.List;

/**
 * The banner over a single game that tells its progress: friends passed (type 0, with their
 * avatars), ranks gained (type 1) or players passed (type 2).
 */
public class SingleGameFloatingView extends LinearLayout {
    /**
     * Indexed by type, so the order must stay friends, ranks, players, and a type must be 0, 1 or
     * 2.
     */
    private static final int[] TEXTS = {R.string.single_game_excit_over_friends,
            R.string.single_game_excit_ranks, R.string.single_game_excit_over_peoples};
    private final YYTextView textView;
    private final LinearLayout avatarRow;

    public SingleGameFloatingView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.single_game_floating_bg);
        // These FrameLayout params put the banner across the top of a FrameLayout parent.
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        avatarRow = new LinearLayout(context);
        textView = new YYTextView(context);
        textView.setId(R.id.single_game_floating_text);
        textView.setTextColor(getResources().getColor(R.color.single_game_floating_text));
        addView(avatarRow);
        addView(textView);
        setVisibility(GONE);
    }

    public void setContent(int type, int value) {
        // The value fills the string's format argument: type 1 with value 3 formats the ranks
        // string with 3.
        textView.setText(getResources().getString(TEXTS[type], value));
    }

    public void setAvatars(List<String> avatars) {
        // Cleared first so each call shows exactly the given avatars; an empty list leaves the row
        // empty.
        avatarRow.removeAllViews();
        // Each avatar is 24 dp square and shows the default image until its URL loads.
        int size = ResolutionUtils.dip2Px(24f);
        for (String avatar : avatars) {
            CircleImageView icon = new CircleImageView(getContext());
            icon.setImageResource(R.drawable.icon_avatar_default_male);
            ImageLoader.loadImage(icon, avatar);
            avatarRow.addView(icon, new LayoutParams(size, size));
        }
    }

    public void onShow() {
        setVisibility(VISIBLE);
    }

    public void onHide() {
        setVisibility(GONE);
    }
}

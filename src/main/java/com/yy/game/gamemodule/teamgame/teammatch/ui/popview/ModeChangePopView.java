/*
 * A pop-up anchored to the bottom of the screen that lists game modes in a two-column grid. It
 * slides up when shown and slides down before it closes. createView must run before setModes,
 * because setModes does nothing while the adapter is still null. A tap on a mode reaches
 * onModeClick through the adapter, which passes the mode to the registered ModeSelectListener, if
 * there is one, and then starts the closing slide. The base window hide runs only when that slide
 * ends, so the pop-up stays visible for its 200 ms.
 */
package com.yy.game.gamemodule.teamgame.teammatch.ui.popview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.framework.core.ui.AbstractWindow;
import com.yy.game.R;
import com.yy.game.gamemodule.teamgame.teammatch.ui.adapter.ModeChangeAdapter;
import com.yy.game.wight.PopupWindowBase;
import com.yy.hiyo.game.base.gamemode.GameModeInfo;

import java.util.List;

public class ModeChangePopView extends PopupWindowBase implements ModeChangeAdapter.OnModeClickListener {

    public ModeChangePopView(Context context) {
        super(context);
    }
    private RecyclerView modeList;
    private ModeChangeAdapter modeAdapter;
    private ModeSelectListener listener;

    @Override
    protected View createView(FrameLayout parent) {
       View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_mode_change_list, parent, false);
        modeList = rootView.findViewById(R.id.list_mode);
        modeList.setLayoutManager(new GridLayoutManager(parent.getContext(), 2));
        modeAdapter = new ModeChangeAdapter();
        modeAdapter.setSelectListener(this);
        modeList.setAdapter(modeAdapter);

        // Inflating with the parent but without attaching gives the root FrameLayout params read
        // from the XML. The view is then added once, by hand, with bottom gravity so the grid sits
        // on the lower edge.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        lp.gravity = Gravity.BOTTOM;
        parent.addView(rootView, lp);
        return rootView;
    }

    public void setModes(List<GameModeInfo> modes, int currentPlayers) {
        // Modes passed in before createView has built the adapter are dropped, not queued.
        if (modeAdapter == null) return;
        // The player count goes to the adapter before the new list does.
        modeAdapter.setCurrentPlayers(currentPlayers);
        modeAdapter.setModes(modes);
    }

    public void setModeSelectListener(ModeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onWindowShow(AbstractWindow poppedFromWindow) {
        super.onWindowShow(poppedFromWindow);

        if (contentView != null) {
            // Y runs from one full own height below (1) back to 0, a 250 ms decelerating slide up
            // from out of view.
            TranslateAnimation translate = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            translate.setDuration(250);
            translate.setInterpolator(new DecelerateInterpolator());
            contentView.startAnimation(translate);
        }
    }

    @Override
    public void onWindowHide() {
        // With no content view nothing happens here, not even the base hide, so the window stays
        // as it is.
        if (contentView != null) {
            TranslateAnimation translate = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
            translate.setDuration(200);
            translate.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The base hide is held back until the 200 ms slide-down finishes; calling it
                    // first would remove the view before the slide could be seen.
                    ModeChangePopView.super.onWindowHide();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            contentView.startAnimation(translate);
        }
    }

    @Override
    public void onModeClick(GameModeInfo gmf) {
        if (listener != null) {
            listener.onModeSelected(gmf);
        }
        // The listener gets the chosen mode before the closing slide starts.
        onWindowHide();
    }

    public interface ModeSelectListener {
        void onModeSelected(GameModeInfo gmf);
    }
}

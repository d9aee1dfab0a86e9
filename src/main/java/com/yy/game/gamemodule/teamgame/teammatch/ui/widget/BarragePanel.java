/*
 * Shows a panel of text messages beside an anchor view, inside a container that closes it on tap.
 * The panel scales in and out from a pivot at its right edge in left-to-right layouts and its left
 * edge otherwise. setMessages only marks the panel dirty; the next show rebuilds the view,
 * measures its height once and keeps that height until the messages change. show takes width and
 * left margin from the position provider and centres the panel's pivot on the anchor. It pushes
 * the panel up if it would cross the screen bottom, then moves the indicator back level with the
 * anchor. An animated hide defers hideImmediately through hideTask, which a later show cancels.
 */
package com.yy.game.gamemodule.teamgame.teammatch.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.utils.LanguageUtils;
import com.yy.base.utils.ResolutionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 管理 BarragePanelView
 */
public class BarragePanel implements BarragePanelView.OnPanelActionListener {
    public interface PanelPositionProvider {
        /**
         * 面板的宽度
         * @param anchor button view
         * @return width
         */
        int getPanelWidth(View anchor);

        /**
         * 面板的左边距
         * @param anchor button view
         * @return left margin
         */
        int getPanelLeftMargin(View anchor);
    }

    private FrameLayout container;
    private BarragePanelView panelView;
    private Context context;
    private List<String> messages = new ArrayList<>();
    private BarragePanelView.OnPanelActionListener listener;
    /**
     * Milliseconds for both scale animations and for the hideTask delay, so the hide lands as the
     * shrink ends.
     */
    private long animDuration = 150;
    /**
     * Set by setMessages and cleared by createPanel; while true, the next show rebuilds the panel
     * view.
     */
    private boolean panelDirty = false;
    private boolean showing = false;
    /**
     * Cached measured height; 0 means not measured yet, so show measures again.
     */
    private int panelHeight = 0;
    /**
     * Gap of 10 dp kept between the panel's bottom and the screen's bottom edge.
     */
    private int screenMargin = ResolutionUtils.dip2Px(10);
    private PanelPositionProvider positionProvider;

    public BarragePanel(Context context) {
        this.positionProvider = new ScreenPositionProvider();
        this.context = context;
        container = new YYFrameLayout(context);
        // A tap on the container that the panel itself does not take hides the panel with
        // animation.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide(true);
            }
        });
        container.setVisibility(View.GONE);
    }

    public void setMessages(List<String> messages) {
        // Messages are copied into the panel's own list, so later changes to the caller's list
        // have no effect until setMessages runs again.
        this.messages.clear();
        this.messages.addAll(messages);
        panelDirty = true;
        // Zero forces a fresh measure on the next show, since the new text can change the height.
        panelHeight = 0;
    }

    public void setPositionProvider(PanelPositionProvider provider) {
        this.positionProvider = provider;
    }

    private void createPanel() {
        // A panel built for older messages gives way to the new one.
        if (panelView != null) {
            container.removeView(panelView);
        }
        panelView = new BarragePanelView(context);
        panelView.setMessages(messages);
        panelView.setListener(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        container.addView(panelView, params);

        panelDirty = false;
    }

    public void setListener(BarragePanelView.OnPanelActionListener listener) {
        this.listener = listener;
    }

    public View getView() {
        return container;
    }

    /**
     * 根据anchor的位置显示面板
     * @param anchor anchor view
     */
    public void show(View anchor) {
        // If the provider has been set to null, show does nothing at all.
        if (positionProvider == null) {
            return;
        }
        // A hide still shrinking does not close the panel shown now.
        if (panelView != null) {
            panelView.removeCallbacks(hideTask);
        }
        // The view is built on the first show and again after each setMessages.
        if (panelView == null || panelDirty) {
            createPanel();
        }
        MLog.info("BarragePanel", "show");
        container.setVisibility(View.VISIBLE);

        int x = positionProvider.getPanelLeftMargin(anchor);
        int measureWidth = positionProvider.getPanelWidth(anchor);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) panelView.getLayoutParams();
        params.width = measureWidth;
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.leftMargin = x;
        // 根据layout计算popWindow显示位置
        panelView.setLayoutParams(params);
        int[] pos = new int[2];
        anchor.getLocationOnScreen(pos);
        // Puts the panel's pivot point level with the anchor's centre. Example: anchor top 1650,
        // height 100, pivotY 60 gives 1650 - 60 + 50 = 1640.
        int topMargin = (int) (pos[1] - panelView.getPivotY() + anchor.getHeight()/2);
        if (panelHeight <= 0) {
            // Height is left unbounded and width capped at the provider's width, so the measured
            // height is what the text needs at that width.
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int widthSpec = View.MeasureSpec.makeMeasureSpec(measureWidth, View.MeasureSpec.AT_MOST);
            panelView.measure(widthSpec, heightSpec);
            panelHeight = panelView.getMeasuredHeight();
        }
        int screenHeight = ResolutionUtils.getScreenHeight(context);
        // Example: screen 1920, panel 300, margin 30; 1640 + 300 + 30 = 1970 > 1920, so topMargin
        // becomes 1920 - 300 - 30 = 1590.
        if (topMargin + panelHeight + screenMargin > screenHeight) {
            topMargin = screenHeight - panelHeight - screenMargin;
        }
        // 面板超出屏幕底部时上移，并把anchor的位置换算到面板坐标系
        // The indicator is set on every show, so a panel that fits undoes an earlier move.
        int animTopMargin = pos[1] - topMargin + (anchor.getHeight() - panelView.getIndicatorHeight())/2;
        panelView.setIndicatorTop(animTopMargin);
        params.topMargin = topMargin;
        panelView.setVisibility(View.VISIBLE);
        showing = true;

        // Grows from zero to full size; fillAfter keeps the final scale once the animation ends.
        ScaleAnimation scaleAnim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF,
                LanguageUtils.isLtr() ? 1 : 0, Animation.ABSOLUTE, panelView.getPivotY());
        scaleAnim.setDuration(animDuration);
        scaleAnim.setFillAfter(true);
        scaleAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        panelView.startAnimation(scaleAnim);
    }

    public void hide(boolean anim) {
        // A hide while nothing is showing is ignored, so repeated hides are harmless.
        if (panelView == null || !showing) {
            return;
        }
        MLog.info("BarragePanel", "hide");
        if (anim) {
            ScaleAnimation scaleAnim = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF,
                    LanguageUtils.isLtr() ? 1 : 0, Animation.ABSOLUTE, panelView.getPivotY());
            scaleAnim.setDuration(animDuration);
            scaleAnim.setFillAfter(true);
            scaleAnim.setInterpolator(new AccelerateInterpolator());
            panelView.startAnimation(scaleAnim);
            // hideTask runs after the same 150 ms as the shrink; show removes it if the panel
            // reopens first.
            panelView.postDelayed(hideTask, animDuration);
        } else {
            hideImmediately();
        }
    }

    public boolean isShowing() {
        return showing;
    }

    @Override
    public void onItemClick(String text, int index) {
        if (listener != null) {
            listener.onItemClick(text, index);
        }
    }

    @Override
    public void onPanelDismiss() {
        // The panel is hidden before the outer listener hears of the dismiss.
        hideImmediately();
        if (listener != null) {
            listener.onPanelDismiss();
        }
    }

    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            hideImmediately();
        }
    };

    private void hideImmediately() {
        if (panelView == null) return;
        // The panel goes invisible and the container gone, so the container no longer takes taps.
        panelView.setVisibility(View.INVISIBLE);
        container.setVisibility(View.GONE);
        showing = false;
    }

    private class ScreenPositionProvider implements PanelPositionProvider {
        @Override
        public int getPanelWidth(View anchor) {
            // Leaves one anchor width free on each side. Example: screen 1080, anchor 120 gives
            // width 840 starting at left margin 120, with 120 spare on the right.
            return ResolutionUtils.getScreenWidth(context) - anchor.getWidth() * 2;
        }

        @Override
        public int getPanelLeftMargin(View anchor) {
            return anchor.getWidth();
        }
    }
}

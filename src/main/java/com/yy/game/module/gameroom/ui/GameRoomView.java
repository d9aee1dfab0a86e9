/*
 * Builds a FrameLayout root holding a hidden, full-size loading layer, attaches it to a container,
 * and switches the visibility of the root and of that layer. attach creates all three views, so
 * show, hide and showLoading do nothing before it runs; detach removes the root and clears it,
 * after which they do nothing again. getCustomContainer, loadLoadingImage and showLoadingView are
 * hooks a subclass can override: the first redirects attach, the second fills the loading image,
 * and the third reveals the layer.
 */
package com.yy.game.module.gameroom.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.yy.base.imageloader.view.RecycleImageView;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.hiyo.game.base.bean.GameInfo;

import org.jetbrains.annotations.Nullable;

/**
 * Holds a game in a container: the game's area with a loading layer (the loading image) over it,
 * shown or hidden with the window named by the window tag, or with the window that holds it.
 */
public class GameRoomView {
    /**
     * Null when no tag was given, in which case getWindowName searches the view tree instead.
     */
    private final String windowName;
    private FrameLayout root;
    private FrameLayout loadingLayer;
    private RecycleImageView loadingImage;

    public GameRoomView(String windowTag) {
        this.windowName = windowTag;
    }

    /** The window that the view shows with: the tagged one, or else the window that holds it. */
    public String getWindowName() {
        // A given tag always wins; with no tag and no root there is nothing to search, so the
        // result is null.
        if (windowName != null || root == null) {
            return windowName;
        }
        // Walks up the parents to the first AbstractWindow; if no window encloses the root, the
        // result is null.
        for (ViewParent parent = root.getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof AbstractWindow) {
                return ((AbstractWindow) parent).getName();
            }
        }
        return null;
    }

    /** A container of the view's own, used instead of the one given to attach. */
    @Nullable
    public ViewGroup getCustomContainer() {
        return null;
    }

    public View getRootView() {
        return root;
    }

    public void attach(@Nullable ViewGroup container, ViewGroup.LayoutParams layoutParams) {
        // A custom container takes the place of the given one; if both are null nothing is built
        // and root stays null.
        ViewGroup target = getCustomContainer() != null ? getCustomContainer() : container;
        if (target == null) {
            return;
        }
        Context context = target.getContext();
        root = new FrameLayout(context);
        loadingLayer = new FrameLayout(context);
        // Starts hidden; only showLoadingView makes it visible.
        loadingLayer.setVisibility(View.GONE);
        loadingImage = new RecycleImageView(context);
        loadingLayer.addView(loadingImage);
        root.addView(loadingLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        target.addView(root, layoutParams);
    }

    public void detach() {
        if (root != null && root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        root = null;
    }

    public void show() {
        if (root != null) {
            root.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (root != null) {
            root.setVisibility(View.GONE);
        }
    }

    public void showLoading(GameInfo gameInfo) {
        if (root != null) {
            loadLoadingImage(loadingImage, gameInfo.getScreenDire());
            showLoadingView(root.getContext(), gameInfo);
        }
    }

    public void hideLoading() {
        if (loadingLayer != null) {
            loadingLayer.setVisibility(View.GONE);
        }
    }

    public void loadLoadingImage(RecycleImageView recycleImageView, int screenDire) {
    }

    public void showLoadingView(Context context, GameInfo gameInfo) {
        loadingLayer.setVisibility(View.VISIBLE);
    }
}

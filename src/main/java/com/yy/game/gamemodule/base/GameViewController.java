/*
 * Wraps one game view for BaseGameController. Attaching puts the view in its container and
 * subscribes to top-window changes, which go straight to the view. Detaching undoes both and marks
 * the game stopped. GameViewState holds one running flag: onGameOpened starts it, and notifyShown
 * and notifyHidden resume and pause it. Confirm dialogs are built in code from a message and two
 * buttons, each of which closes the dialog before running its callback.
 */
package com.yy.game.gamemodule.base;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.framework.core.Environment;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.framework.core.ui.WindowManager;
import com.yy.framework.core.ui.dialog.frame.BaseDialog;
import com.yy.framework.core.ui.dialog.frame.DialogLinkManager;
import com.yy.game.gamemodule.base.gameview.GameViewInterface;
import com.yy.hiyo.game.base.bean.IGameDialogCallback;

/**
 * Puts a player's game view in its container, makes it follow the top window, and keeps whether
 * the game runs; shows the dialogs asked for over the game.
 */
public class GameViewController implements WindowManager.TopWindowListener {
    private final GameViewInterface mGameView;
    private final WindowManager mWindowManager;
    private final DialogLinkManager mDialogLinkManager;
    private final GameViewState mState = new GameViewState();

    /**
     * Package-private, so BaseGameController builds one for every playGame.
     */
    GameViewController(Environment environment, GameViewInterface gameView) {
        mGameView = gameView;
        mWindowManager = environment.getWindowManager();
        mDialogLinkManager = environment.getDialogLinkManager();
    }

    public GameViewInterface getGameView() {
        return mGameView;
    }

    public GameViewState getGameViewState() {
        return mState;
    }

    public void attachContainer() {
        mGameView.attachContainer();
        // Listens only while attached, and detachContainer removes the listener first.
        mWindowManager.addTopWindowListener(this);
    }

    public void detachContainer() {
        mWindowManager.removeTopWindowListener(this);
        mGameView.detachContainer();
        // A detached game never reads as running, whatever the last pause or resume was.
        mState.running = false;
    }

    @Override
    public void onTopWindowChanged(boolean isTop, AbstractWindow window) {
        mGameView.onTopWindowChanged(isTop, window);
    }

    /** The page that holds the game is shown again. */
    public void notifyShown() {
        mState.resumeGame();
    }

    public void notifyHidden() {
        mState.pauseGame();
    }

    public void notifyDetached() {
        detachContainer();
    }

    public void showConfirmDialog(String msg, String ok, String cancel, IGameDialogCallback callback) {
        mDialogLinkManager.showDialog(new BaseDialog() {
            @Override
            public void init(Dialog dialog) {
                LinearLayout layout = new LinearLayout(dialog.getContext());
                layout.setOrientation(LinearLayout.VERTICAL);
                TextView text = new TextView(dialog.getContext());
                text.setText(msg);
                layout.addView(text);
                // Each button runs onOk or onCancel when clicked, so the callback must be
                // non-null.
                layout.addView(button(dialog, ok, v -> callback.onOk()));
                layout.addView(button(dialog, cancel, v -> callback.onCancel()));
                dialog.setContentView(layout);
            }

            @Override
            public int getId() {
                return 0;
            }
        });
    }

    private Button button(Dialog dialog, String text, View.OnClickListener listener) {
        Button button = new Button(dialog.getContext());
        button.setText(text);
        button.setOnClickListener(v -> {
            // Dismissed before the listener runs, so the dialog is already gone when the callback
            // acts.
            mDialogLinkManager.dismissDialog();
            listener.onClick(v);
        });
        return button;
    }

    /** Whether the game runs, paused or resumed by the app. */
    public static class GameViewState {
        /**
         * False until start, and written only by GameViewState's methods and by detachContainer.
         */
        private boolean running;

        public boolean isRunning() {
            return running;
        }

        /**
         * Package-private, so only code in this package, which is onGameOpened in the shown code,
         * marks the first start.
         */
        void start() {
            running = true;
        }

        public void pauseGame() {
            running = false;
        }

        public void resumeGame() {
            running = true;
        }
    }
}

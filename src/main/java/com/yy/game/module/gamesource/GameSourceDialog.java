/*
 * Fills a given Dialog with the game-source layout and wires its buttons: enter calls the
 * callback, and close dismisses the dialog. The dismiss listener reads the checkbox, so closing by
 * button, through dismiss() or any other way reports the tick state once.
 */
package com.yy.game.module.gamesource;

import android.app.Dialog;
import android.widget.CheckBox;

import com.yy.framework.core.ui.dialog.frame.BaseDialog;
import com.yy.game.R;

/**
 * The game-storage reminder: a "don't remind" tick, a button to the game-source page and a close
 * button. Every dismissal reports the tick to the callback.
 */
public class GameSourceDialog implements BaseDialog {
    private final GameSourceDialogCallback callback;
    private Dialog dialog;

    public GameSourceDialog(GameSourceDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void init(Dialog dialog) {
        this.dialog = dialog;
        dialog.setContentView(R.layout.dialog_game_source);
        CheckBox notTips = dialog.findViewById(R.id.cb_game_source_not_tips);
        dialog.findViewById(R.id.btn_game_source_enter).setOnClickListener(v -> callback.onEnterPage());
        dialog.findViewById(R.id.btn_game_source_close).setOnClickListener(v -> dialog.dismiss());
        // The checkbox is captured by this listener, so init must run before any dismissal can be
        // reported.
        dialog.setOnDismissListener(d -> callback.onDismiss(notTips.isChecked()));
    }

    @Override
    public int getId() {
        return R.layout.dialog_game_source;
    }

    /**
     * Does nothing until init has stored the dialog.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}

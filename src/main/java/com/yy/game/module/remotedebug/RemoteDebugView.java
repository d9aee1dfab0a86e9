/*
 * Debug panel where a developer enters an IP address, toggles a screen switch, copies their uid
 * and starts remote game debugging. The listener is the UI callbacks cast to RemoteDebugListener.
 * Each valid IP and each switch change is saved in SettingFlags and passed to it, and the saved
 * values are restored and reported during construction. The start button begins disabled, and
 * setUsbDebugReady or setWifiDebugReady enable it. As the download callback, the view shows
 * download start and errors on the button. Messages go both to a toast and to the remote debug
 * service log.
 */
package com.yy.game.module.remotedebug;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.ui.widget.SwitchButton;
import com.yy.appbase.ui.widget.bar.SimpleTitleBar;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.utils.SettingFlags;
import com.yy.base.utils.ToastUtils;
import com.yy.framework.core.ui.UICallBacks;
import com.yy.game.R;
import com.yy.hago.gamesdk.remotedebug.RemoteGameDebugService;
import com.yy.hiyo.game.base.bean.BasicGameInfo;
import com.yy.hiyo.game.base.callback.IGameDownloadCallback;

public class RemoteDebugView extends YYFrameLayout implements IGameDownloadCallback {

    private View contentView;
    private RemoteDebugListener listener;
    private SimpleTitleBar titleBar;
    private Button debugButton;
    private TextView tipsText;

    public RemoteDebugView(Context context, UICallBacks callBacks) {
        super(context);
        // Throws ClassCastException unless the callbacks implement RemoteDebugListener.
        listener = (RemoteDebugListener)callBacks;
        initView(context);
    }

    private void initView(Context context){
        // Inflating with this view as root attaches the layout and returns the root, so
        // contentView is this view itself.
        contentView = LayoutInflater.from(context).inflate(R.layout.activity_remote_debug, this);
        initViews();
    }

    private void initViews(){
        initTitleBar();
        initInputs();
    }

    private void initTitleBar(){
        titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftTitle("RemoteDebug");
        // The back button sends control to the listener's onBack.
        titleBar.setLeftBtn(R.drawable.icon_nav_back, view -> listener.onBack());
    }

    private void initInputs(){
        EditText editText = contentView.findViewById(R.id.game_download_url);
        TextView uidText = contentView.findViewById(R.id.hago_uid);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String ip = editText.getText().toString();
                // Partly typed text fails the match and is neither reported nor saved, so only
                // complete addresses get through.
                if(Patterns.IP_ADDRESS.matcher(ip).matches()) {
                    listener.onIpChanged(ip);
                    SettingFlags.setStringValue("envgameremotelianyunip", ip);
                }
            }
        });
        // Setting the text fires afterTextChanged, so a valid saved address is reported and saved
        // again; a null stored value leaves the field empty.
        editText.setText(SettingFlags.getStringValue("envgameremotelianyunip", null));
        // Reported again without the pattern check, so the listener gets the field's text at
        // startup even when it is empty or invalid.
        listener.onIpChanged(editText.getText().toString());
        uidText.setText(String.format("uid:%d", AccountUtil.getUid()), null);
        tipsText = contentView.findViewById(R.id.remote_debug_tips);
        SwitchButton reverseSwitch = contentView.findViewById(R.id.remote_screen_switch);
        reverseSwitch.setChecked(SettingFlags.getBoolean("envgameremotescreen", false));
        contentView.findViewById(R.id.copy_uid_button).setOnClickListener(view -> copyToClipboard(String.format("%d", AccountUtil.getUid())));
        listener.onScreenSwitchChanged(reverseSwitch.isChecked());
        reverseSwitch.setOnCheckedChangeListener((button, selected, fromUser) -> {
            // The saved value comes from isChecked, while the listener gets the callback's
            // selected argument.
            SettingFlags.setBoolean("envgameremotescreen", reverseSwitch.isChecked());
            listener.onScreenSwitchChanged(selected);
        });
        debugButton = contentView.findViewById(R.id.start_remote_debug);
        // Keeps the button disabled until one of the ready methods enables it.
        setIpUnreachable();
        // Passes this view as the download callback, so onDownloadBegin and onDownloadError update
        // the button.
        debugButton.setOnClickListener(view -> listener.startRemoteDebug(reverseSwitch.isChecked(), this));
    }

    /**
     * @param text 粘贴的文字
     * @return true表示复制成功， false表示失败
     */
    private boolean copyToClipboard(String text) {
        try {
            // Below API 11, uses the text-only clipboard; otherwise puts a plain-text ClipData
            // labelled "Label".
            if (Build.VERSION.SDK_INT < 11) {
                ClipboardManager manager = (ClipboardManager) contentView.getContext().getSystemService(contentView.getContext().CLIPBOARD_SERVICE);
                manager.setText(text);
            } else {
                android.content.ClipboardManager manager = (android.content.ClipboardManager) contentView.getContext().getSystemService(contentView.getContext().CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", text);
                manager.setPrimaryClip(clip);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    public void showTip(String tip) {
        // Posted to the view's message queue, so callers off the UI thread can use it; the tip
        // also stays in tipsText, shown in red.
        post(() -> {
            ToastUtils.showToast(contentView.getContext(), tip, Toast.LENGTH_SHORT);
            RemoteGameDebugService.Companion.writeLog(tip);
            tipsText.setText(tip);
            tipsText.setTextColor(tipsText.getResources().getColor(R.color.color_red));
        });
    }

    @Override
    public void onDownloadBegin(BasicGameInfo info) {
        debugButton.setEnabled(false);
        debugButton.setText("Downloading Game");
    }

    @Override
    public void onDownloadError(BasicGameInfo info, int e, String desc) {
        // The button stays disabled after an error; only the ready methods enable it again.
        debugButton.setEnabled(false);
        debugButton.setText("Download Error");
        logMessage("Download fail "+e+", "+desc);
    }

    /**
     * Success only logs; enabling the button is left to setUsbDebugReady or setWifiDebugReady.
     */
    public void onDownloadSucceed(BasicGameInfo info) {
        logMessage("Download Game Success");
    }

    /**
     * Unlike showTip, this runs directly on the calling thread and leaves tipsText unchanged.
     */
    public void logMessage(String log) {
        RemoteGameDebugService.Companion.writeLog(log);
        ToastUtils.showToast(getContext(), log, Toast.LENGTH_SHORT);
    }

    public void setUsbDebugReady() {
        debugButton.setEnabled(true);
        debugButton.setText("Start Usb Debug");
    }

    public void setWifiDebugReady() {
        debugButton.setEnabled(true);
        debugButton.setText("Start Wifi Debug");
    }

    public void setIpUnreachable() {
        debugButton.setEnabled(false);
        debugButton.setText("Ip not reachable by wifi or not usb debuggable");
    }
}

// Stand-in for the base library's switch widget: a Switch whose listener also says if the user moved it.
package com.yy.appbase.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class SwitchButton extends Switch {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton button, boolean selected, boolean fromUser);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener((button, checked) -> listener.onCheckedChanged(this, checked, isPressed()));
    }
}

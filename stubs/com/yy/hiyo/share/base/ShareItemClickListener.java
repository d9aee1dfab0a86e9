// Stand-in for the share module's sheet listener: the channel the user picked.
package com.yy.hiyo.share.base;

public interface ShareItemClickListener {
    void onShareItemClick(int channel);
}

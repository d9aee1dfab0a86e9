// Stand-in for the app framework's message handler contract: what the dispatcher delivers to.
package com.yy.framework.core;

import android.os.Message;

public interface IMessageHandler {
    void handleMessage(Message msg);

    Object handleMessageSync(Message msg);
}

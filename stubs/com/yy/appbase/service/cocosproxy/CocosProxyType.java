// Stand-in for the base library's list of game engine events that the app and a game exchange.
package com.yy.appbase.service.cocosproxy;

public enum CocosProxyType {
    changeGameContainerViewSize,
    openUserCard,
    gameResult,
    gameExit,
    getGameSubscribeStatus,
    getGameSubscribeStatusCallback,
    nativeShare,
    nativeShareCallback,
    micStatusQuery,
    micStatusQueryCallBack
}

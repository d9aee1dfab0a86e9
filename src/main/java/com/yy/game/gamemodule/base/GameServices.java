/*
 * Looks up the game proxy and room services from ServiceManagerProxy on every call rather than
 * keeping them, so each call gets whatever is registered at that moment.
 */
package com.yy.game.gamemodule.base;

import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.hiyo.channel.base.IRoomService;
import com.yy.hiyo.game.service.ICocosProxyService;

import java.util.Map;

/** The services that a player reaches: the game runtime and the room. */
public class GameServices {
    public ICocosProxyService getGameCallHandler() {
        return ServiceManagerProxy.getService(ICocosProxyService.class);
    }

    public IRoomService getRoomService() {
        return ServiceManagerProxy.getService(IRoomService.class);
    }

    public void callGameWithType(String type, Map<String, Object> params, int status) {
        // Forwards the arguments unchanged.
        getGameCallHandler().callGameWithType(type, params, status);
    }
}

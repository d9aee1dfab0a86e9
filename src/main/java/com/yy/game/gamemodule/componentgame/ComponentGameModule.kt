/*
 * Supplies a game controller's list of IGameCallAppHandler instances, all built around one shared
 * PlayerCallback. BaseGameController receives the environment and ICocosProxyService, and this
 * subclass adds only the handler list.
 */
package com.yy.game.gamemodule.componentgame

import com.yy.framework.core.Environment
import com.yy.game.module.jscallappmodule.handlers.roomhandlers.ChangeGameContainerViewSizeHandler
import com.yy.game.gamemodule.componentgame.PlayerCallback
import com.yy.game.module.jscallappmodule.handlers.roomhandlers.RoomCallHandler02
import com.yy.game.module.jscallappmodule.handlers.roomhandlers.RoomCallHandler03
import com.yy.game.module.jscallappmodule.handlers.roomhandlers.RoomCallHandler04
import com.yy.game.module.jscallappmodule.handlers.roomhandlers.RoomCallHandler05
import com.yy.game.module.jscallappmodule.handlers.roomhandlers.RoomCallHandler06
import com.yy.game.module.jscallappmodule.handlers.roomhandlers.RoomCallHandler07
import com.yy.game.module.jscallappmodule.handlers.roomhandlers.RoomCallHandler08
import com.yy.game.module.jscallappmodule.handlers.roomhandlers.RoomCallHandler09
import com.yy.game.module.jscallappmodule.handlers.roomhandlers.RoomCallHandler10
import com.yy.game.module.jscallappmodule.handlers.roomhandlers.RoomCallHandler11
import com.yy.game.module.jscallappmodule.handlers.roomhandlers.RoomCallHandler12
import com.yy.game.module.jscallappmodule.handlers.roomhandlers.RoomCallHandler13
import com.yy.game.module.jscallappmodule.handlers.roomhandlers.RoomCallHandler14
import com.yy.game.module.jscallappmodule.handlers.roomhandlers.RoomCallHandler15
import com.yy.game.module.jscallappmodule.handlers.roomhandlers.RoomCallHandler16
import com.yy.game.module.jscallappmodule.handlers.roomhandlers.RoomCallHandler17
import com.yy.game.module.jscallappmodule.handlers.roomhandlers.RoomCallHandler18
import com.yy.game.module.jscallappmodule.handlers.roomhandlers.RoomCallHandler19
import com.yy.game.module.jscallappmodule.handlers.roomhandlers.RoomCallHandler20
import com.yy.game.module.jscallappmodule.handlers.roomhandlers.RoomCallHandler21
import com.yy.game.module.jscallappmodule.handlers.roomhandlers.RoomCallHandler22
import com.yy.game.module.jscallappmodule.handlers.roomhandlers.RoomCallHandler23
import com.yy.game.module.jscallappmodule.handlers.roomhandlers.RoomCallHandler24
import com.yy.game.module.jscallappmodule.handlers.roomhandlers.RoomCallHandler25
import com.yy.game.module.jscallappmodule.handlers.roomhandlers.RoomCallHandler26
import com.yy.game.module.jscallappmodule.handlers.roomhandlers.RoomCallHandler27
import com.yy.game.module.jscallappmodule.handlers.roomhandlers.RoomCallHandler28
import com.yy.game.module.jscallappmodule.handlers.roomhandlers.RoomCallHandler29
import com.yy.game.module.jscallappmodule.handlers.roomhandlers.RoomCallHandler30
import com.yy.game.module.jscallappmodule.handlers.roomhandlers.RoomCallHandler31
import com.yy.game.module.jscallappmodule.handlers.roomhandlers.RoomCallHandler32
import com.yy.game.module.jscallappmodule.handlers.roomhandlers.RoomCallHandler33
import com.yy.hiyo.game.base.module.jscallappmodule.IGameCallAppHandler
import com.yy.hiyo.game.service.ICocosProxyService

/**
 * playerCallback is kept as a property so getSupportHandler can hand the same instance to every
 * handler it builds; env and iCocosProxyService go only to the superclass.
 */
class ComponentGameModule(env: Environment, iCocosProxyService: ICocosProxyService, private val playerCallback: PlayerCallback) : com.yy.game.gamemodule.BaseGameController(env, iCocosProxyService) {
    /**
     * Builds a new array and new handler objects on every call, so repeated calls never share
     * handler instances, only the one playerCallback. The array holds 33 entries:
     * ChangeGameContainerViewSizeHandler first, then RoomCallHandler02 through RoomCallHandler33
     * in numeric order. The declared element type is nullable, but every entry built here is
     * non-null.
     */
    override fun getSupportHandler(): Array<IGameCallAppHandler?> {
        // Each handler takes playerCallback as its only constructor argument, and nothing else in
        // this class refers to the handlers, so adding or removing one means editing just this
        // array.
        return arrayOf(ChangeGameContainerViewSizeHandler(playerCallback), RoomCallHandler02(playerCallback), RoomCallHandler03(playerCallback), RoomCallHandler04(playerCallback), RoomCallHandler05(playerCallback), RoomCallHandler06(playerCallback), RoomCallHandler07(playerCallback), RoomCallHandler08(playerCallback), RoomCallHandler09(playerCallback), RoomCallHandler10(playerCallback), RoomCallHandler11(playerCallback), RoomCallHandler12(playerCallback), RoomCallHandler13(playerCallback), RoomCallHandler14(playerCallback), RoomCallHandler15(playerCallback), RoomCallHandler16(playerCallback), RoomCallHandler17(playerCallback), RoomCallHandler18(playerCallback), RoomCallHandler19(playerCallback), RoomCallHandler20(playerCallback), RoomCallHandler21(playerCallback), RoomCallHandler22(playerCallback), RoomCallHandler23(playerCallback), RoomCallHandler24(playerCallback), RoomCallHandler25(playerCallback), RoomCallHandler26(playerCallback), RoomCallHandler27(playerCallback), RoomCallHandler28(playerCallback), RoomCallHandler29(playerCallback), RoomCallHandler30(playerCallback), RoomCallHandler31(playerCallback), RoomCallHandler32(playerCallback), RoomCallHandler33(playerCallback))
    }

}

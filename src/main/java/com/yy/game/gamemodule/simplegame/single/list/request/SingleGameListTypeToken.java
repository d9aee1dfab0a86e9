/*
 * A Gson type token that captures BaseResponseBean<SingleGameListRsp>, so the fetch task can parse
 * cached JSON into that generic type.
 */
package com.yy.game.gamemodule.simplegame.single.list.request;

import com.google.gson.reflect.TypeToken;
import com.yy.appbase.http.BaseResponseBean;
import com.yy.game.gamemodule.simplegame.single.list.data.SingleGameListRsp;

class SingleGameListTypeToken extends TypeToken<BaseResponseBean<SingleGameListRsp>>{

  final SingleGameListFetchTask fetchTask;
  SingleGameListTypeToken(SingleGameListFetchTask task) {
    fetchTask = task;
  }
}

// Stand-in for the base library's contract of an app function that a game calls.
package com.yy.appbase.service.cocosproxy;

public interface IGameCallAppFunction {
}

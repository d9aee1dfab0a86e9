// Stand-in for the base library's object extensions: a log tag from the class name.
package com.yy.appbase.extensions

fun Any.getTAG(): String = javaClass.simpleName

// Stand-in for the base library's View extensions.
package com.yy.appbase.extensions

import android.view.View

fun View.setGone() {
    visibility = View.GONE
}

fun View.setVisible() {
    visibility = View.VISIBLE
}

/*
 * Runnable that stores an export key on the AR game fragment and then watches the video export
 * status. When the export fails, it shows a toast and clears the key again. It reaches fragment
 * state only through ArGameFragment's static helpers.
 */
package com.yy.game.gamemodule.argame

import android.widget.Toast
import androidx.lifecycle.Observer
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.ToastUtils
import com.yy.game.R

internal class ExportRetryTask(private val owner: ExportTaskOwner, private val key: String?) : Runnable {
    override fun run() {
        ArGameFragment.setExportKey(owner.fragment, key)
        val uiHost = ArGameFragment.getGameUiHost(owner.fragment)
        // If the UI host, its lifecycle owner, the export presenter or its status is missing, the
        // key stays set and no observer is added.
        if (uiHost != null) {
            uiHost.lifeCycleOwner?.let { lifecycleOwner ->
                val present = ArGameFragment.getVideoExportPresent(owner.fragment)
                if (present != null) {
                    val status = present.exportStatus
                    if (status != null) {
                        status.observe(lifecycleOwner, Observer<Int> { e ->
                            if ((e != null) && e == -1) { // Error
                                if (ArGameFragment.isExportRetryEnabled(owner.fragment)) {
                                    owner.fragment.environment.context.let {
                                        ToastUtils.showToast(it, ResourceUtils.getString(R.string.export_error_retry), Toast.LENGTH_SHORT)
                                    }
                                }
                                ArGameFragment.clearExportKey(owner.fragment, key)
                            }
                        })
                    }
                }
            }
        }
    }
}

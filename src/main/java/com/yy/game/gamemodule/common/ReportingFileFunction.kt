/*
 * Wraps another IFileFunction and passes every call through unchanged except downloadFile, whose
 * callback is intercepted so each finished download's result code and elapsed time are reported
 * before the caller hears of it.
 */
package com.yy.game.gamemodule.common

import com.yy.game.gamemodule.loader.BaseGameLoader.GameLoadInfo
import com.yy.hago.gamesdk.download.DownloadCallback
import com.yy.hago.gamesdk.interfaces.IFileFunction

/**
 * Delegates to [gameFileFunction] and reports download results to the reporter of [loadInfo].
 */
class ReportingFileFunction(val gameFileFunction: IFileFunction) : IFileFunction {
    /**
     * Read when a download ends, not when it starts, so the value present at completion decides
     * the report; while null, nothing is reported.
     */
    var loadInfo: GameLoadInfo? = null
    override fun downloadFile(filePath: String, dest: String, callback: DownloadCallback, tag: Int) {
        // Duration runs from this call to the moment error or success fires.
        val stTime = System.currentTimeMillis()
        gameFileFunction.downloadFile(filePath, dest, object : DownloadCallback {
            override fun error(url: String, code: Int, msg: String?, tag: Int) {
                loadInfo?.reporter?.apply {
                    // Failures report the download's own error code, and extra is read from
                    // loadInfo again at this point.
                    report(url, code, System.currentTimeMillis() - stTime, loadInfo?.extra)
                }
                // The caller is notified after reporting, whether or not a reporter exists.
                callback.error(url, code, msg, tag)
            }

            override fun onProgress(url: String, current: Long, total: Long, tag: Int) {
                // Progress is forwarded only, never reported.
                callback.onProgress(url, current, total, tag)
            }

            override fun success(url: String, dest: String, tag: Int) {
                loadInfo?.reporter?.apply {
                    // Success is always reported with code 0, so a reporter can tell it from a
                    // failure code only if failure codes are non-zero.
                    report(url, 0, System.currentTimeMillis() - stTime, loadInfo?.extra)
                }
                callback.success(url, dest, tag);
            }

        }, tag)
    }

    override fun fileNotInManifest(tag: Int) {
        gameFileFunction.fileNotInManifest(tag)
    }

    override fun onGetFileFail(filePath: String, tag: Int, code: Int, msg: String?) {
        gameFileFunction.onGetFileFail(filePath, tag, code, msg)
    }

    override fun onGetFileSuccess(filePath: String, dest: String, tag: Int, isFromCache: Boolean) {
        gameFileFunction.onGetFileSuccess(filePath, dest, tag, isFromCache)
    }

    override fun onProgress(url: String, current: Long, total: Long, tag: Int) {
        gameFileFunction.onProgress(url, current, total, tag)
    }

    override fun readFileTextInPKG(pkgFullPath: String, filePathInPKG: String):ByteArray? {
        return gameFileFunction.readFileTextInPKG(pkgFullPath, filePathInPKG)
    }
}

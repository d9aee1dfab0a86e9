// Stand-in for the game SDK's remote debugging: reaches the debug host over HTTP at the typed
// address and the port set by the system property remote.debug.port, and downloads its game.
package com.yy.hago.gamesdk.remotedebug

import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.hiyo.game.base.bean.BasicGameInfo
import com.yy.hiyo.game.base.callback.IGameDownloadCallback
import java.io.File
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.URL

class RemoteGameDebugService(private val listener: Listener) {
    interface Listener {
        /** The host answers on a loopback address (adb reverse over USB). */
        fun onUsbDebugReady()

        fun onWifiDebugReady()

        fun onDebugError(message: String)
    }

    private fun url(ip: String, path: String) = URL("http://$ip:${Integer.getInteger("remote.debug.port", 8097)}$path")

    private fun fetch(ip: String, path: String): ByteArray {
        val connection = url(ip, path).openConnection() as HttpURLConnection
        connection.connectTimeout = 3000
        connection.readTimeout = 10000
        try {
            if (connection.responseCode != HttpURLConnection.HTTP_OK) throw IllegalStateException("HTTP ${connection.responseCode}")
            return connection.inputStream.use { it.readBytes() }
        } finally {
            connection.disconnect()
        }
    }

    /** Checks that the debug host answers at the address; the answer comes on the main thread. */
    fun checkHost(ip: String) {
        YYTaskExecutor.execute {
            try {
                fetch(ip, "/")
                val usb = InetAddress.getByName(ip).isLoopbackAddress
                YYTaskExecutor.postToMainThread { if (usb) listener.onUsbDebugReady() else listener.onWifiDebugReady() }
            } catch (e: Exception) {
                YYTaskExecutor.postToMainThread { listener.onDebugError("Debug host $ip not reachable: ${e.message}") }
            }
        }
    }

    /** Downloads the host's game into the folder; the game engine that would run it is not here. */
    fun startDebug(ip: String, reverseScreen: Boolean, gameDir: File, callback: IGameDownloadCallback) {
        val info = BasicGameInfo(gameDir.name)
        callback.onDownloadBegin(info)
        YYTaskExecutor.execute {
            try {
                gameDir.mkdirs()
                File(gameDir, "index.js").writeBytes(fetch(ip, "/game"))
                writeLog("game downloaded, reverse screen $reverseScreen")
                YYTaskExecutor.postToMainThread { callback.onDownloadSucceed(info) }
            } catch (e: Exception) {
                YYTaskExecutor.postToMainThread { callback.onDownloadError(info, -1, e.message ?: "") }
            }
        }
    }

    companion object {
        fun writeLog(log: String) {
            MLog.info("RemoteGameDebug", log)
        }
    }
}

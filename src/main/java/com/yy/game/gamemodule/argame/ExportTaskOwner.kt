/*
 * Gives whatever watches an export the AR game fragment that owns that export.
 */
package com.yy.game.gamemodule.argame

/**
 * The owner of an export watched by ExportRetryTask.
 */
internal interface ExportTaskOwner {
    val fragment: ArGameFragment
}

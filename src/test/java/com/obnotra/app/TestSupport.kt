package com.obnotra.app

import androidx.work.impl.WorkManagerImpl

/** Resets between tests what a real process would never have twice. */
object TestSupport {
    /** WorkManager keeps its instance in static fields, which would outlive the test's application. */
    fun resetWorkManager() {
        for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }
}

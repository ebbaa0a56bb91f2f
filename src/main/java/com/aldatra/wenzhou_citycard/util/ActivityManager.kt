package com.aldatra.wenzhou_citycard.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Keeps the app's live activities (from the moment init runs) so that all but one can be closed. */
class ActivityManager private constructor() : Application.ActivityLifecycleCallbacks {

    private val activities = mutableListOf<Activity>()
    private var registered = false

    companion object {
        private val shared by lazy { ActivityManager() }

        @JvmStatic
        fun getInstance(): ActivityManager = shared
    }

    fun init(application: Application) {
        if (registered) return
        registered = true
        application.registerActivityLifecycleCallbacks(this)
    }

    /** Finishes every tracked activity except those of the class kept. */
    fun finishAllActivities(keep: Class<*>) {
        activities.toList().filter { it.javaClass != keep && !it.isFinishing }.forEach { it.finish() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}

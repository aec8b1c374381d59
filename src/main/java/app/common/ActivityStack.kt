package app.common

import android.app.Activity

/**
 * The live activities in creation order; the base activity pushes itself in onCreate and removes
 * itself in onDestroy.
 */
class ActivityStack private constructor() {
    private val activities = ArrayList<Activity>()

    fun pushActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    /**
     * Finishes every activity still on the stack, newest first.
     */
    fun finishAllActivities() {
        for (activity in activities.reversed()) {
            if (!activity.isFinishing) activity.finish()
        }
        activities.clear()
    }

    companion object {
        private val instance = ActivityStack()

        @JvmStatic
        fun getInstance(): ActivityStack = instance
    }
}

package notifications

import android.app.NotificationChannel
import android.app.NotificationManager

object NotificationChannels {
    const val ID = "default"

    fun createChannel() = NotificationChannel(ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT)
}

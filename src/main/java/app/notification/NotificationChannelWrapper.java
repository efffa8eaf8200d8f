/*
 * Wraps a Context so that building it registers one notification channel: the constructor calls
 * createNotificationChannel, which loads the channel name from string resources and, on API 26 and
 * up, registers a channel with default importance, lights in the primary color and vibration. The
 * NotificationManagerCompat is made lazily from the application context and cached in a public
 * field.
 */
package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.dev.stickermaker.R;

public class NotificationChannelWrapper extends ContextWrapper {

    public NotificationManagerCompat notificationManager;
    public String channelId = "com.dev.stickermaker.android";
    public String channelName = "";

    public void createNotificationChannel() {
        NotificationManagerCompat notificationManager = getNotificationManager();
        channelName = getResources().getString(R.string.notification_channel_name);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.enableVibration(true);
            channel.setLightColor(getColor(R.color.color_primary));
            notificationManager.createNotificationChannel(channel);
        }
    }

    public NotificationManagerCompat getNotificationManager() {
        if (notificationManager == null) {
            Context app = getApplicationContext();
            notificationManager = NotificationManagerCompat.from(app);
        }
        return notificationManager;
    }

    public NotificationChannelWrapper(Context context) {
        super(context);
        // Must come after super(context), because getResources and getApplicationContext need the
        // base context set first.
        createNotificationChannel();
    }
}

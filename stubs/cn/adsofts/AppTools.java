// Plain stand-in for the push ad service's client library: no ad server is reached. A push ad is
// a notification with the push icon that opens the detail page.
package cn.adsofts;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Posts one notification under a fixed id, which close cancels, opening the detail class on tap;
 * that class and the icon are static, shared by all instances.
 */
public class AppTools {
	private static final int NOTIFICATION_ID = 1;
	private static String detailClassName = DetailView.class.getName();
	private static int pushIcon = android.R.drawable.stat_notify_more;
	private final Context context;

	private AppTools(Context context) {
		this.context = context.getApplicationContext();
	}

	public static AppTools getInstance(String appId, String pid, Context context) {
		return getInstance(context);
	}

	public static AppTools getInstance(Context context) {
		return new AppTools(context);
	}

	public void setDetailClassName(String className) {
		detailClassName = className;
	}

	public void setPushIcon(int iconId) {
		pushIcon = iconId;
	}

	public void getPushAd() {
		Intent intent = new Intent().setClassName(context, detailClassName)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(pushIcon)
				.setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
				.setContentIntent(PendingIntent.getActivity(context, 0, intent, 0))
				.setAutoCancel(true)
				.build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
				.notify(NOTIFICATION_ID, notification);
	}

	public void close() {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
				.cancel(NOTIFICATION_ID);
	}
}

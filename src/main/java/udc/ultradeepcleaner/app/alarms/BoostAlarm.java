/*
 * Broadcast receiver that, when its alarm fires, logs and resets the boost monitor held by the App
 * instance.
 */
package udc.ultradeepcleaner.app.alarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import udc.ultradeepcleaner.app.App;

public class BoostAlarm extends BroadcastReceiver {
 @Override
 public void onReceive(Context context, Intent intent) {
  Log.d("DeepCleaner", "Boost alarm");
  // Works only if the application class is App.
  App app = (App)context.getApplicationContext();
  app.getBoostMonitor().reset();
 }
}

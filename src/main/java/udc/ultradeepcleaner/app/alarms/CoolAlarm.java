/*
 * Broadcast receiver that, when its alarm fires, logs and triggers the App's CPU cooler with an
 * argument of 0.
 */
package udc.ultradeepcleaner.app.alarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import udc.ultradeepcleaner.app.App;

public class CoolAlarm extends BroadcastReceiver {
 @Override
 public void onReceive(Context context, Intent intent) {
  Log.d("DeepCleaner", "Cool alarm");
  App app = (App)context.getApplicationContext();
  app.getCpuCooler().cool(0);
 }
}

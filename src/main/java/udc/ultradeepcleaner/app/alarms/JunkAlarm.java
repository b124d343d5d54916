/*
 * Broadcast receiver that, when its alarm fires, marks the App's junk-cleaning state as not done
 * and refreshes it.
 */
package udc.ultradeepcleaner.app.alarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import udc.ultradeepcleaner.app.App;
import udc.ultradeepcleaner.app.cleaning.ActionState;

public class JunkAlarm extends BroadcastReceiver {
 @Override
 public void onReceive(Context context, Intent intent) {
  Log.d("DeepCleaner", "Junk alarm");
  App app = (App)context.getApplicationContext();
  ActionState state = app.getJunkCleaner();
  // The flag is cleared before refresh, so refresh runs with cleaning marked as not done.
  state.setCleaningDone(false);
  state.refresh();
 }
}

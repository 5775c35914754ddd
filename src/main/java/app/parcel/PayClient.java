/*
 * Client contract with two calls: one returns a Task for an int type, and the other takes a JSON
 * string, an Activity and a request code.
 */
package app.parcel;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public interface PayClient {

    public Task getPayApiAvailabilityStatus(int type);

    public void savePasses(String json, Activity activity, int requestCode);

}

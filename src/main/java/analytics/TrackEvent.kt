package analytics

import app.analytics2.AnalyticsTracker
import org.json.JSONObject

/** Sends this object as the properties of the named event (AnalyticsTracker.trackEvent). */
fun JSONObject.trackEvent(eventName: String?) = AnalyticsTracker.trackEvent(this, eventName)

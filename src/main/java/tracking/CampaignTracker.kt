package tracking

/** The campaign (AppsFlyer deep-link value) the app was last opened from. */
object CampaignTracker {
    private var utmCampaignTag: String? = null

    fun setUtmCampaignTag(tag: String?) {
        utmCampaignTag = tag
    }
}

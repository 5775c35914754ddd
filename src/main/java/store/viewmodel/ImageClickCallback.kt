package store.viewmodel

import android.content.Context

/**
 * What a store leaflet row's tap reports to: the screen whose context opens the leaflet.
 */
class ImageClickCallback(val context: Context)

/*
 * Shows a popup menu anchored to a view for one station, using the station_popup menu layout.
 * Share is always shown, and homepage is shown only when the station has a homepage URL. The
 * caller's callback receives the id of whichever item is clicked.
 */
package net.norlato.radiodroid2.station

import android.content.Context
import android.view.View
import android.widget.PopupMenu
import net.norlato.radiodroid2.R

/**
 * Helper class for showing a popup menu for a station.
 * Encapsulates menu inflation and visibility logic.
 */
class StationPopupMenu(private val context: Context) {
    
    /**
     * Shows the popup menu for a station.
     * @param anchor The view to anchor the popup to
     * @param station The station for which to show the menu
     * @param onItemSelected Callback when a menu item is selected
     */
    fun show(
        anchor: View,
        station: DataRadioStation,
        onItemSelected: (menuItemId: Int) -> Unit
    ) {
        val popup = PopupMenu(context, anchor)
        popup.menuInflater.inflate(R.menu.station_popup, popup.menu)

        // Set share visibility
        val shareItem = popup.menu.findItem(R.id.action_share)
        // The safe call skips this step if the layout has no share item, and the same holds for
        // homepage below.
        shareItem?.isVisible = true
        
        // Set homepage visibility based on whether station has homepage URL
        val homepageItem = popup.menu.findItem(R.id.action_homepage)
        // A null or empty HomePageUrl hides the entry, so a station with no homepage never offers
        // it.
        homepageItem?.isVisible = !station.HomePageUrl.isNullOrEmpty()
        
        // Handle menu item clicks
        popup.setOnMenuItemClickListener { menuItem ->
            onItemSelected(menuItem.itemId)
            // Returning true marks the click as handled.
            true
        }
        
        // The listener must be set before showing so the first click is caught.
        popup.show()
    }
}

/*
 * A screen whose list can be reloaded from outside.
 */
package net.norlato.radiodroid2.interfaces;

public interface IAdapterRefreshable {
    void RefreshListGui();
}

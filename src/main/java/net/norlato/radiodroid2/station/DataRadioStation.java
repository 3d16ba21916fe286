/*
 * A radio station as the station popup menu reads it.
 */
package net.norlato.radiodroid2.station;

public class DataRadioStation {
    public String HomePageUrl = "";
}

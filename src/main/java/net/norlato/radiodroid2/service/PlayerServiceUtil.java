/*
 * Entry point to the radio player, which PodcastPlayerService calls so that radio playback stops
 * when a podcast starts. This code base holds no radio player service, so there is nothing to stop.
 */
package net.norlato.radiodroid2.service;

public class PlayerServiceUtil {
    public static void stop() {
    }
}

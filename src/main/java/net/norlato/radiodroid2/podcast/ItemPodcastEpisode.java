/*
 * Carries one podcast episode's title, audio link, description, duration, publication date and
 * image link as a serializable value. Every field is a string stored as given, and each getter
 * turns a null field into an empty string, so display code can use the results without null
 * checks.
 */
package net.norlato.radiodroid2.podcast;

import java.io.Serializable;

public class ItemPodcastEpisode implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String audioUrl;
    private String description;
    /**
     * Duration and date stay as raw strings; nothing here parses or checks their format.
     */
    private String duration;
    private String pubDate;
    private String imageUrl;

    public ItemPodcastEpisode() {}

    public ItemPodcastEpisode(String title, String audioUrl, String description, String duration, String pubDate, String imageUrl) {
        this.title = title;
        this.audioUrl = audioUrl;
        this.description = description;
        this.duration = duration;
        this.pubDate = pubDate;
        this.imageUrl = imageUrl;
    }

    public String getTitle() { return title != null ? title : ""; }
    public void setTitle(String title) { this.title = title; }

    /**
     * An unset audio link reads as "", so callers that need a playable URL must test for empty
     * rather than null.
     */
    public String getAudioUrl() { return audioUrl != null ? audioUrl : ""; }
    public void setAudioUrl(String audioUrl) { this.audioUrl = audioUrl; }

    public String getDescription() { return description != null ? description : ""; }
    public void setDescription(String description) { this.description = description; }

    public String getDuration() { return duration != null ? duration : ""; }
    public void setDuration(String duration) { this.duration = duration; }

    public String getPubDate() { return pubDate != null ? pubDate : ""; }
    public void setPubDate(String pubDate) { this.pubDate = pubDate; }

    public String getImageUrl() { return imageUrl != null ? imageUrl : ""; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
}

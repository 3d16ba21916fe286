/*
 * Groups podcasts under a section id and title so they serialize as one unit. Both constructors,
 * the setter and the getter keep the list non-null, so callers can iterate or add to it directly.
 */
package net.norlato.radiodroid2.podcast;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemPodcastSection implements Serializable {
    private static final long serialVersionUID = 1L;

    private String sectionId;
    private String sectionTitle;
    private ArrayList<ItemPodcast> arrayListPodcasts;

    public ItemPodcastSection() {
        this.arrayListPodcasts = new ArrayList<>();
    }

    public ItemPodcastSection(String sectionId, String sectionTitle, ArrayList<ItemPodcast> arrayListPodcasts) {
        this.sectionId = sectionId;
        this.sectionTitle = sectionTitle;
        // A null list is replaced with a fresh empty one, keeping the non-null rule.
        this.arrayListPodcasts = arrayListPodcasts != null ? arrayListPodcasts : new ArrayList<>();
    }

    public String getSectionId() { return sectionId != null ? sectionId : ""; }
    public void setSectionId(String sectionId) { this.sectionId = sectionId; }

    public String getSectionTitle() { return sectionTitle != null ? sectionTitle : ""; }
    public void setSectionTitle(String sectionTitle) { this.sectionTitle = sectionTitle; }

    public ArrayList<ItemPodcast> getArrayListPodcasts() {
        // Repairs a null field lazily, e.g. after deserialization; the stored list itself is
        // returned, so changes made through it affect this section.
        if (arrayListPodcasts == null) arrayListPodcasts = new ArrayList<>();
        return arrayListPodcasts;
    }

    public void setArrayListPodcasts(ArrayList<ItemPodcast> arrayListPodcasts) {
        this.arrayListPodcasts = arrayListPodcasts != null ? arrayListPodcasts : new ArrayList<>();
    }
}

/*
 * Holds one podcast's catalogue fields plus a local follow flag as a serializable value object.
 * Setters store values as given, including null, but every string getter substitutes a default so
 * callers never receive null: empty text for most fields and "0" for views.
 */
package net.norlato.radiodroid2.podcast;

import java.io.Serializable;

public class ItemPodcast implements Serializable {
    /**
     * Explicit stream version for Java serialization; changing the field set changes which older
     * serialized forms can still be read into this class.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String categoryId;
    private String categoryName;
    private String name;
    private String url;
    private String image;
    private String description;
    private String publisher;
    /**
     * Kept as text rather than a number, so whatever value is supplied is stored unparsed.
     */
    private String views;
    /**
     * Starts false for objects built with the no-argument constructor.
     */
    private boolean isFollowed = false;

    public ItemPodcast() {}

    public ItemPodcast(String id, String categoryId, String categoryName, String name, String url,
                       String image, String description, String publisher, String views, boolean isFollowed) {
        this.id = id;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.name = name;
        this.url = url;
        this.image = image;
        this.description = description;
        this.publisher = publisher;
        this.views = views;
        this.isFollowed = isFollowed;
    }

    public String getId() { return id != null ? id : ""; }
    public void setId(String id) { this.id = id; }

    public String getCategoryId() { return categoryId != null ? categoryId : ""; }
    public void setCategoryId(String categoryId) { this.categoryId = categoryId; }

    public String getCategoryName() { return categoryName != null ? categoryName : ""; }
    public void setCategoryName(String categoryName) { this.categoryName = categoryName; }

    public String getName() { return name != null ? name : ""; }
    public void setName(String name) { this.name = name; }

    public String getUrl() { return url != null ? url : ""; }
    public void setUrl(String url) { this.url = url; }

    public String getImage() { return image != null ? image : ""; }
    public void setImage(String image) { this.image = image; }

    public String getDescription() { return description != null ? description : ""; }
    public void setDescription(String description) { this.description = description; }

    public String getPublisher() { return publisher != null ? publisher : ""; }
    public void setPublisher(String publisher) { this.publisher = publisher; }

    /**
     * Unlike the other getters the fallback here is "0", so a missing count still reads as a
     * number-like string, e.g. null gives "0".
     */
    public String getViews() { return views != null ? views : "0"; }
    public void setViews(String views) { this.views = views; }

    public boolean isFollowed() { return isFollowed; }
    public void setFollowed(boolean followed) { isFollowed = followed; }
}

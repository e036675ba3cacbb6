package com.ralnotor.ralnotor.Main.Dashboard.Recommendations;

/**
 * One recommendation of the dashboard. status "1" marks it as important, and type decides where
 * tapping it leads.
 */
public class RecommendationsObject {
    private String title;
    private String image;
    private String status;
    private RecommendationsItem type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public RecommendationsItem getType() {
        return type;
    }

    public void setType(RecommendationsItem type) {
        this.type = type;
    }
}

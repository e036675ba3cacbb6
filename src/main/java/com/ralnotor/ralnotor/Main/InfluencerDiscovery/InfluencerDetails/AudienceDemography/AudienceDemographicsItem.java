package com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerDetails.AudienceDemography;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One audience section: icon resource, title, a summary line and all its entries. Serializable
 * because it is passed as the "object" extra.
 */
public class AudienceDemographicsItem implements Serializable {
    private int icon;
    private String title;
    private String summary;
    private ArrayList<AudienceDec> arrayList;

    public AudienceDemographicsItem(int icon, String title, String summary, ArrayList<AudienceDec> arrayList) {
        this.icon = icon;
        this.title = title;
        this.summary = summary;
        this.arrayList = arrayList;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public ArrayList<AudienceDec> getArrayList() {
        return arrayList;
    }
}

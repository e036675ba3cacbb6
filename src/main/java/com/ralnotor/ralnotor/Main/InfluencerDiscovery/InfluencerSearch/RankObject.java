package com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerSearch;

import java.io.Serializable;

/**
 * One rank tile of an influencer: a label, its value as text and a drawable resource.
 * Serializable because SearchInfluencerItem holds a list of these.
 */
public class RankObject implements Serializable {
    private String name;
    private String rank;
    private int productsImage;

    public RankObject(String name, String rank, int productsImage) {
        this.name = name;
        this.rank = rank;
        this.productsImage = productsImage;
    }

    public String getName() {
        return name;
    }

    public String getRank() {
        return rank;
    }

    public int getProductsImage() {
        return productsImage;
    }
}

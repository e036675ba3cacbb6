package com.ralnotor.ralnotor.Main.Dashboard.MarketingStatistics;

/**
 * One line of the marketing statistics: an icon resource (-1 for none), a name, a description and
 * a color.
 */
public class MarketingStatisticsObject {
    private int icon;
    private String name;
    private String desc;
    private int color;

    public MarketingStatisticsObject(int icon, String name, String desc, int color) {
        this.icon = icon;
        this.name = name;
        this.desc = desc;
        this.color = color;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getColor() {
        return color;
    }
}

// Stand-in for AppUpdater (com.github.javiersantos:AppUpdater), which no registry serves here.
package com.github.javiersantos.appupdater.objects;

import java.net.URL;

/** The latest release as the update source describes it. */
public class Update {

    /**
     * Here the fields are final and can be set only through this four-argument constructor. The
     * library's Update also has setters and shorter constructors.
     */
    private final String latestVersion;
    private final Integer latestVersionCode;
    private final String releaseNotes;
    private final URL urlToDownload;

    public Update(String latestVersion, Integer latestVersionCode, String releaseNotes, URL urlToDownload) {
        this.latestVersion = latestVersion;
        this.latestVersionCode = latestVersionCode;
        this.releaseNotes = releaseNotes;
        this.urlToDownload = urlToDownload;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public Integer getLatestVersionCode() {
        return latestVersionCode;
    }

    public String getReleaseNotes() {
        return releaseNotes;
    }

    public URL getUrlToDownload() {
        return urlToDownload;
    }
}

// Stand-in for AppUpdater (com.github.javiersantos:AppUpdater), which no registry serves here.
package com.github.javiersantos.appupdater.enums;

/** Why an update check failed. */
public enum AppUpdaterError {
    /** No update JSON URL was set, or it isn't a URL. */
    JSON_URL_MALFORMED,
    /** The update JSON couldn't be fetched. */
    NETWORK_NOT_AVAILABLE,
    /** The update JSON couldn't be read. */
    JSON_ERROR
}

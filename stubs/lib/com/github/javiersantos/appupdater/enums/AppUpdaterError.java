// Stand-in for AppUpdater (com.github.javiersantos:AppUpdater), which no registry serves here.
package com.github.javiersantos.appupdater.enums;

/** Why an update check failed. */
public enum AppUpdaterError {
    /** The store couldn't be reached. */
    NETWORK_NOT_AVAILABLE
}

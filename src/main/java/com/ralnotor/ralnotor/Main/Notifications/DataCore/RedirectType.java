/*
 * Destinations a notification can lead to, chosen from the server's redirect string.
 */
package com.ralnotor.ralnotor.Main.Notifications.DataCore;

public enum RedirectType {
    home , latest_invitations , collaborations,ongoing_campaigns,accpt_invitations
}

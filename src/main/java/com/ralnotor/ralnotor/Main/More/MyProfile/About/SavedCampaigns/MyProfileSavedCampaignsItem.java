package com.ralnotor.ralnotor.Main.More.MyProfile.About.SavedCampaigns;

/**
 * A saved campaign shown on a profile.
 */
public class MyProfileSavedCampaignsItem {
}

package com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerDetails.InfAbout;

/**
 * A brand shown in an influencer's about section.
 */
public class InfAboutObject {
}

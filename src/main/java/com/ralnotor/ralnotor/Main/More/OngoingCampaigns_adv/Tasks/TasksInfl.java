package com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Tasks;

/**
 * Element type of the influencer task lists held by TasksActivity and TasksCampObject. Nothing
 * reads a member of it.
 */
public class TasksInfl {
}

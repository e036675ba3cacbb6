package com.ralnotor.ralnotor.Main.More.MyProfile.About.RecentlyCollaborated;

import com.ralnotor.ralnotor.Main.More.MyCollaborations.MyCollaborationsObject;

/**
 * One collaborator of the collaboration list shown on the profile. The list comes from the same
 * reply as the collaborations screen, so the entry is a MyCollaborationsObject; only its id,
 * name, image and inf_type are filled.
 */
public class MyProfileRecentlyCollaboratedItem extends MyCollaborationsObject {
}

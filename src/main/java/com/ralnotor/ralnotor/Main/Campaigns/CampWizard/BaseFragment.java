/*
 * Base type for the wizard steps: FragmentHelper fills these public fields before showing a step,
 * and keys each step by its getTAG value.
 */
package com.ralnotor.ralnotor.Main.Campaigns.CampWizard;

import android.app.Fragment;

import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;

import java.util.HashMap;

public abstract class BaseFragment extends Fragment {
    public HashMap<String, String> params = new HashMap<>();
    public MyCampaignsObject getObjectCamp;

    /**
     * Get Tag of the Fragment.
     *
     * @return the tag
     */
    public abstract String getTAG();

}

/*
 * Builds the five wizard step fragments once and switches between them inside R.id.frame of the
 * hosting Activity. Each displayFragmentN call hands its step the caller's params map and campaign
 * object. displayFragment then registers the step under its tag, and showFragment commits one
 * transaction that adds or shows that step and hides every other registered step that is added.
 * Steps are hidden rather than replaced, so a step keeps its fragment instance when the user goes
 * back and forth. The context must be an Activity, because showFragment casts it to reach the
 * platform fragment manager.
 */
package com.ralnotor.ralnotor.Main.Campaigns.CampWizard;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.support.annotation.IdRes;

import com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step1.CampWizardStep1Fragment;
import com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step2.CampWizardStep2Fragment;
import com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step3.CampWizardStep3Fragment;
import com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step4.CampWizardStep4Fragment;
import com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step5.CampWizardStep5Fragment;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FragmentHelper {


    /**
     * Maps each tag to its step. A step enters on its first display and is never removed, so the
     * hide loop covers every step shown so far.
     */
    private ConcurrentHashMap<String, BaseFragment> mapOfAddedFragments = new ConcurrentHashMap<>();
    private final Context context;
    private CampWizardStep1Fragment fragment1;
    private CampWizardStep2Fragment fragment2;
    private CampWizardStep3Fragment fragment3;
    private CampWizardStep4Fragment fragment4;
    private CampWizardStep5Fragment fragment5;

    /**
     * Instantiates a new Fragment helper.
     *
     * @param context    the context
     * @param CampaignId the Campaign Id
     */
    public FragmentHelper(Context context, String CampaignId) {

        // Only step 1 receives the campaign id at construction; the other steps get only what the
        // display calls pass them.
        fragment1 = CampWizardStep1Fragment.newInstance(CampaignId);
        fragment2 = CampWizardStep2Fragment.newInstance();
        fragment3 = CampWizardStep3Fragment.newInstance();
        fragment4 = CampWizardStep4Fragment.newInstance();
        fragment5 = CampWizardStep5Fragment.newInstance();

        this.context = context;


    }

    /**
     * Display fragment 1.
     *
     * @param params the params
     */
    public void displayFragment1(HashMap<String, String> params, MyCampaignsObject myCampaignsObject) {
        // The field is assigned, not copied, so the step and the caller share one map and each
        // sees the other's changes.
        fragment1.params = params;
        fragment1.getObjectCamp = myCampaignsObject;
        displayFragment(fragment1);

    }

    /**
     * Display fragment 2.
     *
     * @param params the params
     */
    public void displayFragment2(HashMap<String, String> params, MyCampaignsObject myCampaignsObject) {
        fragment2.params = params;
        fragment2.getObjectCamp = myCampaignsObject;
        displayFragment(fragment2);

    }

    /**
     * Display fragment 3.
     *
     * @param params the params
     */
    public void displayFragment3(HashMap<String, String> params, MyCampaignsObject myCampaignsObject) {
        fragment3.params = params;
        fragment3.getObjectCamp = myCampaignsObject;
        displayFragment(fragment3);

    }

    /**
     * Display fragment 4.
     *
     * @param params the params
     */
    public void displayFragment4(HashMap<String, String> params, MyCampaignsObject myCampaignsObject) {

        fragment4.params = params;
        fragment4.getObjectCamp = myCampaignsObject;
        displayFragment(fragment4);

    }

    /**
     * Display fragment 5.
     *
     * @param params the params
     */
    public void displayFragment5(HashMap<String, String> params, MyCampaignsObject myCampaignsObject) {
        fragment5.params = params;
        fragment5.getObjectCamp = myCampaignsObject;
        displayFragment(fragment5);
    }


    private void displayFragment(BaseFragment fragment) {
        // An already registered tag is left as it is, so the first fragment stored under a tag
        // stays the one shown for that tag.
        if (!this.mapOfAddedFragments.containsKey(fragment.getTAG())) {
            this.mapOfAddedFragments.put(fragment.getTAG(), fragment);
        }

        this.showFragment(fragment.getTAG(), R.id.frame);

    }

    private void showFragment(String currentFragmentTag, @IdRes int id) {
        // Throws ClassCastException if the context given to the constructor is not an Activity.
        FragmentTransaction fragmentTransaction = ((Activity) this.context).getFragmentManager().beginTransaction();
        BaseFragment currentFragment = this.mapOfAddedFragments.get(currentFragmentTag);

        // This is null only for a tag that was never registered, and then nothing is committed.
        if (currentFragment != null) {
            if (currentFragment.isAdded()) {
                fragmentTransaction.show(currentFragment);
            } else {

                // The first display adds the step to the container under its tag; later displays
                // only show the instance that is already added.
                fragmentTransaction.add(id, currentFragment, currentFragment.getTAG());
            }

            // Hide every other fragment that is already added
            for (Map.Entry<String, BaseFragment> tempFragmentEntry : this.mapOfAddedFragments.entrySet()) {
                if (!tempFragmentEntry.getKey().equals(currentFragmentTag)) {
                    BaseFragment tempFragment = tempFragmentEntry.getValue();
                    if (tempFragment != null && tempFragment.isAdded()) {
                        fragmentTransaction.hide(tempFragment);
                    }
                }
            }

            // commit() runs asynchronously, so the step appears after the main thread executes the
            // transaction, and calling it after the activity has saved its state throws
            // IllegalStateException.
            fragmentTransaction.commit();
        }

    }
}

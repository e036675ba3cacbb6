/*
 * Contract for moving the wizard forward or back, passing along the params map.
 */
package com.ralnotor.ralnotor.Main.Campaigns.CampWizard;

import java.util.HashMap;

public interface NewCamWizardDelegate {
    void nextStep(HashMap<String, String> params);
    void previousStep(HashMap<String, String> params);
}

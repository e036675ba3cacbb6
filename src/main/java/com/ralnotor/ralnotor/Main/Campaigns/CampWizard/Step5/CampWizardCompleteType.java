/*
 * Lists the outcomes the wizard can finish with, each carrying an integer code. A static table,
 * filled once when the class loads, maps codes back to constants.
 */
package com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step5;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public enum CampWizardCompleteType implements Serializable {
    Saved(0),
    SBAgent(1),
    /**
     * The codes do not follow declaration order: Discover is 3 and StartBonding is 2.
     */
    Discover(3),
    StartBonding(2),
    None(4);
    private static Map map = new HashMap<>();
    private int type;

    static {
        for (CampWizardCompleteType pageType : CampWizardCompleteType.values()) {
            map.put(pageType.type, pageType);
        }
    }

    CampWizardCompleteType(int type) {
        this.type = type;
    }

    /**
     * Looks the code up in the table. For example, 3 returns Discover and 5 returns null.
     */
    public static CampWizardCompleteType valueOf(int type) {
        return (CampWizardCompleteType) map.get(type);
    }

    public int getType() {
        return type;
    }

}

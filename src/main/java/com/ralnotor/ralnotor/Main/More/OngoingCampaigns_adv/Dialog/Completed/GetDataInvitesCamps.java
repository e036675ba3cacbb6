package com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Dialog.Completed;

import android.content.Context;

import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Dialog.Intersted.GetDataInterstedCamps;

/**
 * Loads the invites sent for one campaign. The invites list answers with the same keys as the
 * interest list (see API.interest_list_*), so the request and parsing are those of
 * GetDataInterstedCamps; keyAPI selects the invites URL.
 */
public class GetDataInvitesCamps extends GetDataInterstedCamps {

    public GetDataInvitesCamps(Context context, String TAG, String keyAPI,
                               String id, ProgressActivity progressActivity) {
        super(context, TAG, keyAPI, id, progressActivity);
    }
}

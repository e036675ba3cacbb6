/*
 * Asks the server to delete one brand by id for MyBrandFragment and updates that fragment from the
 * reply. On success it checks the fragment's brand list and, when it is empty, shows the
 * empty-state placeholder with an add-brand button. On error it shows the message, cancels pending
 * requests under MyBrandFragment.TAG, resets the fragment's paging to the first page and reloads
 * the brands. It reads the fragment's preferences, list, progress view and paging object, so the
 * fragment must have set these up before a delete is issued.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.MyProfileAdv.MyBrand;

import android.view.View;
import android.widget.Toast;

import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteBrandDataCore {
    MyBrandFragment fragment;

    public DeleteBrandDataCore(MyBrandFragment fragment) {
        this.fragment = fragment;
    }
    /** Return Instance of Class*/
    public static DeleteBrandDataCore sharedInstance(MyBrandFragment fragment){
        return new DeleteBrandDataCore(fragment);
    }

    /** Delete Brand */
    public void doDeleteBrand(String id){
        final HashMap<String, String> parameter = new HashMap<>();
        parameter.put(API.VariableAPI_KEY, fragment.sharedPreferences.getApiKey());
        parameter.put(API.deleteBrandParamBrandId, id);
        // No progress view is passed, so this request does not drive the fragment's progress
        // screen.
        VolleyResponse response = new VolleyResponse(fragment.getActivity(), null);
        response.StringVolley(parameter, API.KeyDeleteBrand, "MyBrandFragment", new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) throws JSONException {

                JSONObject res = new JSONObject(result);
                if (res.has(API.Variablesuccess)) {
                    res.getString(API.Variablesuccess);
                    // The size is read when the reply arrives, so the empty state only appears if
                    // the list already has no brands left at that moment.
                    if(fragment.arrayListBrands.size()==0)
                        fragment.progressActivity.showError(fragment.getResources().getDrawable(R.drawable.alert_error),
                                    fragment.getResources().getString(R.string.progressActivityEmptyTitlePlaceholder),
                                    fragment.getResources().getString(R.string.progressActivityEmptyContentPlaceholder),
                                    fragment.getResources().getString(R.string.add_brand), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The placeholder's button starts the fragment's
                                            // add-brand flow.
                                            fragment.addBrand();
                                        }
                                    });

                }
            }

            @Override
            public void onError(String result) throws JSONException {
                Toast.makeText(fragment.getActivity(), result, Toast.LENGTH_LONG).show();
                // Stale list requests are cancelled first so their replies cannot mix with the
                // reload that follows.
                AppController.getInstance().cancelPendingRequests(MyBrandFragment.TAG);
                // Page 1 with no next page makes getDataMyBrand fetch the list again from the
                // start.
                fragment.getDataMyBrand.page = 1;
                fragment.getDataMyBrand.isNextPage = false;
                fragment.getDataMyBrand();
            }
        });
    }
}

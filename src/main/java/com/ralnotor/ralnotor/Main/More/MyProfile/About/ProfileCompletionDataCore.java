/*
 * Fetches the profile completion total and draws it as an animated ring chart on the fragment's
 * DecoView. getProfileCompletion hides the chart behind a progress row and requests the total with
 * the stored API key. It then stores the total in the fragment's countProfile and, unless it is
 * "0", builds a background series, then a data series whose listener writes the percentage label,
 * then the events that animate both. The indexes returned by addSeries are kept on the fragment
 * because createEvents addresses each series by them, so the three helpers must run in that order.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.About;

import android.view.View;

import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.ralnotor.ralnotor.Common.CustomViews.MyTextView;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileCompletionDataCore {

    MyProfileAdvAboutFragment fragment;

    public ProfileCompletionDataCore(MyProfileAdvAboutFragment fragment) {
        this.fragment = fragment;
    }

    public static ProfileCompletionDataCore sharedInstance(MyProfileAdvAboutFragment fragment) {
        return new ProfileCompletionDataCore(fragment);
    }

    public void getProfileCompletion() {
        // The chart stays hidden and the progress row visible until a reply with the completion
        // object arrives; a reply without it leaves the progress row showing.
        fragment.mDecoView.setVisibility(View.GONE);
        fragment.linearItemProgressBar.setVisibility(View.VISIBLE);
        HashMap<String, String> param = new HashMap<>();
        param.put(API.VariableAPI_KEY, fragment.sharedPreferences.getApiKey());
        new VolleyResponse(fragment.getActivity(), fragment.progressActivity).StringVolley(param, API.KeyCompletion, "MyProfileAdvAboutFragment", new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) throws JSONException {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has(API.completion_object)) {
                    JSONObject jsonObjectSub = jsonObject.getJSONObject(API.completion_object);
                    String total = ParseJSON.getString(jsonObjectSub, API.completion_object_total);
                    // Float.parseFloat throws NumberFormatException for a non-numeric total, and
                    // that is not a JSONException.
                    fragment.countProfile = Float.parseFloat(total);
                    fragment.mDecoView.setVisibility(View.VISIBLE);
                    fragment.linearItemProgressBar.setVisibility(View.GONE);
                    // Only the exact text "0" skips building the series and events, leaving an
                    // empty chart. A value such as "0.0" still builds them, since this is a string
                    // comparison.
                    if (!total.equals("0")) {
                        createBackSeries();
                        createDataSeries1();
                        createEvents();
                    }
                }
            }

            @Override
            public void onError(String error) throws JSONException {

            }
        });
    }

    private void createBackSeries() {
        SeriesItem seriesItem;
        // Influencers get their own colour and a background ring that starts hidden, while others
        // get a visible one. Both span 0 to the fragment's mSeriesMax.
        if (fragment.sharedPreferences.isInfluencer()) {
            seriesItem = new SeriesItem.Builder(fragment.getResources().getColor(R.color.colorPrimaryInf))
                    .setRange(0, fragment.mSeriesMax, 0)
                    .setInitialVisibility(false)
                    .build();
        } else {
            seriesItem = new SeriesItem.Builder(fragment.getResources().getColor(R.color.colorPrimaryAdv))
                    .setRange(0, fragment.mSeriesMax, 0)
                    .setInitialVisibility(true)
                    .build();
        }

        fragment.mBackIndex = fragment.mDecoView.addSeries(seriesItem);
    }

    private void createDataSeries1() {
        SeriesItem seriesItem;
        if (fragment.sharedPreferences.isInfluencer()) {
            fragment.linearLayoutBorderMyImage.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.edit_text_border_selected_inf));
            seriesItem = new SeriesItem.Builder(fragment.getActivity().getResources().getColor(R.color.colorPrimaryInfDark))
                    .setRange(0, fragment.mSeriesMax, 0)
                    .setInitialVisibility(false)
                    .setLineWidth(12f)
                    .build();
        } else {
            fragment.linearLayoutBorderMyImage.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.edit_text_border_selected));
            seriesItem = new SeriesItem.Builder(fragment.getActivity().getResources().getColor(R.color.colorPrimaryDarkAdv))
                    .setRange(0, fragment.mSeriesMax, 0)
                    .setInitialVisibility(false)
                    .setLineWidth(12f)
                    .build();
        }

        // The label is looked up in the fragment's root view, so that view must already be
        // inflated when the reply arrives.
        final MyTextView textToGo = (MyTextView) fragment.view.findViewById(R.id.textRemaining);
        final SeriesItem finalSeriesItem = seriesItem;
        seriesItem.addArcSeriesItemListener(new SeriesItem.SeriesItemListener() {
            @Override
            public void onSeriesItemAnimationProgress(float v, float v1) {
                // Maps the reported position onto the series range as a fraction. With a range of
                // 0 to 100 and a position of 45, (45 - 0) / (100 - 0) = 0.45, which the format
                // below prints as "45%".
                float percentFilled = ((v1 - finalSeriesItem.getMinValue()) / (finalSeriesItem.getMaxValue() - finalSeriesItem.getMinValue()));
                textToGo.setText(String.format("%.0f%%", percentFilled * 100f));
            }

            @Override
            public void onSeriesItemDisplayProgress(float v) {

            }
        });

        fragment.mSeries1Index = fragment.mDecoView.addSeries(seriesItem);
    }

    private void createEvents() {
        // Resets the view before queueing, so both events start from a reset chart.
        fragment.mDecoView.executeReset();
        // Moves the background ring to 100 with zero duration, so it appears at once after the 100
        // ms delay rather than animating.
        fragment.mDecoView.addEvent(new DecoEvent.Builder(100)
                .setIndex(fragment.mBackIndex)
                .setDuration(0)
                .setDelay(100)
                .build());

        // Animates the data ring to the stored completion total, addressed by the index that
        // createDataSeries1 saved.
        fragment.mDecoView.addEvent(new DecoEvent.Builder(fragment.countProfile)
                .setIndex(fragment.mSeries1Index)
                .setDelay(100)
                .build());


    }

}

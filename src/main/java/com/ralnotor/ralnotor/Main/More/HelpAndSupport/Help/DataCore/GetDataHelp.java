/*
 * Fetches help-center content from the web service and splits it into topics and featured
 * questions for a caller. doHelp shows the loading state, posts the stored API key to the endpoint
 * given at construction, and on success walks each topic in the response, turning every nested
 * question into a QuestionsObject. Each topic keeps all its questions, while questions flagged as
 * top are also copied into a separate list. Both lists go to the HelpResult callback, and a
 * request error is passed on as a message.
 */
package com.ralnotor.ralnotor.Main.More.HelpAndSupport.Help.DataCore;

import android.content.Context;

import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.HelpAndSupport.Help.QuestionsObject;
import com.ralnotor.ralnotor.Main.More.HelpAndSupport.Help.TopicObject;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDataHelp {

    public ShearedPreference sharedPreferences;
    public Context context;
    public ProgressActivity progressActivity;
    public String TAG;
    public String keyAPI;
    /**
     * Rebuilt at the start of every doHelp call and handed to the callback by reference, so a
     * later call never appends to lists that an earlier callback already received.
     */
    ArrayList<TopicObject>arrayListOtherTopics;
    ArrayList<QuestionsObject>arrayListTopQuestions;
    ArrayList<TopicObject>arrayListAll;
    public GetDataHelp(Context context, String TAG,String keyAPI, ProgressActivity progressActivity) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.TAG = TAG;
        this.keyAPI = keyAPI;
        sharedPreferences = new ShearedPreference(context);
    }

    public void doHelp(final HelpResult helpResult) {
        progressActivity.showLoading();
        arrayListTopQuestions = new ArrayList<>();
        arrayListOtherTopics = new ArrayList< >();
        arrayListAll = new ArrayList< >();
        HashMap<String, String> params = new HashMap<>();
        // The only request parameter is the API key read from ShearedPreference.
        params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        VolleyResponse volleyResponse = new VolleyResponse(context, progressActivity);
        volleyResponse.StringVolley(params, keyAPI, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) {
                // The loading view is swapped for content as soon as a response arrives and before
                // parsing, so a parse failure still leaves the content view shown.
                progressActivity.showContent();
                try {
                    JSONObject obj = new JSONObject(response);

                    JSONArray jsonArray = ParseJSON.getArray(obj, API.help_center_array);

                    for (int i=0;i<jsonArray.length();i++) {
                        JSONObject jObject = jsonArray.getJSONObject(i);
                        TopicObject topicObject = new TopicObject();
                        // The topic's name comes from the outer entry, while each question below
                        // carries its own category field.
                        topicObject.setQuest_cat(ParseJSON.getString(jObject, API.help_center_other_name));


                        JSONArray jsonArrayQuestions = ParseJSON.getArray(jObject, API.help_center_questions_array);
                        ArrayList<QuestionsObject>arrayListQuestions = new ArrayList<>();

                        for (int j = 0; j < jsonArrayQuestions.length(); j++) {
                            JSONObject jObjectQues = jsonArrayQuestions.getJSONObject(j);

                            QuestionsObject questionsObject = new QuestionsObject();


                            questionsObject.setQuestion(ParseJSON.getString(jObjectQues, API.help_center_questions_array_hq_question));
                            questionsObject.setAnswer(ParseJSON.getString(jObjectQues, API.help_center_questions_array_answer));
                            questionsObject.setTop_ques(ParseJSON.getString(jObjectQues, API.help_center_questions_array_hq_top_ques));
                            questionsObject.setQuest_cat(ParseJSON.getString(jObjectQues, API.help_center_questions_array_quest_cat));

                            // A question whose top flag is exactly "1" lands in both lists. For
                            // example, a topic with three questions, one of them flagged, adds
                            // three to its own list and one to the top list, and the same object
                            // is shared by both.
                            if (questionsObject.getTop_ques().equals("1")){
                                arrayListTopQuestions.add(questionsObject);
                            }


                            arrayListQuestions.add(questionsObject);

                        }
                        topicObject.setArrayListQuestion(arrayListQuestions);
                        arrayListOtherTopics.add(topicObject);

                    }
                    helpResult.campaignsSccess(arrayListTopQuestions,arrayListOtherTopics);
                } catch (JSONException e) {
                    e.printStackTrace();
                    helpResult.campaignsSccess(arrayListTopQuestions,arrayListOtherTopics);
                }
            }

            @Override
            public void onError(String err) throws JSONException {
                helpResult.campaignsFailed(err);

            }
        });

    }

    public interface HelpResult {
        void campaignsSccess(ArrayList<QuestionsObject>arrayListTopQuestions, ArrayList<TopicObject>arrayListOtherTopics);
        void campaignsFailed(String err);
    }
}

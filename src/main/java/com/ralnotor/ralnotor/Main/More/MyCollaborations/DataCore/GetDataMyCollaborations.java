package com.ralnotor.ralnotor.Main.More.MyCollaborations.DataCore;

import android.content.Context;

import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.MyCollaborations.MyCollaborationsDetails.ListMessageObject;
import com.ralnotor.ralnotor.Main.More.MyCollaborations.MyCollaborationsDetails.MyCollaborationsType;
import com.ralnotor.ralnotor.Main.More.MyCollaborations.MyCollaborationsObject;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.ralnotor.ralnotor.Common.WebServices.API.*;

public class GetDataMyCollaborations {

    Context context;
    ProgressActivity progressActivity;
    String TAG,keyAPI;
    int page  = 1;
    boolean isNextPage = false ;
    int total_count = 0;
    boolean is_brand = false;
    ArrayList<ListMessageObject> arrayList;
    ShearedPreference sharedPreferences;
    String name = "";
    String image = "";

    public GetDataMyCollaborations(Context context,  String TAG,String keyAPI, ProgressActivity progressActivity){
        this.context = context;
        this.progressActivity = progressActivity;
        this.TAG = TAG;
        this.keyAPI = keyAPI;
        sharedPreferences = new ShearedPreference(context);
    }

    public void doMyCollaborations(final MyCollaborationsResult myCollaborationsResult){

        progressActivity.showLoading();
        arrayList = new ArrayList<>();
        isNextPage = false;
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put(VariableAPI_KEY,sharedPreferences.getApiKey());


        VolleyResponse volleyResponse = new VolleyResponse(context,progressActivity);
        volleyResponse.StringVolley(stringHashMap, keyAPI, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) {
                progressActivity.showContent();
                try {
                    JSONObject jObject = new JSONObject(response);
                    page+=1;
                    if(jObject.has(VariableError)){
                        arrayList = new ArrayList<ListMessageObject>();
                        isNextPage = false;
                    }else{
                        //Create List
                        JSONObject jsonObjectListConversation = ParseJSON.getObject(jObject,my_collaboration_collab_list_object);

                        if(jsonObjectListConversation.has(my_collaboration_count_object)){
                            total_count =  Integer.parseInt(ParseJSON.getString(jsonObjectListConversation,my_collaboration_count_object));
                        }
                        JSONObject jsonObjectResultConversation = ParseJSON.getObject(jsonObjectListConversation,my_collaboration_result_object);

                        JSONObject jsonObjectMeData = ParseJSON.getObject(jsonObjectResultConversation,my_collaboration_me_data_object);
                        name = ParseJSON.getString(jsonObjectMeData,my_collaboration_me_data_name_object);
                        image = ParseJSON.getString(jsonObjectMeData,my_collaboration_me_data_user_img_object);
                        JSONArray jsonArray  = ParseJSON.getArray(jsonObjectResultConversation,my_collaboration_collab_list_object);
                        for(int i = 0; i < jsonArray.length(); i++){
                            JSONObject jsonObjectItem = jsonArray.getJSONObject(i);
                            MyCollaborationsObject your = new MyCollaborationsObject();
                            MyCollaborationsObject me = new MyCollaborationsObject();


                            if(jsonObjectItem.has("is_brand")){

                                String isBrand =jsonObjectItem.getString("is_brand") ;
                                   if(isBrand.equals("1")){
                                    is_brand = true;

                                   }else
                                       is_brand = false;
                            }else{
                               is_brand = false;
                            }


                            if(jsonObjectItem.has(my_collaboration_your_data_object)){
                                JSONObject jsonObjectYourData = ParseJSON.getObject(jsonObjectItem, my_collaboration_your_data_object);
                                if(jsonObjectYourData.has(my_collaboration_your_msg_cc_id_object)){
                                    your.setId(ParseJSON.getString(jsonObjectYourData, my_collaboration_your_msg_cc_id_object));
                                }

                                if(jsonObjectYourData.has("brand_id")){
                                    your.setId(ParseJSON.getString(jsonObjectYourData, "brand_id"));
                                }

                                if(jsonObjectYourData.has(my_collaboration_your_data_influ_pic_object)){
                                    your.setImage(ParseJSON.getString(jsonObjectYourData, my_collaboration_your_data_influ_pic_object));
                                }
                                if(jsonObjectYourData.has(my_collaboration_your_data_influ_pic)){
                                    your.setImage(ParseJSON.getString(jsonObjectYourData, my_collaboration_your_data_influ_pic));
                                }
                                if(jsonObjectYourData.has("image")){
                                    your.setImage(ParseJSON.getString(jsonObjectYourData, "image"));
                                }

                                if( ParseJSON.getString(jsonObjectYourData, my_collaboration_your_data_name_object).equals("")){
                                    your.setName(ParseJSON.getString(jsonObjectYourData, my_collaboration_your_data_acc_name_object));
                                }else {
                                    your.setName(ParseJSON.getString(jsonObjectYourData, my_collaboration_your_data_name_object));
                                }

                                if(jsonObjectYourData.has(my_collaboration_your_data_inf_type_object)){
                                    your.setInf_type(ParseJSON.getString(jsonObjectYourData, my_collaboration_your_data_inf_type_object));
                                }

                                your.setType(MyCollaborationsType.You);

                            }

                            if(jsonObjectItem.has(my_collaboration_your_msg_object)){
                                String jsonStringYour = jsonObjectItem.getString(my_collaboration_your_msg_object);
                                if(jsonStringYour.equals("")){
                                    your.setMessage("No Message.");
                                    your.setDate("");
                                    your.setType(MyCollaborationsType.You);

                                }else {
                                    JSONObject jsonObjectYour = ParseJSON.getObject(jsonObjectItem, my_collaboration_your_msg_object);
                                    your.setMessage(removeHTML(ParseJSON.getString(jsonObjectYour, my_collaboration_your_msg_cc_msg_object)));
                                    your.setDate(ParseJSON.getString(jsonObjectYour, my_collaboration_your_msg_cc_dtime_object));
                                    your.setType(MyCollaborationsType.You);

                                }

                            }else {
                                your.setMessage("No Message.");
                                your.setDate("");
                                your.setType(MyCollaborationsType.You);
                            }

                            if(jsonObjectItem.has(my_collaboration_me_msg_object)){
                                JSONObject jsonObjectMe = ParseJSON.getObject(jsonObjectItem, my_collaboration_me_msg_object);
                                me.setImage(image);

                                me.setName(name);
                                me.setMessage(removeHTML(ParseJSON.getString(jsonObjectMe, my_collaboration_me_msg_cc_msg_object)));
                                me.setDate(ParseJSON.getString(jsonObjectMe, my_collaboration_me_msg_cc_dtime_object));
                                me.setType(MyCollaborationsType.Me);

                            }else {
                                me.setImage(image);
                                me.setName(name);
                                me.setMessage("No Message.");
                                me.setDate("");
                                me.setType(MyCollaborationsType.Me);
                            }

                            ArrayList<MyCollaborationsObject> arrayListItem = new ArrayList<>();
                            arrayListItem.add(me);
                            arrayListItem.add(your);
                            arrayList.add(new ListMessageObject(your.getId(),your.getInf_type() ,is_brand, arrayListItem));
                        }

                    }// end else
                    isNextPage = true;
                    myCollaborationsResult.campaignsSccess(arrayList, total_count);
                } catch (JSONException e) {
                    myCollaborationsResult.campaignsFailed(e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) throws JSONException {
                myCollaborationsResult.campaignsFailed(errorMsg);
            }
        });
    }

    public static String removeHTML(String s) {
        return s.replaceAll("\\<.*?\\>", "").replaceAll("\r", "<br/>").replaceAll("<([bip])>.*?</\u0001>", "").replaceAll("\n", " ").replaceAll("&quot;", "\"").replaceAll("<(.*?)\\>"," ").replaceAll("<(.*?)\\\n"," ").replaceFirst("^/?\\w+/?\\>", " ").replaceAll("&nbsp;", " ").replaceAll("&amp;", "&");
    }

    public interface MyCollaborationsResult {
        void campaignsSccess(ArrayList<ListMessageObject> arrayList, int total_camp);
        void campaignsFailed(String msg);
    }
}

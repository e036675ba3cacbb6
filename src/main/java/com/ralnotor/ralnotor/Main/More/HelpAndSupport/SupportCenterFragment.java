/*
 * Support center tab, letting the user either open a live chat or send an inquiry form to the
 * server. onCreateView inflates the layout, reads the session preferences, binds views and click
 * handlers, initialises the Zopim chat SDK with email transcripts disabled, and then tints the
 * controls by user type. The chat button passes the stored name and email as visitor info before
 * opening the chat activity. The submit button validates four fields and posts them with the API
 * key and user id. onPause cancels requests carrying this fragment's TAG and hides the keyboard.
 */
package com.ralnotor.ralnotor.Main.More.HelpAndSupport;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.MyEditText;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.R;
import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.model.VisitorInfo;
import com.zopim.android.sdk.prechat.EmailTranscript;
import com.zopim.android.sdk.prechat.ZopimChatActivity;

import java.util.HashMap;

public class SupportCenterFragment extends Fragment {

    View view;
    public ShearedPreference userSessionManager;
    /**
     * Tags the inquiry request, so onPause can cancel it by the same name.
     */
    public static String TAG = SupportCenterFragment.class.getSimpleName();
    Button buttonChat;
    ImageView imageViewChat;
    CircularProgressButton progressButtonSubmit;

    /**
     * Custom fields that expose isValid and an inner editText holding the typed value.
     */
    MyEditText editTextEmail, editTextPersonal, editTextPhone, myEditTextMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_support_center, container, false);
        // Created before initListeners and UpdateViewTypeUser, which both read the session through
        // it.
        userSessionManager = new ShearedPreference(getActivity());
        initLayout();
        initListeners();
        // Initialised on every view creation so the chat is set up before the chat button can be
        // tapped.
        ZopimChat.init("YOUR_ZOPIM_ACCOUNT_KEY").emailTranscript(EmailTranscript.DISABLED);
        UpdateViewTypeUser();
        return view;
    }

    void initLayout() {

        buttonChat = view.findViewById(R.id.buttonChat);
        progressButtonSubmit = view.findViewById(R.id.progressButtonSubmit);
        imageViewChat = view.findViewById(R.id.imageViewChat);

        editTextEmail = view.findViewById(R.id.editTextEmail);
        editTextPersonal = view.findViewById(R.id.editTextPersonal);
        editTextPhone = view.findViewById(R.id.editTextPhone);
        myEditTextMessage = view.findViewById(R.id.myEditTextMessage);

    }

    void initListeners() {

        buttonChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visitor info is set on each click, so it reflects the name and email stored at
                // that moment.
                ZopimChat.setVisitorInfo(new VisitorInfo.Builder()
                        .name(userSessionManager.getUser_name())
                        .email(userSessionManager.getEmail())
                        .build());

                startActivity(new Intent(getActivity(), ZopimChatActivity.class));
            }
        });

        progressButtonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No request is sent unless every field passes validation.
                if (isValidFields())
                    doSendInquiry();
            }
        });
    }

    /**
     * Checks email, name, phone and message in that order and returns at the first failure, so
     * fields after it are not checked in that pass.
     */
    private boolean isValidFields() {

        if (!editTextEmail.isValid())
            return false;

        if (!editTextPersonal.isValid())
            return false;

        if (!editTextPhone.isValid())
            return false;

        if (!myEditTextMessage.isValid())
            return false;

        return true;
    }

    public void doSendInquiry() {
        // The button animation starts before the request, and both callbacks revert it, so the
        // button returns to normal on success and on error.
        progressButtonSubmit.startAnimation();
        HashMap<String, String> keyVal = new HashMap<>();
        keyVal.put(API.VariableAPI_KEY, userSessionManager.getApiKey());
        keyVal.put(API.send_inquiry_param_name, editTextPersonal.editText.getText().toString());
        keyVal.put(API.send_inquiry_param_user_id, userSessionManager.getUserId());
        keyVal.put(API.send_inquiry_param_email, editTextEmail.editText.getText().toString());
        keyVal.put(API.send_inquiry_param_phone, editTextPhone.editText.getText().toString());
        // Country is always sent as "0"; the form has no country field.
        keyVal.put(API.send_inquiry_param_country, "0");
        keyVal.put(API.send_inquiry_param_message, myEditTextMessage.editText.getText().toString());
        // No ProgressActivity is passed to VolleyResponse, so the button animation is the progress
        // indicator here; the fields are not cleared after a successful send.
        new VolleyResponse(getActivity(), null).StringVolley(keyVal, API.key_send_inquiry, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) {

                progressButtonSubmit.revertAnimation();
                Toast.makeText(getActivity(),"Your Reuqest has been submitted!",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(String result) {
                progressButtonSubmit.revertAnimation();
                Toast.makeText(getActivity(), "Your request could not be submitted.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Influencers get the influencer colour and button drawable, all other users the advertiser
     * ones.
     */
    void UpdateViewTypeUser() {
        if (userSessionManager.isInfluencer()) {
            buttonChat.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimaryInf));
            progressButtonSubmit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_inf));
            imageViewChat.setColorFilter(getActivity().getResources().getColor(R.color.colorPrimaryInf));
        } else {
            buttonChat.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimaryAdv));
            progressButtonSubmit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_adv));
            imageViewChat.setColorFilter(getActivity().getResources().getColor(R.color.colorPrimaryAdv));
        }
    }

    @Override
    public void onPause() {
        // Cancels pending requests tagged with TAG, the tag passed to StringVolley, before the
        // fragment leaves the screen.
        AppController.getInstance().cancelPendingRequests(TAG);
        CommonFunc.hideKeyboard(getActivity());
        super.onPause();
    }
}

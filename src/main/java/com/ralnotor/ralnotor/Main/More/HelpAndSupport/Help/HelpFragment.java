/*
 * Shows a help screen with a list of top questions and a list of topics, loaded once through
 * GetDataHelp when the view is created, plus a search box that filters questions across all
 * topics. The load callback stores the top questions in arrayListTopQuestionsOrginal and the
 * topics in arrayListTopics, and builds the two adapters. The search listener then reuses
 * topQuestionsAdapter, swapping its list between search hits and the stored top questions. Tapping
 * a question opens ShowAnswerActivity with that question, and tapping a topic opens
 * OtherQuestionsActivity with that topic's question list. The search field's border drawable
 * follows whether the stored user is an influencer.
 */
package com.ralnotor.ralnotor.Main.More.HelpAndSupport.Help;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Main.More.HelpAndSupport.Help.DataCore.GetDataHelp;
import com.ralnotor.ralnotor.Main.More.HelpAndSupport.Help.details.OtherQuestionsActivity;
import com.ralnotor.ralnotor.Main.More.HelpAndSupport.Help.details.ShowAnswerActivity;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class HelpFragment extends Fragment {
    private static final String TAG = "HelpFragment";
    View view;
    RecyclerView recyclerViewTopQuestions;
    RecyclerView recyclerViewOtherTopics;
    LinearLayout linearLayoutSearch;
    LinearLayout linearLayoutOther;
    ProgressActivity progressActivity;
    EditText editTextSearch;
    LinearLayout linearItem;
    TextView textViewTob;
    LinearLayout linearLayoutTopQuestion;
    TopQuestionsAdapter topQuestionsAdapter;
    OtherTopicsAdapter otherTopicsAdapter;
    /**
     * Top questions from the last load; they are put back into the adapter when the search text is
     * cleared, and their count decides whether the top-questions section shows at that point.
     */
    ArrayList<QuestionsObject> arrayListTopQuestionsOrginal=new ArrayList<>();
    /**
     * Topics from the last load that returned any; search scans every question of every topic
     * here, and the list stays empty until a load returns at least one topic.
     */
    ArrayList<TopicObject> arrayListTopics=new ArrayList<>();
    GetDataHelp getDataHelp;
    ShearedPreference userSessionManager;

    public HelpFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_help, container, false);
        // Keeps the soft keyboard hidden when this screen appears, so the search field does not
        // open it on entry.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        userSessionManager=new ShearedPreference(getActivity());
        // initLayout must run before initListeners and before GetDataHelp is built, since both use
        // views it looks up (editTextSearch and progressActivity).
        initLayout();
        initListeners();
        // The loader gets progressActivity and API.key_help_center here; getData then starts the
        // request, and the result arrives in the callback set up there.
        getDataHelp=new GetDataHelp(getActivity(), TAG, API.key_help_center,progressActivity);
        getData();
        UpdateViewTypeUser();
        return view;
    }
    void initLayout(){
        recyclerViewTopQuestions = (RecyclerView) view.findViewById(R.id.recyclerViewTopQuestions);
        recyclerViewOtherTopics = (RecyclerView) view.findViewById(R.id.recyclerViewOtherTopics);
        linearLayoutSearch = (LinearLayout) view.findViewById(R.id.linearLayoutSearch);
        linearLayoutOther = (LinearLayout) view.findViewById(R.id.linearLayoutOther);
        linearItem = (LinearLayout) view.findViewById(R.id.linearItem);
        progressActivity = (ProgressActivity) view.findViewById(R.id.progressActivity);
        editTextSearch = (EditText) view.findViewById(R.id.editTextSearch);
        textViewTob = (TextView) view.findViewById(R.id.textViewTob);
        linearLayoutTopQuestion = (LinearLayout) view.findViewById(R.id.linearLayoutTopQuestion);
    }

    void initListeners(){
            editTextSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                    // Text that is not empty after trimming switches the screen to search mode;
                    // empty or whitespace-only text restores the top questions and the topics.
                    if(!text.toString().trim().equals("")){
                        try{
                            // collect every question of every topic that matches the search text
                            ArrayList<QuestionsObject>arrayList=new ArrayList<>();
                            for(int i=0;i<arrayListTopics.size();i++){
                                TopicObject topicObject=arrayListTopics.get(i);
                                for(int s=0;s<topicObject.getArrayListQuestion().size();s++){
                                    QuestionsObject questionsObject=topicObject.getArrayListQuestion().get(s);
                                    // The match is a case-insensitive substring test on the
                                    // trimmed text, so typing "  Pay " matches "How do I PAY?". A
                                    // question listed under two topics is added twice. A topic
                                    // whose question list was never set makes this throw, and the
                                    // catch below only logs it.
                                    if(questionsObject.getQuestion().toLowerCase().contains(text.toString().trim().toLowerCase())){
                                        arrayList.add(questionsObject);
                                    }
                                }
                            }
                            // With no hits, the list is hidden and linearItem is shown in its
                            // place; with any hit it is the other way round.
                            if(arrayList.size()==0){
                                recyclerViewTopQuestions.setVisibility(View.GONE);
                                linearItem.setVisibility(View.VISIBLE);
                            }else{
                                recyclerViewTopQuestions.setVisibility(View.VISIBLE);
                                linearItem.setVisibility(View.GONE);
                            }
                            // Before the first load succeeds, topQuestionsAdapter is null, so this
                            // line throws and the relabel and section changes below are skipped,
                            // though the visibility changes above have already applied.
                            topQuestionsAdapter.setArrayList(arrayList);
                            textViewTob.setText("search question");
                            // While searching, the topics section is hidden and the top-questions
                            // section is reused to show the hits, even when it was hidden because
                            // no top questions came back.
                            linearLayoutOther.setVisibility(View.GONE);
                            linearLayoutTopQuestion.setVisibility(View.VISIBLE);
                        }catch (Exception e){
                            Log.d("Exception",e.toString());
                        }
                    }else{
                        try{
                            // Passes the stored list itself back to the adapter, not a copy.
                            topQuestionsAdapter.setArrayList(arrayListTopQuestionsOrginal);
                            textViewTob.setText("Top Questions");
                            linearLayoutOther.setVisibility(View.VISIBLE);
                            // Mirrors the load result: the section stays hidden when there are no
                            // top questions.
                            linearLayoutTopQuestion.setVisibility(arrayListTopQuestionsOrginal.size()==0 ? View.GONE : View.VISIBLE);
                            recyclerViewTopQuestions.setVisibility(View.VISIBLE);
                            linearItem.setVisibility(View.GONE);
                        }catch (Exception e){
                            Log.d("Exception",e.toString());
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
    }
    void getData(){
        // Reset before each load so that, if the result has no top questions, clearing the search
        // afterwards shows an empty, hidden section rather than older data.
        arrayListTopQuestionsOrginal=new ArrayList<>();
        getDataHelp.doHelp(new GetDataHelp.HelpResult() {
            @Override
            public void campaignsSccess(ArrayList<QuestionsObject> arrayListTopQuestions, ArrayList<TopicObject> arrayList) {
                // An empty top-questions result hides that whole section, but an empty adapter is
                // still built for it so search can show results there.
                if(arrayListTopQuestions.size()==0){
                    linearLayoutTopQuestion.setVisibility(View.GONE);
                    initializingRecyclerViewTopQuestions(arrayListTopQuestions);
                }else{
                    try{
                        linearLayoutTopQuestion.setVisibility(View.VISIBLE);
                        initializingRecyclerViewTopQuestions(arrayListTopQuestions);
                        // From here the adapter and this field refer to the same list object.
                        arrayListTopQuestionsOrginal=arrayListTopQuestions;
                    }catch (Exception e){
                        Log.d("Exception",e.toString());
                    }
                }
                // An empty topic list leaves arrayListTopics and the topics adapter as they were,
                // so on a first load the topics list gets no adapter at all.
                if(arrayList.size()!=0){
                    try{
                        arrayListTopics=arrayList;
                        initializingRecyclerViewOtherTopics();
                    }catch (Exception e){
                        Log.d("Exception",e.toString());
                    }
                }
            }

            @Override
            public void campaignsFailed(String error) {

            }
        });
    }
    void initializingRecyclerViewTopQuestions(ArrayList<QuestionsObject> arrayList) {
        recyclerViewTopQuestions.setHasFixedSize(true);
        // use a linear layout manager
        recyclerViewTopQuestions.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each call replaces the adapter. The click callback sends the tapped question to
        // ShowAnswerActivity as an extra named questionsObject, which needs QuestionsObject to be
        // Serializable or Parcelable.
        topQuestionsAdapter = new TopQuestionsAdapter(getActivity(), arrayList, new TopQuestionsAdapter.TopQuestions() {
            @Override
            public void getData(QuestionsObject questionsObject) {
                Intent intent=new Intent(getActivity(),ShowAnswerActivity.class);
                intent.putExtra("questionsObject",questionsObject);
                startActivity(intent);
            }
        });
        recyclerViewTopQuestions.setAdapter(topQuestionsAdapter);
        // Nested scrolling is turned off so this list moves with its scrolling parent rather than
        // on its own.
        recyclerViewTopQuestions.setNestedScrollingEnabled(false);

    }
    void initializingRecyclerViewOtherTopics() {
        recyclerViewOtherTopics.setHasFixedSize(true);
        // use a linear layout manager
        recyclerViewOtherTopics.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter holds arrayListTopics by reference. A tapped topic's question list goes to
        // OtherQuestionsActivity as a serializable extra under the key questionsObject, the same
        // key the answer screen uses for a single question.
        otherTopicsAdapter = new OtherTopicsAdapter(getActivity(),arrayListTopics, new OtherTopicsAdapter.OtherQuestions() {
            @Override
            public void getData(ArrayList<QuestionsObject> arrayList) {
                Intent intent=new Intent(getActivity(),OtherQuestionsActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("questionsObject",arrayList);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        recyclerViewOtherTopics.setAdapter(otherTopicsAdapter);
        recyclerViewOtherTopics.setNestedScrollingEnabled(false);

    }

    /**
     * Picks the search border drawable from the stored user type. It runs once per view creation,
     * so a change of type shows only when the view is built again.
     */
    private  void UpdateViewTypeUser() {

        if (userSessionManager.isInfluencer()) {
            linearLayoutSearch.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_text_border_selected_inf));
        } else {
            linearLayoutSearch.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_text_border_selected));
        }
    }
}

/*
 * Screen listing the questions of one help topic. onCreate inflates the layout, wires the back
 * button, then reads the question list passed under the "questionsObject" extra, fills the
 * recycler and titles the page with the first question's category. Tapping a row opens
 * ShowAnswerActivity with that single question.
 */
package com.ralnotor.ralnotor.Main.More.HelpAndSupport.Help.details;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.Main.More.HelpAndSupport.Help.QuestionsObject;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class OtherQuestionsActivity extends RalnoTorActivity {
    public RecyclerView recyclerView;
    OtherQuestionAdapter adapter;
    public TextView textViewTitle;
    LinearLayout linearLayoutBack;

    @Override
    public LinearLayout getLinearNoInternet() {
        return findViewById(R.id.linearLayoutInternetConnections);
    }

    @Override
    public void onResumeNetwork() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_questions);
        initLayout();
        initListeners();

         // Under this key the extra holds the whole question list, whereas ShowAnswerActivity
         // reads a single question under the same key name.
         ArrayList<QuestionsObject>arrayListOtherTopics = (ArrayList<QuestionsObject>) getIntent().getExtras().getSerializable("questionsObject");
        if (arrayListOtherTopics != null) {
            initializingRecyclerViewOtherTopics(arrayListOtherTopics);
            // The title is taken from the first question's category, so an empty list leaves
            // whatever title the layout shows.
            if (!arrayListOtherTopics.isEmpty()) {
                textViewTitle.setText(arrayListOtherTopics.get(0).getQuest_cat());
            }
        }
    }

    private void initLayout() {
        recyclerView = findViewById(R.id.recyclerView);
        textViewTitle = findViewById(R.id.textViewTitle);
        linearLayoutBack = findViewById(R.id.linearLayoutBack);
    }


    private void initListeners() {
        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    void initializingRecyclerViewOtherTopics(final ArrayList<QuestionsObject>arrayListOtherTopics) {
        // Uses a vertical linear layout manager with fixed size, and nested scrolling is turned
        // off below so the recycler does not take part in nested scrolling with its parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(OtherQuestionsActivity.this));

        // Each tap starts a new answer screen for the tapped question, passed as a single
        // serializable extra; this list screen stays on the stack beneath it.
        adapter = new OtherQuestionAdapter(OtherQuestionsActivity.this, arrayListOtherTopics, new OtherQuestionAdapter.OtherQuestions() {
            @Override
            public void getData(QuestionsObject item) {
                Intent intent = new Intent(OtherQuestionsActivity.this, ShowAnswerActivity.class);
                intent.putExtra("questionsObject",item);
                startActivity(intent);
            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}

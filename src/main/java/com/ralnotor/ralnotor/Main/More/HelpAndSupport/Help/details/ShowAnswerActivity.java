/*
 * Shows one help question with its answer. The QuestionsObject from the "questionsObject" extra
 * fills the question, the category title and an answer rendered from HTML, and the back control
 * closes the screen.
 */
package com.ralnotor.ralnotor.Main.More.HelpAndSupport.Help.details;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.Main.More.HelpAndSupport.Help.QuestionsObject;
import com.ralnotor.ralnotor.R;

public class ShowAnswerActivity extends RalnoTorActivity {
    TextView textViewAnswer;
    TextView textViewQu;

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

        setContentView(R.layout.activity_show_answer);


        textViewAnswer = findViewById(R.id.textViewAnswer);
        textViewQu = findViewById(R.id.textViewQu);
        TextView textViewTitle = findViewById(R.id.textViewTitle);

        // A missing extra yields null, which leaves all three text views as the layout defines
        // them.
        QuestionsObject questionsObject = (QuestionsObject) getIntent().getSerializableExtra("questionsObject");
        if (questionsObject != null) {
            // The answer is interpreted as HTML, so markup such as bold text or line breaks in the
            // server's answer shows formatted rather than as raw tags.
            textViewAnswer.setText(Html.fromHtml(questionsObject.getAnswer()));
            textViewTitle.setText(questionsObject.getQuest_cat());
            textViewQu.setText(questionsObject.getQuestion());

        }

        LinearLayout linearLayoutBack=findViewById(R.id.linearLayoutBack);
        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}

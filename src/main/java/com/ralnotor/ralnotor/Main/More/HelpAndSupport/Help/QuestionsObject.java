package com.ralnotor.ralnotor.Main.More.HelpAndSupport.Help;

import java.io.Serializable;

/**
 * One help question with its answer, category and top-question flag. Serializable because it is
 * passed as the "questionsObject" extra.
 */
public class QuestionsObject implements Serializable {
    private String question;
    private String answer;
    private String quest_cat;
    private String top_ques;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getQuest_cat() {
        return quest_cat;
    }

    public void setQuest_cat(String quest_cat) {
        this.quest_cat = quest_cat;
    }

    public String getTop_ques() {
        return top_ques;
    }

    public void setTop_ques(String top_ques) {
        this.top_ques = top_ques;
    }
}

/*
 * Holds one help topic: a category name that starts as an empty string and a question list that
 * stays null until setArrayListQuestion is called. The class implements Serializable.
 */
package com.ralnotor.ralnotor.Main.More.HelpAndSupport.Help;

import java.io.Serializable;
import java.util.ArrayList;

public class TopicObject implements Serializable {
    private String quest_cat="";
    private ArrayList<QuestionsObject>arrayListQuestion;

    public String getQuest_cat() {
        return quest_cat;
    }

    public void setQuest_cat(String quest_cat) {
        this.quest_cat = quest_cat;
    }

    public ArrayList<QuestionsObject> getArrayListQuestion() {
        return arrayListQuestion;
    }

    public void setArrayListQuestion(ArrayList<QuestionsObject> arrayListQuestion) {
        this.arrayListQuestion = arrayListQuestion;
    }
}

/*
 * Covers the help screen's two pager pages: page 0 holds the live chat button and the inquiry
 * form, and page 1 holds the help centre's questions and topics with a search box. The tests open
 * the screen through the More tab, take each page's fragment from the pager adapter, and check
 * chat visitor details, stored inquiries, the answer and question screens, and the list changes
 * that searching causes.
 */
package com.ralnotor.ralnotor.Main.More.HelpAndSupport;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnotor.ralnotor.AppTest;
import com.ralnotor.ralnotor.Common.CustomViews.MyEditText;
import com.ralnotor.ralnotor.Main.More.HelpAndSupport.Help.details.OtherQuestionsActivity;
import com.ralnotor.ralnotor.Main.More.HelpAndSupport.Help.details.ShowAnswerActivity;
import com.ralnotor.ralnotor.Main.More.MoreRows;
import com.ralnotor.ralnotor.Main.More.MyProfile.MyProfileTest;
import com.ralnotor.ralnotor.R;
import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.prechat.ZopimChatActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Help and support: the live chat, a support inquiry, the help centre's questions and their search. */
public class HelpAndSupportTest extends AppTest {

    /**
     * The chat screen opens with the visitor's details already set.
     */
    @Test
    public void liveChatOpensWithTheUsersNameAndEmail() throws Exception {
        Store.User u = AppTest.account("chat@example.com", INFLUENCER);
        HelpAndSupportActivity help = help(u);
        page(help, 0).getView().findViewById(R.id.buttonChat).performClick();
        next(help, ZopimChatActivity.class);
        // The visitor name expected is "chat", while the email is the full address.
        assertEquals("chat", ZopimChat.getVisitorInfo().getName());
        assertEquals("chat@example.com", ZopimChat.getVisitorInfo().getEmail());
    }

    /**
     * An empty form is refused and a filled one is stored.
     */
    @Test
    public void inquiryIsSentAndAnEmptyOneRefused() throws Exception {
        HelpAndSupportActivity help = help(AppTest.account("ask@example.com", ADVERTISER));
        View form = page(help, 0).getView();
        form.findViewById(R.id.progressButtonSubmit).performClick();
        // Submitting with empty fields raises the email alert first.
        assertEquals("Please enter your email.", MoreRows.alert());
        // Nothing is stored for the refused submission.
        assertTrue(backend.store.list("support_inquiries").isEmpty());

        type(form, R.id.editTextEmail, "ask@example.com");
        type(form, R.id.editTextPersonal, "Ask Me");
        type(form, R.id.editTextPhone, "+96550000000");
        type(form, R.id.myEditTextMessage, "How do I add a second brand?");
        form.findViewById(R.id.progressButtonSubmit).performClick();
        // The toast text must match the app's string exactly as written.
        waitFor(() -> "Your Reuqest has been submitted!".equals(ShadowToast.getTextOfLatestToast()));
        // The backend stores the submitted message text.
        assertEquals("How do I add a second brand?", backend.store.list("support_inquiries").get(0).getString("message"));
    }

    @Test
    public void helpCentreListsTopQuestionsAndTopicsOpensAnswersAndSearches() throws Exception {
        HelpAndSupportActivity help = help(AppTest.account("help@example.com", INFLUENCER));
        View page = page(help, 1).getView();
        RecyclerView top = page.findViewById(R.id.recyclerViewTopQuestions), topics = page.findViewById(R.id.recyclerViewOtherTopics);
        // Both lists load asynchronously, so their adapters are waited for.
        waitFor(() -> top.getAdapter() != null && topics.getAdapter() != null);
        assertEquals(2, top.getAdapter().getItemCount());
        assertEquals(3, topics.getAdapter().getItemCount());

        // Topic row 1 opens its own list of two questions.
        MoreRows.row(topics, 1).findViewById(R.id.linearLayoutBorder).performClick();
        OtherQuestionsActivity payments = next(help, OtherQuestionsActivity.class);
        assertEquals(2, ((RecyclerView) payments.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        ((EditText) page.findViewById(R.id.editTextSearch)).setText("CLAIM");
        // Searching narrows the top questions to one match.
        assertEquals(1, top.getAdapter().getItemCount());
        // The other-topics section is hidden while a search is active.
        assertEquals(View.GONE, page.findViewById(R.id.linearLayoutOther).getVisibility());
        MyProfileTest.shown(top);
        MoreRows.row(top, 0).findViewById(R.id.linearLayout).performClick();
        ShowAnswerActivity answer = next(help, ShowAnswerActivity.class);
        assertTrue(text(answer.getWindow().getDecorView(), R.id.textViewAnswer).contains("five working days"));

        ((EditText) page.findViewById(R.id.editTextSearch)).setText("nothing like this");
        // A search with no match shows the empty-result view.
        MyProfileTest.shown(page.findViewById(R.id.linearItem));
        ((EditText) page.findViewById(R.id.editTextSearch)).setText("");
        // Clearing the search restores both top questions and the topics list.
        assertEquals(2, top.getAdapter().getItemCount());
        MyProfileTest.shown(top);
        MyProfileTest.shown(topics);
    }

    private static HelpAndSupportActivity help(Store.User u) {
        return MoreRows.open(signIn(u), R.string.more_help_support, HelpAndSupportActivity.class);
    }

    /**
     * instantiateItem gives the fragment that the adapter holds for the tab.
     */
    private static Fragment page(HelpAndSupportActivity help, int tab) {
        ViewPager pager = help.findViewById(R.id.viewpager);
        return (Fragment) pager.getAdapter().instantiateItem(pager, tab);
    }

    /**
     * Text goes into the custom view's inner EditText.
     */
    private static void type(View form, int id, String text) {
        ((MyEditText) form.findViewById(id)).editText.setText(text);
    }

    /**
     * Reads the text of a TextView found by id under the given view.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}

// Stand-in for the Zopim chat SDK (com.zopim.android:sdk), which no registry serves here.
package com.zopim.android.sdk.prechat;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.model.VisitorInfo;

import java.util.ArrayList;

/**
 * The chat screen: the lines of the chat and an input; Send appends the typed text as the
 * visitor's line. No agent is connected here, so nobody answers.
 */
public class ZopimChatActivity extends Activity {

    private static final String KEY_LINES = "lines";

    private ArrayList<String> lines;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            lines = savedInstanceState.getStringArrayList(KEY_LINES);
        } else {
            lines = new ArrayList<>();
            lines.add("No agent is online. Your messages are listed here.");
        }

        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines);
        listView.setAdapter(adapter);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

        final EditText input = new EditText(this);
        input.setHint("Type a message");
        Button send = new Button(this);
        send.setText("Send");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.length() > 0) {
                    // The typed line stays in this list and the saved instance state: it is never
                    // sent anywhere, and the account key given to ZopimChat.init is not used. The
                    // real SDK's chat screen uses that key to send the message to the chat
                    // service, where an agent can reply.
                    adapter.add(visitorName() + ": " + text);
                    input.setText("");
                }
            }
        });

        LinearLayout inputRow = new LinearLayout(this);
        inputRow.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        inputRow.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(inputRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private String visitorName() {
        VisitorInfo info = ZopimChat.getVisitorInfo();
        if (info == null || info.getName() == null || info.getName().length() == 0) {
            return "You";
        }
        return info.getName();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(KEY_LINES, lines);
    }
}

// Stand-in for the Zopim chat SDK (com.zopim.android:sdk), which no registry serves here.
package com.zopim.android.sdk.prechat;

/** Whether a transcript of the chat is emailed to the visitor. */
public enum EmailTranscript {
    DISABLED
}

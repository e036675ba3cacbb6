/*
 * Callbacks through which the account adapter asks its activity to act on an account.
 */
package com.ralnotor.ralnotor.LaunchApp.ChoosedSavedAccount;

public interface ControlAccount {
    void goMain(String password, String email,String isLoginSocialMedia);
    void RemovedPassword(int uid);
    void RemovedAccount(int uid);
}
